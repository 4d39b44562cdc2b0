/*
 * Decides whether a business pack may open by reading flags from the pack's JSON parameters. It
 * sends the user to login when required. When a card is required and none is held, it shows a
 * prompt that can lead to adding a card, or, for the library pack, to registering and binding one.
 * When every condition holds, it posts a "not_check" CheckResult tagged with the caller's id on
 * the event bus. The card-count check and the library bind finish asynchronously, so that event
 * may be posted from a network or loader callback rather than during the first call.
 */
package com.chinaums.dysmk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinaums.dysmk.activity.secondpay.util.EncryptUtil;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.net.action.BindLibraryCardAction;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.base.VCardModel;
import com.chinaums.dysmk.net.dyaction.other.LibraryCardRegisterAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallLoadingViewListener;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.viewcommand.ViewCommandManager;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.util.UmsEventBusUtils;
import com.chinaums.sddysmk.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * scheme
 * para:
 * needLogin:是否需要登录,
 * isNeedInputCard:是否需要输入卡信息
 * 不需要用户登录的可不传，或使用0
 */
public class BizPackPreconditionChecker {

    /**
     * Runs the checks in a fixed order: login, then role, then card. Each failing step stops the
     * chain. The event is posted directly only when every step passes; the card step posts it
     * later, and only if a card exists.
     */
    public static void checkPreconditions(Activity activity, BasePack pack, String id) {
        CommonUtils.checkNotNull(pack, "bizpack cannot be null");
        // May be null, or an empty map when parsing failed; the helpers below treat null as "flag
        // not set".
        Map<String, String> paramsMap = getBizPackParaMap(pack);
        if (checkNeedlogin(paramsMap)) {
            //未登录时需要登录
            Common.jumpLogin(activity, id);
            return;
        }
        // checkUserRole returns true for every pack, so this step never stops the chain.
        if (!checkUserRole(activity, pack)) {
            return;
        }
        if (checkNeedInputCard(paramsMap)) {
            // The outcome arrives asynchronously through the loader callback, so nothing more
            // happens here.
            checkCardNumZero(activity, pack, id);
            return;
        }
        //如果走到这步，直接同释放check校验
        postNotNeedCheckMsg(id);
    }

    /**
     * Same order as checkPreconditions, but it reports success by returning true instead of
     * posting the event. A false result does not tell the caller which step failed; the login jump
     * or card check has already been started.
     */
    public static Boolean ischeckPreconditions(Activity activity, BasePack pack, String id) {
        CommonUtils.checkNotNull(pack, "bizpack cannot be null");
        Map<String, String> paramsMap = getBizPackParaMap(pack);
        if (checkNeedlogin(paramsMap)) {
            //未登录时需要登录
            Common.jumpLogin(activity, id);
            return false;
        }
        if (!checkUserRole(activity, pack)) {
            return false;
        }
        if (checkNeedInputCard(paramsMap)) {
            checkCardNumZero(activity, pack, id);
            return false;
        }
        //如果走到这步，直接同释放check校验
        return true;
    }


    /**
     * Parses the params string as a flat JSON object of string keys to string values. If parsing
     * throws, the initial empty map is returned. Gson returns null for a null or empty string, so
     * callers must handle a null result.
     */
    public static Map<String, String> getBizPackParaMap(BasePack pack) {
        Map<String, String> paramsMap = new HashMap<>();

        String paramsStr = pack.getParams();

        Gson gson = (new GsonBuilder()).enableComplexMapKeySerialization().create();
        try {
            paramsMap = gson.fromJson(paramsStr, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs every parsed pair to standard output.
        if (paramsMap != null) {
            for (String key : paramsMap.keySet()) {
                System.out.println("key:" + key + " value:" + paramsMap.get(key));
            }
        }
        return paramsMap;
    }


    /**
     * True only when "needLogin" is "1" and the current user lacks permission "1".
     */
    private static boolean checkNeedlogin(Map<String, String> paramsMap) {
        if (null == paramsMap) return false;

        return checkNeedLogin(paramsMap.get("needLogin"));
    }

    private static boolean checkNeedCertification(Map<String, String> paramsMap) {
        if (null == paramsMap) return false;

        return checkNeedCertification(paramsMap.get("needAccountState"));
    }

    /**
     * Only the exact value "1" counts. A missing key, "0" or any other text means no card is
     * needed.
     */
    private static boolean checkNeedInputCard(Map<String, String> paramsMap) {
        if (null == paramsMap) return false;

        if (paramsMap.containsKey("isNeedInputCard")) {
            return TextUtils.equals(paramsMap.get("isNeedInputCard"), "1");
        }

        return false;
    }

    /**
     * Asks the manager to refresh card counts before checking. The success callback then either
     * shows the zero-card prompt or posts the release event.
     */
    private static void checkCardNumZero(Activity activity, BasePack pack, String id) {
        VirtualCardNumManager.getInstance().loadCardCountDatas(activity,
                new VirtualCardNumManager.LoadCardNumResultListener() {
                    @Override
                    public void success() {
                        if (isCardNumZero(pack)) {
                            showCardNumZeroHintDialog(activity, pack, id);
                        } else {
                            //如果走到这步，直接同释放check校验

                            postNotNeedCheckMsg(id);
                        }

                    }

                    @Override
                    public void error(String error) {
                        // On a load error only a toast is shown and no event is posted, so a
                        // caller waiting for the event gets nothing.
                        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The id lets listeners match this result to the request that started the check.
     */
    private static void postNotNeedCheckMsg(String id) {
        CheckResult checkResult = new CheckResult();
        checkResult.type = "not_check";
        checkResult.id = id;
        UmsEventBusUtils.post(checkResult);
    }


    /**
     * Maps the pack code to a virtual card type and compares the cached count for that type with
     * zero. This relies on the count refreshed just before in checkCardNumZero.
     */
    private static boolean isCardNumZero(BasePack pack) {
        VCardModel.vCardType cardType = VCardModel.mapCardType(pack.getCode());
        return VirtualCardNumManager.getInstance().getVirtualCardNum(cardType.value()) == 0;
    }

    /**
     * Builds the prompt text and shows a hint dialog; the lambda runs when the user confirms. The
     * bike pack code gets its own message. Every other pack gets left part + card name + right
     * part.
     */
    private static void showCardNumZeroHintDialog(Activity activity, BasePack pack, String id) {

        String msg;
        if(TextUtils.equals("BIZ-LOCAL-SD_DY-BIKE",pack.getCode())){
            msg = activity.getString(R.string.msg_public_bike_card_num_zero);
        }else {
            String cardName = VCardModel.convertToCardName(activity, VCardModel.mapCardType(pack.getCode()).value());
            // For this one card name, a fixed phrase replaces the name in the message.
            if (cardName.equals("教育缴费卡")) {
                msg = activity.getString(R.string.msg_card_num_zero_left_part) +
                        "学生信息" +
                        activity.getString(R.string.msg_card_num_zero_right_part);
            } else {
                msg = activity.getString(R.string.msg_card_num_zero_left_part) +
                        VCardModel.convertToCardName(activity, VCardModel.mapCardType(pack.getCode()).value()) +
                        activity.getString(R.string.msg_card_num_zero_right_part);
            }
        }
        Common.showHintDialog(activity, activity.getResources().getString(R.string.prompt),
                msg,
                () -> {
                    // For the library pack, registration is started and the command is activated
                    // at once, without waiting for the network result. Other packs activate the
                    // command and then open the add-card screen.
                    if (TextUtils.equals(pack.getCode(), "BIZ-NATIONAL-H5-TSG")) {
                        regeistLibrary(activity, id, pack);
                        ViewCommandManager.getInstance().activateCommand(id);
                    } else {
                        ViewCommandManager.getInstance().activateCommand(id);
                        VCardModel.jumpToAddActivity(activity, pack);
                    }
                });
    }

    /**
     * Returns true when login is still needed, that is when the flag is "1" and permission "1" is
     * missing. A null or any other flag value gives false.
     */
    public static boolean checkNeedLogin(String needLogin) {
        boolean isLogin = false;
        if (needLogin != null && TextUtils.equals(needLogin, "1")) {
            isLogin = !UserInfoManager.getInstance().checkPermission("1");
        }
        return isLogin;
    }

    /**
     * Same pattern as checkNeedLogin, but for the flag value "1" and permission "2".
     */
    public static boolean checkNeedCertification(String needCertification) {
        boolean isCertification = false;
        if (needCertification != null && TextUtils.equals(needCertification, "1")) {
            isCertification = !UserInfoManager.getInstance().checkPermission("2");
        }
        return isCertification;
    }

    /**
     * Registers a library reader with the stored certificate ID and real name. Success goes
     * straight to binding. Server and network errors go through handleRegisterError. A timeout
     * uses only the base class handling.
     */
    private static void regeistLibrary(Activity activity, String id, BasePack basePack) {
        ServerAPI.registerLibraryCard(UserInfoManager.getInstance().getCertifID(),
                UserInfoManager.getInstance().getRealName(),
                activity, true,
                new AbsNetCallLoadingViewListener<LibraryCardRegisterAction.Response>(activity, false) {
                    @Override
                    public void onSuccess(Context context, LibraryCardRegisterAction.Response response) {
                        handleRegisterSuccess(activity, id, basePack);
                    }

                    @Override
                    public void onError(Context context, String errorCode, String errorMsg, LibraryCardRegisterAction.Response response) {
                        handleRegisterError(activity, errorMsg, id, basePack);
                    }

                    @Override
                    public void onNetError(Context context, String url, String msg, int error) {
                        handleRegisterError(activity, msg, id, basePack);
                    }

                    @Override
                    public void onTimeout(Context context) {
                        super.onTimeout(context);
                    }
                });
    }

    private static void handleRegisterSuccess(Activity activity, String id, BasePack basePack) {
        bindLibraryCard(activity, id, basePack);
    }

    /**
     * A reader that already exists is treated like a successful registration, so only this exact
     * message text leads to binding; any other message is toasted.
     */
    private static void handleRegisterError(Activity activity, String msg, String id, BasePack basePack) {
        String exist = "已经存在该读者！";
        if (exist.equals(msg)) {
            // 该身份证的用户已存在，可以直接进行绑卡操作
            bindLibraryCard(activity, id, basePack);
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Binds a library card whose number is the certificate ID. The password is the lowercase hex
     * MD5 of getDefaultPassd's result.
     */
    private static void bindLibraryCard(Activity activity, String id, BasePack basePack) {
        BindLibraryCardAction.Request request = new BindLibraryCardAction.Request();
        request.vCardNo = UserInfoManager.getInstance().getCertifID();
        request.password = EncryptUtil.getMD5Str(getDefaultPassd(UserInfoManager.getInstance()
                .getCertifID())).toLowerCase();
        ServerAPI.bindVirtualCard(activity, request,
                true, new AbsNetCallToastListener() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        // Records one library card locally, so a later isCardNumZero check passes
                        // without reloading. Then the release event is posted.
                        VirtualCardNumManager.getInstance().setVirtualWaterCardNum(
                                VCardModel.vCardType.LIBRARY.value(), 1);
                        postNotNeedCheckMsg(id);
                    }

                    @Override
                    public void onError(Context context, String errorCode, String errorMsg, BaseResponse response) {
                        super.onError(context, errorCode, errorMsg, response);
                        // After the base class reports the error, the user is sent to the manual
                        // add-card screen.
                        VCardModel.jumpToAddActivity(activity, basePack);
                    }

                    @Override
                    public void onNetError(Context context, String url, String msg, int error) {
                        super.onNetError(context, url, msg, error);
                    }

                    @Override
                    public void onTimeout(Context context) {
                        super.onTimeout(context);
                    }
                });
    }

    // 默认密码取身份证号中的出生日期
    private static String getDefaultPassd(String idcard) {
        // 18 characters: the 8 characters at index 6 to 13. 15 characters: "19" plus the 6
        // characters at index 6 to 11. Any other length gives an empty string, which is still
        // hashed and sent.
        if (idcard.length() == 18) {
            return idcard.substring(6, 14);
        } else if (idcard.length() == 15) {
            return "19" + idcard.substring(6, 12);
        }
        return "";
    }

    /**
     * Reads the params but ignores them and always returns true.
     */
    private static boolean checkUserRole(Activity activity, BasePack pack) {
        pack.getParams();
        return true;
    }


}
