/*
 * Process-wide holder of SDK state and the activity stack. The constructor, run through init, sets
 * the static singleton and replaces the static HTTP client, parameter holder and timer intent,
 * while user info, agreement info and extra parameters belong to the instance.
 * BaseAppCompatActivity pushes itself on creation and is removed or triggers exitApp on
 * destruction; exitApp stops the timer service and finishes everything on the stack.
 * loadParamsFromIntent first checks the launching intent with hasRequiredParams, then copies its
 * extras into paramInfo, using empty strings for absent values.
 */
package com.dorsaza.openaccount.Base;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.dorsaza.openaccount.Entity.AgreementInfo;
import com.dorsaza.openaccount.Entity.ParamInfo;
import com.dorsaza.openaccount.Entity.UserInfo;
import com.dorsaza.openaccount.Services.TimerService;
import com.dorsaza.openaccount.constants.ParamKeys;
import com.dorsaza.openaccount.util.tool.ContextUtils;
import com.dorsaza.openaccount.util.tool.HttpClientFactory;
import com.dorsaza.xutils.HttpUtils;

import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Activity manager class
 */
public class BaseManager {
	private static BaseManager instance;
	private static HttpUtils httpUtils;
	private static Application application;
	/**
	 * Created lazily by pushActivity and never reset by the constructor, so it survives
	 * re-initialisation; reading it before any push throws a NullPointerException.
	 */
	private static Stack<android.app.Activity> activityStack;
	private static ParamInfo paramInfo; // params passed in by the calling intent
	private static Intent timerIntent;

	private UserInfo userInfo; // user information
	private static String sessionToken;
	/**
	 * Stays ParamKeys.DEFAULT_APP_KEY until setAppKey is called.
	 */
	private static String appKey=ParamKeys.DEFAULT_APP_KEY;
	private AgreementInfo agreementInfo; // agreement information
	/**
	 * ConcurrentHashMap allows no null keys or values.
	 */
	private ConcurrentHashMap<String, String> extraParams = new ConcurrentHashMap<String, String>();

	/**
	 * Each construction makes this the singleton and replaces the static paramInfo, httpUtils and
	 * timerIntent, discarding earlier values.
	 */
	public BaseManager(Application application) {
		ContextUtils.init(application);
		BaseUtils.init(application);
		paramInfo = new ParamInfo();

		instance = this;
		// Assigns the static field despite the this qualifier.
		this.application = application;
		timerIntent = new Intent(application, TimerService.class);

		initFields();
	}

	/**
	 * init httpUtils, userInfo and agreementInfo
	 */
	private void initFields() {
		httpUtils = HttpClientFactory.create();
		userInfo = new UserInfo();
		agreementInfo = new AgreementInfo();
	}

	public static String getAppKey() {
		return appKey;
	}

	public static void setAppKey(String appKey) {
		BaseManager.appKey = appKey;
	}

	public static Intent getTimerIntent() {
		return timerIntent;
	}

	public static ParamInfo getParamInfo() {
		return paramInfo;
	}

	public AgreementInfo getAgreementInfo() {
		return agreementInfo;
	}

	public ConcurrentHashMap<String, String> getExtraParams() {
		// When extraParams was set to null, a new empty map is returned but not stored, so entries
		// put into it are lost.
		return extraParams == null ? new ConcurrentHashMap<String, String>() : extraParams;
	}

	public void setExtraParams(ConcurrentHashMap<String, String> extraParams) {
		this.extraParams = extraParams;
	}

	public void setAgreementInfo(AgreementInfo agreementInfo) {
		this.agreementInfo = agreementInfo;
	}

	/**
	 * get params from intent if activity has required parameter set up
	 * 
	 * @param activity
	 * @return boolean
	 */
	public static boolean loadParamsFromIntent(android.app.Activity activity) {
		// Returns false and leaves paramInfo untouched when required extras are missing; on true
		// every field read here has been overwritten with the extra's value or a default.
		if (hasRequiredParams(activity)) {
			// A missing NEED_USER_INFO reads as false. Intents without extras never reach here,
			// as hasRequiredParams returns false for them.
			if (activity.getIntent().getExtras().getBoolean(ParamKeys.NEED_USER_INFO)) {
				if (activity.getIntent().getExtras().containsKey(ParamKeys.CERT_ID)) {
					paramInfo.setCertId(activity.getIntent().getExtras()
							.getString(ParamKeys.CERT_ID));
				} else {
					paramInfo.setCertId("");
				}

				if (activity.getIntent().getExtras().containsKey(ParamKeys.REAL_NAME)) {
					paramInfo.setRealName(activity.getIntent().getExtras()
							.getString(ParamKeys.REAL_NAME));
				} else {
					paramInfo.setRealName("");
				}

				if (activity.getIntent().getExtras().containsKey(ParamKeys.BANK_CARD_NO)) {
					paramInfo.setBankCardNo(activity.getIntent().getExtras()
							.getString(ParamKeys.BANK_CARD_NO));
				} else {
					paramInfo.setBankCardNo("");
				}

				if (activity.getIntent().getExtras().containsKey(ParamKeys.PHONE)) {
					paramInfo.setPhone(activity.getIntent().getExtras()
							.getString(ParamKeys.PHONE));
				} else {
					paramInfo.setPhone("");
				}
				
				if (activity.getIntent().getExtras().containsKey(ParamKeys.BANK_CARD_TEMPLATE_NO)) {
					paramInfo.setBankCardTemplateNo(activity.getIntent().getExtras()
							.getString(ParamKeys.BANK_CARD_TEMPLATE_NO));
				} else {
					paramInfo.setBankCardTemplateNo("");
				}
			} else {
				// bankCardTemplateNo is not reset on this path and keeps whatever value paramInfo
				// already had.
				paramInfo.setCertId("");
				paramInfo.setRealName("");
				paramInfo.setBankCardNo("");
				paramInfo.setPhone("");
			}

			if (activity.getIntent().getExtras().containsKey(ParamKeys.PLAT_CODE)) {
				paramInfo.setPlatCode(activity.getIntent().getExtras()
						.getString(ParamKeys.PLAT_CODE));
			} else {
				paramInfo.setPlatCode("");
			}

			if (activity.getIntent().getExtras().containsKey(ParamKeys.TEMPLATE_NO)) {
				paramInfo.setTemplateNo(activity.getIntent().getExtras()
						.getString(ParamKeys.TEMPLATE_NO));
			} else {
				paramInfo.setTemplateNo("");
			}
			
			if (activity.getIntent().getExtras().containsKey(ParamKeys.IS_CHECK_BLACK_LIST)) {
				paramInfo.setIsCheckBlackList(activity.getIntent().getExtras()
						.getBoolean(ParamKeys.IS_CHECK_BLACK_LIST));
			} else {
				paramInfo.setIsCheckBlackList(false);
			}

			return true;
		}
		return false;
	}

	/**
	 * detect if activity contains required params
	 * 
	 * @param activity
	 * @return boolean
	 */
	public static boolean hasRequiredParams(android.app.Activity activity) {
		// PLAT_CODE and TEMPLATE_NO must be present and not equal to ""; when NEED_USER_INFO is
		// true, CERT_ID, PHONE and REAL_NAME must be too. BANK_CARD_NO and the template numbers
		// are never required.
		if (activity.getIntent().getExtras() == null) {
			return false;
		}
		if (!activity.getIntent().getExtras().containsKey(ParamKeys.PLAT_CODE)
				|| activity.getIntent().getExtras().get(ParamKeys.PLAT_CODE)
						.equals("")) {
			return false;
		}
		if (!activity.getIntent().getExtras().containsKey(ParamKeys.TEMPLATE_NO)
				|| activity.getIntent().getExtras().get(ParamKeys.TEMPLATE_NO)
						.equals("")) {
			return false;
		}
		if (activity.getIntent().getExtras().containsKey(ParamKeys.NEED_USER_INFO)
				&& activity.getIntent().getExtras().getBoolean(ParamKeys.NEED_USER_INFO)) {
			if (!activity.getIntent().getExtras().containsKey(ParamKeys.CERT_ID)
					|| activity.getIntent().getExtras().get(ParamKeys.CERT_ID)
							.equals("")) {
				return false;
			}
			if (!activity.getIntent().getExtras().containsKey(ParamKeys.PHONE)
					|| activity.getIntent().getExtras().get(ParamKeys.PHONE).equals("")) {
				return false;
			}
			if (!activity.getIntent().getExtras().containsKey(ParamKeys.REAL_NAME)
					|| activity.getIntent().getExtras().get(ParamKeys.REAL_NAME)
							.equals("")) {
				return false;
			}
		}
		return true;
	}

	public static String getSessionToken() {
		return sessionToken;
	}

	public static void setSessionToken(String sessionToken) {
		BaseManager.sessionToken = sessionToken;
	}

	public static HttpUtils getHttpUtils() {
		return httpUtils;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public static Application getApplication() {
		return application;
	}

	public static BaseManager getInstance() {
		return instance;
	}

	public static void init(Application application) {
		new BaseManager(application);
	}

	/**
	 * stack in activity
	 * 
	 * @param activity
	 */
	public void pushActivity(android.app.Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<android.app.Activity>();
		}
		// No duplicate check: pushing the same activity twice makes it count twice in
		// getActivityCount.
		activityStack.add(activity);
	}

	public android.app.Activity currentActivity() {
		// Stack.lastElement throws NoSuchElementException on an empty stack.
		android.app.Activity activity = activityStack.lastElement();
		return activity;
	}

	public void finishCurrentActivity() {
		android.app.Activity activity = activityStack.lastElement();
		finishActivity2(activity);
	}

	public void finishActivity2(android.app.Activity activity) {
		if (activity != null) {
			// Stack.remove removes only the first matching entry.
			activityStack.remove(activity);
			Log.d("osignSDK", activity.getLocalClassName()
					+ " is finished on BaseManager finishActivity(*)!");
			activity.finish();
		}
	}

	public void finishActivitiesOfClass(Class<?> cls) {
		// iterate over a copy, finishActivity2 removes from the stack
		for (android.app.Activity activity : new ArrayList<android.app.Activity>(activityStack)) {
			if (activity.getClass().equals(cls)) {
				finishActivity2(activity);
			}
		}
	}

	public void finishAllActivities() {
		// The size is captured before the loop and finish does not shrink the stack here;
		// everything is cleared afterwards in one step.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (null != activityStack.get(i)) {
				Log.d("osignSDK", activityStack.get(i).getLocalClassName()
						+ " is finished on BaseManager finishActivity()!");
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}

	public void exitApp() {
		// The timer service is stopped before the activities are finished; any exception from
		// finishing is only printed.
		getApplication().stopService(getTimerIntent());
		try {
			finishAllActivities();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearTask2() {
		// Finishes indices 1 through size-2, keeping the bottom and top entries; with five entries
		// it finishes 1, 2 and 3, and with two or fewer it does nothing. Entries are not removed
		// here; BaseAppCompatActivity.onDestroy removes them later.
		for (int i = 1, size = activityStack.size(); i < size - 1; i++) {
			if (null != activityStack.get(i)) {
				Log.d("osignSDK", activityStack.get(i).getLocalClassName()
						+ " is finished on BaseManager clearTask()!");
				activityStack.get(i).finish();
			}
		}
	}

	/**
	 * BaseAppCompatActivity compares this with 1 to decide whether to exit the app.
	 */
	public int getActivityCount() {
		return activityStack.size();
	}
}
