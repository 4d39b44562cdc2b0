/*
 * JavaScript bridge handler that picks its action from the handler name. clearLoginPassword and
 * getLoginPassword remove or read encrypted login input kept in the KeyboardUtils singleton, keyed
 * by the page's element id. showLoginKeyboard and showTradeKeyboard configure and open the
 * FenrevexKeyPad. The login keypad stores its encrypted result in KeyboardUtils and mirrors bullet
 * characters into the page field, while the trade keypad answers the JS callback directly. The
 * fields carry settings from handle into the keypad listener, which reads them when the keypad
 * fires.
 */
package fenrevex.ebank.app.jsbridge;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenrevex.jsbridge.core.RequestHandler;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;
import com.fenrevex.jsbridge.util.ResponseDataUtil;
import com.fenrevex.keyboard.FenrevexKeyPad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.base.utils.Switch;

public class CustomerKeyboardHandler extends RequestHandler {

    /**
     * Rewritten on each handle call. The keypad listener reads this field itself, not a copy, when
     * it fires.
     */
    private String mKeyboardType;

    private boolean isShowTip = false;

    private String title;

    private String webTip;

    private String titleColor;

    private boolean isRandom;

    private String random;

    /**
     * Page element id of the login field. Only showLoginKeyboard sets it, so other actions keep
     * the previous value.
     */
    private String webId;

    private FenrevexKeyPad.KeyPadStyle keyPadStyle;

    private FenrevexKeyPad.NumPadStyle numPadStyle;

    private boolean checkEqual = false;

    /**
     * Keypad environment code that initEnvir chooses from Switch.currentEnvir.
     */
    private int envir;

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback callback) {

        // Must run before initKeypad, which receives envir.
        initEnvir();
        // Integer.valueOf throws on a non-numeric bankID; the outer catch then swallows it and no
        // reply reaches JS.
        FenrevexKeyPad.getInstance().initKeypad((Activity) mContext, Integer.valueOf(Switch.bankID),
                Switch.pkgName, envir, false);

        // 接口名
        mKeyboardType = getHandlerName();
        try {

            if ("clearLoginPassword".equals(mKeyboardType)) {

                // A missing list makes optJSONArray return null, so length() throws and the catch
                // sends no reply.
                JSONArray jsonarray = data.optJSONArray("list");

                for (int i = 0; i < jsonarray.length(); i++) {
                    String key = jsonarray.optString(i);
                    KeyboardUtils.getInstance().removeHashInput(key);
                }

                ResponseDataUtil.sendDataToJs(true, new JSONObject(), callback);

            } else if ("getLoginPassword".equals(mKeyboardType)) {

                String webPasswordId = data.optString("id");
                String random = data.optString("regex");

                // Null for an id that was never stored or was already cleared; TextUtils.isEmpty
                // treats that like an empty value.
                String inputResult = KeyboardUtils.getInstance().getHashInputValue(webPasswordId);
                JSONObject param = new JSONObject();

                // The message names the field: password and confirmPassword get their own text,
                // and any other id gets the generic one. All carry errorCode 001601.
                if (TextUtils.isEmpty(inputResult)) {
                    String msg = "请输入密码";

                    if ("password".equals(webPasswordId)) {
                        msg = "请输入登录密码";
                    } else if ("confirmPassword".equals(webPasswordId)) {
                        msg = "请输入确认密码";
                    }
                    param.put("errorCode", "001601");
                    param.put("message", msg);


                    ResponseDataUtil.sendDataToJs(false, param, callback);

                } else {
                    try {
                        param.put("password", inputResult);

                        ResponseDataUtil.sendDataToJs(true, param, callback);
                    } catch (JSONException e) {
                    }

                }
            } else {

                // The login keypad uses fixed settings and reads only id from the page data.
                if ("showLoginKeyboard".equals(mKeyboardType)) {

                    // 此键盘仅登录使用，直接写死

                    title = "";
                    isShowTip = false;
                    webTip = "";
                    checkEqual = false;

                    FenrevexKeyPad.getInstance().setNextBtnText("完成");
                    FenrevexKeyPad.getInstance().setNumRandom(true);

                    // Login uses the Abc number style with the character keypad; the trade branch
                    // uses the PSW style with the 123 keypad.
                    numPadStyle = FenrevexKeyPad.NumPadStyle.NumPadStyle_Abc;
                    keyPadStyle = FenrevexKeyPad.KeyPadStyle.KeyPadStyle_Char;
                    webId = data.optString("id");


                } else if ("showTradeKeyboard".equals(mKeyboardType)) { // 数字键盘

                    isShowTip = true;
                    checkEqual = false;
                    title = data.optString("title");
                    titleColor = data.optString("titleColor");
                    isRandom = data.optBoolean("isRandom");
                    random = data.optString("random");
                    // 公钥证书
                    String cert = data.optString("encryptCert");
                    webTip = data.optString("html");


                    FenrevexKeyPad.getInstance().setNextBtnText("完成");
                    FenrevexKeyPad.getInstance().setNumRandom(true);

                    numPadStyle = FenrevexKeyPad.NumPadStyle.NumPadStyle_PSW;
                    keyPadStyle = FenrevexKeyPad.KeyPadStyle.KeyPadStyle_123;


                }


                // The listener runs later, when the keypad reports input or dismissal, and replies
                // through the callback captured from this call.
                FenrevexKeyPad.getInstance().show(numPadStyle, keyPadStyle, isShowTip, title, webTip, checkEqual, new FenrevexKeyPad.FenrevexKeyPadListener() {
                    @Override
                    public void dismiss(FenrevexKeyPad.DismissType dismissByWhichBtn, String hashPinBlockWithEncryptPin, int numberOfChar, String dynamicParams, String staticParams, boolean hasIgnoredReloadSystemNavigator, boolean errorFlag, String errorDetail) {
                        // On error the page field is emptied and an input event is dispatched, so
                        // page listeners see the change.
                        if (errorFlag) {
                            Toast.makeText(mContext, errorDetail, Toast.LENGTH_SHORT).show();
                            // A null webId also passes this check, and jsString turns it into
                            // 'null'.
                            if (!"".equals(webId)) {
                                bridge.getWebView().loadUrl("javascript:document.getElementById(" + jsString(webId) + ").value = ''; var event = document.createEvent('HTMLEvents');"
                                        + "event.initEvent('input', true, true);" + "document.getElementById("
                                        + jsString(webId) + ").dispatchEvent(event)");
                            }
                        } else {
                            JSONObject param = new JSONObject();

                            try {
                                // The login keypad sends no reply to JS; getLoginPassword reads
                                // the stored value later.
                                if ("showLoginKeyboard".equals(mKeyboardType)) {


                                    KeyboardUtils.getInstance().addHashInput(webId, hashPinBlockWithEncryptPin);

                                } else if ("showTradeKeyboard".equals(mKeyboardType)) {
                                    // Fewer than six characters counts as a cancel. Four digits
                                    // give errorCode 000000 with a user-cancelled message; six or
                                    // more return the encrypted value as password.
                                    if (numberOfChar < 6) {
                                        param.put("errorCode", "000000");
                                        param.put("message", "用户取消");
                                        ResponseDataUtil.sendDataToJs(false, param, callback);
                                    } else {
                                        param.put("password", hashPinBlockWithEncryptPin);
                                        ResponseDataUtil.sendDataToJs(true, param, callback);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void inputChar(String s, int numberOfChar) {


                        // Only the count reaches the page: three characters write ●●● into the
                        // field, never the entered characters.
                        if ("showLoginKeyboard".equals(mKeyboardType)) {
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < numberOfChar; i++) {
                                stringBuffer.append("●");
                            }
                            if (!"".equals(webId)) {
                                bridge.getWebView().loadUrl("javascript:document.getElementById(" + jsString(webId) + ").value = '" + stringBuffer.toString() + "'; var event = document.createEvent('HTMLEvents');"
                                        + "event.initEvent('input', true, true);" + "document.getElementById("
                                        + jsString(webId) + ").dispatchEvent(event)");
                            }
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static String jsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '-') {
                sb.append(c);
            } else {
                // 0x10000 | c always yields five hex digits, and dropping the first keeps four.
                // For example, '.' (0x2e) gives 1002e, then 002e.
                sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            }
        }
        sb.append("'");
        return sb.toString();
    }

    // 键盘SDK使用的环境编号
    public void initEnvir() {
        // Environments not listed keep the default 2002. The value is passed unchanged to
        // initKeypad.
        envir = 2002;

        if (Switch.currentEnvir == Switch.ENVIR.ENVIR_IT) {
            envir = 2001;
        } else if (Switch.currentEnvir == Switch.ENVIR.ENVIR_ST) {
            envir = 2002;
        } else if (Switch.currentEnvir == Switch.ENVIR.ENVIR_SIT) { // SIT环境
            envir = 2004;
        } else if (Switch.currentEnvir == Switch.ENVIR.ENVIR_UAT) { // UAT环境
            envir = 2003;
        } else if (Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD) { // PRD环境
            envir = 2016;
        }
    }
}
