/*
 * Holds the signed-in user's profile and the app's city choice in a lazily created singleton.
 * Callers read profile fields through null-tolerant getters that return "" for strings or null for
 * beans when nothing is held, and setInfo supplies the data. init registers with
 * LoginStatusChangeManager so that a LOG_OUT notification arriving in updateFun1 discards the held
 * info, and destroy unregisters. checkPermission combines the login state kept by
 * LoginStatusChangeManager with the identify state inside the user data. getCityCode resolves a
 * city by preferring the selected one, then the located one, then the default.
 */
package com.chinaums.dysmk.manager;

import android.text.TextUtils;

import com.chinaums.dysmk.app.IManager;
import com.chinaums.dysmk.manager.logstatusmanager.ILoginStatusChangeObserver;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusModel;
import com.chinaums.dysmk.model.info.AccountSysInfoBean;
import com.chinaums.dysmk.model.info.UserInfoBean;
import com.chinaums.dysmk.model.info.UserSysInfoBean;
import com.chinaums.dysmk.net.model.CityCode;

/**
 * Description: 用户信息管理者
 */
public class UserInfoManager implements ILoginStatusChangeObserver, IManager {
    private static UserInfoManager instance;

    /** 用户信息*/
    private UserInfoBean info;

    /** 选择的城市*/
    private CityCode selectedCity;
    /**
     * Public and assigned from outside this class; getCityCode uses it only when no selected city
     * exists.
     */
    public CityCode locatedCity;           //定位得到的城市信息
    private CityCode defaultCity;

    /** 临时保存的姓名 */
    public String tempName;

    /**
     * Only these two strings are understood by checkPermission; any other level, including null,
     * is refused.
     */
    public static final String LV_1 = "1";//已登录
    public static final String LV_2 = "2";//已完成实名认证

    /**
     * Synchronized so that concurrent first calls still create a single shared instance.
     */
    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public UserInfoManager() {
        // Both cities are read once here; nothing in this class assigns selectedCity or
        // defaultCity again.
        selectedCity = CityCode.getSelectedCity();//从缓存读取选择的城市
        defaultCity = CityCode.getDefaultCity();
    }

    @Override
    public void init() {
        // Without this registration updateFun1 never receives LOG_OUT and info would outlive the
        // session; call it once after getInstance.
        LoginStatusChangeManager.getInstance().registerObserver(this);
    }

    @Override
    public void destroy() {
        LoginStatusChangeManager.getInstance().unRegisterObserver(this);
    }

    /**
     * 获取城市code
     * 1、选择的城市 2、定位城市 3、默认城市
     */
    public CityCode getCityCode() {
        // Example: with no cached selection but a located city set, the located city is returned;
        // with neither, defaultCity is returned as read in the constructor.
        if (selectedCity != null) {
            return selectedCity;
        } else if (locatedCity != null) {
            return locatedCity;
        } else {
            return defaultCity;
        }
    }

    /**
     * 获取选择的城市
     */
    public CityCode getSelectedCity() {
        return selectedCity;
    }

    /**
     * 判断是否有权限
     *
     * @param lv id_lv
     */
    public boolean checkPermission(String lv) {
        // Calling equals on the constant keeps a null lv from throwing and sends it to the false
        // branch.
        if (LV_1.equals(lv)) {
            return isLogin();
        } else if (LV_2.equals(lv)) {
            return isVARealNameAuth();
        } else {
            return false;
        }
    }

    /** 判断是否已实名认证 */
    private boolean isVARealNameAuth() {
        if (info != null && info.getDyUserInfo() != null) {
            // TextUtils.equals tolerates a null identify state, which simply yields false.
            return TextUtils.equals("11", getInfo().getDyUserInfo().getIdentifyState());
        }
        return false;
    }

    /** 判断是否登录 */
    private boolean isLogin() {
        // Login state comes from LoginStatusChangeManager rather than from info, so a user can
        // count as logged in while info is still null.
        return LoginStatusChangeManager.isLogin();
    }

    /** 获取用户信息 */
    public UserInfoBean getInfo() {
        return info;
    }

    /** 设置用户信息 */
    public synchronized void setInfo( UserInfoBean info ) {
        // Only the setters are synchronized; getters read info without taking the lock.
        this.info = info;
    }

    /** 获取用户名 */
    public String getUserName() {
        // Like the other getters, this returns "" when info or its user data is missing.
        if (info != null && info.getDyUserInfo() != null)
            return info.getDyUserInfo().getUserId();
        else
            return "";
    }

    /**
     * 获取真实姓名
     */
    public String getRealName() {
        if (info != null && info.getDyUserInfo() != null) {
            return info.getDyUserInfo().getCertifName();
        }
        return "";
    }

    /**
     * 获取证件号码
     */
    public String getCertifID() {
        if (info != null && info.getDyUserInfo() != null) {
            return info.getDyUserInfo().getCertifID();
        }
        return "";
    }

    /**
     * 获取证件类型
     */
    public String getCertifType() {
        if (info != null && info.getDyUserInfo() != null) {
            return info.getDyUserInfo().getCertifType();
        }
        return "";
    }

    /**
     * 获取手机号码
     */
    public String getPhone() {
        if (info != null && info.getDyUserInfo() != null) {
            return info.getDyUserInfo().getPhone();
        }
        return "";
    }

    /** 获取企业名 */
    public String getComName() {
        if (info != null && info.getDyUserInfo() != null) {
            return info.getDyUserInfo().getEnterpriseName();
        }
        return "";
    }

    /** 获取信用代码 */
    public String getCreditCode() {
        if (info != null && info.getDyUserInfo() != null) {
            return info.getDyUserInfo().getCreditCode();
        }
        return "";
    }

    /**
     * 获取第一账户账户
     */
    public String getAccountNo() {
        // The account bean wins when present; otherwise the account number stored in the user data
        // is used, so either source can answer.
        if (info != null && info.getDyAccountInfo() != null) {
            return info.getDyAccountInfo().getAccountNo();

        } else if (info != null && info.getDyUserInfo() != null) {
            return info.getDyUserInfo().getAccountNo();

        } else {
            return "";
        }
    }

    /**
     * 获取第一账户 用户id
     */
    public String getUserNo() {
        // When no account bean exists this falls back to UsrSysId, so in that case it returns the
        // same value as getUserSysId.
        if (info != null && info.getDyAccountInfo() != null) {
            return info.getDyAccountInfo().getUserNo();

        } else if (info != null && info.getDyUserInfo() != null) {
            return info.getDyUserInfo().getUsrSysId();

        } else {
            return "";
        }
    }

    /**
     * 获取第二账户 用户id
     */
    public String getUserSysId() {
        if (info != null && info.getDyUserInfo() != null) {
            return info.getDyUserInfo().getUsrSysId();

        } else {
            return "";
        }
    }

    /**
     * Returns the bean itself, or null rather than "", because callers get an object, not a field.
     */
    public UserSysInfoBean getDyUserInfo() {
        if (info != null) {
            return info.getDyUserInfo();

        } else {
            return null;
        }
    }

    public AccountSysInfoBean getDyAccountInfo() {
        if (info != null) {
            return info.getDyAccountInfo();

        } else {
            return null;
        }
    }

    public synchronized void setDyAccountInfo( AccountSysInfoBean accountSysInfoBean ) {
        // Requires setInfo to have stored a non-null info first; otherwise this throws
        // NullPointerException.
        info.setDyAccountInfo(accountSysInfoBean);
    }

    public synchronized void setDySecondAccountState( String dybAccountState ) {
        // Requires both info and its account bean to be non-null.
        info.getDyAccountInfo().setDybAccountState(dybAccountState);
    }

    @Override
    public void updateFun1(LoginStatusModel.eLoginStatus eLoginStatus) {
        //注销清除资料
        if (eLoginStatus == LoginStatusModel.eLoginStatus.LOG_OUT) {
            // Only LOG_OUT clears the profile; every other status leaves info, and all city fields
            // stay untouched.
            info = null;
        }
    }
}
