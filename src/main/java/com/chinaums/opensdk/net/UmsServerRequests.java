/*
 * Static helpers for account and message requests. Each builds the matching action's request
 * object and copies its arguments into the request fields. It then passes the request to
 * UmsConnection.doServerRequest with Timeout.NORMAL and the expected response class, and the
 * outcome reaches the caller through the IRequestCallback. The three message queries use the
 * overload that also takes an ILoadingWidget. Login and register pass the password through
 * encryptPassword, which encrypts it with two key strings read from OpenConfigManager and
 * Base64-encodes the bytes; the other password fields are copied as given.
 */
package com.chinaums.opensdk.net;

import android.content.Context;
import android.util.Base64;

import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.opensdk.net.action.LoginAction;
import com.chinaums.opensdk.net.action.MessageBizAction;
import com.chinaums.opensdk.net.action.MessageBizListAction;
import com.chinaums.opensdk.net.action.ModifyMobileAction;
import com.chinaums.opensdk.net.action.ModifyNicknameAction;
import com.chinaums.opensdk.net.action.ModifyPasswordAction;
import com.chinaums.opensdk.net.action.ModifyPortraitAction;
import com.chinaums.opensdk.net.action.MultiMessageBizListAction;
import com.chinaums.opensdk.net.action.NewAuthCodeAction;
import com.chinaums.opensdk.net.action.OldAuthCodeAction;
import com.chinaums.opensdk.net.action.QueryPortraitAction;
import com.chinaums.opensdk.net.action.QuerySecurityQuestionAction;
import com.chinaums.opensdk.net.action.RegisterAction;
import com.chinaums.opensdk.net.action.RegisterAuthCodeAction;
import com.chinaums.opensdk.net.action.ResetPasswordAction;
import com.chinaums.opensdk.net.action.SendResetPasswordAuthCodeAction;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.util.OpenSDKCrypto;
import com.chinaums.opensdk.util.UmsLog;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户相关服务端请求
 */
public final class UmsServerRequests {

    /**
     * 查询用户头像
     * 
     * @param context
     * @param requestCallback
     */
    private static void queryPortrait(Context context, IRequestCallback requestCallback) {
        // The request has no fields to fill; the portrait comes back only through requestCallback.
        QueryPortraitAction.QueryPortraitRequest request = new QueryPortraitAction.QueryPortraitRequest();
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                QueryPortraitAction.QueryPortraitResponse.class, requestCallback);
    }

    /**
     * 修改头像
     * 
     * @param context
     * @param portraitUrl
     * @param requestCallback
     */
    private static void modifyPortrait(Context context, String portraitUrl,
            IRequestCallback requestCallback) {
        ModifyPortraitAction.ModifyPortraitRequest request = new ModifyPortraitAction.ModifyPortraitRequest();
        // Only the URL string is sent; this helper uploads no image data.
        request.portraitUrl = portraitUrl;
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                ModifyPortraitAction.ModifyPortraitResponse.class, requestCallback);
    }

    /**
     * 请求注册验证码
     * 
     * @param context
     * @param mobileNo 手机号
     * @param requestCallback
     */
    private static void requestRegisterAuthCode(Context context, String mobileNo,
            IRequestCallback requestCallback) {
        RegisterAuthCodeAction.RegisterAuthCodeRequest request = new RegisterAuthCodeAction.RegisterAuthCodeRequest();
        // The number is copied without any check here.
        request.mobileNo = mobileNo;
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                RegisterAuthCodeAction.RegisterAuthCodeResponse.class, requestCallback);
    }

    /**
     * 请求发送原手机验证码
     * 
     * @param context
     * @param requestCallback
     */
    private static void requestOldAuthCode(Context context, IRequestCallback requestCallback) {
        // No phone number is set; the request carries no fields of its own.
        OldAuthCodeAction.SendOldAuthCodeRequest request = new OldAuthCodeAction.SendOldAuthCodeRequest();
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                OldAuthCodeAction.OldAuthCodeResponse.class, requestCallback);
    }

    /**
     * 请求重置密码验证码
     * 
     * @param context
     * @param mobileNo
     * @param requestCallback
     */
    private static void sendResetPasswordAuthCode(Context context, String mobileNo,
            IRequestCallback requestCallback) {
        SendResetPasswordAuthCodeAction.SendResetPasswordAuthCodeRequest request = new SendResetPasswordAuthCodeAction.SendResetPasswordAuthCodeRequest();
        // The response type is used as it is declared in the action class,
        // SendResetPasswordAuthCOdeResponse.
        request.mobileNo = mobileNo;
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                SendResetPasswordAuthCodeAction.SendResetPasswordAuthCOdeResponse.class, requestCallback);
    }

    /**
     * 注册
     * 
     * @param context
     * @param mobileNo 手机号
     * @param password 密码
     * @param authCode 验证码
     * @param qaList 安全问题
     * @param requestCallback
     */
    private static void register(Context context, String mobileNo, String password,
            String authCode, List<RegisterAction.SecurityQuestion> qaList,
            IRequestCallback requestCallback) {
        RegisterAction.RegisterRequest request = new RegisterAction.RegisterRequest();
        request.mobileNo = mobileNo;
        // encryptPassword returns "" for an empty password or a failed encryption, so the request
        // then carries an empty password instead of failing here.
        request.password = encryptPassword(password);
        request.authCode = authCode;
        // The question list is stored as passed; a null list is not replaced.
        request.securityQuestions = qaList;
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                RegisterAction.RegisterResponse.class, requestCallback);
    }

    /**
     * 登录
     * 
     * @param context
     * @param loginName 用户名
     * @param loginPwd 明文密码
     * @param requestCallback
     */
    private static void login(Context context, String loginName, final String loginPwd,
            IRequestCallback requestCallback) {
        LoginAction.LoginRequest reqInfo = new LoginAction.LoginRequest();
        reqInfo.loginName = loginName;
        // The same encryption as register; only the Base64 text goes into the request, never
        // loginPwd itself.
        reqInfo.password = encryptPassword(loginPwd);

        // Unlike the message queries, no loading widget is passed.
        UmsConnection.doServerRequest(context, reqInfo, Timeout.NORMAL,
                LoginAction.LoginResponse.class, requestCallback);

    }

    /**
     * 查询消息信息
     * 
     * @param context
     * @param msgNo 消息ID
     * @param pageNum 每页返回的数量
     * @param curPage 当前页数
     * @param loadingWidget
     * @param requestCallback
     */
    private static void queryMessageBiz(Context context, String msgNo, String pageNum,
            String curPage, ILoadingWidget loadingWidget, IRequestCallback requestCallback) {
        MessageBizAction.MessageBizRequest request = new MessageBizAction.MessageBizRequest();

        // pageNum and curPage stay strings, e.g. "10" and "1", and are copied without parsing.
        request.msgNo = msgNo;
        request.pageNum = pageNum;
        request.curPage = curPage;

        // This overload also receives loadingWidget, which the account requests do not pass.
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                MessageBizAction.MessageBizResponse.class, loadingWidget, requestCallback);
    }

    /**
     * 查询消息列表信息
     * 
     * @param context
     * @param msgNo 消息ID
     * @param pageNum 每页返回的数量
     * @param curPage 当前页数
     * @param biz 消息类型
     * @param loadingWidget
     * @param requestCallback
     */
    private static void queryMessageBizList(Context context, String msgNo, String pageNum,
            String curPage, String biz, ILoadingWidget loadingWidget,
            IRequestCallback requestCallback) {
        MessageBizListAction.MessageBizListRequest request = new MessageBizListAction.MessageBizListRequest();

        request.msgNo = msgNo;
        request.pageNum = pageNum;
        request.curPage = curPage;
        // biz selects the message type of the list.
        request.biz = biz;

        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                MessageBizListAction.MessageBizListResponse.class, loadingWidget, requestCallback);
    }

    /**
     * 查询多消息列表信息
     * 
     * @param context
     * @param msgNo 消息ID
     * @param pageNum 每页返回的数量
     * @param curPage 当前页数
     * @param biz 消息类型
     * @param loadingWidget
     * @param requestCallback
     */
    private static void queryMultiMessageBizList(Context context, String msgNo, String pageNum,
            String curPage, String biz, ILoadingWidget loadingWidget,
            IRequestCallback requestCallback) {
        MultiMessageBizListAction.MultiMessageBizListRequest request = new MultiMessageBizListAction.MultiMessageBizListRequest();

        request.msgNo = msgNo;
        request.pageNum = pageNum;
        request.curPage = curPage;
        request.biz = biz;

        // Same fields as queryMessageBizList, but sent as the multi-list request and read back as
        // its response type.
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                MultiMessageBizListAction.MultiMessageBizListResponse.class, loadingWidget,
                requestCallback);
    }

    /**
     * 请求新密保手机验证码
     * 
     * @param context
     * @param newMobileNo 新手机号
     * @param requestCallback
     */
    private static void requestNewAuthCode(Context context, String newMobileNo,
            IRequestCallback requestCallback) {
        NewAuthCodeAction.NewAuthCodeRequest request = new NewAuthCodeAction.NewAuthCodeRequest();
        // Only the new number goes in this request.
        request.newMobileNo = newMobileNo;
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                NewAuthCodeAction.NewAuthCodeResponse.class, requestCallback);
    }

    /**
     * 修改密保手机
     * 
     * @param context
     * @param oldMobileAuthCode 原手机验证码
     * @param newMobileNo 新手机号
     * @param newMobileAuthCode 新手机验证码
     * @param requestCallback
     */
    private static void modifyMobile(Context context, String oldMobileAuthCode, String newMobileNo,
            String newMobileAuthCode, IRequestCallback requestCallback) {
        ModifyMobileAction.ModifyMobileRequest request = new ModifyMobileAction.ModifyMobileRequest();
        // Both verification codes and the new number travel together in one request.
        request.oldMobileAuthCode = oldMobileAuthCode;
        request.newMobileNo = newMobileNo;
        request.newMobileAuthCode = newMobileAuthCode;
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                ModifyMobileAction.ModifyMobileResponse.class, requestCallback);
    }

    /**
     * 修改密码
     * 
     * @param context
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @param requestCallback
     */
    private static void modifyPassword(Context context, final String oldPassword,
            final String newPassword, IRequestCallback requestCallback) {
        ModifyPasswordAction.ModifyPasswordRequest request = new ModifyPasswordAction.ModifyPasswordRequest();
        // Both passwords are copied as given, without going through encryptPassword.
        request.oldPassword = oldPassword;
        request.newPassword = newPassword;
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                ModifyPasswordAction.ModifyPasswordResponse.class, requestCallback);
    }

    /**
     * 修改昵称
     * 
     * @param context
     * @param newNickname 新昵称
     * @param requestCallback
     */
    private static void modifyNickname(Context context, String newNickname,
            IRequestCallback requestCallback) {
        ModifyNicknameAction.ModifyNicknameRequest request = new ModifyNicknameAction.ModifyNicknameRequest();
        // The nickname is copied as given.
        request.newNickname = newNickname;
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                ModifyNicknameAction.ModifyNicknameResponse.class, requestCallback);
    }

    /**
     * 查询安全问题
     * 
     * @param context
     * @param loginName 登录名
     * @param requestCallback
     */
    private static void querySecurityQuestion(Context context, String loginName,
            IRequestCallback requestCallback) {
        QuerySecurityQuestionAction.QuerySecurityQuestionRequest request = new QuerySecurityQuestionAction.QuerySecurityQuestionRequest();
        // Only the login name is set on the request.
        request.loginName = loginName;
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                QuerySecurityQuestionAction.QuerySecurityQuestionResponse.class, requestCallback);
    }

    /**
     * 重置密码
     * 
     * @param context
     * @param newPassword 新密码
     * @param authCode 验证码
     * @param answerList 安全问题答案
     * @param requestCallback
     */
    private static void resetPassword(Context context, final String newPassword, String authCode,
            List<String> answerList, IRequestCallback requestCallback) {
        ResetPasswordAction.ResetPasswordRequest request = new ResetPasswordAction.ResetPasswordRequest();
        // The new password goes into the field named password, copied as given.
        request.password = newPassword;
        request.authCode = authCode;
        // The answers keep the order in which they were passed.
        request.answers = answerList;
        UmsConnection.doServerRequest(context, request, Timeout.NORMAL,
                ResetPasswordAction.ResetPasswordResponse.class, requestCallback);
    }

    /**
     * 密码加密
     * 
     * @param plainPwd
     * @return
     */
    private static String encryptPassword(String plainPwd) {
        // The empty default is both the result for empty input and the fallback when encryption
        // throws.
        String encryptPwdBase64Str = "";
        // StringUtils.isEmpty is true for both null and "", so either returns "" without reading
        // the configuration.
        if (StringUtils.isEmpty(plainPwd)) {
            return encryptPwdBase64Str;
        }

        // Read on every call; if getProperty returns null for user.n.cer, the length() call below
        // throws inside the try and "" is returned.
        String pubNStr = OpenConfigManager.getProperty("user.n.cer");
        String pubEStr = OpenConfigManager.getProperty("user.e.cer");
        try {
            // The key size passed is the length of the user.n.cer string times four, e.g. a
            // 256-character string gives 1024.
            byte[] encryptPwdBytes = OpenSDKCrypto.encryptKeyStr(plainPwd, pubNStr, pubEStr, pubNStr.length() * 4);
            // Base64.DEFAULT inserts line breaks in long output and ends with a newline, and that
            // text is returned as it is.
            encryptPwdBase64Str = Base64.encodeToString(encryptPwdBytes, Base64.DEFAULT);
        } catch (Exception e) {
            // The error is logged and not rethrown; callers get "" instead of an exception.
            UmsLog.e("密码加密出错", e);
        }

        return encryptPwdBase64Str;
    }
}
