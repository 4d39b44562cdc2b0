/*
 * Tests the PIN keyboard API. callEncryptKeyBoard takes a JSON request built by toPKBString, and
 * the listener saves the code and bundle into the test's fields. The test then builds
 * KeyBoardActivity from the intent the host started. encrypt "0" returns the typed digits as they
 * are. encrypt "1" returns a token that the backend store maps back to those digits, and because
 * that answer is asynchronous the test waits for it. Other tests cover an empty request, closing
 * from outside, an unknown user, a destroyed config, and the account PIN block that only the
 * server side decrypts.
 */
package com.galdara.inputpasswdlib.extInterface;

import static com.chinaums.cscanb.ScanPayTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.galdara.inputpasswdlib.activity.KeyBoardActivity;
import com.galdara.inputpasswdlib.encryption.method.XmEncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** The secure PIN keyboard API and the PIN cipher-text exchange. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtPKBAPITest {
    /**
     * The last code and bundle from the listener. Each open replaces them only when the listener
     * fires.
     */
    private int code;
    private Bundle result;

    private KeyBoardActivity open(ExtPKBRequest request) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A null request becomes an empty request string, which the API reports as an input error.
        ExtPKBAPI.callEncryptKeyBoard(host, request == null ? "" : ExtPKBAPI.toPKBString(request), (c, b) -> {
            code = c;
            result = b;
        });
        Intent intent = next(host);
        return Robolectric.buildActivity(KeyBoardActivity.class, intent).setup().get();
    }

    /**
     * The sign is computed from appid, accountNo, timeStamp and saltVal with "key". userName is
     * not part of it, so userName can be changed afterwards without breaking the sign.
     */
    private ExtPKBRequest request(Store.User u, String encrypt) {
        ExtPKBRequest r = new ExtPKBRequest();
        r.userName = u.phone;
        r.accountNo = ACCOUNT_NO;
        r.appid = "app";
        r.timeStamp = ExtPKBAPI.getDefaultTimeStamp();
        r.saltVal = ExtPKBAPI.getDefaultSaltVal();
        r.encrypt = encrypt;
        r.sign = ExtPKBAPI.getDefaultSign(r.appid, r.accountNo, r.timeStamp, r.saltVal, "key");
        return r;
    }

    @Test
    public void keyboardGivesTheDigitsOrTheExchangedCipherText() {
        Store.User u = user("13800000201");
        KeyBoardActivity plain = open(request(u, "0"));
        plain.inputKeyFinish("246810");
        assertEquals(ExtPKBConst.INT_RESULT_SUCCESS, code);
        assertEquals("246810", result.getString(ExtPKBConst.TAG_ENCRYPT_RESULT));
        assertTrue(plain.isFinishing());

        // Clearing result makes the wait below stop on the new asynchronous answer, not on the one
        // left by the plain keyboard.
        result = null;
        KeyBoardActivity encrypted = open(request(u, "1"));
        encrypted.inputKeyFinish("246810");
        waitFor(() -> result != null);
        assertEquals(ExtPKBConst.INT_RESULT_SUCCESS, code);
        String token = result.getString(ExtPKBConst.TAG_ENCRYPT_RESULT);
        // The store maps each token to the digits behind it, so "246810" is only reachable through
        // the server's record.
        java.util.Map<String, String> tokens = stubserver.BackEnd.get().store().data("cscanb.pinTokens", java.util.HashMap::new);
        assertEquals("246810", tokens.get(token));
    }

    @Test
    public void badRequestCloseAndUnknownUserAreReported() {
        open(null);
        assertEquals(ExtPKBConst.INT_RESULT_INPUT_ERROR, code);
        assertEquals("输入数据错误", result.getString(ExtPKBConst.TAG_ERROR_INO));

        Store.User u = user("13800000202");
        KeyBoardActivity keyboard = open(request(u, "0"));
        // Closing from outside reports the given code with a null bundle and finishes the keyboard
        // that is open.
        ExtPKBAPI.closeEncryptKeyBoard(ExtPKBConst.INT_RESULT_UNKNOW_ERROR);
        assertEquals(ExtPKBConst.INT_RESULT_UNKNOW_ERROR, code);
        assertNull(result);
        assertTrue(keyboard.isFinishing());

        ExtPKBRequest stranger = request(u, "1");
        // This user name is not among the known users, so the exchange fails as a network error
        // with a message about the login state.
        stranger.userName = "13899999999";
        open(stranger).inputKeyFinish("246810");
        waitFor(() -> code == ExtPKBConst.INT_RESULT_NET_ERROR);
        assertEquals("登录状态失效", result.getString(ExtPKBConst.TAG_ERROR_INO));
    }

    @Test
    public void destroyedKeyboardDoesNotOpen() {
        // Destroying the config stops the keyboard from opening. The finally block re-inits the
        // test environment, so later tests still work.
        ExtPKBConfig.getInstance().destroy();
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ExtPKBAPI.callEncryptKeyBoard(host, "{}", (c, b) -> code = c);
            // next returns null when the host started nothing.
            assertNull(next(host));
        } finally {
            ExtPKBConfig.getInstance().init(ExtPKBConst.STR_ENVIRONMENT_TEST);
        }
    }

    @Test
    public void accountPinBlockIsTheServersToRead() {
        String cipher = ExtPKBAPI.getAccoutSysEncryptData("135790", ACCOUNT_NO);
        // The cipher text is 256 characters long, and decryptPin with the same account number
        // recovers "135790".
        assertEquals(256, cipher.length());
        assertEquals("135790", stubserver.CscanbAreaAccess.decryptPin(cipher, ACCOUNT_NO));
        assertEquals("", XmEncryptUtils.getAccoutSysEncryptData("135790", "123"));
    }
}
