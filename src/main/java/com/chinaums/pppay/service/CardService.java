/*
 * Runs a host card emulation service that answers a POS terminal's APDU commands with response
 * data followed by a two-byte status word. A payment session moves through an eight-state machine.
 * processCommandApdu turns each command into hex and tries the handlers in a fixed order: SELECT
 * of a fixed AID or a configured AID, then the 0084, 0082 and 0028 key steps, then 00DC, which
 * stores the POS info, and 00B2, which returns the interaction commands and the pending payment
 * data. The static ValueTracker and the static flags are shared, and onCreate must build the
 * machine and fill aidList before any command arrives. Each transition is written to PrefsStore,
 * and the UI is reached through broadcasts and activity starts.
 */
package com.chinaums.pppay.service;

import android.annotation.TargetApi;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.ActivityNFCPay;
import com.chinaums.pppay.BasicActivity;
import com.chinaums.pppay.DialogPayActivity;
import com.chinaums.pppay.DisplayViewPayActivity;
import com.chinaums.pppay.EnvironmentConfig;
import com.chinaums.pppay.R;
import com.chinaums.pppay.SeedDueIdentifyActivity;
import com.chinaums.pppay.crypto.CryptoUtil;
import com.chinaums.pppay.state.ChangeNotifier;
import com.chinaums.pppay.state.EventData;
import com.chinaums.pppay.state.ValueTracker;
import com.chinaums.pppay.model.AidInfo;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.storage.PayConfigStore;
import com.chinaums.pppay.storage.PayDataBuilder;
import com.chinaums.pppay.storage.PrefsStore;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.JsonUtil;
import com.chinaums.pppay.util.StringUtil;
import com.chinaums.pppay.util.TPOSCommand;
import com.chinaums.pppay.util.VibratorUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HostApduService exists only from API 19, hence the KitKat target.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CardService extends HostApduService {
    /**
     * Built once and matched byte-for-byte against the whole incoming command, so a command that
     * carries extra bytes, such as a trailing Le, misses this match and is parsed by the generic
     * SELECT branch instead.
     */
    private static final byte[] selectApdu = TPOSCommand.createSelectAPDU(hexToBytes("46313336373135343935"));

    /**
     * Static and shared by every instance and by publishState. It is null until onCreate runs, and
     * the command handlers call getCurrent() on it without a null check.
     */
    static ValueTracker stateMachine;

    /**
     * Used only as the middle label of the session key name returned to the terminal, as in
     * code_3DES_keyId; it selects no cipher here.
     */
    private final String cipherAlgorithm = "3DES";
    /**
     * Set by buildSessionKeyName. In state 5, decryptResponse accepts only a P2 key id equal to
     * this value.
     */
    private String currentKeyId = "";
    /**
     * Holds the latest 8-character random code from buildSessionKeyName, createRandomChallenge or
     * the state-7 payment SELECT. The decrypted payloads of 0028 and 0082 must match it.
     */
    private String sessionCode = "";

    /**
     * Filled in onCreate, one AidInfo per entry of the fetched key string. Every lookup scans it
     * in order, and the first match wins.
     */
    private ArrayList<AidInfo> aidList = new ArrayList<AidInfo>();
    /**
     * Set after a second-interaction reply to 00B2 in state 8. It must be true, together with
     * seedPrepared, before the next 00B2 hands out the pending payment data. resetState and that
     * hand-out clear it.
     */
    private Boolean passwordPending = false;
    /**
     * Static and public. It is set to 0 after a successful 0028 decrypt and to 1 after a
     * successful 0082 verify.
     */
    public static int seedStatus = 0;

    /**
     * Bound in onCreate to move states 3, 4, 6 and 8 back to 1. Nothing in this class dispatches
     * it.
     */
    protected final ChangeNotifier cancelEvent;

    /**
     * Bound to move state 1 to state 2. This class never dispatches it.
     */
    protected final ChangeNotifier startEvent;

    /**
     * Bound to move state 2 to state 3. This class never dispatches it.
     */
    protected final ChangeNotifier seedEvent;

    /**
     * Bound to move state 3 to state 4. This class never dispatches it.
     */
    protected final ChangeNotifier readyEvent;

    /**
     * Moves state 1 to state 5. It is dispatched after a SELECT that this service accepts.
     */
    protected final ChangeNotifier selectEvent;

    /**
     * Moves state 5 to state 6. It is dispatched when a 0028 decrypt or a 0082 verify succeeds in
     * state 5.
     */
    protected final ChangeNotifier verifyEvent;

    /**
     * Moves state 6 to state 7. It is dispatched after the 00DC command has stored the POS info.
     */
    protected final ChangeNotifier completeEvent;

    /**
     * Moves state 7 to state 8. It is dispatched when a 0028 decrypt or a 0082 verify succeeds in
     * state 7.
     */
    protected final ChangeNotifier confirmEvent;

    /**
     * Bound to move state 6 to state 8. Nothing in this class dispatches it.
     */
    protected final ChangeNotifier abortEvent;

    /**
     * Makes the same persistent write as the listener's other branches, and is used for the
     * transitions into state 8.
     */
    private void showStatus(int status) {
        PrefsStore.setServiceState(getApplicationContext(), status);
    }

    /**
     * A static setter, so other classes can arm or disarm the gate that seedPrepared places on the
     * state-7 payment SELECT and on the state-8 00B2 hand-out.
     */
    public static void setSeedPrepared(Boolean prepared) {
        CardService.seedPrepared = prepared;
    }

    /**
     * Becomes true once the 00DC path has built and stored the pending payment data. resetState
     * clears it, and so does the 00B2 hand-out.
     */
    private static Boolean seedPrepared = false;
    /**
     * Every response ends with one of these two-byte status words appended by concat. For example,
     * concat of an empty array and SW_OK gives the two bytes 0x90 0x00, which is the ISO 7816
     * success word.
     */
    private static final byte[] SW_OK = hexToBytes("9000");
    private static final byte[] SW_OK_PENDING = hexToBytes("9001");
    private static final byte[] SW_NOT_FOUND = hexToBytes("6A83");
    private static final byte[] SW_NO_MEMORY = hexToBytes("6A84");
    private static final byte[] SW_WRONG_DATA = hexToBytes("6A85");
    private static final byte[] SW_CONDITIONS_NOT_MET = hexToBytes("6A86");
    private static final byte[] SW_NO_ERROR = hexToBytes("0000");
    private static final byte[] SW_WARNING = hexToBytes("6300");

    /**
     * The notifiers are final and must exist before onCreate binds them to state pairs, so they
     * are created here rather than in onCreate.
     */
    public CardService() {
        cancelEvent = new ChangeNotifier();
        startEvent = new ChangeNotifier();
        seedEvent = new ChangeNotifier();
        readyEvent = new ChangeNotifier();
        selectEvent = new ChangeNotifier();
        verifyEvent = new ChangeNotifier();
        completeEvent = new ChangeNotifier();
        confirmEvent = new ChangeNotifier();
        abortEvent = new ChangeNotifier();
    }

    /**
     * Static, so code outside the service can force a return to state 1. It dispatches a payload
     * from the current state to 1, and the listener set up in onCreate then sets the current state
     * and stores 1. It does nothing before onCreate has run. Unlike resetState, it leaves
     * seedPrepared and passwordPending untouched.
     */
    public static void publishState() {
        if (stateMachine != null) {
            EventData current = stateMachine.getCurrent();
            EventData nextState = new EventData(1);
            EventData.EventPayload info = new EventData.EventPayload(current.getState(), nextState.getState(), null);
            stateMachine.notifier.dispatch(info);
        }
    }

    /**
     * Reads two characters per byte, high nibble first, so "6300" becomes 0x63 0x00. An odd length
     * throws. A non-hex character makes Character.digit return -1, and that value is folded into
     * the byte rather than rejected.
     */
    public static byte[] hexToBytes(String hex) throws IllegalArgumentException {
        int length = hex.length();
        if ((length % 2) == 1) {
            throw new IllegalArgumentException("Hex string must have even number of characters");
        }

        byte[] result = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            result[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }

        return result;
    }

    /**
     * Handles 0028. hexStr is the whole command in hex and offset is its P2. The key is chosen by
     * state: in state 5, P2 must equal currentKeyId and name a KeyId or PublicKeyId in aidList; in
     * state 7, the fixed public key id "F2" is used. The data is decrypted, read as UTF-8 and
     * trimmed. The first 8 characters must equal sessionCode, and the rest is returned with 9000.
     * Any mismatch, missing key or exception gives an empty body with 6300.
     */
    private byte[] decryptResponse(String hexStr, String offset) {
        String keyValue = null;
        String plainText = null;
        try {
            // Lc is the fifth byte, hex characters 8 to 10. With Lc 08, characters 10 to 26 are
            // the data. A command shorter than that throws in substring, and the catch turns this
            // into 6300.
            int frameLen = Integer.valueOf(hexStr.substring(8, 10), 16);
            byte[] frameData = hexToBytes(hexStr.substring(8 + 2, 8 + 2 + frameLen * 2));
            if (stateMachine.getCurrent().getState() == 5) {
                if (!Common.isNullOrEmpty(offset) && currentKeyId.equals(offset)) {
                    for (AidInfo aidInfo : aidList) {
                        // A KeyId match is tested before a PublicKeyId match within each entry,
                        // and the first entry that matches either one stops the scan.
                        if (!Common.isNullOrEmpty(aidInfo.KeyId) && offset.equals(aidInfo.KeyId)) {
                            keyValue = aidInfo.KeyValue;
                            break;
                        } else if (!Common.isNullOrEmpty(aidInfo.PublicKeyId) && offset.equals(aidInfo.PublicKeyId)) {
                            keyValue = aidInfo.PublicKeyValue;
                            break;
                        }
                    }
                }
                if (Common.isNullOrEmpty(keyValue))
                    return concat(("").getBytes(), SW_WARNING);
                plainText = new String(CryptoUtil.decrypt(frameData, hexToBytes(keyValue)), "UTF-8").trim();

                int len = plainText.length();
                // A plaintext shorter than 8 characters throws here, and the catch turns this into
                // 6300.
                String sessionCodeStr = plainText.substring(0, 8);
                String ppseStr = plainText.substring(8, len);

                if (Common.isNullOrEmpty(sessionCode) || !sessionCodeStr.equals(sessionCode))
                    return concat(("").getBytes(), SW_WARNING);
                // Success in state 5 moves the session to state 6.
                verifyEvent.dispatch(null);
                byte[] ppse = ppseStr.getBytes();
                seedStatus = 0;
                return concat(ppse, SW_OK);

            } else if (stateMachine.getCurrent().getState() == 7) {
                // In state 7 the key id comes from this constant rather than from P2, the same id
                // that the state-7 payment SELECT names in its session key.
                String publicKeyId = "F2";
                keyValue = findPublicKeyValue(publicKeyId);
                if (Common.isNullOrEmpty(keyValue))
                    return concat(("").getBytes(), SW_WARNING);
                plainText = new String(CryptoUtil.decrypt(frameData, hexToBytes(keyValue)), "UTF-8").trim();
                int len = plainText.length();
                String sessionCodeStr = plainText.substring(0, 8);
                String ppseStr = plainText.substring(8, len);

                if (Common.isNullOrEmpty(sessionCode) || !sessionCodeStr.equals(sessionCode))
                    return concat(("").getBytes(), SW_WARNING);
                // Success in state 7 moves the session to state 8.
                confirmEvent.dispatch(null);
                byte[] ppse = ppseStr.getBytes();
                seedStatus = 0;
                return concat(ppse, SW_OK);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return concat(("").getBytes(), SW_WARNING);
        } catch (Exception e) {
            e.printStackTrace();
            return concat(("").getBytes(), SW_WARNING);
        }
        // Reached in any state other than 5 or 7, for example if the state changed between the
        // caller's check and this method.
        return concat(("").getBytes(), SW_WARNING);
    }

    /**
     * Copies first into an array padded to the total length, then appends each extra array in
     * order. For example, one byte 0x41 plus SW_OK gives 0x41 0x90 0x00.
     */
    private static byte[] concat(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }
        byte[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * Finds the first aidList entry whose AID equals the selected AID and draws a fresh
     * sessionCode as soon as it matches. It then prefers KeyId and falls back to PublicKeyId only
     * when isDefault is "0", recording the chosen id in currentKeyId. An 8-character code C and
     * key id K give C_3DES_K. It returns "" when nothing matches or neither key applies, and
     * processCommandApdu reads "" as not our AID. sessionCode is still replaced in that second
     * case.
     */
    private String buildSessionKeyName(String aID) {
        if (!Common.isNullOrEmpty(aID)) {
            for (AidInfo aidInfo : aidList) {
                if (aID.equals(aidInfo.AID)) {
                    sessionCode = StringUtil.randomCodeNum(8).toString();
                    if (!Common.isNullOrEmpty(aidInfo.KeyId)) {
                        currentKeyId = aidInfo.KeyId;
                        return sessionCode + "_" + cipherAlgorithm + "_" + aidInfo.KeyId;
                    } else if (!Common.isNullOrEmpty(aidInfo.PublicKeyId) && !Common.isNullOrEmpty(aidInfo.isDefault) && "0".equals(aidInfo.isDefault)) {
                        currentKeyId = aidInfo.PublicKeyId;
                        return sessionCode + "_" + cipherAlgorithm + "_" + aidInfo.PublicKeyId;
                    }

                }
            }
        }
        return "";
    }

    /**
     * Answers 0084. The field is assigned before the local of the same name shadows it, so the
     * stored code is the one sent. The reply is the 8 ASCII characters followed by 9000.
     */
    private byte[] createRandomChallenge() {
        String sessionCodeStr = StringUtil.randomCodeNum(8).toString();
        sessionCode = sessionCodeStr;
        byte[] sessionCode = sessionCodeStr.getBytes();
        return concat(sessionCode, SW_OK);
    }

    /**
     * Returns the PublicKeyValue of the first entry with that PublicKeyId, or "" when none
     * matches. decryptResponse turns "" into 6300.
     */
    private String findPublicKeyValue(String publicKeyId) {
        if (!Common.isNullOrEmpty(publicKeyId)) {
            for (AidInfo aidInfo : aidList) {
                if (!Common.isNullOrEmpty(aidInfo.PublicKeyId) && publicKeyId.equals(aidInfo.PublicKeyId)) {
                    return aidInfo.PublicKeyValue;
                }
            }
        }
        return "";
    }

    /**
     * The broadcast is sent only when isDialogPayTopActivity agrees, so it is skipped while any
     * other page is in front.
     */
    private void sendDialogBroadcast() {
        if (isDialogPayTopActivity()) {
            Intent intent = new Intent(DialogPayActivity.ACTION_HCE_SERVICE);
            sendBroadcast(intent);
        }
    }

    // 无前台页面时也视为可弹出支付对话框
    private static boolean isDialogPayTopActivity() {
        if (BasicActivity.resumedActivities.isEmpty()) {
            return true;
        }
        // Treats the last entry of resumedActivities as the page in front and compares class
        // names.
        String name = BasicActivity.resumedActivities.get(BasicActivity.resumedActivities.size() - 1).getClass().getName().trim();
        return DialogPayActivity.class.getName().trim().equals(name);
    }

    /**
     * Handles 0082 with P2 03 and uses the same Lc framing as decryptResponse. Unlike
     * decryptResponse, the whole trimmed plaintext must equal sessionCode, with no key lookup by
     * id. Success fires verifyEvent in state 5 or confirmEvent in state 7, sets seedStatus to 1
     * and returns an empty 9000. Any failure returns 6300.
     */
    private byte[] handleSeedVerify(String hexStr) {
        try {
            int frameLen = Integer.valueOf(hexStr.substring(8, 10), 16);
            byte[] frameData = hexToBytes(hexStr.substring(8 + 2, 8 + 2 + frameLen * 2));
            String keyValue = "<3DES_KEY_PLACEHOLDER>";
            String decryptValue = new String(CryptoUtil.decrypt(frameData, keyValue.getBytes()), "UTF-8").trim();
            if (Common.isNullOrEmpty(sessionCode) || !decryptValue.equals(sessionCode))
                return concat(("").getBytes(), SW_WARNING);
            if (stateMachine.getCurrent().getState() == 5) {
                verifyEvent.dispatch(null);
            } else if (stateMachine.getCurrent().getState() == 7) {
                confirmEvent.dispatch(null);
            }
            byte[] nullBytes = ("").getBytes();
            seedStatus = 1;
            return concat(nullBytes, SW_OK);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return concat(("").getBytes(), SW_WARNING);
    }

    /**
     * 解析POS信息
     */
    private PosInfo parsePosInfo(String posInfoStr) {
        // A null or empty string returns null without saving anything. Otherwise the raw string is
        // stored before parsing, so it stays stored even if parsing then fails. The four keys read
        // with getString are required, and a missing one throws and gives null. The three optional
        // keys default to "".
        PosInfo info = new PosInfo();
        if (!Common.isNullOrEmpty(posInfoStr)) {
            PrefsStore.setPosInfo(getApplicationContext(), posInfoStr);//保存POS信息
            try {
                JSONObject jsonObject = new JSONObject(posInfoStr);
                info.payAmount = jsonObject.getString("payAmount");
                info.posCurrentTime = jsonObject.getString("posCurrentTime");
                info.securityModuleNum = jsonObject.getString("securityModuleNum");
                info.posVersionNum = jsonObject.getString("posVersionNum");
                if (jsonObject.has("salesDiscountInfo"))
                    info.salesDiscountInfo = jsonObject.getString("salesDiscountInfo");
                else
                    info.salesDiscountInfo = "";
                if (jsonObject.has("parkCardSign"))
                    info.parkCardSign = jsonObject.getString("parkCardSign");
                else
                    info.parkCardSign = "";
                if (jsonObject.has("parkCardNo"))
                    info.parkCardNo = jsonObject.getString("parkCardNo");
                else
                    info.parkCardNo = "";
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return info;
        }
        return null;
    }

    /**
     * 选择优惠券
     */
    private void saveCouponInfo() {
        // Records a coupon selection with an empty couponNo and the stored hex number. A JSON
        // error is only logged, so nothing is saved in that case.
        JSONObject jsonObject = new JSONObject();
        String couponHexNo = PrefsStore.getCouponHexNo(getApplicationContext());
        try {
            jsonObject.put("couponNo", "");
            jsonObject.put("couponHexNo", couponHexNo);
            PrefsStore.saveSelectCoupon(getApplicationContext(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the session to state 1 through the notifier, whose listener sets the current state
     * and stores it, and clears both gate flags. It is called when a new SELECT arrives
     * mid-session and after the payment data has been handed out.
     */
    private void resetState() {
        EventData current = stateMachine.getCurrent();
        EventData nextState = new EventData(1);
        EventData.EventPayload info = new EventData.EventPayload(current.getState(), nextState.getState(), null);
        stateMachine.notifier.dispatch(info);
        seedPrepared = false;
        passwordPending = false;
    }

    @Override
    public void onCreate() {
        // Builds the state machine and restores the stored state, so a restarted service resumes
        // the last saved step. It then installs the listener that saves each transition and loads
        // aidList from the fetched key string. The value is read before the machine is replaced.
        super.onCreate();
        int value = PrefsStore.getServiceState(getApplicationContext());
        stateMachine = new ValueTracker();
        // 状态编号 1~8
        EventData s1 = new EventData(1);
        EventData s2 = new EventData(2);
        EventData s3 = new EventData(3);
        EventData s4 = new EventData(4);
        EventData s5 = new EventData(5);
        EventData s6 = new EventData(6);
        EventData s7 = new EventData(7);
        EventData s8 = new EventData(8);

        stateMachine.addWatcher(s1);
        stateMachine.addWatcher(s2);
        stateMachine.addWatcher(s3);
        stateMachine.addWatcher(s4);
        stateMachine.addWatcher(s5);
        stateMachine.addWatcher(s6);
        stateMachine.addWatcher(s7);
        stateMachine.addWatcher(s8);

        // Purchase path: SELECT moves 1 to 5, verify moves 5 to 6, complete moves 6 to 7 and
        // confirm moves 7 to 8, while abort jumps from 6 to 8. Cancel returns 3, 4, 6 or 8 to 1,
        // and start, seed and ready chain 1 to 2 to 3 to 4.
        stateMachine.bind(cancelEvent, s3, s1);
        stateMachine.bind(cancelEvent, s4, s1);
        stateMachine.bind(startEvent, s1, s2);
        stateMachine.bind(seedEvent, s2, s3);
        stateMachine.bind(readyEvent, s3, s4);
        stateMachine.bind(cancelEvent, s6, s1);
        stateMachine.bind(cancelEvent, s8, s1);
        stateMachine.bind(selectEvent, s1, s5);
        stateMachine.bind(verifyEvent, s5, s6);
        stateMachine.bind(completeEvent, s6, s7);
        stateMachine.bind(confirmEvent, s7, s8);
        stateMachine.bind(abortEvent, s6, s8);

        // A stored 1, or any value outside 2 to 8, starts at state 1.
        switch (value) {
            case 2:
                stateMachine.setInitial(s2);
                break;
            case 3:
                stateMachine.setInitial(s3);
                break;
            case 4:
                stateMachine.setInitial(s4);
                break;
            case 5:
                stateMachine.setInitial(s5);
                break;
            case 6:
                stateMachine.setInitial(s6);
                break;
            case 7:
                stateMachine.setInitial(s7);
                break;
            case 8:
                stateMachine.setInitial(s8);
                break;
            default:
                stateMachine.setInitial(s1);
                break;
        }


        // Saves only the transitions listed below. Moves into 2, 3 and 4 are never stored, so
        // after a restart those sessions resume from whatever value was saved before them.
        stateMachine.notifier.addListener(new ChangeNotifier.Listener() {
            @Override
            public void onChanged(Object t) {
                EventData.EventPayload info = (EventData.EventPayload) t;
                int lastState = info.from;
                int curState = info.to;

                // For every payload that reaches 1, including those sent by resetState and
                // publishState, this branch explicitly makes a fresh state 1 current and saves it.
                if (curState == 1) {
                    stateMachine.setCurrent(new EventData(1));
                    PrefsStore.setServiceState(getApplicationContext(), curState);
                }

                if (lastState == 1 && curState == 5) {
                    PrefsStore.setServiceState(getApplicationContext(), curState);
                }

                if (lastState == 5 && curState == 6) {
                    PrefsStore.setServiceState(getApplicationContext(), curState);
                }

                if (lastState == 6 && curState == 7) {
                    PrefsStore.setServiceState(getApplicationContext(), curState);
                }
                if (lastState == 7 && curState == 8) {
                    showStatus(curState);
                }
                if (lastState == 6 && curState == 8) {
                    showStatus(curState);
                }
            }
        });

        // The key string is fetched for either the production or the non-production setting. A
        // failure leaves it empty, which leaves aidList empty. Configured-AID SELECTs then all
        // return "", and only the fixed-AID paths work.
        boolean isProd = EnvironmentConfig.Environment2.PROD.equals(Common.currentEnvironment);
        String pubKeyXml = "";
        try {
            pubKeyXml = MposLib.fetchIdKey(isProd);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Entries are separated by ";" and fields by ",". AID, KeyId, KeyValue and PublicKeyId are
        // required, and a fifth field gives PublicKeyValue. For example, "A1,K1,V1,P1" yields an
        // empty PublicKeyValue. An entry with fewer than four fields throws
        // ArrayIndexOutOfBoundsException out of onCreate.
        String[] AidList = Common.isNullOrEmpty(pubKeyXml) ? new String[0] : pubKeyXml.split(";");
        for (String str : AidList) {
            String[] prop = str.split(",");
            String AID = prop[0];
            String KeyId = prop[1];
            String KeyValue = prop[2];
            String PublicKeyId = prop[3];
            String PublicKeyValue = "";
            if (prop.length >= 5)
                PublicKeyValue = prop[4];

            AidInfo aidInfo = new AidInfo(AID, KeyId, KeyValue, PublicKeyId, PublicKeyValue);
            aidList.add(aidInfo);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Adds nothing beyond the base behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public byte[] processCommandApdu(byte[] apdu, Bundle extras) {
        // Produces uppercase hex, two characters per byte, so every header comparison below sees
        // uppercase letters.
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[apdu.length * 2];
        for (int j = 0; j < apdu.length; j++) {
            int v = apdu[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        String hex = new String(hexChars);
        // Commands shorter than 4 bytes are refused here. This guarantees that the substring(0, 8)
        // header parsing further down cannot fail.
        if (hex.length() < 8) {
            return concat(("").getBytes(), SW_WRONG_DATA);
        }
        // A SELECT that arrives mid-session first resets to state 1 and saves the coupon, so that
        // selectEvent, which is bound only from state 1, can move the session to state 5.
        if (Arrays.equals(selectApdu, apdu)) {
            if (!(stateMachine.getCurrent().getState() == 1)) {
                resetState();
                saveCouponInfo();
            }
            selectEvent.dispatch(null);
            byte[] retData = ("").getBytes();
            return concat(retData, SW_OK);
        } else {
            String payAID = "";
            if (!Common.isNullOrEmpty(hex)) {
                int lenAllCmd = hex.length();
                // Only commands longer than the 4-byte header carry Lc. For "00A4040009" followed
                // by 18 hex characters, payAID is those 18 characters. If Lc claims more than is
                // present, payAID stays "".
                if (lenAllCmd > 8) {
                    String headCommand = hex.substring(0, 4);
                    String p1 = hex.substring(4, 6);
                    String p2 = hex.substring(6, 8);
                    int len = Integer.valueOf(hex.substring(8, 10), 16);
                    if ((headCommand.equals("00a4") || headCommand.equals("00A4"))
                            && p1.equals("04") && p2.equals("00")) {
                        if ((8 + 2 + len * 2) <= lenAllCmd) {
                            payAID = hex.substring(8 + 2, 8 + 2 + len * 2);
                        }
                    }
                }
            }

            // The payment AID is handled by state. In state 7 with seedPrepared, it returns a
            // fresh session key name for key id "F2". Without seedPrepared it broadcasts to the
            // dialog and returns 6A86. In state 1 it returns 6A84. In any other state it falls
            // through, and since no later header is 00A4, the reply is the gate message or 0000.
            if (!Common.isNullOrEmpty(payAID) && "A00000068300000102".equals(payAID)) {
                if (stateMachine.getCurrent().getState() == 7) {
                    if (seedPrepared) {
                        String dynSessionKey = "";
                        String publicKeyId = "F2";
                        if (!Common.isNullOrEmpty(publicKeyId)) {
                            String sessionCodeStr = StringUtil.randomCodeNum(8).toString();
                            sessionCode = sessionCodeStr;
                            dynSessionKey = sessionCodeStr + "_" + cipherAlgorithm + "_" + publicKeyId;
                        }
                        byte[] ret = dynSessionKey.getBytes();
                        return concat(ret, SW_OK);
                    } else {
                        sendDialogBroadcast();
                        byte[] retData = ("").getBytes();
                        return concat(retData, SW_CONDITIONS_NOT_MET);
                    }
                } else if (stateMachine.getCurrent().getState() == 1) {
                    byte[] retData = ("").getBytes();
                    return concat(retData, SW_NO_MEMORY);
                }
            } else {
                // Also reached by every command that is not a SELECT, where payAID is "" and
                // buildSessionKeyName returns "". Those fall through to the header checks below.
                String dynSessionKey = buildSessionKeyName(payAID);
                if (!Common.isNullOrEmpty(dynSessionKey)) {
                    if (!(stateMachine.getCurrent().getState() == 1)) {
                        resetState();
                        saveCouponInfo();
                    }
                    selectEvent.dispatch(null);
                    return concat(dynSessionKey.getBytes(), SW_OK);
                }
            }

            String headCommand = hex.substring(0, 4);
            String p1 = hex.substring(4, 6);
            String p2 = hex.substring(6, 8);
            // The 0084, 0082 and 0028 steps are answered only in states 5 and 7, that is, after a
            // SELECT or after the POS info has been completed. For 0028, P2 is passed on as the
            // key id.
            if (headCommand.equals("0084") && p1.equals("00") && p2.equals("00")
                    && (stateMachine.getCurrent().getState() == 5
                    || stateMachine.getCurrent().getState() == 7)) {
                return createRandomChallenge();
            }
            if (headCommand.equals("0082") && p1.equals("00") && p2.equals("03")
                    && (stateMachine.getCurrent().getState() == 5
                    || stateMachine.getCurrent().getState() == 7)) {
                return handleSeedVerify(hex);
            }
            if (headCommand.equals("0028") && p1.equals("00") && (stateMachine.getCurrent().getState() == 5
                    || stateMachine.getCurrent().getState() == 7)) {
                return decryptResponse(hex, p2);
            }
            // After the key steps, the remaining commands require a default card or a running NFC
            // pay page. Otherwise the reply is a localized message encoded as GBK with 6A85, or an
            // empty 6A85 if GBK is unavailable.
            if (!PrefsStore.hasDefaultUserCard(getApplicationContext()) && !Common.isActivityNFCPayRun(getApplicationContext())) {
                String toastStr = getResources().getString(R.string.download_seed_first);
                try {
                    return concat(toastStr.getBytes("GBK"), SW_WRONG_DATA);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                byte[] retData = ("").getBytes();
                return concat(retData, SW_WRONG_DATA);
            }

            // A 00B2 with P1 01 and P2 0C gets one of three answers: in state 8 with both flags
            // set, the pending payment data; in state 6, the first interaction command; in state 8
            // otherwise, the second interaction, which decides on the password.
            if (headCommand.equals("00B2") && p1.equals("01") && p2.equals("0C")) {
                // Both flags are cleared before the data is read, so a repeat of this command,
                // even after the 6A83 below, goes to the second-interaction branch.
                if (seedPrepared && stateMachine.getCurrent().getState() == 8 && passwordPending) {
                    seedPrepared = false;
                    passwordPending = false;

                    String pendingPayData = PayConfigStore.getPendingPayData(getApplicationContext());
                    // The stored data is cleared as soon as it is read, so it can be handed out
                    // only once. The local copy is still used below.
                    if (pendingPayData != null && !pendingPayData.equals("")) {
                        PayConfigStore.setPendingPayData(getApplicationContext(), "");
                    } else {
                        sendDialogBroadcast();
                        byte[] retData = ("").getBytes();
                        return concat(retData, SW_NOT_FOUND);
                    }

                    // A null result returns an empty 9000 without resetting the session or showing
                    // any UI.
                    byte[] ret = TPOSCommand.attachInfoWithPayData(getApplicationContext(), pendingPayData);

                    if (ret != null) {
                        // The session returns to state 1 before the UI reacts. The reply uses 9001
                        // instead of 9000.
                        resetState();
                        saveCouponInfo();

                        //虚拟卡已经取出信息
                        if (Common.isScreenLock(getApplicationContext())) {
                            // Vibrates for 1500 ms on a locked screen. Otherwise it closes the NFC
                            // pay page if that page is running and in front, or else shows the
                            // payment dialog by starting it or by broadcasting to it.
                            VibratorUtil.vibrate(this, 1500);
                        } else {
                            String className = "";
                            if (!BasicActivity.resumedActivities.isEmpty())
                                className = BasicActivity.resumedActivities.get(BasicActivity.resumedActivities.size() - 1).getClass().getName().trim();
                            if (Common.isActivityNFCPayRun(getApplicationContext())
                                    && ActivityNFCPay.class.getName().trim().equals(className)) {
                                Intent finishIntent = new Intent(ActivityNFCPay.ACTION_FINISH);
                                sendBroadcast(finishIntent);
                            } else if (isDialogPayTopActivity()) {
                                if (!Common.isDialogPayActivityRun(getApplicationContext())) {
                                    Intent intent = new Intent(CardService.this, DialogPayActivity.class);
                                    startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction(DialogPayActivity.ACTION_SHOW_DIALOG));
                                } else {
                                    Intent intent = new Intent(DialogPayActivity.ACTION_SHOW_DIALOG);
                                    sendBroadcast(intent);
                                }
                            }
                        }
                        return concat(ret, SW_OK_PENDING);
                    } else {
                        byte[] retData = ("").getBytes();
                        return concat(retData, SW_OK);
                    }

                } else if (stateMachine.getCurrent().getState() == 6) {
                    // Quick mode is chosen here and read later by 00DC. With passport state 19 and
                    // the display-view page running, quick mode is on unless that page is in front
                    // and the screen is unlocked. In every other case quick mode follows the
                    // screen lock alone.
                    int passportState = PrefsStore.getPosPassportViewState(getApplicationContext());
                    DefaultPayInfo defaultPayInfo = Common.getDefaultPayInfo(getApplicationContext());

                    if (BasicActivity.isLoading) {
                        Common.isDisplayViewPayActivityRun(getApplicationContext());
                    }

                    if (passportState == 19 && Common.isDisplayViewPayActivityRun(getApplicationContext())) {
                        String topActivityName = "";
                        boolean isTopActivity = false;
                        if (!BasicActivity.resumedActivities.isEmpty())
                            topActivityName = BasicActivity.resumedActivities.get(BasicActivity.resumedActivities.size() - 1).getClass().getName().trim();
                        if (DisplayViewPayActivity.class.getName().trim().equals(topActivityName)) {
                            isTopActivity = true;
                        }
                        if (!isTopActivity) {
                            Common.ENABLEQUICKMODE = true;
                        } else {
                            if (Common.isScreenLock(getApplicationContext())) {
                                Common.ENABLEQUICKMODE = true;
                            } else {
                                Common.ENABLEQUICKMODE = false;
                            }
                        }

                    } else {
                        if (Common.isScreenLock(getApplicationContext())) {
                            Common.ENABLEQUICKMODE = true;
                        } else {
                            Common.ENABLEQUICKMODE = false;
                        }
                    }

                    byte[] ret = TPOSCommand.firstInteractionCommand();
                    return concat(ret, SW_OK);
                } else if (stateMachine.getCurrent().getState() == 8) {
                    // If the passport state is not 16 and the NFC pay page is running, no password
                    // is asked. Otherwise the decision comes from the stored POS info. If no POS
                    // info is stored, or parsing or the amount conversion throws, isShouldPassword
                    // keeps its previous value.
                    int passportState = PrefsStore.getPosPassportViewState(getApplicationContext());
                    if (passportState != 16 && Common.isActivityNFCPayRun(getApplicationContext())) {
                        Common.isShouldPassword = false;
                    } else {
                        String posInfoStr = PrefsStore.getPosInfo(getApplicationContext());
                        if (!TextUtils.isEmpty(posInfoStr)) {
                            try {
                                JSONObject jsonObject = new JSONObject(posInfoStr);
                                String payAmountStr = JsonUtil.getString(jsonObject, "payAmount");

                                int tradeAmount = 0;
                                if (!Common.isNullOrEmpty(payAmountStr)) {
                                    tradeAmount = Integer.parseInt(payAmountStr);
                                }
                                String passwordPassAmount = PrefsStore.getWithoutPinAmt(getApplicationContext());
                                String passwordCustomPassAmount = PrefsStore.getPasswordLessAmt(getApplicationContext());

                                // 无须密码金额方式判断
                                if (Common.isNullOrEmptyOrZero(passwordCustomPassAmount)) {
                                    Common.isShouldPassword = true;
                                } else {
                                    int defaultLimit = 10000;// 默认取消费免密额度10000
                                    // The limit becomes the parsed without-PIN amount, and the
                                    // custom amount replaces it only when it is positive and
                                    // lower. With a trade amount of 15000, without-PIN 20000 and
                                    // custom 12000, the limit is 12000, so the password is
                                    // required. If the without-PIN amount does not parse, the
                                    // limit stays 10000 and the custom amount is ignored.
                                    if (!TextUtils.isEmpty(passwordPassAmount)) {
                                        try {
                                            int tradePassAmt = Integer.valueOf(passwordPassAmount);
                                            defaultLimit = tradePassAmt;
                                            if (!TextUtils.isEmpty(passwordCustomPassAmount)) {
                                                try {
                                                    int customPassAmt = Integer.valueOf(passwordCustomPassAmount);
                                                    if (customPassAmt > 0 && customPassAmt < tradePassAmt) {
                                                        defaultLimit = customPassAmt;
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    if (tradeAmount > defaultLimit) {
                                        Common.isShouldPassword = true;
                                    } else {
                                        Common.isShouldPassword = false;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (Common.isShouldPassword) {
                        // 易钱包提示文案
                        DefaultPayInfo defaultPayInfo = Common.getDefaultPayInfo(getApplicationContext());
                        // Payment medium "8" with bank code "9901" gets its own hint text. Both
                        // replies set passwordPending, so the next 00B2 in state 8 can hand out
                        // the data once seedPrepared is true.
                        if (!Common.isNullOrEmpty(defaultPayInfo.paymentMedium) && "8".equals(defaultPayInfo.paymentMedium)
                                && !Common.isNullOrEmpty(defaultPayInfo.bankCode) && "9901".equals(defaultPayInfo.bankCode)) {
                            String yiqianbaoHint = getResources().getString(R.string.pos_pwd_display_yiqianbao);
                            byte[] ret = TPOSCommand.secondInteractionCommand(Common.isShouldPassword, yiqianbaoHint);
                            passwordPending = true;
                            return concat(ret, SW_OK);
                        }
                    }

                    byte[] ret = TPOSCommand.secondInteractionCommand(Common.isShouldPassword);
                    passwordPending = true;
                    return concat(ret, SW_OK);
                }
            } else if (headCommand.equals("00DC") && p1.equals("02") && p2.equals("0C") && stateMachine.getCurrent().getState() == 6) {
                if (hex.length() < 10) {
                    byte[] retData = "".getBytes();
                    return concat(retData, SW_WRONG_DATA);
                }
                final int length = Integer.valueOf(hex.substring(8, 10), 16) * 2;
                if (8 + 2 + length > hex.length()) {
                    byte[] retData = "".getBytes();
                    return concat(retData, SW_WRONG_DATA);
                }
                final String hexStr = TPOSCommand.decodeReadData(hex, length);
                if (Common.isNullOrEmpty(hexStr)) {
                    byte[] retData = "".getBytes();
                    return concat(retData, SW_WRONG_DATA);
                }

                String posInfoStr = null;
                if (Common.ENABLEQUICKMODE) {
                    // An overdue seed in quick mode refuses with a GBK message and 6A85. If GBK
                    // encoding fails, processing continues as if the seed were valid.
                    if (Common.isSeedOverdue(getApplicationContext())) {
                        String pluginPosErrorStr = getResources().getString(R.string.seed_due_pos_error_info);
                        try {
                            return concat(pluginPosErrorStr.getBytes("GBK"), SW_WRONG_DATA);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    // parsePosInfo also saves the raw string. A park card number with a matching
                    // stored card builds the payment data from that card instead of from the
                    // default card.
                    PosInfo posInfo = parsePosInfo(hexStr);
                    if (posInfo != null && !Common.isNullOrEmpty(posInfo.parkCardNo)) {
                        UserPayItemInfo payCardInfo = Common.getParkCardPayInfo(CardService.this, posInfo.parkCardNo);
                        if (payCardInfo != null) {
                            DefaultPayInfo parkDefaultPayInfo = new DefaultPayInfo();
                            parkDefaultPayInfo.accountNo = Common.getUniqueUserInfo(getApplicationContext(), "accountNo");
                            parkDefaultPayInfo.usrsysid = Common.getUniqueUserInfo(getApplicationContext(), "usrsysid");
                            parkDefaultPayInfo.bankName = payCardInfo.bankName;
                            parkDefaultPayInfo.cardNum = payCardInfo.cardNum;
                            parkDefaultPayInfo.bankCode = payCardInfo.bankCode;
                            parkDefaultPayInfo.cardType = payCardInfo.cardType;
                            parkDefaultPayInfo.seed = payCardInfo.seed;
                            parkDefaultPayInfo.expDate = payCardInfo.expDate;
                            parkDefaultPayInfo.savedTime = String.valueOf(System.currentTimeMillis());
                            parkDefaultPayInfo.obfuscatedId = payCardInfo.obfuscatedId;
                            parkDefaultPayInfo.paymentMedium = payCardInfo.paymentMedium;

                            posInfoStr = hexStr;
                            if (posInfoStr != null) {
                                PrefsStore.setPosInfo(getApplicationContext(), posInfoStr);//保存POS信息
                                // Pending status 1 and seedPrepared mark the data as ready for the
                                // state-7 SELECT and the state-8 hand-out. completeEvent then
                                // moves the session from 6 to 7.
                                PayConfigStore.setPendingStatus(getApplicationContext(), 1);

                                String payData = PayDataBuilder.buildPayData(PrefsStore.parsePosInfo(posInfoStr), parkDefaultPayInfo, getApplication());
                                PayConfigStore.setPendingPayData(getApplicationContext(), payData);
                                seedPrepared = true;
                            }

                            completeEvent.dispatch(null);
                            byte[] retData = "".getBytes();
                            return concat(retData, SW_OK);

                        } else {
                            // When no stored card matches and parkCardSign is "0", the reply is a
                            // GBK hint with 6A85. Any other case continues with the default card
                            // below.
                            if (!Common.isNullOrEmpty(posInfo.parkCardSign) && "0".equals(posInfo.parkCardSign)) {
                                String pluginPosErrorStr = getResources().getString(R.string.ppplugin_dialog_not_parkcard_hint);
                                try {
                                    return concat(pluginPosErrorStr.getBytes("GBK"), SW_WRONG_DATA);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    posInfoStr = hexStr;
                    if (posInfoStr == null) {
                        completeEvent.dispatch(null);
                        byte[] retData = "".getBytes();
                        return concat(retData, SW_OK);
                    }
                } else {
                    // Outside quick mode, with passport state 16 or without the NFC pay page, the
                    // POS info is saved with pending status 3, and the seed-due page or the dialog
                    // is opened. No payment data is built and seedPrepared is left unchanged, so
                    // the state-7 payment SELECT refuses with 6A86 if seedPrepared is still false.
                    if (PrefsStore.getPosPassportViewState(getApplicationContext()) == 16
                            || !Common.isActivityNFCPayRun(getApplicationContext())) {
                        posInfoStr = hexStr;
                        if (posInfoStr != null) {
                            PrefsStore.setPosInfo(getApplicationContext(), posInfoStr);//保存POS信息.
                            PayConfigStore.setPendingStatus(getApplicationContext(), 3);
                        }

                        if (Common.isSeedOverdue(getApplicationContext())) {
                            Intent intent = new Intent(this, SeedDueIdentifyActivity.class);
                            startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } else {
                            if (isDialogPayTopActivity()) {
                                Intent intent = new Intent(this, DialogPayActivity.class);
                                startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }

                        completeEvent.dispatch(null);
                        byte[] retData = "".getBytes();
                        return concat(retData, SW_OK_PENDING);
                    } else {
                        // The toast is shown only when the dialog may appear, either by broadcast
                        // to a running dialog or by starting it. Processing then continues to the
                        // common tail.
                        String toastStr = getResources().getString(R.string.toast_dialog_view_pay_content);
                        if (isDialogPayTopActivity() && !Common.isNullOrEmpty(toastStr)) {
                            if (Common.isDialogPayActivityRun(getApplicationContext())) {
                                Intent intent = new Intent(DialogPayActivity.ACTION_SHOW_TOAST_DIALOG);
                                intent.putExtra("content", toastStr);
                                sendBroadcast(intent);
                            } else {
                                Intent intent = new Intent(this, DialogPayActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction(DialogPayActivity.ACTION_SHOW_TOAST_DIALOG);
                                intent.putExtra("content", toastStr);
                                startActivity(intent);
                            }
                        }

                        posInfoStr = hexStr;
                        if (posInfoStr == null) {
                            completeEvent.dispatch(null);
                            byte[] retData = "".getBytes();
                            return concat(retData, SW_OK);
                        }
                    }
                }

                // Common tail: saves the POS info, builds the payment data from the default pay
                // info, arms seedPrepared and moves the session from 6 to 7 with 9000.
                PrefsStore.setPosInfo(getApplicationContext(), posInfoStr);//保存POS信息
                PayConfigStore.setPendingStatus(getApplicationContext(), 1);
                String payData = PayDataBuilder.buildPayData(PrefsStore.parsePosInfo(posInfoStr), Common.getDefaultPayInfo(getApplicationContext()), getApplication());
                PayConfigStore.setPendingPayData(getApplicationContext(), payData);

                seedPrepared = true;
                completeEvent.dispatch(null);
                byte[] retData = "".getBytes();
                return concat(retData, SW_OK);
            }
        }
        // Unmatched commands, including 00B2 in states other than 6 and 8, get an empty body with
        // 0000.
        byte[] retData = "".getBytes();
        return concat(retData, SW_NO_ERROR);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Adds nothing beyond the base behaviour.
        return super.onUnbind(intent);
    }

    /**
     * Does nothing, so the state, both flags and sessionCode survive a lost field. The next SELECT
     * is what resets a session that is not in state 1.
     */
    @Override
    public void onDeactivated(int reason) {
    }

    @Override
    public void onRebind(Intent intent) {
        // Adds nothing beyond the base behaviour.
        super.onRebind(intent);
    }

    @Override
    public void onDestroy() {
        // The static stateMachine is not cleared here, so publishState keeps using the last
        // tracker built.
        super.onDestroy();
    }
}
