/*
 * Runs a live camera preview that reads a bank card and returns the result to the calling
 * activity. onCreate reads the screen size and devcode, onStart binds the views and initialises
 * the BankCardAPI kernel, and surfaceChanged lays out the views and opens the camera. initCamera
 * sends the recognition region to the kernel and registers this activity as the preview callback.
 * Every second preview frame goes to BankCardRecogUtils, and the four detected edges are drawn on
 * the ViewfinderView. Once all edges are found and the read succeeds, the region is cropped,
 * rotated, saved as a JPEG and returned with result code 17.
 */
package com.kernal.bankcard.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kernal.bankcard.BankCardRecogUtils;
import com.kernal.bankcard.utils.CameraSetting;
import com.kernal.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kernal.bankcard.android.BankCardAPI;

/**
 * 扫描图像
 * 
 * @ClassName: ScanCamera.java
 */

public class ScanCamera extends Activity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {


	private ImageButton back;
	private ImageButton flash, imbtn_takepic, imbtn_eject;
	private Camera camera;

	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	private ImageView help_word;
	/**
	 * Set once the recognition region has been sent to the kernel; onStop clears it with api, so
	 * the next kernel created in onStart receives the region again.
	 */
	private boolean isROI = false;

	private final static String PATH = Environment
			.getExternalStorageDirectory().toString() + "/DCIM/Camera/";

	private Message msg;
	private TimerTask timer;
	private Timer time;

	// 屏幕尺寸和预览界面尺寸
	public int srcWidth, srcHeight, surfaceWidth, surfaceHeight;

	/**
	 * Most recent preview frame in NV21 form, written on every onPreviewFrame call and read, then
	 * cleared, by picturecallback.
	 */
	private byte[] tackData;
	private Bitmap bitmap;

	/**
	 * Preview size chosen by CameraSetting in initCamera; used for the recognition region and for
	 * decoding frames in YuvImage.
	 */
	private int preWidth, preHeight;

	/**
	 * Set when a card is recognised; handler case 1 only refocuses while it is true.
	 */
	protected boolean isStopAutoFocus;
	private ViewfinderView viewfinder_view;
	private BankCardAPI api;
	private BankCardRecogUtils bankCardRecogUtils;
	private String filePath = null;
	private String devcode;
	private String sn = "";
	private boolean isShowBorder = false;
	private boolean first_info = true;

	private Vibrator mVibrator;
	private ToneGenerator tone;

	// 图像转换
	private int Format = ImageFormat.NV21;
	private int quality = 100;
	/**
	 * Recognition region in preview pixels, set in initCamera and used as the crop rectangle for
	 * the saved card image.
	 */
	private int left, right, bottom, top;
	/**
	 * True only for an exact 4:3 screen, for example 1024x768, since 1024*3 == 768*4; it switches
	 * both the region formula and the button margins.
	 */
	private boolean isFatty;

	/**
	 * Case 0 does nothing. Case 1 needs a Boolean true in obj, isStopAutoFocus set and an open
	 * camera; it restarts autofocus and posts what=0 after 2000 ms, which lands in the no-op case.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:

				break;

			case 1:
				if (msg.obj != null && (Boolean) msg.obj && isStopAutoFocus
						&& camera != null) {
					camera.cancelAutoFocus();
					camera.autoFocus(null);
					handler.sendEmptyMessageDelayed(0, 2000);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Called from surfaceChanged on every surface change, so layouts and click listeners are set
	 * again each time; it needs srcWidth and srcHeight from onCreate and the views from onStart.
	 */
	private void findView() {
		imbtn_takepic.setVisibility(View.GONE);
		imbtn_eject.setVisibility(View.VISIBLE);

		surfaceWidth = CameraSetting.surfaceWidth;
		surfaceHeight = CameraSetting.surfaceHeight;
		
		if (srcWidth * 3 == srcHeight * 4) {

			isFatty = true;
			
		}
		
		
		
		// Shrinks the surface to the screen's aspect ratio when it is narrower than the screen.
		// Example: screen 1280x720 and surface 1000 wide gives height 1000*720/1280 = 562 and top
		// margin (720-562)/2 = 79. A zero width, meaning not yet measured, takes the full-screen
		// branch.
		if (srcWidth != surfaceView.getWidth() && surfaceView.getWidth() != 0) {
			if (srcWidth > surfaceView.getWidth()) {

				int height = surfaceView.getWidth() * srcHeight / srcWidth;
				layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, height);
				layoutParams.topMargin = (srcHeight - height) / 2;
				surfaceView.setLayoutParams(layoutParams);

				layoutParams = new RelativeLayout.LayoutParams(
						((int) (srcWidth * 0.1)), ((int) (srcWidth * 0.1)));
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				layoutParams.leftMargin = (int) (srcWidth * 0.83);
				imbtn_takepic.setLayoutParams(layoutParams);
			}
		} else {

			layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, srcHeight);
			surfaceView.setLayoutParams(layoutParams);


			layoutParams = new RelativeLayout.LayoutParams(
					((int) (srcWidth * 0.1)), ((int) (srcWidth * 0.1)));
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.leftMargin = (int) (srcWidth * 0.89);
			imbtn_takepic.setLayoutParams(layoutParams);
		}
		
		//返回键
		layoutParams = new RelativeLayout.LayoutParams(
				(int) (srcWidth * 0.06),
				(int) (srcWidth * 0.06) * 1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// h feeds the margin formula, which centres a button in the strip left of a width
		// h*0.80*1.585 centred on screen. Example: 1280x720 gives 720*0.8*1.585 = 912.96, a side
		// strip of 183.52, a button width of 76 and a margin of (183.52-76)/2, or 53.
		int h = srcHeight;
		if(isFatty){
			h=(int)(srcHeight*0.75);
		}
		
		layoutParams.leftMargin = (int) (((srcWidth - h * 0.80 * 1.585) / 2 - (int) (srcWidth * 0.06)*1) / 2);
		layoutParams.bottomMargin = (int) (srcHeight * 0.07);
		
		back.setLayoutParams(layoutParams);
		
		//闪光灯区
		layoutParams = new RelativeLayout.LayoutParams(
				(int) (srcWidth * 0.06),
				(int) (srcWidth * 0.06) * 1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		if(isFatty){
			h=(int)(srcHeight*0.75);
		}
		
		layoutParams.leftMargin = (int) (((srcWidth - h * 0.80 * 1.585) / 2 - (int) (srcWidth * 0.06)*1) / 2);
		layoutParams.topMargin = (int) (srcHeight * 0.07);
		
		flash.setLayoutParams(layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(
				(int) (srcWidth * 0.474609375),
				(int) ((int) (srcWidth * 0.474609375) * 0.05185185185185185));
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		help_word.setLayoutParams(layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(
				(int) (srcWidth * 0.024453125),
				(int) ((int) (srcWidth * 0.024453125) * 7.8108108108108105));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		imbtn_eject.setLayoutParams(layoutParams);
		
		// When CameraSetting reports a surface smaller than the screen, this overrides the earlier
		// layout: the surface is centred at that size and the capture button is moved; 1280x800
		// screens get their own margin.
		if(surfaceWidth < srcWidth || surfaceHeight < srcHeight){
			System.out.println("surfaceWidth："+"+"+"+"+surfaceWidth+"surfaceHeight:"+"++"+surfaceHeight);
			
			layoutParams = new RelativeLayout.LayoutParams(
					surfaceWidth,
					surfaceHeight);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			surfaceView.setLayoutParams(layoutParams);
			
			layoutParams = new RelativeLayout.LayoutParams(
					((int) (srcWidth * 0.1)), ((int) (srcWidth * 0.1)));
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			
			if(srcWidth==1280&&srcHeight==800){
				layoutParams.leftMargin = (int) (srcWidth * 0.85);
			}else{
				layoutParams.leftMargin = (int) (srcWidth * 0.885);
			}
			
			
			imbtn_takepic.setLayoutParams(layoutParams);
			
		}
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ScanCamera.this.CloseCamera(camera);
				ScanCamera.this.finish();
			}
		});
		// Calls the picture callback directly with null data; the callback ignores data and builds
		// its image from the last preview frame.
		imbtn_eject.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ScanCamera.this.camera != null) {
					ScanCamera.this.picturecallback.onPictureTaken(null, ScanCamera.this.camera);
				}
			}
		});

		// OFF switches to torch and hands the parameters and the autofocus flag to the focus
		// callback instead of applying them here; TORCH is switched off at once. Any other flash
		// mode makes a tap do nothing.
		flash.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (camera == null) {
					return;
				}
				Camera.Parameters parameters = camera.getParameters();
				if (Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode())) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					boolean flashEnable = false;
					if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
						parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
						flashEnable = true;
					}
					ScanCamera.this.camera.autoFocus(new ScanCamera$9(ScanCamera.this, flashEnable, parameters));

				} else if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameters);
				}
			}
		});
		
		// takePicture gets picturecallback as its raw-data callback, which still saves the last
		// preview frame rather than the captured data.
		imbtn_takepic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Camera.Parameters parameters = camera.getParameters();

				parameters.setPictureFormat(ImageFormat.JPEG);
				parameters.setExposureCompensation(0);
				camera.setParameters(parameters);

				camera.takePicture(shutterCallback, picturecallback, null);

			}
		});
		

	}

	private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		// 快门按下的时候onShutter()
		@Override
		public void onShutter() {

		}
	};

	/**
	 * Detaching the preview callback first stops tackData changing during conversion. The frame is
	 * converted with the camera's current preview size, saved, and then preview, flash off and the
	 * callback are restored.
	 */
	private Camera.PictureCallback picturecallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

			if (camera != null)
				camera.setPreviewCallback(null);

			Camera.Parameters parameters = camera.getParameters();

			int PREVIEW_WIDTH = parameters.getPreviewSize().width;
			int PREVIEW_HEIGHT = parameters.getPreviewSize().height;
			if (null != tackData) {

				int[] rData = Utils.convertYUV420_NV21toARGB8888(tackData,
						PREVIEW_WIDTH, PREVIEW_HEIGHT);

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inInputShareable = true;
				options.inPurgeable = true;
				bitmap = Bitmap.createBitmap(rData, PREVIEW_WIDTH,
						PREVIEW_HEIGHT, Bitmap.Config.ARGB_8888);

			}

			if (bitmap != null) {

				// 高、卡边缘左右边距
				int imgh = srcHeight - srcHeight / 10 - srcHeight / 10;

				// 左边距
				int startx = (srcWidth - (int) (imgh * 1.58577)) / 2;

				int win_w = srcWidth;

				int win_h = srcWidth;

				int pre_w = preWidth;

				savePicture(bitmap);

				tackData = null;
				// takePicture stops the preview, so it is restarted before the callback is
				// attached again.
				camera.startPreview();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
				camera.setPreviewCallback(ScanCamera.this);
			}

		}
	};

	/**
	 * The name has one-second resolution and an existing file is deleted first, so two saves in
	 * the same second keep only the last. The path is returned even when writing fails.
	 */
	public String savePicture(Bitmap bitmap) {

		String path = PATH + "bankcard_" + pictureName() + ".jpg";
		File filedir = new File(PATH);
		if (!filedir.exists()) {
			filedir.mkdirs();
		}
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 保存图片的名字
	 */
	public String pictureName() {

		// java.sql.Date extends java.util.Date, so SimpleDateFormat formats it like any other
		// date.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		String date = df.format(new Date(System.currentTimeMillis()));// 当前系统时间
		return date;
	}

	/**
	 * counter limits recognition to every second frame; counterCut counts frames without all four
	 * edges and resets itself and counterFail every 5 such frames.
	 */
	private int counter = 0;
	private int counterFail = 0;
	private int counterCut = 0;

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Stored on every frame, including skipped ones, so the eject button always sees the
		// newest frame.
		tackData = data;
		Camera.Parameters parameters = camera.getParameters();
		int[] edge = new int[4];
		counter++;
		if (counter == 2) {
			counter = 0;
			int[] cutKind = new int[1];
			// Output buffer the recognizer fills; it is returned unchanged as the PicNum extra.
			int[] numberArea = new int[1 * 16000 * 2];
			api.SetFilterInvalidCard(1);
			api.SetExpiryDateFlag(1);
			String[] result = bankCardRecogUtils
					.getRecogResult(data, parameters.getPreviewSize().width,
							parameters.getPreviewSize().height, edge, cutKind,
							numberArea, bankCardRecogUtils.intiDevCode(devcode));
			// As used below, result holds 0 the error code, 1 the card number, 2 an exception
			// text, 3 the date and 4 an orientation code; Integer.valueOf throws if entry 0 is not
			// numeric.
			int errorCode = Integer.valueOf(result[0]).intValue();

			// 获得的切边结果
			if (edge[0] == 1) {
				// 左边存在边框
				if (viewfinder_view != null) {
					viewfinder_view.setLeftLine(1);
				}
			} else {
				// 左边不存在边框
				if (viewfinder_view != null) {
					viewfinder_view.setLeftLine(0);
				}
			}
			if (edge[1] == 1) {
				// 上边存在边框

				if (viewfinder_view != null) {
					viewfinder_view.setTopLine(1);
				}
			} else {
				// 上边不存在边框

				if (viewfinder_view != null) {
					viewfinder_view.setTopLine(0);
				}
			}
			if (edge[2] == 1) {
				// 右边存在边框

				if (viewfinder_view != null) {
					viewfinder_view.setRightLine(1);
				}
			} else {
				// 右边不存在边框
				if (viewfinder_view != null) {
					viewfinder_view.setRightLine(0);
				}
			}
			if (edge[3] == 1) {
				// 底部存在边框
				if (viewfinder_view != null) {
					viewfinder_view.setBottomLine(1);
				}
			} else {
				// 底部不存在边框
				if (viewfinder_view != null) {
					viewfinder_view.setBottomLine(0);
				}
			}

			// Results are only acted on when all four edges were found in the same frame.
			if (edge[0] == 1 && edge[1] == 1 && edge[2] == 1 && edge[3] == 1) {
				// 识别结果为失效卡，返回异常类型
				if (result[2] != null && !result[2].equals("")) {

					// An invalid card sets result code -17 but does not finish, so scanning goes
					// on and a later success replaces this result.
					Intent intent = new Intent();
					intent.putExtra("exception", result[2]);
					ScanCamera.this.setResult(-17, intent);
				}
				// 识别结果为真卡并纠正倾斜角度
				else if (result[1] != null && !result[1].equals("")) {

					if (errorCode == 0) {

						isStopAutoFocus = true;
						// The kernel is released here because this path finishes the activity;
						// onStop then sees api null and skips it.
						api.WTUnInitCardKernal();
						api = null;

						// 识别成功震动
						mVibrator = (Vibrator) getApplication()
								.getSystemService(Context.VIBRATOR_SERVICE);
						mVibrator.vibrate(100);
						// Only the region rectangle of the frame is compressed, which assumes the
						// frame really is preWidth by preHeight.
						YuvImage image = new YuvImage(data, Format, preWidth,
								preHeight, null);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						image.compressToJpeg(new Rect(left, top, right,
								bottom), quality, stream);

						byte[] jdata = stream.toByteArray();

						BitmapFactory.Options BitmapOptions = new BitmapFactory.Options();
						Bitmap bmp = BitmapFactory.decodeByteArray(jdata, 0,
								jdata.length, BitmapOptions);

						Matrix matrix = new Matrix();
						// Orientation codes 0, 1, 3 and 4 map to 0, 180, 90 and 270 degrees; any
						// other value keeps the identity matrix and the image is left unrotated.
						int value = Integer.valueOf(result[4]);
						switch (value) {
						case 0:
							matrix.setRotate(0);
							break;
						case 1:
							matrix.setRotate(180);
							break;
						case 3:
							matrix.setRotate(90);
							break;
						case 4:
							matrix.setRotate(270);
							break;
						}

						bmp = Bitmap.createBitmap(bmp, 0, 0,
								bmp.getWidth(), bmp.getHeight(), matrix,
								true);

						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"yyyyMMddHHmmss");
						String dateFolder = simpleDateFormat
								.format(new Date(System.currentTimeMillis()));
						FileOutputStream outStream = null;
						try {
							filePath = PATH + "/BankCard_" + dateFolder
									+ ".jpg";
							File f = new File(PATH);
							if (!f.exists()) {
								f.mkdirs();
							}
							File file = new File(filePath);
							outStream = new FileOutputStream(file);
							bmp.compress(Bitmap.CompressFormat.JPEG, 100,
									outStream);
							outStream.close();
							stream.close();
						} catch (IOException e) {
							e.printStackTrace();
							// On a write error PicFull is returned as null while the other extras
							// are still filled.
							filePath = null;
						}
						// Preview is stopped and the callback detached before finishing, so no
						// further frames reach the released kernel.
						camera.stopPreview();
						camera.setPreviewCallback(null);
						Intent intent = new Intent();
						intent.putExtra("PicFull", filePath);
						intent.putExtra("PicNum", numberArea);
						intent.putExtra("CardNum", result[1].toString());
						intent.putExtra("CardDate", result[3]);
						intent.putExtra("devcode", devcode);
						intent.putExtra("Success", 2);
						intent.putExtra("bankcardinfo", result);		
						ScanCamera.this.setResult(17, intent);
						ScanCamera.this.finish();
					}
				}
			} else {
				counterCut++;
				if (counterCut == 5) {
					counterCut = 0;
					counterFail = 0;
				}
			}

		}
	}

	/**
	 * Stops the preview but does not release the camera; onPause and surfaceDestroyed release it.
	 */
	private void CloseCamera(Camera camera) {
		if (camera != null) {

			camera.setPreviewCallback(null);
			camera.stopPreview();
		}

	}

	/**
	 * Views are looked up by resource name, so the layout ids must match these strings exactly.
	 * The kernel made here is paired with WTUnInitCardKernal in onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// 初始化控件
		surfaceView = (SurfaceView) this.findViewById(this.getResources()
				.getIdentifier("surfaceViwe", "id", getPackageName()));

		help_word = (ImageView) this.findViewById(this.getResources()
				.getIdentifier("help_word", "id", getPackageName()));

		back = (ImageButton) this.findViewById(this.getResources()
				.getIdentifier("back_camera", "id", getPackageName()));
		flash = (ImageButton) this.findViewById(this.getResources()
				.getIdentifier("flash_camera", "id", getPackageName()));

		imbtn_takepic = (ImageButton) this.findViewById(this.getResources()
				.getIdentifier("imbtn_takepic", "id", getPackageName()));
		imbtn_eject = (ImageButton) this.findViewById(this.getResources()
				.getIdentifier("imbtn_eject", "id", getPackageName()));

		viewfinder_view = (ViewfinderView) this.findViewById(this.getResources()
				.getIdentifier("viewfinder_view", "id", getPackageName()));

		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);

		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// 初始化识别库
		api = new BankCardAPI();
		api.WTInitCardKernal("", 0);

		System.out.println("核心版本号：" + api.GetKernalVersion());
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		initCamera();
	}

	/**
	 * Does nothing without an open camera. It must run after the surface exists, because
	 * setPreviewDisplay binds to surfaceHolder.
	 */
	private void initCamera() {

		if (camera != null) {
			CameraSetting.getCameraPreParameters(camera);
			preWidth = CameraSetting.preWidth;
			preHeight = CameraSetting.preHeight;

			parameters = camera.getParameters();

			if (!isROI) {
				// 识别区域在当前照片的比例
				int roi[] = new int[4];
				// Default region, example for a 1280x720 preview: left 204, top
				// (int)(720-524.86)/2 = 97, right 1088, bottom (int)(1244.86)/2 = 622.
				roi[0] =  (int) (preWidth * 0.16); // 左
				roi[1] =  (int) (preHeight - (preWidth * 0.41004673)) / 2; // 上
				roi[2] =  (int) (preWidth * 0.85); // right
				roi[3] =  (int) (preHeight + (preWidth * 0.41004673))
						/ 2; // bottom

				// On 4:3 screens the region is laid out in screen pixels and scaled back by
				// srcWidth/preWidth on both axes. Example: screen 1024x768, preview 1280 wide,
				// scale 0.8: top 153, bottom 615, left 145, right 879 become 191, 768, 181 and
				// 1098.
				if(isFatty){

					int srock_top = srcHeight / (5);
					int srock_bottom = srcHeight - srock_top;
					
					int srock_left = (int) ((double) srcWidth - (double) (srock_bottom - srock_top) * 1.585) / 2;
					int srock_right = srcWidth - srock_left;
					
					roi[0] =  (int) (srock_left /  (srcWidth/(double)preWidth) ); // 左
					roi[1] =  (int) (srock_top /  (srcWidth/(double)preWidth)); // 上
					roi[2] =  (int) (srock_right / (srcWidth/(double)preWidth) ); // right
					roi[3] =  (int) (srock_bottom /  (srcWidth/(double)preWidth)); // bottom
				}
				
				left = roi[0];
				top = roi[1];
				right = roi[2];

				bottom = roi[3];

				api.WTSetROI(roi, preWidth, preHeight);
				isROI = true;
			}

			parameters.setPictureFormat(ImageFormat.JPEG);

			parameters.setExposureCompensation(0);

			// 设定相机预览的尺寸
			parameters.setPreviewSize(preWidth, preHeight);
			if (parameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			try {
				camera.setPreviewDisplay(surfaceHolder);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// 设置属性
			camera.setPreviewCallback(this);

			camera.setParameters(parameters);
			// One specific device model gets its preview rotated 180 degrees; others keep the
			// default orientation.
			if ("Nexus 5X".equals(Build.MODEL)) {
				camera.setDisplayOrientation(180);
			}

			camera.startPreview();
		}

	}

	/**
	 * Camera.open() opens the first back-facing camera. On failure camera stays null, initCamera
	 * does nothing, and surfaceChanged shows a toast and finishes.
	 */
	private void startCamera() {

		if (null == camera) {
			try {
				camera = Camera.open();
			} catch (RuntimeException e) {
				e.printStackTrace();
				camera = null;
			}
		}

		initCamera();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// The hardware focus key is consumed and starts a focus-then-capture.
		case KeyEvent.KEYCODE_FOCUS:

			isFocusTakePicture(camera);

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 对焦拍照
	 */
	private void isFocusTakePicture(Camera camera) {
		if (camera != null) {

			// The focus mode is set only on this local copy, which is applied after a successful
			// focus, just before capture; a failed focus cancels and takes nothing.
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			camera.autoFocus(new Camera.AutoFocusCallback() {

				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					if (success) {
						camera.setParameters(parameters);
						camera.takePicture(null, null, picturecallback);

					} else
						camera.cancelAutoFocus();
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(this.getResources().getIdentifier("camera_preview",
				"layout", this.getPackageName()));

		// Screen size comes from the default display and drives every layout and region
		// calculation; devcode stays null if the intent has no extras.
		srcHeight = getWindowManager().getDefaultDisplay().getHeight();
		srcWidth = getWindowManager().getDefaultDisplay().getWidth();
		


		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null) {
			devcode = bundle.getString("devcode");
		}
		bankCardRecogUtils = new BankCardRecogUtils(this);

	}

	/**
	 * layoutParams is reused as scratch by findView; parameters holds the camera settings built in
	 * initCamera.
	 */
	RelativeLayout.LayoutParams layoutParams;
	Camera.Parameters parameters;
	List<Camera.Size> list;

	@Override
	protected void onPause() {

		// surfaceDestroyed also releases the camera, so the null check and reset keep it from
		// being released twice.
		if (null != camera) {
			CloseCamera(camera);
			camera.release();
			camera = null;
		}
		super.onPause();

	}

	@Override
	protected void onStop() {
		// Clearing isROI with api makes initCamera send the region to the new kernel created in
		// the next onStart.
		if (api != null) {
			api.WTUnInitCardKernal();
			api = null;
			isROI = false;
		}
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// The camera is opened only if none is open; if it still cannot be opened, the activity
		// ends.
		findView();
		if (null == camera) {
			startCamera();
		}
		if (null == camera) {
			Toast.makeText(ScanCamera.this, "Camera is null", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// Same release steps as onPause, guarded so that whichever runs second does nothing.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

}
