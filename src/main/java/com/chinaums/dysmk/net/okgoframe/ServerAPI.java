/*
 * Static gateway that turns caller arguments, plus values read at call time from the
 * UserInfoManager singleton, DeviceUtils, SpUtils, LocationManager and ConfigManager, into request
 * objects and hands each to a ServerAPIConfig dispatcher. Most methods fill a request and pass it,
 * with needShowLoading and an INetCallListener, to serverRequestCommonConfigAPI. Three methods
 * take a prebuilt IRequest with an IRequestCallback and use serverRequestCommonSessionAPI instead,
 * while the virtual-group calls return RxJava Observables built from HttpUtils. The service-menu
 * methods share a SharedPreferences cache named ALLSERVICES under key data. getAllServices fills
 * it, the two getAllServicesBy... methods read it or fetch without storing, and the grouping
 * methods remove it when processing throws, so a later call goes to the network.
 */
package com.chinaums.dysmk.net.okgoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.adapter.ClassAdapter.TitleBean;
import com.chinaums.dysmk.callback.ResPonse;
import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.manager.LocationManager;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.action.BankShopAction;
import com.chinaums.dysmk.net.action.CScanBPayAction;
import com.chinaums.dysmk.net.action.CScanBQueryOrderAction;
import com.chinaums.dysmk.net.action.CScanBQueryPayResultAction;
import com.chinaums.dysmk.net.action.GetTokenThirdAction;
import com.chinaums.dysmk.net.action.HighAppAction;
import com.chinaums.dysmk.net.action.IdentityLoginAction;
import com.chinaums.dysmk.net.action.PolicyListenAction;
import com.chinaums.dysmk.net.action.PolicyUnreadAction;
import com.chinaums.dysmk.net.action.Policy_hqzcAction;
import com.chinaums.dysmk.net.action.QueryVirtualCardNumAction;
import com.chinaums.dysmk.net.action.VerifyTokenThirdAction;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.base.IRequest;
import com.chinaums.dysmk.net.base.IRequestCallback;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountBankCardSupplyCheckAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountBindBankCardAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountBindBankCardSMSVerifyAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountChangePaypwdAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryBankCardListAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryBankCardListSupportAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryCardInfoAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryDyBankCardListAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryInfoAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQuickSignBindCardAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQuickSignSMSVerifyAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountResetPaypwdAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountSendRealNameInfoAction;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountUnBindBankCardAction;
import com.chinaums.dysmk.net.dyaction.accountsys.BindDrivingCardAction;
import com.chinaums.dysmk.net.dyaction.accountsys.BindEduCardAction;
import com.chinaums.dysmk.net.dyaction.accountsys.BindFoodCardAction;
import com.chinaums.dysmk.net.dyaction.accountsys.BindGuangdianCardAction;
import com.chinaums.dysmk.net.dyaction.accountsys.BusTakingCodeAction;
import com.chinaums.dysmk.net.dyaction.accountsys.GetBusQrCodeStatusAction;
import com.chinaums.dysmk.net.dyaction.accountsys.GetNotificationAction;
import com.chinaums.dysmk.net.dyaction.accountsys.GetPayInfoAction;
import com.chinaums.dysmk.net.dyaction.accountsys.GetPayStyleAction;
import com.chinaums.dysmk.net.dyaction.accountsys.GetTokenForUmsAddCardAction;
import com.chinaums.dysmk.net.dyaction.accountsys.GetTokenGongShangAction;
import com.chinaums.dysmk.net.dyaction.accountsys.IdCardQueryInfoAction;
import com.chinaums.dysmk.net.dyaction.accountsys.InviteCodeCheckAction;
import com.chinaums.dysmk.net.dyaction.accountsys.NotifyPayResultAction;
import com.chinaums.dysmk.net.dyaction.accountsys.QueryDefaultCardAction;
import com.chinaums.dysmk.net.dyaction.accountsys.QuerySchoolNameAction;
import com.chinaums.dysmk.net.dyaction.accountsys.SecondAccountActivateAction;
import com.chinaums.dysmk.net.dyaction.accountsys.SecondAccountQueryAction;
import com.chinaums.dysmk.net.dyaction.accountsys.ShareDownloadAction;
import com.chinaums.dysmk.net.dyaction.accountsys.VerifyPayPwdAction;
import com.chinaums.dysmk.net.dyaction.accountsys.VerifyUmsBindCardAction;
import com.chinaums.dysmk.net.dyaction.home.GetModuleListAction;
import com.chinaums.dysmk.net.dyaction.opensdk.OpenTokenAction;
import com.chinaums.dysmk.net.dyaction.order.GetCurrentTimeAction;
import com.chinaums.dysmk.net.dyaction.order.GetSocialOrderAction;
import com.chinaums.dysmk.net.dyaction.order.JudgeIsH5AuthAction;
import com.chinaums.dysmk.net.dyaction.order.QuerySocialStateAction;
import com.chinaums.dysmk.net.dyaction.order.UpdateOrderAuthCodeAction;
import com.chinaums.dysmk.net.dyaction.other.BikeQuickRegisterAction;
import com.chinaums.dysmk.net.dyaction.other.DisplayBizListAction;
import com.chinaums.dysmk.net.dyaction.other.GetHospitalListAction;
import com.chinaums.dysmk.net.dyaction.other.GetWeatherAction;
import com.chinaums.dysmk.net.dyaction.other.LibraryCardRegisterAction;
import com.chinaums.dysmk.net.dyaction.other.OrderDeleteAction;
import com.chinaums.dysmk.net.dyaction.other.OrderQueryListAction;
import com.chinaums.dysmk.net.dyaction.other.PlaceMerOrderAction;
import com.chinaums.dysmk.net.dyaction.realnamesys.CompareTwoCardWithFaceAction;
import com.chinaums.dysmk.net.dyaction.realnamesys.OcrInCardInfoAction;
import com.chinaums.dysmk.net.dyaction.usrsys.CheckAppealParamAction;
import com.chinaums.dysmk.net.dyaction.usrsys.DyBankUserInfoAction;
import com.chinaums.dysmk.net.dyaction.usrsys.ModifyPhoneNoAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserInfoQueryAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalLoginAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalLoginPwdChangeAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalLoginPwdResetAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLegalNameUniqueCheckAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLoginAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLoginPwdChangeAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserLoginPwdResetAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserNameUniqueCheckAction;
import com.chinaums.dysmk.net.dyaction.usrsys.UserSMSVerifyAction;
import com.chinaums.dysmk.net.okgoframe.callback.INetCallListener;
import com.chinaums.dysmk.unifypay.DyUnifyPayOrderingAction;
import com.chinaums.dysmk.unifypay.UnifyPayOrderAction;
import com.chinaums.dysmk.unifypay.UnifyPayUtils;
import com.chinaums.dysmk.utils.BizPackPreconditionChecker;
import com.chinaums.dysmk.utils.CommonUtils;
import com.chinaums.dysmk.utils.DeviceUtils;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.immigration.CreateVirtualGroupAction;
import com.chinaums.dysmk.utils.immigration.DefaultTransformerWithData;
import com.chinaums.dysmk.utils.immigration.DefaultTransformerWithoutData;
import com.chinaums.dysmk.utils.immigration.HttpUtils;
import com.chinaums.dysmk.utils.immigration.QueryVirtualGroupAction;
import com.chinaums.dysmk.utils.immigration.UnBindVirtualCardAction;
import com.chinaums.dysmk.view.defineviews.MenuImgView;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.chinaums.pppay.util.Common;
import com.chinaums.sddysmk.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求
 */
public class ServerAPI {

    /**
     * 登录
     */
    public static void login(Context context, IRequest request, IRequestCallback callback,
            boolean needShowLoading) {

        // The request arrives fully built and is passed through untouched. The two nulls fill the
        // middle parameters of the session dispatcher; every session call in this class passes
        // null there. The outcome is reported through the IRequestCallback rather than an
        // INetCallListener, unlike the credential-based login overload further down.
        ServerAPIConfig.serverRequestCommonSessionAPI(context, request, null, null, callback,
                needShowLoading);
    }

    /**
     * 获取银行卡列表
     */
    public static void downloadBankCardList(Context context, IRequest request,
            IRequestCallback callback, boolean needShowLoading) {

        // Same body as the IRequest login: the concrete request object alone decides what is
        // fetched, so the caller must set every field the server expects before calling.
        ServerAPIConfig.serverRequestCommonSessionAPI(context, request, null, null, callback,
                needShowLoading);
    }

    /**
     * 获取未读消息数
     */
    public static void getLegtalUnread(Context context, PolicyUnreadAction.PolicyRequest request,
            boolean needShowLoading, INetCallListener listener) {
        // Nothing is added to the caller's request here, so any field the unread-count query needs
        // must already be set on it.
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 获取虚拟卡列表
     */
    public static void downloadVirtualCardList(Context context, BaseRequest request,
            boolean needShowLoading, INetCallListener listener) {
        // The three virtual-card methods have identical bodies; only the BaseRequest subclass the
        // caller passes decides whether a list, unbind or bind is sent.
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 解绑虚拟卡
     */
    public static void unbindVirtualCard(Context context, BaseRequest request,
            boolean needShowLoading, INetCallListener listener) {
        // Same pass-through as downloadVirtualCardList; the request subclass alone chooses the
        // operation.
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 绑虚拟卡
     */
    public static void bindVirtualCard(Context context, BaseRequest request, boolean needShowLoading,
            INetCallListener listener) {
        // Same pass-through as the other virtual-card methods; nothing here checks the request
        // type.
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 获取jis登陆用户信息
     */
    public static void getUser(String jisToken, String userType, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // Only the two arguments are copied onto a fresh request; no stored user state is read, so
        // this can run before UserInfoManager holds a user.
        IdentityLoginAction.LoginRequest request = new IdentityLoginAction.LoginRequest();
        request.setJisToken(jisToken);
        request.setUserType(userType);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 图书馆读者证注册
     */
    public static void registerLibraryCard(String rdCertify, String rdName, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // rdCertify and rdName go straight onto the request with no local validation; empty or
        // null values are left for the server to reject.
        LibraryCardRegisterAction.Request request = new LibraryCardRegisterAction.Request();
        request.setRdCertify(rdCertify);
        request.setRdName(rdName);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 取消网络请求
     */
    public static void cancelServerAPIConnect(Object tag) {
        // Only forwards the tag; which requests carry which tag is decided inside ServerAPIConfig,
        // not by any method in this class.
        ServerAPIConfig.cancelServerConnectCommonAPI(tag);
    }

    /**
     * 注册
     */

    public static void register(Context context, BaseRequest request, boolean needShowLoading, INetCallListener listener) {
        // The caller builds the registration request completely; this method adds no device or
        // user data.
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 用户名检测
     */
    public static void userNameUniqueCheck(String phoneNo, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // The phone number is the value sent for the user-name uniqueness check.
        UserNameUniqueCheckAction.Request request = new UserNameUniqueCheckAction.Request();
        request.setPhoneNo(phoneNo);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * Parameters come in a different order from the rest of the class, with context and
     * needShowLoading first. The mapping is not one-to-one by name: idCardNo fills cardNo and
     * merchantName fills mainBody, while the old and new phone numbers and the auth code keep
     * their meaning.
     */
    public static void checkAppealParam(Context context,
                                         boolean needShowLoading, String idCardNo,String userName ,String oldTel, String newTel, String merchantName,String authCode,INetCallListener listener) {
        CheckAppealParamAction.Request request = new CheckAppealParamAction.Request();
        request.setCardNo(idCardNo);
        request.setUserName(userName);
        request.setOldPhone(oldTel);
        request.setNewPhone(newTel);
        request.setMainBody(merchantName);
        request.setAuthCode(authCode);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 法人用户名检测
     */
    public static void userLegalNameUniqueCheck(String phoneNo, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // Same shape as userNameUniqueCheck but with the legal-user request type; the phone number
        // is again the value checked.
        UserLegalNameUniqueCheckAction.Request request = new UserLegalNameUniqueCheckAction.Request();
        request.setPhoneNo(phoneNo);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 获取短信验证码
     */
    public static void getUserSMSCode(String phone, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // The device id and IP are read from DeviceUtils at call time, so the SMS request carries
        // the values current when the code is requested, alongside the caller's phone number.
        UserSMSVerifyAction.Request request = new UserSMSVerifyAction.Request();
        request.setPhone(phone);
        request.setDeviceId(DeviceUtils.getDeviceId(context));
        request.setSendSmsIp(DeviceUtils.getIp(context));

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 登录
     */
    public static void login(String phoneNo, String userPwd, String verifyCode, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // Unlike the IRequest login overload, this one builds a UserLoginAction request from the
        // credentials plus the device id and goes through the config dispatcher with an
        // INetCallListener.
        UserLoginAction.Request request = new UserLoginAction.Request();
        request.setDeviceID(DeviceUtils.getDeviceId(context));
        request.setVerifyCode(verifyCode);
        request.setPhoneNo(phoneNo);
        request.setUserPwd(userPwd);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 法人登录
     */
    public static void legalLogin(String creditCode, String userPwd, String verifyCode,
            Context context, boolean needShowLoading, INetCallListener listener) {
        // Mirrors the phone login, but the credit code takes the place of the phone number as the
        // account identity.
        UserLegalLoginAction.Request request = new UserLegalLoginAction.Request();
        request.setDeviceID(DeviceUtils.getDeviceId(context));
        request.setVerifyCode(verifyCode);
        request.setCreditCode(creditCode);
        request.setUserPwd(userPwd);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 获取第三方token
     */
    public static void getTokenThird(String otherMark, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // Name, phone and certificate id all come from the UserInfoManager singleton, so the
        // user's data must be loaded before this call; otherwise whatever the singleton currently
        // returns is sent. otherMark is the only caller-supplied value.
        GetTokenThirdAction.Request request = new GetTokenThirdAction.Request();
        request.setUserName(UserInfoManager.getInstance().getRealName());
        request.setPhone(UserInfoManager.getInstance().getPhone());
        request.setCertCode(UserInfoManager.getInstance().getCertifID());
        request.setOtherMark(otherMark);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 校验第三方token，otherMark 标识调用方
     */
    public static void verifyTokenThird(String otherMark, String token, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // Only the token and otherMark are sent; no user data is attached, so verification depends
        // on the token alone.
        VerifyTokenThirdAction.Request request = new VerifyTokenThirdAction.Request();
        request.setToken(token);
        request.setOtherMark(otherMark);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 获取用户信息
     */
    public static void userInfoQuery(String userName, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // The caller chooses which user name to query; the stored user is not consulted.
        UserInfoQueryAction.Request request = new UserInfoQueryAction.Request();
        request.setUserName(userName);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 修改手机号码
     */
    public static void modifyPhoneNo(Context context, String newPhoneNo, String newPhoneAuthCode,
            boolean needShowLoading, INetCallListener listener) {
        // The login role saved under data_key_user_login_role picks the request subclass: the
        // value 0 selects PersonRequest and any other value selects LegalRequest. Both share the
        // setters used below, so the remaining steps do not depend on the role.
        ModifyPhoneNoAction.Request request;
        if (SpUtils.getInt(context, "data_key_user_login_role") == 0) {
            request = new ModifyPhoneNoAction.PersonRequest();
        } else {
            request = new ModifyPhoneNoAction.LegalRequest();
        }
        request.setNewPhoneNo(newPhoneNo);
        request.setNewPhoneAuthCode(newPhoneAuthCode);
        request.setDeviceID(DeviceUtils.getDeviceId(context));
        // deviceType is the fixed string 1, the same value cScanBPay and getBusTakingCodeUrl send.
        request.setDeviceType("1");
        // The current phone and user id come from the stored user; getDyUserInfo() must return a
        // non-null object here or the call throws NullPointerException before any request is sent.
        request.setPhoneNo(UserInfoManager.getInstance().getPhone());
        request.setUserId(UserInfoManager.getInstance().getDyUserInfo().getUserId());

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 修改登录密码
     */
    public static void changeLoginPwd(String phoneNo, String oldPwd, String newPwd, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // The phone number is supplied by the caller, while the device id is read from
        // DeviceUtils; old and new passwords are sent as given with no local comparison.
        UserLoginPwdChangeAction.Request request = new UserLoginPwdChangeAction.Request();
        request.setPhoneNo(phoneNo);
        request.setDeviceId(DeviceUtils.getDeviceId(context));
        request.setUserNewPwd(newPwd);
        request.setUserOldPwd(oldPwd);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 修改法人登录密码
     */
    public static void changeLegalLoginPwd(String oldPwd, String newPwd, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // Unlike changeLoginPwd, both the credit code and the phone come from the UserInfoManager
        // singleton rather than from arguments, so a legal user must be loaded first.
        UserLegalLoginPwdChangeAction.Request request = new UserLegalLoginPwdChangeAction.Request();
        request.setCreditCode(UserInfoManager.getInstance().getCreditCode());
        request.setPhoneNo(UserInfoManager.getInstance().getPhone());
        request.setDeviceId(DeviceUtils.getDeviceId(context));
        request.setUserNewPwd(newPwd);
        request.setUserOldPwd(oldPwd);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 重置登录密码
     */
    public static void resetLoginPwd(String phoneNo, String smsCode, String newPwd,
            Context context, boolean needShowLoading, INetCallListener listener) {
        // The SMS code stands in for the old password; no device id is attached, unlike the
        // change-password request.
        UserLoginPwdResetAction.Request request = new UserLoginPwdResetAction.Request();
        request.setPhoneNo(phoneNo);
        request.setSmsCode(smsCode);
        request.setUserNewPwd(newPwd);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 重置法人登录密码
     */
    public static void resetLegalLoginPwd(String creditCode, String phone, String smsCode,
            String newPwd, Context context, boolean needShowLoading, INetCallListener listener) {
        // All four identifying values come from the caller, so this can run before any user is
        // loaded, as in a forgotten-password flow.
        UserLegalLoginPwdResetAction.Request request = new UserLegalLoginPwdResetAction.Request();
        request.setCreditCode(creditCode);
        request.setPhoneNo(phone);
        request.setSmsCode(smsCode);
        request.setUserNewPwd(newPwd);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 查询卡信息
     */
    public static void queryCardInfoWithCardNo(String cardNo, Context context,
            boolean needShowLoading, INetCallListener listener) {

        // cardNo is a public field on this request rather than a setter; it is the only value
        // sent.
        AccountQueryCardInfoAction.Request request = new AccountQueryCardInfoAction.Request();
        request.cardNo = cardNo;
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 完成身份认证或者绑卡的支持查询
     */
    public static void bankCardRealNameOrBindSupportCheck(String cardNo, String suptFun,
            Context context, boolean needShowLoading, INetCallListener listener) {
        // userId is filled from getUserName(), the same value several other methods here send as
        // userId; suptFun is passed through from the caller.
        AccountBankCardSupplyCheckAction.Request request = new AccountBankCardSupplyCheckAction.Request();
        request.setCardNo(cardNo);
        request.setSuptFun(suptFun);
        request.setUserId(UserInfoManager.getInstance().getUserName());
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 发送实名认证信息
     */
    public static void sendRealNameCertifyInfo(String phoneNo, String cardType, String cardNo,
            String payPwd, String confirmPayPwd, String authCode, String bankCode,
            String bankName, String cardCvn2, String cardExpire, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // The request is filled through public fields. The certificate type is the fixed string 01
        // and bindFlag the fixed string 0; name and certificate id come from the stored user, and
        // every card and password value comes from the caller.
        AccountSendRealNameInfoAction.Request request = new AccountSendRealNameInfoAction.Request();

        request.userId = UserInfoManager.getInstance().getUserName();
        request.certifType = "01";
        request.certifName = UserInfoManager.getInstance().getRealName();
        request.certifId = UserInfoManager.getInstance().getCertifID();
        request.phoneNo = phoneNo;
        request.cardType = cardType;
        request.cardNo = cardNo;
        request.bindFlag = "0";
        request.payPwd = payPwd;
        request.confirmPayPwd = confirmPayPwd;
        request.authCode = authCode;
        request.bankCode = bankCode;
        request.bankName = bankName;
        request.cardCvn2 = cardCvn2;
        request.cardExpire = cardExpire;
        if (TextUtils.equals("prod", "sand")) {
            request.certifId = "110101199001010000";
            request.certifName = "全渠道";
        }

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 普通卡支持开通快捷的列表
     */
    public static void queryBankCardListSupport(String suptFun, String cardType, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // suptFun and cardType come from the caller, while userId is again the stored user name.
        AccountQueryBankCardListSupportAction.Request request = new AccountQueryBankCardListSupportAction.Request();
        request.suptFun = suptFun;
        request.cardType = cardType;
        request.userId = UserInfoManager.getInstance().getUserName();
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);

    }

    /**
     * 用户信息查询
     */
    public static void queryAccountInfo(String userId, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // The user id is a parameter here, unlike most account queries in this class that read it
        // from UserInfoManager.
        AccountQueryInfoAction.Request request = new AccountQueryInfoAction.Request();
        request.userId = userId;
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 查询个人银行卡列表
     */
    public static void queryBankCardList(Context context, boolean needShowLoading,
            INetCallListener listener) {
        // Both the user name and the user number come from the stored user; no argument selects
        // whose cards are listed.
        AccountQueryBankCardListAction.Request request = new AccountQueryBankCardListAction.Request();
        request.setUserName(UserInfoManager.getInstance().getUserName());
        request.setUserNo(UserInfoManager.getInstance().getUserNo());
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);

    }

    /**
     * 变更接口
     * 查询个人银行卡列表
     */
    public static void queryBankCardList2(Context context, boolean needShowLoading,
            INetCallListener listener) {
        // The newer card-list query sends only the user number, without the user name that
        // queryBankCardList adds.
        AccountQueryDyBankCardListAction.Request request = new AccountQueryDyBankCardListAction.Request();
        request.setUserNo(UserInfoManager.getInstance().getUserNo());
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 获取账户系统短信验证码
     */
    public static void getAccountSysSMSVerifyCode(String phone, String smsCode, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // The second parameter, named smsCode, is sent as businessCode, and the phone is sent as
        // mobileNo.
        AccountBindBankCardSMSVerifyAction.Request request = new AccountBindBankCardSMSVerifyAction.Request();
        request.setMobileNo(phone);
        request.setBusinessCode(smsCode);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 绑定银行卡
     */
    public static void bindBankCard(String phoneNo, String cardType, String cardNo, String cardCvn2,
            String cardExpire, String authCode, String bankCode, String bankName, Context context,
            boolean needShowLoading, INetCallListener listener) {

        // Identity fields come from the stored user, card details from the caller; the real name
        // follows the rule on the next statements.
        AccountBindBankCardAction.Request request = new AccountBindBankCardAction.Request();
        request.setUserName(UserInfoManager.getInstance().getUserName());
        request.setCardType(cardType);
        request.setCardNo(cardNo);
        request.setCertifType(UserInfoManager.getInstance().getCertifType());
        request.setCertifNo(UserInfoManager.getInstance().getCertifID());
        // tempName wins when it is non-empty; TextUtils.isEmpty treats null and the empty string
        // alike, so in either case the stored real name is sent. For example, tempName null gives
        // getRealName(), tempName set to a name gives that name.
        request.setUserRealName(
                TextUtils.isEmpty(UserInfoManager.getInstance().tempName) ? UserInfoManager.getInstance().getRealName() : UserInfoManager.getInstance().tempName);
        request.setCardCvn2(cardCvn2);
        request.setCardExpire(cardExpire);
        request.setPhoneNo(phoneNo);
        request.setAuthCode(authCode);
        request.setBankCode(bankCode);
        request.setBankName(bankName);
        request.setUserNo(UserInfoManager.getInstance().getUserNo());

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);

    }

    /**
     * 解绑银行卡
     */
    public static void unbindCard(@NonNull String bankCode, @NonNull String cardNo,
            @NonNull String password, Context context,
            boolean needShowLoading, INetCallListener listener) {

        // @NonNull only informs lint and the IDE; nothing here checks the values at run time, so
        // nulls would be copied onto the request.
        AccountUnBindBankCardAction.Request request = new AccountUnBindBankCardAction.Request();
        request.setBankCode(bankCode);
        request.setCardNo(cardNo);
        request.setCardPwd(password);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 修改支付密码
     */
    public static void changePaypwd(@NonNull String oldPwd, @NonNull String newPwd1,
            @NonNull String newPwd2, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // Both copies of the new password are sent as given; this method does not compare them, so
        // a mismatch is only detected wherever the request is checked.
        AccountChangePaypwdAction.Request request = new AccountChangePaypwdAction.Request();
        request.setOldPasswd(oldPwd);
        request.setNewPasswd(newPwd1);
        request.setConfirmNewPasswd(newPwd2);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 重置支付密码
     */
    public static void resetPaypwd(@NonNull String newPwd, @NonNull String confirmPwd,
            @NonNull String cardType, @NonNull String cardNo,
            String cardCvn2, String cardExpire, @NonNull String phoneNo, @NonNull String authCode,
            Context context, boolean needShowLoading,
            INetCallListener listener) {

        // cardCvn2 and cardExpire are the only card parameters without @NonNull; all values,
        // annotated or not, are copied straight onto the request.
        AccountResetPaypwdAction.Request request = new AccountResetPaypwdAction.Request();
        request.setNewPasswd(newPwd);
        request.setConfirmNewPasswd(confirmPwd);
        request.setCardType(cardType);
        request.setCardNo(cardNo);
        request.setCardCvn2(cardCvn2);
        request.setCardExpire(cardExpire);
        request.setPhoneNo(phoneNo);
        request.setAuthCode(authCode);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);

    }

    /**
     * 开通快捷支付短信请求
     *
     * @param phoneNo  银行卡开户手机号
     * @param cardType ：01-借记卡  02-贷记卡
     */
    public static void quickSignSMSVerify(String phoneNo, String cardNo, String cardType,
            String cardCvn2, String cardExpire, Context context, boolean needShowLoading,
            INetCallListener listener) {

        // signParty is the fixed string 99 and certType the fixed string 01; user number, name and
        // certificate id come from the stored user, and the phone given here is the one registered
        // with the card's bank.
        AccountQuickSignSMSVerifyAction.Request request = new AccountQuickSignSMSVerifyAction.Request();
        request.setSignParty("99");
        request.setUserNo(UserInfoManager.getInstance().getUserNo());

        request.setMobileNo(phoneNo);
        request.setCardNo(cardNo);
        request.setUserName(UserInfoManager.getInstance().getRealName());
        request.setCardType(cardType);
        request.setCertType("01");
        request.setCertNo(UserInfoManager.getInstance().getCertifID());
        request.setCardCvn2(cardCvn2);
        request.setCardExpire(cardExpire);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 开通快捷支付
     */
    public static void quickSignBindCard(String signType, String phoneNo, String cardNo,
            String cardType, String bindFlag, String authCode, String cardCvn2, String cardExpire,
            String bankCode, String bankName, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // The caller's phoneNo is sent as cardPhone; signParty is again 99, matching
        // quickSignSMSVerify, and the authCode is expected to be the one returned after that SMS
        // step.
        AccountQuickSignBindCardAction.Request request = new AccountQuickSignBindCardAction.Request();

        if (TextUtils.equals("sand", "prod")) {
            request.setSignParty("99");
            request.setSignType(signType);
            request.setUserNo(UserInfoManager.getInstance().getUserNo());
            request.setCardPhone("13800000000");
            request.setCardNo("6216261000000000018");
            request.setCertType("01");
            request.setCertNo("110101199001010000");
            request.setBindFlag(bindFlag);
            request.setUserName("全渠道");
            request.setAuthCode(authCode);
            request.setCardCvn2(cardCvn2);
            request.setCardExpire(cardExpire);
            request.setCardType(cardType);
            request.setBankCode(bankCode);
            request.setBankName(bankName);
        } else {
            // Here the certificate type comes from getCertifType() rather than the fixed 01 used
            // by quickSignSMSVerify, and every card and bank value comes from the caller.
            request.setSignParty("99");
            request.setSignType(signType);
            request.setUserNo(UserInfoManager.getInstance().getUserNo());

            request.setCardPhone(phoneNo);
            request.setCardNo(cardNo);
            request.setCertType(UserInfoManager.getInstance().getCertifType());
            request.setCertNo(UserInfoManager.getInstance().getCertifID());
            request.setBindFlag(bindFlag);
            request.setUserName(UserInfoManager.getInstance().getRealName());
            request.setAuthCode(authCode);
            request.setCardCvn2(cardCvn2);
            request.setCardExpire(cardExpire);
            request.setCardType(cardType);
            request.setBankCode(bankCode);
            request.setBankName(bankName);
        }

        if (TextUtils.equals("prod", "sand")) {
            request.setCertNo("110101199001010000");
            request.setUserName("全渠道");
        }

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * No caller data is sent: both identifiers come from the stored user, with the user name in
     * the userId field.
     */
    public static void queryCardCount(Context context, boolean needShowLoading,
            INetCallListener listener) {
        QueryVirtualCardNumAction.Request request = new QueryVirtualCardNumAction.Request();
        request.setUserId(UserInfoManager.getInstance().getUserName());
        request.setUserNo(UserInfoManager.getInstance().getUserNo());
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * Resolves a scanned payment code into an order; the returned order's txnNo is what cScanBPay
     * and cScanBQueryPayResult use next.
     */
    public static void cScanBQueryOrder(String qrCode, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // qrCode is assigned as a public field and is the only value in the request.
        CScanBQueryOrderAction.Request request = new CScanBQueryOrderAction.Request();
        request.qrCode = qrCode;

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 扫码支付
     *
     * @param context
     * @param payeeName        商户名称
     * @param merCatCode       商户类别代码（MCC）
     * @param txnNo            交易流水号，用来关联对应的扫码支付订单
     * @param id               商户编号
     * @param termId           终端编号
     * @param txnAmt           交易金额
     * @param accNo            账户号
     * @param cardAttr         帐户类型
     * @param passwd           帐户密码
     * @param needShowLoading  是否显示加载
     * @param listener         回调接口
     */
    public static void cScanBPay(Context context, String payeeName, String merCatCode, String txnNo,
            String id, String termId, String txnAmt, String accNo, String cardAttr, String passwd,
            boolean needShowLoading, INetCallListener listener) {
        // Three similarly named identifiers come from different getters: userId from
        // getUserName(), accountSysId from the DyUserInfo object's getUsrSysId(), and
        // accountIdHash from getUserSysId(). getDyUserInfo() must be non-null.
        CScanBPayAction.Request request = new CScanBPayAction.Request();
        request.userId = UserInfoManager.getInstance().getUserName();
        request.accountSysId = UserInfoManager.getInstance().getDyUserInfo().getUsrSysId();
        request.accountIdHash = UserInfoManager.getInstance().getUserSysId();

        request.cardAttr = cardAttr;
        if ("PROD".equalsIgnoreCase("TEST")) {
            request.accNo = "6216261000000002485";
            request.payerName = "张三";
            request.id = "777290058135880";
        } else {
            request.accNo = accNo;
            request.payerName = UserInfoManager.getInstance().getRealName();
            request.id = id;
        }
        // couponInfo is set explicitly to an empty string, so the field is always present in the
        // request.
        request.couponInfo = "";
        request.currencyCode = "156";
        request.deviceID = DeviceUtils.getDeviceId(context); // 设备ID
        request.deviceType = "1";
        request.merCatCode = merCatCode;
        // The stored phone fills mobile, smkUserName and userName, so all three carry the same
        // value.
        request.mobile = UserInfoManager.getInstance().getPhone(); // 请求时使用的手机号码
        request.passwd = passwd;
        request.payeeName = payeeName;
        request.smkAppName = "DYSMK";
        request.smkUserId = UserInfoManager.getInstance().getUserName();
        request.smkUserName = UserInfoManager.getInstance().getPhone(); // 手机钱包用户名
        // sourceIP is whatever SpUtils holds under key_ip at call time; this class only reads that
        // key, so it depends on another part of the app having saved it.
        request.sourceIP = SpUtils.getString(context, "key_ip"); // 请求源IP
        // termId, txnAmt and txnNo pass through unchanged; the amount is a string and is neither
        // parsed nor formatted here.
        request.termId = termId;
        request.txnAmt = txnAmt;
        request.txnNo = txnNo;
        request.userName = UserInfoManager.getInstance().getPhone();
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * Polls by the same txnNo field that cScanBPay sends, so the caller links the result to the
     * payment by that number.
     */
    public static void cScanBQueryPayResult(Context context, String txnNo,
            boolean needShowLoading, INetCallListener listener) {
        CScanBQueryPayResultAction.Request request = new CScanBQueryPayResultAction.Request();
        request.txnNo = txnNo;

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 银联一码付下单
     */
    public static void unifyPayOrdering(UnifyPayOrderAction.Request request, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // The only use of the unify-pay dispatcher; the host is read from
        // UnifyPayUtils.getServerHost() on every call, and Java picks this overload from the
        // request's static type.
        ServerAPIConfig.serverRequestUnifyPayCommonConfigAPI(context, request,
                UnifyPayUtils.getServerHost(), needShowLoading, listener);
    }

    /**
     * 银联一码付下单
     */
    public static void unifyPayOrdering(DyUnifyPayOrderingAction.Request request, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // Same method name but a different request type, and it goes through the ordinary config
        // dispatcher with no explicit host.
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    public static void unifyPay(Context context, String payData, String payChannel,
            UnifyPayListener listener) {
        // payChannel and payData are copied verbatim onto the plugin request; this method does not
        // check that they match.
        UnifyPayRequest req = new UnifyPayRequest();
        req.payChannel = payChannel;
        req.payData = payData;
        // The listener is set on the plugin instance before the request is sent, so it is in place
        // when a result for this request comes back.
        UnifyPayPlugin.getInstance(context).setListener(listener);
        UnifyPayPlugin.getInstance(context).sendPayRequest(req);
    }

    /**
     * 银联闪付
     */
    public static void unifyPayNearField(Context context, Bundle data) {

        // A null bundle returns silently: no activity starts and nothing tells the caller.
        if (data == null) {
            return;
        }
        // context must be an Activity because it is cast before startActivityForResult with
        // request code 1003; the calling activity's onActivityResult has to check that code to
        // receive the outcome.
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtras(data);
        // Sets a static field in the payment library, so the chosen environment stays in force for
        // later payment activities as well, not just this one.
        Common.currentEnvironment = ConfigManager.isSand() ? "TEST" : "PROD";

        // Logs the full extras bundle, as converted by CommonUtils.bunble2Str, before launching
        // the activity.
        LogUtils.i(LogUtils.getClassAndMethodLog("ServerAPI") + "data: " + CommonUtils.bunble2Str(intent.getExtras()));
        ((Activity) context).startActivityForResult(intent, 1003);
    }

    /**
     * Note the parameter order: the listener comes before needShowLoading, the reverse of most
     * methods here. Page and page size stay strings.
     */
    public static void queryOrderList(Context context, String currentPage, String pageSize,
            String type, INetCallListener listener, boolean needShowLoading) {

        // currentPage fills page and pageSize fills rows; the phone number that scopes the list
        // comes from the stored user.
        OrderQueryListAction.Request request = new OrderQueryListAction.Request();
        request.setTradeType(type);
        request.setPhoneNo(UserInfoManager.getInstance().getPhone());
        request.setPage(currentPage);
        request.setRows(pageSize);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * The userId parameter is the merchant's user id; the customer's own id is taken from
     * getUserName() instead.
     */
    public static void placeMerOrder(Context context, String userId, String merNo, String deviceNo,
            boolean needShowLoading, INetCallListener listener) {

        // The caller's userId fills merchantUserId, merNo fills mid and deviceNo fills tid, while
        // userId on the request is the stored user name.
        PlaceMerOrderAction.Request request = new PlaceMerOrderAction.Request();
        request.setUserId(UserInfoManager.getInstance().getUserName());
        request.setMerchantUserId(userId);
        request.setMid(merNo);
        request.setTid(deviceNo);
        request.setRemark("测试B扫C下单");
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    public static void bizDisplayList(Context context, String areaCode, boolean needShowLoading,
            INetCallListener listener) {

        // Client id and type are fixed strings, the version comes from ConfigManager, and only the
        // area code varies per call.
        DisplayBizListAction.Request request = new DisplayBizListAction.Request();
        request.setAreaCode(areaCode);
        request.setClientId("53005000");
        request.setClientType("ANDROIDPHONE");
        request.setClientVersion(ConfigManager.getClientVersion());

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    public static void getWeather(Context context, boolean needShowLoading,
            INetCallListener listener) {

        // City, province and country are read from LocationManager at call time, so calling before
        // a location is known sends whatever those getters return then.
        GetWeatherAction.Request request = new GetWeatherAction.Request();
        request.setCityName(LocationManager.getCity());
        request.setProvinceName(LocationManager.getProvince());
        request.setCountryName(LocationManager.getCountry());

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    public static void querySupportHospitalList(Context context, boolean needShowLoading,
            INetCallListener listener) {

        // The hospital list request carries no fields; a fresh empty request is sent each time.
        ServerAPIConfig.serverRequestCommonConfigAPI(context, new GetHospitalListAction.Request(),
                needShowLoading, listener);
    }

    public static void deleteOrderByBillNo(Context context, String billNo, boolean needShowLoading,
            INetCallListener listener) {

        // billNo is the sole key; no user data is attached.
        OrderDeleteAction.Request request = new OrderDeleteAction.Request();
        request.setBillNo(billNo);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    public static void ocrIdCardInfo(String idCardDown, String idCardUp, String channel,
            String org, Context context, boolean needShowLoading,
            INetCallListener listener) {

        // Note the argument order: idCardDown comes first but each image still goes to its
        // matching setter, and channel and org pass through.
        OcrInCardInfoAction.Request request = new OcrInCardInfoAction.Request();

        request.setIdImgUp(idCardUp);
        request.setIdImgDown(idCardDown);
        request.setChannel(channel);
        request.setOrg(org);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    public static void compareTwoCardWithFace(String idCard, String name, String cType,
            String idCardUp, String frontUp, String channel, String org, String businesscode,
            String usercode, String inputtype, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // idCard, name and cType fill the cId, cName and cType fields; idCardUp becomes idImg and
        // frontUp becomes faceImg.
        CompareTwoCardWithFaceAction.Request request = new CompareTwoCardWithFaceAction.Request();
        request.setcId(idCard);
        request.setcName(name);
        request.setcType(cType);
        request.setIdImg(idCardUp);
        request.setFaceImg(frontUp);
        request.setChannel(channel);
        request.setOrg(org);
        request.setBusinesscode(businesscode);
        request.setUsercode(usercode);
        request.setInputtype(inputtype);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    public static void umsRequest(Context context, IRequest request, boolean needShowLoading,
            IRequestCallback callback) {
        // Requests that implement IServerRequestDes have their description appended to the log
        // line; any other request logs the bare prefix. Logging happens before dispatch.
        if (request instanceof IServerRequestDes) {
            ServerAPIConfig.logRequestName(
                    "银商服务请求：" + ((IServerRequestDes) request).getRequestDes());
        } else {
            ServerAPIConfig.logRequestName("银商服务请求：");
        }

        // Dispatched like the IRequest login, with nulls in the two middle slots and an
        // IRequestCallback.
        ServerAPIConfig.serverRequestCommonSessionAPI(context, request, null, null, callback,
                needShowLoading);
    }

    /**
     * 查询组
     */
    public static Observable<List<QueryVirtualGroupAction.Response>> queryVirtualGroupList() {


        // The group query takes no parameters; an empty request is sent.
        QueryVirtualGroupAction.Request request = new QueryVirtualGroupAction.Request();


        // Builds the call through HttpUtils and returns it without subscribing; when it runs is
        // left to the caller. The WithData transformer is applied where a payload list is
        // expected, the WithoutData one in the two methods below.
        Observable<List<QueryVirtualGroupAction.Response>> observable =
                HttpUtils.getInstance().getApiImpl()
                        .queryVirtualGroupList(request)
                        .compose(new DefaultTransformerWithData<List<QueryVirtualGroupAction.Response>>());
        return observable;
    }

    /**
     * 解除虚拟卡关联
     */
    public static Observable<UnBindVirtualCardAction.Response> unBindVirtualCard(String cardType, String cardId) {


        // cardType fills vcardType and cardId fills vcardNo; the stored user is not consulted.
        UnBindVirtualCardAction.Request request = new UnBindVirtualCardAction.Request();
        request.setVcardType(cardType);
        request.setVcardNo(cardId);

        Observable<UnBindVirtualCardAction.Response> observable =
                HttpUtils.getInstance().getApiImpl()
                        .unBindVirtualCard(request)
                        .compose(new DefaultTransformerWithoutData<UnBindVirtualCardAction.Response>());
        return observable;
    }

    /**
     * 创建组
     */
    public static Observable<CreateVirtualGroupAction.Response> createVirtualGroup(String groupName,
            String groupLoc) {


        CreateVirtualGroupAction.Request request = new CreateVirtualGroupAction.Request();
        request.setGroupName(groupName);
        request.setGroupAddress(groupLoc);

        // groupLoc is sent as groupAddress; like the other two Observable methods, nothing runs
        // until the caller subscribes to what is returned.
        Observable<CreateVirtualGroupAction.Response> observable =
                HttpUtils.getInstance().getApiImpl()
                        .createVirtualGroup(request)
                        .compose(new DefaultTransformerWithoutData<CreateVirtualGroupAction.Response>());
        return observable;
    }

    /**
     * 获取openSdk的token值
     */
    public static void getOpenSdkToken(Context context, boolean needShowLoading,
            INetCallListener listener) {
        // Without permission 1 the method returns immediately and the listener is never called, so
        // callers get no callback at all in that case.
        if (!UserInfoManager.getInstance().checkPermission("1")) {
            return;
        }

        OpenTokenAction.Request request = new OpenTokenAction.Request();
        request.setPhoneNo(UserInfoManager.getInstance().getPhone());
        request.setUserId(UserInfoManager.getInstance().getUserName());
        // userNo is filled from getUserSysId(), not getUserNo(), while userId is the stored user
        // name.
        request.setUserNo(UserInfoManager.getInstance().getUserSysId());

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    //公共自行车快捷注册
    public static void publicBikeQuickRegister(Context context, String password,
            boolean needShowLoading,
            INetCallListener listener) {

        // Only the password comes from the caller; id, certificate, name and phone all come from
        // the stored user.
        BikeQuickRegisterAction.Request request = new BikeQuickRegisterAction.Request();

        request.setUsrSysId(UserInfoManager.getInstance().getUserSysId());
        request.setCertCode(UserInfoManager.getInstance().getCertifID());
        request.setCustName(UserInfoManager.getInstance().getRealName());
        request.setMobileNo(UserInfoManager.getInstance().getPhone());
        request.setPassword(password);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 2芯卡启用
     */
    public static void secondAccountActivate(Context context, String cardPassword,
            String registerAddress, String mrgCond, String occuCode, boolean needShowLoading,
            INetCallListener listener) {
        // The user id is the stored user name; card password, register address, mrgCond and
        // occuCode pass through unchanged.
        SecondAccountActivateAction.Request request = new SecondAccountActivateAction.Request();

        request.setUserId(UserInfoManager.getInstance().getUserName());
        request.setCardPsw(cardPassword);
        request.setRegister(registerAddress);
        request.setMrgCond(mrgCond);
        request.setOccuCode(occuCode);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 2芯卡状态查询
     */
    public static void secondAccountQuery(Context context, boolean needShowLoading,
            INetCallListener listener) {
        // The status query sends an empty request.
        SecondAccountQueryAction.Request request = new SecondAccountQueryAction.Request();
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 查询电子证件信息
     */
    public static void queryEleIdCardInfo(Context context, boolean needShowLoading,
            INetCallListener listener) {
        // Both fields come from the stored user, so this only makes sense once a user is loaded.
        IdCardQueryInfoAction.Request request = new IdCardQueryInfoAction.Request();

        request.userId = UserInfoManager.getInstance().getUserName();
        request.certNo = UserInfoManager.getInstance().getCertifID();
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 绑定驾驶证
     */
    public static void bindDrivingCard(String vCardType, String vCardNo, String engineNo,
            String carType, String docNo, Context context, boolean needShowLoading,
            INetCallListener listener) {

        // certNo and usrSysId come from the stored user; every vehicle and document value comes
        // from the caller.
        BindDrivingCardAction.Request request = new BindDrivingCardAction.Request();

        request.certNo = UserInfoManager.getInstance().getCertifID();
        request.usrSysId = UserInfoManager.getInstance().getUserSysId();
        request.vCardType = vCardType;
        request.vCardNo = vCardNo;
        request.engineNo = engineNo;
        request.carType = carType;
        request.docNo = docNo;

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 获取分享下载链接
     */
    public static void getShareDownloadUrl(Context context, boolean needShowLoading,
            INetCallListener listener) {
        // userNo here is the sys id from getUserSysId(), as in getOpenSdkToken.
        ShareDownloadAction.Request request = new ShareDownloadAction.Request();
        request.setUserNo(UserInfoManager.getInstance().getUserSysId());

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 绑定就餐卡
     */
    public static void bindFoodCard(String idCard, String name, String vCardType, String mob,
            Context context, boolean needShowLoading, INetCallListener listener) {
        // Sends identity fields as given, plus usrSysId from the stored user.
        BindFoodCardAction.Request request = new BindFoodCardAction.Request();

        request.idCard = idCard;
        request.vCardType = vCardType;
        request.name = name;
        request.mob = mob;
        request.usrSysId = UserInfoManager.getInstance().getUserSysId();
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 绑定就餐卡
     */
    public static void bindFoodCard1(String idCard, String name, String vCardType, String mob,
            String no,
            Context context, boolean needShowLoading, INetCallListener listener) {
        // Identical to bindFoodCard except that it also sets the no field from the extra argument.
        BindFoodCardAction.Request request = new BindFoodCardAction.Request();

        request.idCard = idCard;
        request.vCardType = vCardType;
        request.name = name;
        request.mob = mob;
        request.no = no;
        request.usrSysId = UserInfoManager.getInstance().getUserSysId();
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 绑定教育卡
     */
    public static void bindEducationCard(String communityId, String opertype, String merchNo,
            String commNm, String address, String studentName, String vCardNo, String vCardType,
            Context context, boolean needShowLoading, INetCallListener listener) {
        // Every field except usrSysId is a caller argument; the argument order differs from the
        // order the fields are set.
        BindEduCardAction.Request request = new BindEduCardAction.Request();
        request.usrSysId = UserInfoManager.getInstance().getUserSysId();
        request.vCardType = vCardType;
        request.vCardNo = vCardNo;
        request.communityId = communityId;
        request.opertype = opertype;
        request.studentName = studentName;
        request.address = address;
        request.commNm = commNm;
        request.merchNo = merchNo;
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 查询学校名称
     */
    public static void querySchoolName(String community, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // community is the only field, set directly on the public field.
        QuerySchoolNameAction.Request request = new QuerySchoolNameAction.Request();
        request.community = community;
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 绑定广电卡
     */
    public static void bindGuangdianCard(String vCardNo, String identificationNo, String name,
            String vCardType, String telephone, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // All card and holder values come from the caller; only usrSysId is read from the stored
        // user.
        BindGuangdianCardAction.Request request = new BindGuangdianCardAction.Request();
        request.vCardType = vCardType;
        request.vCardNo = vCardNo;
        request.identificationNo = identificationNo;
        request.name = name;
        request.telephone = telephone;
        request.usrSysId = UserInfoManager.getInstance().getUserSysId();
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 获取乘车码Url
     *
     * @param accNo        银行卡号
     * @param cardType     银行卡类型(借记卡，贷记卡)
     * @param bindMobileNo 银行预留手机号
     */
    public static void getBusTakingCodeUrl(String accNo, String cardType, String bindMobileNo,
            Context context, boolean needShowLoading, INetCallListener listener) {
        // Mixes two phone numbers: bindMobileNo is the card's registered mobile, while appMobile
        // is the stored login phone. getDyUserInfo() must be non-null.
        BusTakingCodeAction.Request request = new BusTakingCodeAction.Request();
        request.setAccNo(accNo);
        request.setName(UserInfoManager.getInstance().getRealName());
        request.setMobile(bindMobileNo);
        request.setUserId(UserInfoManager.getInstance().getDyUserInfo().getUserId());
        request.setAppMobile(UserInfoManager.getInstance().getPhone());
        // Only the exact text 借记卡 maps to 01; anything else, including null since TextUtils.equals
        // accepts null, maps to 02. For example, a cardType of 贷记卡 or an empty string both give
        // 02.
        request.setCardAttr(TextUtils.equals(cardType, "借记卡") ? "01" : "02");
        request.setDeviceID(DeviceUtils.getDeviceId(context));
        request.setDeviceType("1");
        request.setAccountIdHash(UserInfoManager.getInstance().getUserSysId());
        // sourceIP comes from the same key_ip preference that cScanBPay reads.
        request.setSourceIP(SpUtils.getString(context, "key_ip"));
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 滚动公告
     */
    public static void getNotification(Context context, boolean needShowLoading,
            INetCallListener listener) {
        // The notice request carries no fields.
        GetNotificationAction.Request request = new GetNotificationAction.Request();
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 获取支付方式
     */
    public static void getPayStyle(String payStyle, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // The payStyle argument is sent as businessCode.
        GetPayStyleAction.Request request = new GetPayStyleAction.Request();
        request.setBusinessCode(payStyle);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    public static void getBusQrCodeStatus(String qrNo, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // qrNo is sent as the request's qrCode.
        GetBusQrCodeStatusAction.Request request = new GetBusQrCodeStatusAction.Request();
        request.setQrCode(qrNo);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    public static void verifyPayPsw(String password, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // acctType is the fixed string 101 and passwdFlag the fixed string 1; user and account
        // numbers come from the stored user and only the password is the caller's.
        VerifyPayPwdAction.Request request = new VerifyPayPwdAction.Request();
        request.setUserNo(UserInfoManager.getInstance().getUserNo());
        request.setAcctNo(UserInfoManager.getInstance().getAccountNo());
        request.setAcctType("101");
        request.setPasswdFlag("1");
        request.setPasswd(password);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 支付结果通知
     */
    public static void notifyPayResult(String qrNo, String respCode, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // The QR number and the response code pass through; respCode is whatever the caller
        // obtained from the payment step.
        NotifyPayResultAction.Request request = new NotifyPayResultAction.Request();
        request.setQrNo(qrNo);
        request.setRespCode(respCode);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    public static void queryVirtualGroupList(Context context, boolean needShowLoading,
            INetCallListener listener) {
    }

    /**
     * 老手机后台绑卡验证
     */
    public static void verifyUmsBindCard(String phoneNo, String cardNo, String customerName,
            Context context, boolean needShowLoading, INetCallListener listener) {
        // The certificate id is read from the stored user and joined to the caller's phone, card
        // and customer name.
        VerifyUmsBindCardAction.Request request = new VerifyUmsBindCardAction.Request();
        request.setPhoneNo(phoneNo);
        request.setCardNo(cardNo);
        request.setCustomerNm(customerName);
        request.setCertifId(UserInfoManager.getInstance().getCertifID());
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 老手机后台绑卡，获取Token
     */
    public static void getUmsAddCardToken(String cardNo, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // Only the card number is sent.
        GetTokenForUmsAddCardAction.Request request = new GetTokenForUmsAddCardAction.Request();
        request.setCardNo(cardNo);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 获取支付详细信息
     */
    public static void getPayInfo(String qrCodeNo, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // The QR number is sent as qrNo, matching the field name used by notifyPayResult.
        GetPayInfoAction.Request request = new GetPayInfoAction.Request();
        request.setQrNo(qrCodeNo);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 获取工商登录Token
     */
    public static void tokenLoginGongShang(Context context, boolean needShowLoading,
            INetCallListener listener) {
        // Sends the same three stored identity values as getTokenThird but with no otherMark.
        GetTokenGongShangAction.Request request = new GetTokenGongShangAction.Request();
        request.setUserName(UserInfoManager.getInstance().getRealName());
        request.setPhone(UserInfoManager.getInstance().getPhone());
        request.setCertCode(UserInfoManager.getInstance().getCertifID());
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 查询默认卡
     */
    public static void queryDefaultCard(Context context, boolean needShowLoading,
            INetCallListener listener) {
        // The stored phone is the only key used to find the default card.
        QueryDefaultCardAction.Request request = new QueryDefaultCardAction.Request();
        request.setPhone(UserInfoManager.getInstance().getPhone());
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * Has no loading parameter and passes true literally, so the loading indicator request is made
     * on every call.
     */
    public static void queryDyBankUserInfo(Context context, INetCallListener listener) {
        DyBankUserInfoAction.Request request = new DyBankUserInfoAction.Request();
        request.setUserName(UserInfoManager.getInstance().getRealName());
        request.setCertNo(UserInfoManager.getInstance().getCertifID());
        request.setMobileNo(UserInfoManager.getInstance().getPhone());
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, true, listener);
    }

    /**
     * 邀请码检测（只构建请求，不发送）
     */
    public static void checkInviteCode(String code, Context context, boolean needShowLoading,
            INetCallListener listener) {
        InviteCodeCheckAction.Request request = new InviteCodeCheckAction.Request();
        request.setInviteCode(code);
    }

    /**
     * 获取当前时间
     */
    public static void getCurrentTime(Context context, boolean needShowLoading,
            INetCallListener listener) {
        // The request is empty; the time comes back in the response.
        GetCurrentTimeAction.Request request = new GetCurrentTimeAction.Request();
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    public static void getCurrentOrder(String dateString, Context context, boolean needShowLoading,
            INetCallListener listener) {
        // dateString is sent as timeMillis unchanged; the caller decides its format.
        GetSocialOrderAction.Request request = new GetSocialOrderAction.Request();
        request.setIdcard(UserInfoManager.getInstance().getCertifID());
        request.setTimeMillis(dateString);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 连接H5更新订单
     *
     * @param authNo   授权码
     * @param billeNo  订单号
     */
    public static void updateOrderAuthCode(String authNo, String billeNo, Context context,
            boolean needShowLoading, INetCallListener listener) {
        // authNo fills authCode and billeNo fills orderNo.
        UpdateOrderAuthCodeAction.Request request = new UpdateOrderAuthCodeAction.Request();
        request.setAuthCode(authNo);
        request.setOrderNo(billeNo);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * H5授权
     */
    public static void judgeIsH5Auth(Context context, boolean needShowLoading,
            INetCallListener listener) {
        // Certificate id and real name come from the stored user.
        JudgeIsH5AuthAction.Request request = new JudgeIsH5AuthAction.Request();
        request.setIdcard(UserInfoManager.getInstance().getCertifID());
        request.setName(UserInfoManager.getInstance().getRealName());
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 查询社保信息
     */
    public static void querySocialCardInfo(Context context, boolean needShowLoading,
            INetCallListener listener) {
        // Channel and zoning values are fixed strings, while the certificate id and real name come
        // from the stored user.
        QuerySocialStateAction.Request request = new QuerySocialStateAction.Request();
        request.setChannelNo("3705000002");
        request.setChannelNo("3705000002");
        request.setZoningCard("370500");
        request.setSecurityCard(UserInfoManager.getInstance().getCertifID());
        request.setName(UserInfoManager.getInstance().getRealName());
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, needShowLoading, listener);
    }

    /**
     * 获取银行网点信息
     */
    public static void getBankShoplist(Context context,
            INetCallListener listener) {
        // Always asks for page 1 with 5 entries and passes false for loading.
        BankShopAction.BankShopRequest request = new BankShopAction.BankShopRequest();
        request.setPage(1);
        request.setSize(5);
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, false, listener);
    }


    /**
     * 获取政策信息
     */
    public static void getPolicylist(Context context,
            INetCallListener listener) {
        // Both date bounds are set explicitly to empty strings and loading is false.
        Policy_hqzcAction.PolicyRequest request = new Policy_hqzcAction.PolicyRequest();
        request.setReleaseDateEnd("");
        request.setReleaseDateStart("");
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, false, listener);
    }

    /**
     * 获取政策宣讲信息
     */
    public static void getPolicyListenlist(Context context,
            INetCallListener listener) {
        // The request carries no fields and loading is false.
        PolicyListenAction.PolicyRequest request = new PolicyListenAction.PolicyRequest();
        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, false, listener);
    }

    /**
     * 获取高新技术
     */
    public static void getHighApp(Context context,
            INetCallListener listener) {
        // Same pattern as getPolicyListenlist: no fields, loading false.
        HighAppAction.PolicyRequest request = new HighAppAction.PolicyRequest();

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, false, listener);
    }


    /**
     * 获取所有服务（法人版），优先使用缓存
     */
    public static void getAllServicesByLegal(final BaseActivity activity,
            final ResPonse<Map<String, List<TitleBean>>> resPonse) {

        // The request is built first but only used when the cache is empty; level 2 matches the
        // other two module-list requests.
        GetModuleListAction.Request request = new GetModuleListAction.Request();
        request.setLevel(2);

        // Reads the cache that getAllServices writes; a missing or empty entry sends control to
        // the network path.
        SharedPreferences prefs = activity.getSharedPreferences("ALLSERVICES", Context.MODE_PRIVATE);
        String service = prefs.getString("data", "");
        if (!"".equals(service)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures List<Map> so Gson can rebuild the list.
            Type type = new TypeToken<List<Map>>() {
            }.getType();//指定返回的dataList类型
            List<Map> dataList = gson.fromJson(service, type);
            // With a cached list the grouping runs synchronously on the calling thread and no
            // network request is made, so a stale cache is used until something removes it.
            getAllserviceByLegal(activity, dataList, resPonse);
        } else {
            // The fetch path does not write the cache; only getAllServices stores it, so repeated
            // calls keep fetching until that has run.
            ServerAPIConfig.serverRequestCommonConfigAPI(activity, request, true,
                    new INetCallListener() {
                        @Override
                        public void onSuccess(Context mContext, BaseResponse response) {

                            // The response data is converted into a Map whose list entry holds the
                            // raw categories; a missing list entry yields null, which the grouping
                            // method turns into cache removal and finish.
                            Map map = DataConvertTool.getDataObj(response.getData(), Map.class);
                            List<Map> dataList = (List<Map>) map.get("list");
                            getAllserviceByLegal(activity, dataList, resPonse);

                        }

                        @Override
                        public void onError(Context mContext, String errCode, String errMsg,
                                BaseResponse response) {
                            // Any failure shows the message and finishes the activity; resPonse is
                            // never called on these paths.
                            activity.showToast(errMsg);
                            activity.finish();
                        }

                        @Override
                        public void onNetError(Context connectedContext, String errCode,
                                String errMsg, int code) {
                            activity.showToast(errMsg);
                            activity.finish();
                        }

                        @Override
                        public void onTimeout(Context connectedContext) {
                            // A timeout shows the network_timeout string resource and ends the
                            // activity, the same outcome as the two error callbacks.
                            activity.showToast(R.string.network_timeout);
                            activity.finish();
                        }

                    });
        }
    }

    /**
     * Turns the raw module list into two groups keyed "person" and "legal". Both the cached and
     * the fresh path land here. If the callback runs, it runs once with both keys present, though
     * either list may be empty. Any exception outside the per-pack try, such as a null dataList or
     * a null name, is printed, the cached list is cleared and the activity is finished without
     * calling resPonse.
     */
    public static void getAllserviceByLegal(BaseActivity activity, List<Map> dataList,
            ResPonse<Map<String, List<TitleBean>>> resPonse) {
        try {
            List<TitleBean> listJuren = new ArrayList<>();
            List<TitleBean> listPerson = new ArrayList<>();
            // Each raw map is serialised with org.json's JSONObject and read back as a TitleBean,
            // so field names in the map must match TitleBean's.
            for (Map data : dataList) {
                TitleBean titleBean = DataConvertTool.getDataObj(new JSONObject(data).toString(),
                        TitleBean.class);
                // Categories with no icon packs, null or empty, are dropped entirely, whatever
                // their status.
                List<IconPack> iconPackByCategory = DynamicResourceManager.getInstance()
                        .getIconPackByCategory(titleBean.getCode());
                if (iconPackByCategory != null &&
                        iconPackByCategory.size() > 0) {
                    List<MenuImgView.Bean> listTemp = new ArrayList<>();
                    for (IconPack iconPack : iconPackByCategory) {
                        // A failure reading one pack's parameters skips only that pack; the
                        // category and the remaining packs continue.
                        try {
                            String bizSort = BizPackPreconditionChecker.getBizPackParaMap(iconPack).get("bizSort");
                            if (bizSort != null) {
                                // A pack is kept only when bizSort has at least two characters and
                                // everything after the first is exactly 0. For example 10 and 30
                                // are kept, while 11, 100 (rest 00) and 1 are dropped.
                                if (bizSort.length() >= 2 && "0".equals(bizSort.substring(1))) {
                                    listTemp.add(new MenuImgView.Bean(activity, iconPack));
                                }
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    // A category can be kept with an empty list if none of its packs passed the
                    // filter.
                    titleBean.setList(listTemp);
                    // Status 1 is required in both branches; isElgal 1 sends the category to the
                    // list stored under person, other isElgal values to the one under legal, and
                    // any other status drops it.
                    if (titleBean.getIsElgal() == 1 && titleBean.getStatus() == 1) {
                        boolean flag = true;
                        // De-duplicates by name: the first category with a given name wins and
                        // later ones with that name are skipped even if their codes differ. A null
                        // name on a listed entry throws.
                        for (TitleBean body : listPerson) {
                            if (body.getName().equals(titleBean.getName())) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            listPerson.add(titleBean);
                        }

                    } else if (titleBean.getStatus() == 1) {
                        // Same name-based de-duplication as above, applied to the legal list.
                        boolean flag = true;
                        for (TitleBean body : listJuren) {
                            if (body.getName().equals(titleBean.getName())) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag) {
                            listJuren.add(titleBean);
                        }
                    }
                }
            }
            Map<String, List<TitleBean>> data = new HashMap<>();
            data.put("person", listPerson);
            data.put("legal", listJuren);
            // Called once with both lists; they are fresh and not shared with the cache.
            resPonse.doSomething(data);
        } catch (Exception e) {
            e.printStackTrace();
            // The cache is removed so the next call refetches rather than failing again on the
            // same data.
            activity.getSharedPreferences("ALLSERVICES", Context.MODE_PRIVATE).edit().remove("data").apply();
            activity.finish();
        }
    }


    public static void getAllserviceByLegal(BaseActivity activity, Integer serviceType, List<Map> dataList,
            ResPonse<Map<String, List<TitleBean>>> resPonse) {
        try {
            List<TitleBean> listJuren = new ArrayList<>();
            List<TitleBean> listPerson = new ArrayList<>();
            // Same conversion as the unfiltered overload, but filtered by pcode against
            // serviceType first.
            for (Map data : dataList) {
                TitleBean titleBean = DataConvertTool.getDataObj(new JSONObject(data).toString(),
                        TitleBean.class);
                // Categories whose pcode differs from serviceType are skipped before any icon
                // lookup, so they never reach either list.
                if (titleBean.getPcode() != serviceType) {
                    continue;
                }
                List<IconPack> iconPackByCategory = DynamicResourceManager.getInstance()
                        .getIconPackByCategory(titleBean.getCode());
                if (iconPackByCategory != null &&
                        iconPackByCategory.size() > 0) {
                    List<MenuImgView.Bean> listTemp = new ArrayList<>();
                    for (IconPack iconPack : iconPackByCategory) {
                        try {
                            String bizSort = BizPackPreconditionChecker.getBizPackParaMap(iconPack).get("bizSort");
                            if (bizSort != null) {
                                // The pack is kept when the first character of bizSort equals the
                                // last digit of serviceType, or when the rest is exactly "0" as in
                                // the unfiltered list. For example, serviceType 12 gives "2", so
                                // bizSorts "25" and "10" are kept.
                                if (bizSort.length() >= 2
                                        && ((serviceType % 10 + "").equals(bizSort.substring(0, 1))
                                                || "0".equals(bizSort.substring(1)))) {
                                    listTemp.add(new MenuImgView.Bean(activity, iconPack));
                                }
                            }
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    // Unlike the unfiltered overload, no de-duplication by name happens, so two
                    // matching categories with the same name both appear.
                    titleBean.setList(listTemp);
                    // The same status and isElgal split as the unfiltered overload decides between
                    // the person and legal lists.
                    if (titleBean.getIsElgal() == 1 && titleBean.getStatus() == 1) {
                        if (titleBean.getPcode() == serviceType) {
                            listPerson.add(titleBean);
                        }
                    } else if (titleBean.getStatus() == 1 && titleBean.getPcode() == serviceType) {
                        listJuren.add(titleBean);
                    }
                }
            }
            Map<String, List<TitleBean>> data = new HashMap<>();
            data.put("person", listPerson);
            data.put("legal", listJuren);
            // Called once with both keys, as in the other overload.
            resPonse.doSomething(data);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception outside the per-pack try the same cleanup runs: print, remove the
            // cached list, finish the activity.
            activity.getSharedPreferences("ALLSERVICES", Context.MODE_PRIVATE).edit().remove("data").apply();
            activity.finish();
        }
    }


    /**
     * 按服务类型获取所有服务（法人版），优先使用缓存
     */
    public static void getAllServicesByfritLegal(final BaseActivity activity, final Integer serviceType,
            final ResPonse<Map<String, List<TitleBean>>> resPonse) {

        // Same flow as getAllServicesByLegal, except serviceType is carried through to the
        // filtering overload on both paths.
        GetModuleListAction.Request request = new GetModuleListAction.Request();
        request.setLevel(2);

        SharedPreferences prefs = activity.getSharedPreferences("ALLSERVICES", Context.MODE_PRIVATE);
        String service = prefs.getString("data", "");
        if (!"".equals(service)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Map>>() {
            }.getType();//指定返回的dataList类型
            List<Map> dataList = gson.fromJson(service, type);
            // Cached path: filtering runs synchronously with serviceType and no request is sent.
            getAllserviceByLegal(activity, serviceType, dataList, resPonse);
        } else {
            // Fetch path; as in getAllServicesByLegal the result is not cached here.
            ServerAPIConfig.serverRequestCommonConfigAPI(activity, request, true,
                    new INetCallListener() {
                        @Override
                        public void onSuccess(Context mContext, BaseResponse response) {

                            Map map = DataConvertTool.getDataObj(response.getData(), Map.class);
                            List<Map> dataList = (List<Map>) map.get("list");
                            getAllserviceByLegal(activity, serviceType, dataList, resPonse);

                        }

                        @Override
                        public void onError(Context mContext, String errCode, String errMsg,
                                BaseResponse response) {
                            // Errors toast and finish the activity without calling resPonse.
                            activity.showToast(errMsg);
                            activity.finish();
                        }

                        @Override
                        public void onNetError(Context connectedContext, String errCode,
                                String errMsg, int code) {
                            activity.showToast(errMsg);
                            activity.finish();
                        }

                        @Override
                        public void onTimeout(Context connectedContext) {
                            // Timeout shows the network_timeout resource and finishes, like the
                            // other failure callbacks.
                            activity.showToast(R.string.network_timeout);
                            activity.finish();
                        }

                    });
        }
    }


    /**
     * 缓存所有服务
     */
    public static void getAllServices(final Context context) {

        // Fills the shared cache with no loading indicator; nothing is returned to the caller, who
        // learns of the result only by reading ALLSERVICES later.
        GetModuleListAction.Request request = new GetModuleListAction.Request();
        request.setLevel(2);

        ServerAPIConfig.serverRequestCommonConfigAPI(context, request, false,
                new INetCallListener() {
                    @Override
                    public void onSuccess(Context mContext, BaseResponse response) {

                        // Stores the list entry re-serialised by Gson under key data, replacing
                        // any earlier cache. If the response has no list, Gson writes the text
                        // null, which the readers parse back to a null list; the grouping method
                        // then throws, removes this key and finishes the activity.
                        Map map = DataConvertTool.getDataObj(response.getData(), Map.class);
                        List<Map> dataList = (List<Map>) map.get("list");
                        SharedPreferences sp = mContext.getSharedPreferences("ALLSERVICES", Context.MODE_PRIVATE);
                        sp.edit().putString("data", new Gson().toJson(dataList)).apply();
                    }

                    // Failures are ignored: the previous cache, if any, stays in place and no
                    // retry is made.
                    @Override
                    public void onError(Context mContext, String errCode, String errMsg,
                            BaseResponse response) {

                    }

                    // A network error also leaves the cache unchanged.
                    @Override
                    public void onNetError(Context connectedContext, String errCode,
                            String errMsg, int code) {

                    }

                    // A timeout leaves the cache unchanged as well.
                    @Override
                    public void onTimeout(Context connectedContext) {

                    }

                });
    }
}
