/*
 * Runs a live camera barcode scan and then routes the decoded text to the caller, to a server
 * check, or to a dialog. doResume builds the camera manager and views, then starts the camera at
 * once if the preview surface still exists, or waits for surfaceCreated; initCamera opens the
 * driver and creates CaptureActivityHandler, whose decode results come back through handleDecode.
 * handleDecode records history and, depending on mIsFromHome and the text, finishes with
 * setResult(GETERWEIMA), calls beginScanPay, or passes through noLoginLibrary to signature
 * verification or a dialog. mCodeScan is shared by the async callbacks and dialogs, and once it is
 * set the next doResume returns it instead of reopening the camera. onPause must stop the handler
 * before the camera driver is closed.
 */
package com.chinaums.zxing;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.payCenter.CScanBInputAmountActivity;
import com.chinaums.dysmk.activity.secondpay.util.EncryptUtil;
import com.chinaums.dysmk.callback.LoadingCallBack;
import com.chinaums.dysmk.callback.NormalCallBack;
import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.manager.DbManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.RequestLauncher;
import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.net.ScanFunctionAction;
import com.chinaums.dysmk.net.action.CScanBQueryOrderAction;
import com.chinaums.dysmk.net.action.QRCodeVerifySignAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallListener;
import com.chinaums.dysmk.utils.CommonUtils;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.StringChangeUtils;
import com.chinaums.dysmk.utils.StringUtil;
import com.chinaums.sddysmk.R;
import com.chinaums.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly.
 */
public final class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, AbsLayoutActivity.TitleBarLauncher, View.OnClickListener {

	private static final String TAG = CaptureActivity.class.getSimpleName();

	/**
	 * Bulk-mode pause of 1000 ms before the preview restarts, so that one code held in view is not
	 * read several times in a row.
	 */
	private static final long BULK_MODE_SCAN_DELAY_MS = 1000L;

	/**
	 * Prefixes that isZXingURL matches with startsWith against the start of a data string.
	 */
	private static final String[] ZXING_URLS = {
			"http://zxing.appspot.com/scan",
			"zxing://scan/"
	};

	/**
	 * Result code that goes with every decoded-text return; the caller reads the text from the
	 * "result" extra, along with any flags put in the same bundle.
	 */
	public static final int GETERWEIMA = 999;
	private CameraManager cameraManager;
	/**
	 * Null while no decode loop is running: it is created in initCamera and set to null in onPause
	 * and doResume. While it is null, decodeOrStoreSavedBitmap parks results instead of sending
	 * them.
	 */
	private CaptureActivityHandler handler;
	/**
	 * Result held back until a handler exists to receive it.
	 */
	private Result savedResultToShow;
	private ViewfinderView viewfinderView;
	/**
	 * Set by handleDecode and cleared by resetStatusView; while it is non-null, the back key
	 * restarts the preview instead of leaving.
	 */
	private Result lastResult;
	/**
	 * True between surfaceCreated and surfaceDestroyed; doResume uses it to choose between
	 * starting the camera now and waiting for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * doResume resets it to NONE; it picks the back-key behaviour and the handleDecode branch.
	 */
	private IntentSource source;
	/**
	 * doResume resets these three to null before they are passed to a newly built
	 * CaptureActivityHandler.
	 */
	private Collection<BarcodeFormat> decodeFormats;
	private Map<DecodeHintType, ?> decodeHints;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private BeepManager beepManager;
	private AmbientLightManager ambientLightManager;
	private Button btnTurnLight;
	private ImageView mQrcodeLighting;
	/**
	 * Mirrors the torch state for updateLight, which flips it along with the button text and icon.
	 */
	private boolean isLightOn = false;

	/**
	 * Both filled by noLoginLibrary from the scanned URL's query text, then Base64-decoded in
	 * verifyMyQRCodeSign.
	 */
	private String mUmsQrcode;			// UMS二维码的信息
	private String mUmsQrcodeSign;		// UMS二维码签名

	private SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	/**
	 * onActivityResult acts only on this request code with RESULT_OK, and then passes RESULT_OK
	 * back and finishes.
	 */
	private static int REQUEST_CODE =100;	//关于UMS二维码中内嵌二维码数据

	/**
	 * The decoded text being routed, read later by the network callbacks and dialogs. It is only
	 * set on the home-entry path, and once it is non-null doResume returns it at once.
	 */
	private String mCodeScan;
	/**
	 * Read from the "isFromHome" extra, default false; it chooses between the two routing branches
	 * in handleDecode and adds the scan-pay hint to the viewfinder.
	 */
	private boolean mIsFromHome = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.capture,this);

		// Request code 21 is matched in onRequestPermissionsResult. The camera itself is set up in
		// onResume, so this only asks for the permission.
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
					21);
		}

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		beepManager = new BeepManager(this);
		ambientLightManager = new AmbientLightManager(this);

		// With readAgain set to false, the XML defaults are applied only once, so later reads such
		// as "preferences_bulk_mode" and "preferences_orientation" see them without overwriting
		// the user's choices.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

		mIsFromHome = getIntent().getBooleanExtra("isFromHome", false);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A refusal shows a dialog whose button finishes the activity. A grant finishes and
		// relaunches with the same intent, so the camera is opened again under the new permission.
		if(requestCode == 21){
			// An interrupted request delivers empty results
			if(grantResults.length == 0 || grantResults[0]!=PackageManager.PERMISSION_GRANTED){
				DialogUtil.showSingleButtonNoTitleDialog(this, "您的相机权限未开启，请开启后重试", null,
						false, () -> finish());
			}else {
				finish();
				startActivity(this.getIntent());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// All camera and view setup happens here rather than in onCreate, because onPause releases
		// the camera each time the activity is hidden.
		doResume();
	}

	/**
	 * Returns false for null; otherwise true when the string starts with any ZXING_URLS entry.
	 */
	private static boolean isZXingURL(String dataString) {
		if (dataString == null) {
			return false;
		}
		for (String url : ZXING_URLS) {
			if (dataString.startsWith(url)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		// The decode loop is quit synchronously and cleared before closeDriver, so no decode or
		// preview message reaches a closed camera.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		inactivityTimer.onPause();
		ambientLightManager.stop();
		beepManager.close();
		cameraManager.closeDriver();
		// 在onResume里面又addCallBack了，则此处的callback一定要移除掉
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(fenrevex.ebank.app.R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// doResume sets source to NONE, so in practice back restarts the preview with no
				// delay when a result is pending, and otherwise falls through to the default
				// handling.
				if (source == IntentSource.NATIVE_APP_INTENT) {
					setResult(RESULT_CANCELED);
					finish();
					return true;
				}
				if ((source == IntentSource.NONE || source == IntentSource.ZXING_LINK) && lastResult != null) {
					restartPreviewAfterDelay(0L);
					return true;
				}
				break;
			case KeyEvent.KEYCODE_FOCUS:
			case KeyEvent.KEYCODE_CAMERA:
				// Handle these events so they don't launch the Camera app
				return true;
			// Use volume up/down to turn on light
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				// Volume down and up turn the torch off and on directly, without touching
				// isLightOn or the button state.
				cameraManager.setTorch(false);
				return true;
			case KeyEvent.KEYCODE_VOLUME_UP:
				cameraManager.setTorch(true);
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any other request or result code is ignored, so the scan stays open.
		if (resultCode == RESULT_OK&&requestCode == REQUEST_CODE) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
		// Bitmap isn't used
		if (handler == null) {
			savedResultToShow = result;
		} else {
			if (result != null) {
				savedResultToShow = result;
			}
			if (savedResultToShow != null) {
				Message message = Message.obtain(handler, fenrevex.ebank.app.R.id.decode_succeeded, savedResultToShow);
				handler.sendMessage(message);
			}
			savedResultToShow = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged here; initCamera will then throw IllegalStateException.
		if (holder == null) {
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		// The flag keeps a late callback from starting the camera a second time after doResume has
		// already done so.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next doResume install the callback and wait, instead of
		// using a surface that is gone.
		hasSurface = false;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * A valid barcode has been found, so give an indication of success and show
	 * the results.
	 * 
	 * @param rawResult
	 *            The contents of the barcode.
	 * @param scaleFactor
	 *            amount by which thumbnail was scaled
	 * @param barcode
	 *            A greyscale bitmap of the camera data which was decoded.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		// A null barcode bitmap means the result did not come from the live preview, so there is
		// no beep.
		inactivityTimer.onActivity();
		lastResult = rawResult;
		String resultString = rawResult.getText();
		boolean fromLiveScan = barcode != null;
		if (fromLiveScan) {
			// Then not from history, so beep/vibrate and we have an image to draw on
			beepManager.playBeepSoundAndVibrate();
		}
		// The four listed sources share one path; any other source value does nothing.
		switch (source) {
			case NATIVE_APP_INTENT:
			case PRODUCT_SEARCH_LINK:
			case ZXING_LINK:
			case NONE:
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
				// In bulk mode the text is only toasted and scanning resumes after
				// BULK_MODE_SCAN_DELAY_MS; nothing is routed or saved.
				if (fromLiveScan && prefs.getBoolean("preferences_bulk_mode", false)) {
					Toast.makeText(getApplicationContext(),
							getResources().getString(com.chinaums.opensdk.R.string.msg_bulk_mode_scanned) + " (" + rawResult.getText() + ')', Toast.LENGTH_SHORT).show();
					// Wait a moment or else it will scan the same barcode continuously about 3 times
					restartPreviewAfterDelay(BULK_MODE_SCAN_DELAY_MS);
				} else {
					if (resultString.equals("")) {
						Toast.makeText(CaptureActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
					} else {
						if (!TextUtils.isEmpty(resultString)) {
							// The history key is the current time in milliseconds, as a string.
							DbManager.insertScanHistory(this, String.valueOf(System.currentTimeMillis()), resultString);
						}
						// 从首页跳转至扫一扫
						if (mIsFromHome) {
							// Storing the text here also makes a later doResume return it at once.
							mCodeScan = resultString;

							// Codes matched by checkIsChinapayBusiness, CommonUtils.isCScanB or
							// CommonUtils.isHelloBike go straight back to the caller with
							// isNeedCheckFftCode false; all others go through noLoginLibrary.
							if(checkIsChinapayBusiness(mCodeScan) || CommonUtils.isCScanB(mCodeScan)
									|| CommonUtils.isHelloBike(mCodeScan)){
								//如果是中国银联的二维码则关闭自己，跳转回首页面
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("result", mCodeScan);
								bundle.putBoolean("isNeedCheckFftCode", false);//首页不需要识别是否是发票二维码
								intent.putExtras(bundle);
								this.setResult(GETERWEIMA, intent);
								CaptureActivity.this.finish();
								return;
							}else{
								noLoginLibrary();
							}
						} else {
							// 从其他页面跳转
							if (StringUtil.isNotEmpty(resultString) && resultString.contains("https://qr.95516.com/")) {
								beginScanPay(resultString);
							} else {
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putString("result", resultString);
								intent.putExtras(bundle);
								this.setResult(GETERWEIMA, intent);
								CaptureActivity.this.finish();
							}
						}
					}
			}
				break;
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// Returning early avoids opening the driver twice when a late surface callback follows a
		// direct call from doResume.
		if (cameraManager.isOpen()) {
			Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			// Creating the handler starts the preview, which can also throw a RuntimeException.
			if (handler == null) {
				handler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
			}
			// Sends any result that was parked while the handler was null.
			decodeOrStoreSavedBitmap(null, null);
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
			displayFrameworkBugMessageAndExit();
		} catch (RuntimeException e) {
			// Barcode Scanner has seen crashes in the wild of this variety:
			// java.?lang.?RuntimeException: Fail to connect to camera service
			Log.w(TAG, "Unexpected error initializing camera", e);
			displayFrameworkBugMessageAndExit();
		}
	}

	private void displayFrameworkBugMessageAndExit() {
	}

	public void restartPreviewAfterDelay(long delayMS) {
		// The restart message is sent only if a decode loop exists, but the viewfinder is reset
		// either way.
		if (handler != null) {
			handler.sendEmptyMessageDelayed(fenrevex.ebank.app.R.id.restart_preview, delayMS);
		}
		resetStatusView();
	}

	private void resetStatusView() {
		// Shows the viewfinder and drops the pending result, so the back key stops meaning
		// "restart the preview".
		viewfinderView.setVisibility(View.VISIBLE);
		lastResult = null;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.chinaums.opensdk.R.id.btn_switch_light) {
			updateLight();
		}
	}

	private void updateLight() {
		// Does nothing before doResume has created the camera manager.
		if (cameraManager != null) {
			if (isLightOn) {
				cameraManager.setTorch(false);
				btnTurnLight.setText(com.chinaums.opensdk.R.string.open_the_flash_to_turn_off_the_lights);
				mQrcodeLighting.setImageResource(R.drawable.lighting_open);
				isLightOn = false;
			} else {
				cameraManager.setTorch(true);
				btnTurnLight.setText(com.chinaums.opensdk.R.string.close_the_flash_to_turn_off_the_lights);
				mQrcodeLighting.setImageResource(R.drawable.lighting_off);
				isLightOn = true;
			}
		}
	}

	@Override
	public void initTitleBar(TitleBarBean titleBarBean) {
		titleBarBean.getTv_titleText().setText("扫一扫");
	}

	/**
	 * 验证银联二维码的签名
	 */
	private void verifyMyQRCodeSign(String qcode, String qSign) {
		// Both parts are Base64-decoded and turned into strings with the platform default charset
		// before being sent as sourceData and signData.
		QRCodeVerifySignAction.QRCodeVerifySignRequest requestObj = new QRCodeVerifySignAction.QRCodeVerifySignRequest();
		byte[] ecodeQcodeByte = EncryptUtil.decodeFromBase64(qcode);
		String ecodeQcode = new String(ecodeQcodeByte);

		byte[] ecodeQSignByte = EncryptUtil.decodeFromBase64(qSign);
		String ecodeQSign = new String(ecodeQSignByte);

		requestObj.signData = ecodeQSign;
		requestObj.sourceData = ecodeQcode;

		RequestTag requestTag = getSynchronizedTag();
		// The loading indicator is dismissed first in both callbacks, before any result or dialog.
		showLoading();
		RequestLauncher.doLoading(requestObj, requestTag,
				new LoadingCallBack(CaptureActivity.this) {
					@Override
					public void onSuccess(BaseResponse response) {
						CaptureActivity.this.dismissLoading();
						QRCodeVerifySignAction.QRCodeVerifySignResponse responseObj = response
								.fromJsonString(QRCodeVerifySignAction.QRCodeVerifySignResponse.class);

						// 当服务端返回数据没有错误时才能获取验证状态
						if (!responseObj.hasError()
								&& !TextUtils.isEmpty(responseObj.verifyState)
								&& responseObj.verifyState.equals("true")) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("result", mCodeScan);
							bundle.putBoolean("isNeedVerifySign", false);//此处只用传签名成功即可
							intent.putExtras(bundle);
							setResult(GETERWEIMA, intent);
							finish();
						} else {
							// 弹框提示
							showAlertDialog(mCodeScan, "数据处理失败");
						}
					}

					@Override
					public void onError(BaseResponse response, String failCode,
										String message) {
						CaptureActivity.this.dismissLoading();
						// 弹框提示
						showAlertDialog(mCodeScan, getResources().getString(R.string.activity_home_barcode_skip_prompt));
					}
				});
	}

	/**
	 * 错误提示弹框
	 *
	 */
	private void showAlertDialog(final String resultString, final String noticeMsg) {
		// The confirm action depends on which resource string noticeMsg equals. The skip prompt
		// returns mCodeScan with isSkipToBrowser true, the copy prompt puts resultString on the
		// clipboard, and any other message just closes. Both buttons finish the activity.
		DialogUtil.showHintReturnDialog(CaptureActivity.this,
				getResources().getString(R.string.prompt),
				resultString,
				noticeMsg,
				getResources().getString(fenrevex.ebank.app.R.string.cancel),
				Gravity.CENTER, true, () -> {
					if (noticeMsg.equals(getResources().getString(R.string.activity_home_barcode_skip_prompt))) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("result", mCodeScan);
						bundle.putBoolean("isSkipToBrowser", true);
						intent.putExtras(bundle);
						setResult(GETERWEIMA, intent);
					} else if (noticeMsg.equals(getResources().getString(R.string.activity_home_barcode_copy_prompt))) {
						ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						cm.setText(resultString);
						showToast("复制成功");
					}
					finish();
				}, () -> finish()).show();
	}

	/**
	 * 判断该二维码是否支持钱包跳转支付宝或微信
	 */
	private boolean canSkipToLifeBizapp(String barcode){
		// Only all-digit strings can pass. Lengths 24 or 25 use StringChangeUtils.isShortCode, 28
		// uses the XOR check below, 30 or 34 use isLongCode, and every other length, or any
		// non-digit or empty string, gives false.
		int barlength;
		boolean res = false;
		if (barcode.matches("[0-9]+")) {
			//整型数据
			char[] charArray = barcode.toCharArray();
			barlength = charArray.length;
			if (barlength == 24 || barlength == 25) {
				res = StringChangeUtils.isShortCode(charArray,barlength);
			} else if (barlength == 28) {
				int oegCheck = 0;
				// The digits at indexes 0 to 26 are XORed and the result mod 10 must equal the
				// last digit. For example, 1 and 2 followed by 25 zeros give 1^2 = 3, so the last
				// digit must be 3. Because the XOR is at most 15, a value of 15 (from 9^6) checks
				// against 5.
				oegCheck = Integer.valueOf(String.valueOf(charArray[0])) ^ Integer.valueOf(String.valueOf(charArray[1]));
				//0-26位异或生成校验码，与最后一位比较
				for (int i = 2; i < 27; i++) {
					int iTmp = Integer.valueOf(String.valueOf(charArray[i]));
					oegCheck ^= iTmp;
				}
				if (String.valueOf(oegCheck % 10).equals(String.valueOf(charArray[barlength - 1]))) {
					res = true;
				} else {
					res = false;
				}

			} else if (barlength == 30 || barlength == 34) {
				res=StringChangeUtils.isLongCode(getResources(), charArray, barcode, barlength);
			}
		}else {
			res=false;
		}
		return res;
	}

	private void doResume() {
		// A pending home-scan result is returned at once and the camera is not reopened.
		if (mCodeScan != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", mCodeScan);
			bundle.putBoolean("isNeedCheckFftCode", false);//首页不需要识别是否是发票二维码
			intent.putExtras(bundle);
			this.setResult(GETERWEIMA, intent);
			this.finish();
			return;
		}
		// A new CameraManager is made on every resume, because onPause closed the previous driver.
		cameraManager = new CameraManager(getApplication());
		viewfinderView = (ViewfinderView) findViewById(fenrevex.ebank.app.R.id.viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);

		surfaceView = (SurfaceView) findViewById(fenrevex.ebank.app.R.id.preview_view);

		surfaceHolder = surfaceView.getHolder();

		btnTurnLight = (Button) findViewById(com.chinaums.opensdk.R.id.btn_switch_light);

		mQrcodeLighting = (ImageView) findViewById(com.chinaums.opensdk.R.id.qrcode_iv_lighting);
		btnTurnLight.setOnClickListener(CaptureActivity.this);

		handler = null;
		lastResult = null;

		if (mIsFromHome) {
			viewfinderView.setText(getResources().getString(R.string.hint_scan_pay));
		}

		// 检测更屏幕方向
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// The default, true, locks the screen to its current orientation; turning the preference
		// off allows either landscape orientation, following the sensor.
		if (prefs.getBoolean("preferences_orientation", true)) {
			setRequestedOrientation(getCurrentOrientation());
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		resetStatusView();

		beepManager.updatePrefs();
		ambientLightManager.start(cameraManager);

		inactivityTimer.onResume();

		getIntent();

		// These decode settings are reset on each resume before initCamera hands them to the new
		// handler.
		source = IntentSource.NONE;
		decodeFormats = null;
		characterSet = null;

		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceHolder.addCallback(this);
		}
	}

	/**
	 * 扫描验证
	 */
	private void identifyScan() {
		// Sends mCodeScan for a business-type lookup. bizType "101" or "102" returns the text with
		// isLoginLibrary true; any other type goes to noLoginLibrary; a response with an error
		// does nothing more.
		ScanFunctionAction.ScanFunctionRequest requestObj = new ScanFunctionAction.ScanFunctionRequest();
		requestObj.qrCode = mCodeScan;

		RequestTag requestTag = getSynchronizedTag();
		RequestLauncher.doLoading(requestObj, requestTag,
				new NormalCallBack(CaptureActivity.this, requestTag, false) {

					@Override
					public void onSuccess(BaseResponse response) {
						ScanFunctionAction.ScanFunctionResponse responseObj = response
								.fromJsonString(ScanFunctionAction.ScanFunctionResponse.class);
						if (!responseObj.hasError()) {
							//扫描功能区分跳转至扫一扫界面还是跳转至登录界面
							if ("101".equals(responseObj.bizType)
									|| "102".equals(responseObj.bizType)){ // 支付业务、聚合支持业务
								// 跳转至登录界面
								Intent intent = new Intent();
								Bundle bundle = new Bundle();

								bundle.putString("result", mCodeScan);
								bundle.putBoolean("isNeedCheckFftCode", false);//首页不需要识别是否是发票二维码
								bundle.putBoolean("isLoginLibrary", true);//是否需要登陆

								intent.putExtras(bundle);
								CaptureActivity.this.setResult(GETERWEIMA, intent);
								CaptureActivity.this.finish();
							} else {
								noLoginLibrary();
							}
						}
					}

					@Override
					public void onError(BaseResponse response, String failCode, String message) {
						// Fail code "405" also returns the text with the login flag, plus the
						// server message as errorInfo; any other failure goes through
						// noLoginLibrary.
						if (TextUtils.equals(failCode, "405")) { // 可以登录的业务类型
							// 跳转至登录界面
							Intent intent = new Intent();
							Bundle bundle = new Bundle();

							bundle.putString("result", mCodeScan);
							bundle.putBoolean("isNeedCheckFftCode", false);//首页不需要识别是否是发票二维码
							bundle.putBoolean("isLoginLibrary", true);//是否需要登陆
							bundle.putString("errorInfo", message);

							intent.putExtras(bundle);
							CaptureActivity.this.setResult(GETERWEIMA, intent);
							CaptureActivity.this.finish();
						} else {
							// 没有登陆库的业务
							noLoginLibrary();
						}
					}
		});
	}

	/**
	 * 无登录库二维码
	 */
	private void noLoginLibrary() {
		// Invoice codes are checked first, then bill-payment codes. A match in either list returns
		// the raw text with isNeedCheckFftCode false before any URL handling.
		boolean needThrough = false;
		// 对银联二维码中的发票类进行穿透
		for (int i = 0; i < Consts.BIZ_NATIONAL_INVOICE_CODES.length; i++) {
			if (mCodeScan.contains(Consts.BIZ_NATIONAL_INVOICE_CODES[i])) {
				needThrough = true;
			}
		}

		if (needThrough) {//退出穿透
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", mCodeScan);
			bundle.putBoolean("isNeedCheckFftCode", false);//首页不需要识别是否是发票二维码
			intent.putExtras(bundle);
			this.setResult(GETERWEIMA, intent);
			this.finish();
			return;
		}

		// 对银联二维码中的缴费类进行穿透
		for (int i = 0; i < Consts.BIZ_YUE_DAN_CODES.length; i++) {
			if (mCodeScan.contains(Consts.BIZ_YUE_DAN_CODES[i])) {
				needThrough = true;
			}
		}

		if (needThrough) {//退出穿透
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", mCodeScan);
			bundle.putBoolean("isNeedCheckFftCode", false);//首页不需要识别是否是发票二维码
			intent.putExtras(bundle);
			this.setResult(GETERWEIMA, intent);
			this.finish();
			return;
		}

		if (!needThrough) {
			//无需跳转登录，直接对跳转界面进行标识符相应处理
			if (StringUtil.isHttpUrl(mCodeScan)) {//校验URL
				// The URL must hold both markers, with "&ums_qrcode_sign" after the last
				// "ums_qrcode="; anything else is handled as a plain URL.
				boolean isNeedCheckingQCode = false;

				// Both markers must be present, the code before the signature. Any other string is
				// treated as a plain URL.
				if (mCodeScan.contains("ums_qrcode") && mCodeScan.contains("ums_qrcode_sign")
						&& mCodeScan.lastIndexOf("ums_qrcode=") >= 0
						&& mCodeScan.lastIndexOf("&ums_qrcode_sign") > mCodeScan.lastIndexOf("ums_qrcode=")
						&& mCodeScan.lastIndexOf("ums_qrcode_sign=") >= 0) {
					isNeedCheckingQCode = true;//只要含有ums_qrcode和ums_qrcode_sign特征标记的就是银联的二维码进行签名验证
				}
				else {
					isNeedCheckingQCode=false;
				}

				if (isNeedCheckingQCode) {//银联二维码验签
					// For "…?ums_qrcode=ABC&ums_qrcode_sign=XYZ", the first substring is
					// "ums_qrcode=ABC" and becomes "ABC"; the sign runs to the end of the text, so
					// it becomes "XYZ", and any later parameters would be included.
					mUmsQrcode = mCodeScan.substring(mCodeScan.lastIndexOf("ums_qrcode="), mCodeScan.lastIndexOf("&ums_qrcode_sign")).replace("ums_qrcode=", "");
					mUmsQrcodeSign = mCodeScan.substring(mCodeScan.lastIndexOf("ums_qrcode_sign="), mCodeScan.length()).replace("ums_qrcode_sign=", "");
					verifyMyQRCodeSign(mUmsQrcode, mUmsQrcodeSign);// 验证签名
				} else if ("BusTakingCodeTwoActivity".equalsIgnoreCase(getIntent().getStringExtra("from")) && mCodeScan.contains("http")) {
					beginScanPay(mCodeScan);
				} else {//直接弹框跳转  http://      https://      fft://
					showAlertDialog(mCodeScan, getResources().getString(R.string.activity_home_barcode_skip_prompt));
				}
			} else { // 其他二维码
				// 检测是否支持钱包的扫码跳转
				if (canSkipToLifeBizapp(mCodeScan) || (mCodeScan.startsWith("QMF") && mCodeScan.length() == 32)) {//二维码为交通一卡通二维码类型
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("result", mCodeScan);
					bundle.putBoolean("isNeedCheckFftCode", false);//首页不需要识别是否是发票二维码
					intent.putExtras(bundle);
					//启动非独立安装库的跳转,用于跳转微信或支付宝
					this.setResult(GETERWEIMA, intent);
					this.finish();
				} else {
					showAlertDialog(mCodeScan, getResources().getString(R.string.activity_home_barcode_copy_prompt));
				}
			}
		}
	}

	/**
	 * 判断是否是中国银联的业务
	 */
	private boolean checkIsChinapayBusiness(String barcodeStr) {
		// Returns true at the first code in BIZ_CHINA_PAY_CODES that the text contains; an empty
		// list gives false.
		boolean res = false;
		for (int i = 0; i < Consts.BIZ_CHINA_PAY_CODES.length; i++) {
			if(barcodeStr.contains(Consts.BIZ_CHINA_PAY_CODES[i])) {
				res = true;
				break;
			} else {
				res = false;
			}
		}
		return res;

	}

	private int getCurrentOrientation() {
		// Maps the current display rotation to a fixed orientation. In landscape, rotations 0 and
		// 90 give LANDSCAPE and the rest give REVERSE_LANDSCAPE. Otherwise, 0 and 270 give
		// PORTRAIT and the rest give REVERSE_PORTRAIT.
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			switch (rotation) {
				case Surface.ROTATION_0:
				case Surface.ROTATION_90:
					return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				default:
					return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
			}
		} else {
			switch (rotation) {
				case Surface.ROTATION_0:
				case Surface.ROTATION_270:
					return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				default:
					return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
			}
		}
	}

	private void beginScanPay(final String qrcode) {
		// Success opens CScanBInputAmountActivity with the scanned code, and adds the order
		// number, amount, currency and payee fields when the response carries data. txnAmt starts
		// empty, so a null response still builds the intent. An error shows the message as a
		// toast. Both outcomes finish this activity.
		ServerAPI.cScanBQueryOrder(qrcode, this, true, new AbsNetCallListener<CScanBQueryOrderAction.Response>() {

			@Override
			public void onSuccess(Context context, CScanBQueryOrderAction.Response responseObj) {
				String txnAmt = "";
				if (responseObj != null && responseObj.getDataObj() != null) {
					txnAmt = responseObj.getDataObj().getTxnAmt();
				}
				Intent intent;
				if (StringUtil.isEmpty(txnAmt) || txnAmt.equalsIgnoreCase("0")) {
					intent = new Intent(context, CScanBInputAmountActivity.class);
				} else {
					intent = new Intent(context, CScanBInputAmountActivity.class);
				}
				intent.putExtra("qrcode", qrcode);
				if (responseObj != null && responseObj.getDataObj() != null) {
					intent.putExtra("order.txnNo", responseObj.getDataObj().getTxnNo());
					intent.putExtra("order.txnAmt", responseObj.getDataObj().getTxnAmt());
					intent.putExtra("order.currencyCode", responseObj.getDataObj().getCurrencyCode());
					if (responseObj.getDataObj().getPayeeInfo() != null) {
						intent.putExtra("merchant.termId", responseObj.getDataObj().getPayeeInfo().getTermId());
						intent.putExtra("merchant.name", responseObj.getDataObj().getPayeeInfo().getName());
						intent.putExtra("merchant.id", responseObj.getDataObj().getPayeeInfo().getId());
						intent.putExtra("merchant.merCatCode", responseObj.getDataObj().getPayeeInfo().getMerCatCode());
					}
				}
				startActivity(intent);
				finish();
			}

			@Override
			public void error(Context ctx, String errMsg) {
				showToast(errMsg);
				finish();
			}
		});
	}

}
