/*
 * Home screen that hosts several tab web pages and an optional menu center inside the
 * Cordova-based activity. onCreate sets the tab count and view flags before super.onCreate. If the
 * app was not started through the splash, onCreate only reads the launching link, stores or
 * forwards its data, then starts the splash activity and closes. Otherwise it builds each tab URL
 * from the web root and the configured relative paths, selects the tab given by MenuIndex, loads
 * the pages and fills the JS bridge config. Bottom menu clicks switch the page shown, with index 4
 * toggling the menu center, and onBackPress offers either logout or an exit confirmation.
 */
package fenrevex.ebank.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.misarel.andJni.JniLib1555402549;
import com.fenrevex.jsbridge.bank.FenrevexConfig;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.bean.LoginListener;
import fenrevex.ebank.app.manager.MenuManager;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.app.util.LoginUtil;
import fenrevex.ebank.app.view.BottomMenuView;
import fenrevex.ebank.app.view.dialog.CommonDialog;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.StringUtil;
import fenrevex.ebank.base.utils.Switch;

/**
 * 首页
 */
public class BaseMainActivity extends BaseCordovaActivity implements BottomMenuView.onBottomMenuClickListener {
	public static String TAG = "BaseMainActivity";
	public static final String MenuIndex = "MenuIndex";
	private boolean firstLoad;
	protected int indexCurrent;
	private Activity mAct;
	public static final int REQUEST_CODE_LOGIN = 1001;
	public static final int REQUEST_CODE_LOGINOUT = 1002;
	public static final int REQUEST_CODE_FACE_RECOGNITIONSET = 1003;

	public void onCreate(Bundle savedInstanceState) {
		/**
		 * 设置页签个数
		 */
		setMultipleCount(Integer.parseInt(getString(R.string.get_tab_count)));

		showTitleView(false);
		showBottomMenuView(true);
		
		disableSlidingBack = false;
		
		firstLoad = true;
		mAct = this;
		
		super.onCreate(savedInstanceState);
		// When the splash was skipped, the finally block starts the splash activity and finishes
		// this one even if link parsing throws. The return keeps the tab setup below from running.
		if (!DataCache.isAppSplashed) {//APP非正常启动进入baseMain
			try {
			SELog.e(TAG, "APP非正常启动进入baseMain");
				
			Intent intent=getIntent();
			String scheme = intent.getScheme();
			Uri uri = intent.getData();
			SELog.e(TAG, "scheme:" + scheme);
			if(uri != null) {
				String host = uri.getHost();
				String dataString = uri.getPath();
				String appId = uri.getQueryParameter("appid");
				String base64Par = uri.getQueryParameter("startpage");
				// A link with host platformapi, path /startapp and non-empty appid and startpage
				// saves the app id and the Base64-decoded start page in DataCache. An invalid
				// Base64 value throws and is caught below. A link with host evokeHost and path
				// /evokePath instead clears willLoadScheme and goes to parseSdkEvoke.
				if ("platformapi".equals(host) && "/startapp".equals(dataString)
						&& !StringUtil.isEmptyOrNull(appId) && !StringUtil.isEmptyOrNull(base64Par)) {
					DataCache.schemeAppId = appId;
					DataCache.schemeStartpage = new String(Base64.decode(base64Par, Base64.DEFAULT));
				} else if ("evokeHost".equals(host) && "/evokePath".equals(dataString)) {
					willLoadScheme = false;
					parseSdkEvoke(uri);
				}
				
			} 
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				Intent intent=new Intent(getString(R.string.action_splash_activity));
				startActivity(intent);
				finish();
			}
			return;
		}
		if (enableStatusBarTransparent) {
			setStatusBarTransparent(true, 0x66000000);
		}
		mainTabActivity = this;

		getBottomMenuView().setVisibility(View.VISIBLE);
		 String[] tabUrlArr = null;
		 tabUrlArr = getResources().getStringArray(R.array.get_main_tab_url);
		// With web root W and paths {a.html, b.html}, urlList becomes {W+a.html, W+b.html}, kept
		// in tab index order.
		ArrayList<String> urlList = new ArrayList<String>(tabUrlArr.length);
		for (int i = 0; i < tabUrlArr.length; i++) {
			urlList.add(getWebHtmlPath() + tabUrlArr[i]);
		}
		
		// The index defaults to tab 0 when the intent has no MenuIndex extra. The same index sets
		// the bottom menu selection and the page shown.
		indexCurrent = getIntent().getIntExtra(MenuIndex, 0);
		getBottomMenuView().setOnBottomMenuClickListener(this);
		getBottomMenuView().setSelectedState(indexCurrent);
		loadMutipleUrls(urlList);
		if (!mHideMenuCenter) {
			loadMenuCenter(getWebHtmlPath() + getResources().getString(R.string.tab_menu_center_url));
		}
		
		changeMutipleShowingPage(indexCurrent);
		
		// The share icon cache is built off the UI thread, so DataCache.shareImageIcon is only
		// assigned once that thread finishes.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				DataCache.shareImageIcon = CommonUtils.initShareImageCacheUrl(BaseMainActivity.this, R.drawable.appicon, "pic.png");
			}
		}).start();
		
		initJsBridge(); 
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		tabWebViewList = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume registers this activity again as mainTabActivity and reselects the tab at
		// currentShowingIndex.
		mainTabActivity = this;
		changeTabMenu(currentShowingIndex);
		loadSchemePage();
		
		firstLoad = false;
	}

	protected void doTest(int index) {}
	
	@Override
	public void onMenuClicked(int index, boolean isActivated) {
		// A repeat click on the current tab returns early without reloading. Index 4 is the
		// exception: repeated clicks must reach the switch so the menu center can be toggled.
		if (indexCurrent == index && indexCurrent != 4) {
			// 重复点击同样的选项卡，不刷新url
			return;
		}
		indexCurrent = index;
		// Tab 2 calls the doTest hook with 3 and tab 1 calls it with 2. The base hook does
		// nothing, so only subclasses that override it act.
		if (indexCurrent == 2) {
			doTest(3);
		}
		if (indexCurrent == 1) {
			doTest(2);
		}
		changeMutipleShowingPage(indexCurrent);
		switch (indexCurrent) {
	
		case 4:
			// isActivated sets the direction: true shows the menu center and false hides it.
			if (isActivated) {
				showMenuCenter();
			} else {
				hideMenuCenter();
				// hideMenuCenter时候选中状态回到当前显示的页签
				getBottomMenuView().setSelectedState(currentShowingIndex);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean changeTabMenu(int index) {
		return super.changeTabMenu(index);
	}

	public void onBackPress() {
		Log.e(TAG, "onBackPress() run.");
		// A logged-in user goes through CommonUtils.doLoginOut, where OK shows the progress dialog
		// and cancel dismisses it.
		if (LoginUtil.isLogined()) {
			setLoginListener(new LoginListener() {
				
				@Override
				public void sendLoginResp( String resp) {
					
				}
			});
			CommonUtils.doLoginOut(this, myFenrevexCallback, new CommonUtils.AlertCancelListener() {
				
				@Override
				public void clickCancel() {
					disProgressDialog();
				}
				@Override
				public void clickOK() {
					showProgressDialog();
				}
			});
			
		}
		else{
			CommonDialog dialog=new CommonDialog(mAct,
					"", (Switch.isSDK) ? "确定要退出样例金融吗？"
							: ("确定要退出APP吗？"),
							"取消", "确定",
							new CommonDialog.DialogBtnListenner() {
								@Override
								public void onBtnListenner(int index,
										AlertDialog alertDialog) {
									// Any button index above 0 finishes the activity, and index 0
									// does nothing. The dialog cannot be cancelled, so a button
									// press is the only way to close it.
									if (index > 0) {
										finish();
									} else {
									}
								}
							});
			// 不可取消
			dialog.setCancelable(false).show();
		}
	}

	//js桥
	private void initJsBridge() {
		// Copies the stored dId (empty if never saved), the bank id, the base URL and a production
		// flag into the shared FenrevexConfig singleton. Only ENVIR_PRD sets the flag to true.
		String dId = (String) SPUtil.get(this, "dId", "");
		FenrevexConfig.getInstance().setdId(dId);
		FenrevexConfig.getInstance().setBankId(Switch.bankID+"");
		FenrevexConfig.getInstance().setBaseUrl(URLManager.getBaseUrl());
		if(Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD){
			FenrevexConfig.getInstance().setEnvirPro(true);
		}else {
			FenrevexConfig.getInstance().setEnvirPro(false);
		}
		
	}
	
	
	/**
	 * Builds a body shaped as {"reqHead":{common
	 * fields,"bkId","opId":"ebus_thirdPartVerify"},"reqData":{"appid","uri","par"}}. The app id is
	 * set as the public request id, and Switch.rqIdBeChanged is raised before the common header is
	 * fetched. On a JSONException the returned string keeps only the keys added before the
	 * failure.
	 */
	private String getThirdPartEntryReqHead(Activity context,String appid,String uri,String par) {
		JSONObject result = new JSONObject();
		JSONObject reqHead = new JSONObject();
		JSONObject reqData = new JSONObject();
		PublicReqHead.setRqId(appid);
		Switch.rqIdBeChanged = true;
		reqHead = PublicReqHead.getPublicParameter(context);
		try {
			reqHead.put("bkId",MenuManager.getInstance(context).getBkId());
			reqHead.put("opId","ebus_thirdPartVerify");
			reqData.put("appid",appid);
			reqData.put("uri", uri);
			reqData.put("par", par);
			result.put("reqHead", reqHead);
			result.put("reqData", reqData);
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		return result.toString();
	}
	private void loadSchemePage() {
	}
	private void parseSdkEvoke(Uri uri) {
		JniLib1555402549.cV(this, uri, 173);
	}
	
	private void requestThirdPartEntry(String appid, String uri, String par) {
		JniLib1555402549.cV(this, appid, uri, par, 174);
	}	


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		return super.dispatchKeyEvent(event);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent); // store the new intent so getIntent() returns it
	}

}
