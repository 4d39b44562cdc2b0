/*
 * Builds the byte frames sent to a TPOS terminal and turns the terminal's hex responses into a
 * JSON-like string. Each frame is a two-byte command code, one length byte and a payload. The flow
 * methods join several single frames in a fixed order into one array. TLV helpers encode a value
 * as tag bytes, one length byte and GBK text; attachInfoWithPayData and createTLVPayData build on
 * them. Every builder writes the shared static scratch fields (commandCode, dataLength,
 * commandFlag and others), so a caller must set them after any nested builder call. Responses go
 * through decodeReadData, which splits them with getCmdResult and decodes each piece with
 * decodeSingleReadData.
 */
package com.chinaums.pppay.util;

import android.content.Context;

import com.chinaums.pppay.model.CouponItemInfo;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.storage.PrefsStore;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 与tpos交互的指令组装与响应解析
 */
public class TPOSCommand {
    // 显示类型
    private static byte displayType;
    // 文本条数
    private static byte infoNum;
    // 显示信息的长度
    private static byte displayLength;
    // 显示时间（无符号，0~255）
    private static int pwDisplayTime = 1;

    /**
     * Scratch fields shared by all builders: each method sets the ones it writes before putting
     * them in a buffer, so a result never depends on an earlier call, but a nested call such as
     * strToTLV overwrites commandCode and dataLength.
     */
    private static byte commandFlag;
    private static byte dataLength;
    private static byte[] commandCode;
    private static byte[] apdu;

    /**
     * Display time that userBindCardNullHint passes to updatePOSUI, which clamps it to 0..255
     * before storing it in one byte.
     */
    private static int bindCardNullHintTime = 10;

    /**
     * Held as hex text and turned into bytes by hexStringToByteArray wherever it is used; its 18
     * characters give a 9-byte AID for readDataWithAID in the first-interaction, hint and test
     * flows.
     */
    private static String CARD_AID = "A00000068300000102";

    // SELECT APDU Header
    private static final String SELECT_APDU_HEADER = "00A40400";

    // 付费类型
    private static final String PAY_TYPE_TLVTAG = "9FA0";
    // 付费具体信息
    private static final String OPPAY_DATA_TLVTAG = "FF55";
    // 用户账号
    private static final String USE_CODE_TLVTAG = "9FA2";
    // 加密ID
    private static final String OBFUSCATED_ID_TLVTAG = "FF56";

    // 用户卡APDU命令
    public static byte[] apduData() {
        // apdu命令码
        commandCode = hexStringToByteArray("9F03");

        // apdu命令类型
        commandFlag = (byte) 0x02;

        // The header values and the Le of 150 go to APDUCommand, and toArrayWithLcLe supplies the
        // bytes that follow the command code, length and flag.
        apdu = (new APDUCommand(0x00, // CLA
                0xB2, // INS
                0x01, // P1
                0x0C, // P2
                150) // Le
        ).toArrayWithLcLe();

        // The frame's length byte counts the command-flag byte plus the APDU, so a 5-byte APDU
        // gives 6.
        byte apduLength = (byte) (apdu.length + 1);

        // 所有数据长度
        int size = commandCode.length + 1 + 1 + apdu.length;

        // The total is the 2-byte code, the length byte, the flag byte and the APDU; for a 5-byte
        // APDU that is 9 bytes, which the four puts fill exactly.
        ByteBuffer buf = ByteBuffer.allocate(size);

        buf.put(commandCode);// 命令码
        buf.put(apduLength);// 数据长度
        buf.put(commandFlag);// 命令类型
        buf.put(apdu);

        return buf.array();
    }

    /**
     * 将插件数据组装成TLV字节数组
     */
    public static byte[] attachInfoWithPayData(Context context, String payData) {
        // Output is the pay data as GBK bytes, then a 9FA1 frame whose length byte covers only the
        // TLVs that follow, not the pay data before the code.
        byte[] defaultGBKBytes = null;

        try {
            defaultGBKBytes = payData.getBytes("GBK");

            // The account number comes from the stored default pay info when it exists, otherwise
            // from the UserBasicInfo.ACCOUNTNO value.
            DefaultPayInfo defaultPayInfo = Common.getDefaultPayInfo(context);
            String accountNo = "";
            if (defaultPayInfo != null) {
                accountNo = defaultPayInfo.accountNo;
            } else {
                accountNo = UserBasicInfo.ACCOUNTNO;
            }

            String couponNo = "";
            String couponHexNo = "";
            CouponItemInfo couponItemInfo = Common.getSelectCouponInfo(context);
            if (couponItemInfo != null) {
                couponNo = couponItemInfo.couponNo;
                couponHexNo = couponItemInfo.couponHexNo;
            }

            // 如果没有选择优惠券再从缓存取
            if (Common.isNullOrEmpty(couponNo) || Common.isNullOrEmpty(couponHexNo)) {
                couponHexNo = PrefsStore.getCouponHexNo(context);
            }

            // Each TLV is tag, one length byte and GBK value; an empty value still yields the tag
            // and a zero length, but the branches below leave out empty coupon TLVs entirely.
            byte[] accountNo_tlv = TPOSCommand.strToTLV("2F2C", accountNo);
            byte[] clientVersion_tlv = TPOSCommand.strToTLV("9FF1", Common.getClientVersion(context));
            byte[] pluginChannel_tlv = TPOSCommand.strToTLV("9FF2", Common.pluginChannel);
            byte[] couponNo_tlv = TPOSCommand.strToTLV("9FF3", couponNo);
            byte[] couponHexNo_tlv = TPOSCommand.strToTLV("9FF4", couponHexNo);
            // Set only after the strToTLV calls because each of them overwrites commandCode with
            // its own tag; set earlier, the frame would carry 9FF4 instead of 9FA1.
            commandCode = hexStringToByteArray("9FA1");

            // Four branches pick which coupon TLVs to append: neither, hex number only, coupon
            // number only, or both. For example, no selected coupon and a cached hex number gives
            // account, version, channel and the 9FF4 TLV.
            if (Common.isNullOrEmpty(couponNo)) {
                if (Common.isNullOrEmpty(couponHexNo)) {
                    // The TLV total is stored in one byte, so it must stay within 255 bytes for
                    // the terminal to read the right length.
                    dataLength = (byte) (accountNo_tlv.length + clientVersion_tlv.length + pluginChannel_tlv.length);

                    // 所有数据长度
                    int size = defaultGBKBytes.length + commandCode.length + 1 + accountNo_tlv.length
                            + clientVersion_tlv.length + pluginChannel_tlv.length;

                    ByteBuffer buf = ByteBuffer.allocate(size);

                    buf.put(defaultGBKBytes);
                    buf.put(commandCode);
                    buf.put(dataLength);
                    buf.put(accountNo_tlv);
                    buf.put(clientVersion_tlv);
                    buf.put(pluginChannel_tlv);

                    return buf.array();
                } else {
                    dataLength = (byte) (accountNo_tlv.length + clientVersion_tlv.length + pluginChannel_tlv.length + couponHexNo_tlv.length);

                    // 所有数据长度
                    int size = defaultGBKBytes.length + commandCode.length + 1 + accountNo_tlv.length
                            + clientVersion_tlv.length + pluginChannel_tlv.length + couponHexNo_tlv.length;

                    ByteBuffer buf = ByteBuffer.allocate(size);

                    buf.put(defaultGBKBytes);
                    buf.put(commandCode);
                    buf.put(dataLength);
                    buf.put(accountNo_tlv);
                    buf.put(clientVersion_tlv);
                    buf.put(pluginChannel_tlv);
                    buf.put(couponHexNo_tlv);

                    return buf.array();
                }
            } else {
                if (Common.isNullOrEmpty(couponHexNo)) {
                    dataLength = (byte) (accountNo_tlv.length + clientVersion_tlv.length + pluginChannel_tlv.length + couponNo_tlv.length);

                    // 所有数据长度
                    int size = defaultGBKBytes.length + commandCode.length + 1 + accountNo_tlv.length
                            + clientVersion_tlv.length + pluginChannel_tlv.length + couponNo_tlv.length;

                    ByteBuffer buf = ByteBuffer.allocate(size);

                    buf.put(defaultGBKBytes);
                    buf.put(commandCode);
                    buf.put(dataLength);
                    buf.put(accountNo_tlv);
                    buf.put(clientVersion_tlv);
                    buf.put(pluginChannel_tlv);
                    buf.put(couponNo_tlv);

                    return buf.array();
                } else {
                    dataLength = (byte) (accountNo_tlv.length + clientVersion_tlv.length + pluginChannel_tlv.length
                            + couponNo_tlv.length + couponHexNo_tlv.length);

                    // 所有数据长度
                    int size = defaultGBKBytes.length + commandCode.length + 1 + accountNo_tlv.length
                            + clientVersion_tlv.length + pluginChannel_tlv.length + couponNo_tlv.length
                            + couponHexNo_tlv.length;

                    ByteBuffer buf = ByteBuffer.allocate(size);

                    buf.put(defaultGBKBytes);
                    buf.put(commandCode);
                    buf.put(dataLength);
                    buf.put(accountNo_tlv);
                    buf.put(clientVersion_tlv);
                    buf.put(pluginChannel_tlv);
                    buf.put(couponNo_tlv);
                    buf.put(couponHexNo_tlv);

                    return buf.array();
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Callers get null, not a partial frame, if the platform lacks the GBK charset.
            return null;
        }
    }

    /**
     * 创建SELECT APDU命令
     */
    public static byte[] createSelectAPDU(String aid) {
        // Uses the same class, instruction and parameter values that SELECT_APDU_HEADER spells out
        // as hex; the byte layout comes from APDUCommand.toHCEArray.
        APDUCommand command = new APDUCommand(0x00, 0xA4, 0x04, 0x00, aid);

        return command.toHCEArray();
    }

    /**
     * Same SELECT header as the String overload, with the AID given as bytes.
     */
    public static byte[] createSelectAPDU(byte[] aid) {
        APDUCommand command = new APDUCommand(0x00, 0xA4, 0x04, 0x00, aid);

        return command.toHCEArray();
    }

    /**
     * 创建SELECT APDU命令
     */
    public static byte[] buildSelectApdu(String aid) {
        // The Lc byte is the AID's byte count written as two hex digits: an 18-character AID gives
        // "09", so the result is 00 A4 04 00 09 followed by 9 AID bytes. The AID must have an even
        // number of hex characters, or hexStringToByteArray throws.
        String hex = SELECT_APDU_HEADER + String.format("%02X", aid.length() / 2) + aid;
        return hexStringToByteArray(hex);
    }

    // 接口：按AID读卡
    public static byte[] readDataWithAID(byte[] AID, Boolean pinEntrySupport) {
        // Frame layout is code, data length, AID length, AID, then one byte chosen by
        // pinEntrySupport; pinEntrySupport must not be null since it is unboxed.
        commandCode = hexStringToByteArray("9F01");

        byte aidLength = (byte) AID.length;
        byte pin = (pinEntrySupport.booleanValue()) ? (byte) 0x31 : (byte) 0x30;

        // Data length is the AID plus its own length byte and the trailing byte, so a 9-byte AID
        // gives 11 and a 14-byte frame.
        dataLength = (byte) ((byte) AID.length + 2);

        // 所有数据长度
        int size = commandCode.length + AID.length + 3;

        ByteBuffer buf = ByteBuffer.allocate(size);

        buf.put(commandCode);
        buf.put(dataLength);// 数据长度
        buf.put(aidLength);
        buf.put(AID);
        buf.put(pin);

        return buf.array();
    }

    /**
     * Same frame as the byte[] overload, but the AID bytes are the string's default-charset bytes,
     * not decoded hex.
     */
    public static byte[] readDataWithAID(String AID, Boolean pinEntrySupport) {
        commandCode = hexStringToByteArray("9F01");

        byte[] bAIDs = AID.getBytes();

        byte aidLength = (byte) bAIDs.length;
        byte pin = (pinEntrySupport.booleanValue()) ? (byte) 0x31 : (byte) 0x30;

        dataLength = (byte) ((byte) bAIDs.length + 2);

        // 所有数据长度
        int size = commandCode.length + bAIDs.length + 3;

        ByteBuffer buf = ByteBuffer.allocate(size);

        buf.put(commandCode);
        buf.put(dataLength);// 数据长度
        buf.put(aidLength);
        buf.put(bAIDs);
        buf.put(pin);

        return buf.array();
    }

    // 接口：读取数据
    public static byte[] readData() {
        // 命令码
        commandCode = hexStringToByteArray("9F01");

        // A zero length with no payload, giving a 3-byte frame.
        dataLength = (byte) 0x00;

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 1);

        buf.put(commandCode);
        buf.put(dataLength);// 数据长度

        return buf.array();
    }

    // 接口：写入数据
    public static byte[] writrData() {
        // Same 3-byte shape as readData, with code 9F02.
        commandCode = hexStringToByteArray("9F02");

        dataLength = (byte) 0x00;

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 1);

        buf.put(commandCode);
        buf.put(dataLength);// 数据长度

        return buf.array();
    }

    // 接口：更新终端界面显示
    public static byte[] updatePOSUI(String infor, int displaytime) {
        // Payload is text count, display type, text length, GBK text and display time; the data
        // length is 4 plus the text bytes, the 4 being those four one-byte fields.
        commandCode = hexStringToByteArray("9F05");

        infoNum = (byte) 0x01;
        displayType = 10;

        // Display time is sent as one unsigned byte, so values are clamped: -5 becomes 0 and 300
        // becomes 255 (written as 0xFF).
        if (displaytime < 0) {
            displaytime = 0;
        } else if (displaytime > 255) {
            displaytime = 255;
        }

        byte displaytimebyte = (byte) displaytime;
        byte[] inforGBKBytes = null;

        if (!Common.isNullOrEmpty(infor)) {
            try {
                inforGBKBytes = infor.getBytes("GBK");
                // For 3 bytes of GBK text the length byte is 3, dataLength is 7 and the frame is
                // 10 bytes.
                displayLength = (byte) inforGBKBytes.length;

                ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 5 + inforGBKBytes.length);

                dataLength = (byte) (4 + inforGBKBytes.length);

                buf.put(commandCode);
                buf.put(dataLength);// 数据长度
                buf.put(infoNum);
                buf.put(displayType);
                buf.put(displayLength);
                buf.put(inforGBKBytes);
                buf.put(displaytimebyte);

                return buf.array();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Reached for null or empty text and when GBK encoding fails: the frame keeps the same
        // fields with a zero text length and no text, 7 bytes in all.
        displayLength = 0;

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 5);

        dataLength = (byte) (4);

        buf.put(commandCode);
        buf.put(dataLength);// 数据长度
        buf.put(infoNum);
        buf.put(displayType);
        buf.put(displayLength);
        buf.put(displaytimebyte);

        return buf.array();
    }

    // 接口：发送数据
    public static byte[] sendData() {
        // Code, a length of 1 and the single flag byte make a 4-byte frame; the query builders
        // below share this shape with flag 0x02.
        commandCode = hexStringToByteArray("9F0D");

        commandFlag = (byte) 0x01;
        dataLength = (byte) 0x01;

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 2);

        buf.put(commandCode);
        buf.put(dataLength);
        buf.put(commandFlag);

        return buf.array();
    }

    // 接口：读取pos信息
    public static byte[] readPOSInfo() {
        commandCode = hexStringToByteArray("9F04");

        commandFlag = (byte) 0x02;
        dataLength = (byte) 0x01;

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 2);

        buf.put(commandCode);
        buf.put(dataLength);
        buf.put(commandFlag);

        return buf.array();
    }

    // 接口：读取订单金额
    public static byte[] getPOSAmount() {
        commandCode = hexStringToByteArray("9F0A");

        commandFlag = (byte) 0x02;
        dataLength = (byte) 0x01;

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 2);

        buf.put(commandCode);
        buf.put(dataLength);
        buf.put(commandFlag);

        return buf.array();
    }

    // 接口：读取POS机时间
    public static byte[] getPOSTime() {
        commandCode = hexStringToByteArray("9F08");

        commandFlag = (byte) 0x02;
        dataLength = (byte) 0x01;

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 2);

        buf.put(commandCode);
        buf.put(dataLength);
        buf.put(commandFlag);

        return buf.array();
    }

    // 接口：取卡
    public static byte[] getPOSCard() {
        commandCode = hexStringToByteArray("9F09");

        commandFlag = (byte) 0x02;
        dataLength = (byte) 0x01;

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 2);

        buf.put(commandCode);
        buf.put(dataLength);
        buf.put(commandFlag);

        return buf.array();
    }

    // 接口：查询终端信息
    public static byte[] getPOSInfo() {
        commandCode = hexStringToByteArray("9F0B");

        commandFlag = (byte) 0x02;
        dataLength = (byte) 0x01;

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 2);

        buf.put(commandCode);
        buf.put(dataLength);
        buf.put(commandFlag);

        return buf.array();
    }

    // 接口：读取优惠券信息
    public static byte[] getSalesDiscountInfo() {
        // Shares code 9F0C with getSalesInfo; the two differ only in the flag and the trailing
        // type byte, making a 5-byte frame.
        commandCode = hexStringToByteArray("9F0C");

        commandFlag = (byte) 0x02;
        dataLength = (byte) 0x02;
        byte commandType = (byte) 0x00;

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 3);

        buf.put(commandCode);
        buf.put(dataLength);
        buf.put(commandFlag);
        buf.put(commandType);

        return buf.array();
    }

    // 接口：查询终端缴费信息
    public static byte[] getSalesInfo() {
        commandCode = hexStringToByteArray("9F0C");

        commandFlag = (byte) 0x00;
        dataLength = (byte) 0x02;
        byte commandType = (byte) 0x03;

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 3);

        buf.put(commandCode);
        buf.put(dataLength);
        buf.put(commandFlag);
        buf.put(commandType);

        return buf.array();
    }

    // 密码接口：读取密码
    public static byte[] readPassword(boolean forScreen) {
        // The last byte is 0x01 when forScreen is true and 0x00 otherwise.
        commandCode = hexStringToByteArray("9F07");

        commandFlag = (byte) 0x02;
        dataLength = (byte) 0x02;
        byte readPwCommand = (byte) 0x00;

        if (forScreen) {
            readPwCommand = (byte) 0x01;
        }

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 3);

        buf.put(commandCode);
        buf.put(dataLength);
        buf.put(commandFlag);
        buf.put(readPwCommand);

        return buf.array();
    }

    // 密码接口:自定义输入条目
    public static byte[] inputCustom(int pinNum) {
        // The entry count defaults to 4 and takes pinNum only when it is 1 to 4, so 0, negative or
        // larger values all send 4.
        commandCode = hexStringToByteArray("9F06");

        commandFlag = (byte) 0x02;
        dataLength = (byte) 0x05;

        byte pin = (byte) 0x00;
        byte minLength = (byte) 0x50;
        byte maxLength = (byte) 0x31;
        byte dataNum = (byte) 0x04;

        if (pinNum > 0 && pinNum <= 4) {
            dataNum = (byte) pinNum;
        }

        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 6);

        buf.put(commandCode);
        buf.put(dataLength);
        buf.put(commandFlag);
        buf.put(pin);
        buf.put(minLength);
        buf.put(maxLength);
        buf.put(dataNum);

        return buf.array();
    }

    // 接口：test测试命令
    public static byte[] testTPOSCommand() {
        // Each sub-frame is fully built before the next call, so the shared static fields being
        // overwritten does not change earlier arrays; the buffer then joins them in this order.
        byte[] POSInfo = readPOSInfo();
        byte[] POSTime = getPOSTime();
        byte[] POSCard = getPOSCard();
        byte[] POSAmount = getPOSAmount();
        byte[] POSInfor = getPOSInfo();
        byte[] salesdiscountinfo = getSalesDiscountInfo();
        byte[] updatePOSUI = updatePOSUI("请输入自定义信息:", 10);
        byte[] inputCustom = inputCustom(4);
        byte[] writrData = writrData();
        byte[] readDataWithAID = readDataWithAID(hexStringToByteArray(CARD_AID), true);

        ByteBuffer buf = ByteBuffer.allocate(POSInfo.length + POSTime.length + POSCard.length + POSAmount.length
                + POSInfor.length + salesdiscountinfo.length + updatePOSUI.length + inputCustom.length
                + writrData.length + readDataWithAID.length);

        buf.put(POSInfo);
        buf.put(POSTime);
        buf.put(POSCard);
        buf.put(POSAmount);
        buf.put(POSInfor);
        buf.put(salesdiscountinfo);
        buf.put(updatePOSUI);
        buf.put(inputCustom);
        buf.put(writrData);
        buf.put(readDataWithAID);

        return buf.array();
    }

    // 快捷版指令
    public static byte[] singleQuickInteractionCommand() {
        // Joins POS info, time, amount, write and send frames, in that order, into one array with
        // no separators between frames.
        byte[] POSInfo = readPOSInfo();
        byte[] POSTime = getPOSTime();
        byte[] POSAmount = getPOSAmount();
        byte[] writrData = writrData();
        byte[] sendData = sendData();

        ByteBuffer buf = ByteBuffer.allocate(POSInfo.length + POSTime.length + POSAmount.length + writrData.length
                + sendData.length);

        buf.put(POSInfo);
        buf.put(POSTime);
        buf.put(POSAmount);
        buf.put(writrData);
        buf.put(sendData);

        return buf.array();
    }

    // 第一次交互指令流
    public static byte[] firstInteractionCommand() {
        // The first flow reads terminal info, time, amount, both 9F0C queries, sends a write
        // frame, and ends with a read using CARD_AID with the trailing byte set from true.
        byte[] POSInfo = readPOSInfo();
        byte[] POSTime = getPOSTime();
        byte[] POSAmount = getPOSAmount();
        byte[] SalesDiscountInfo = getSalesDiscountInfo();
        byte[] SalesInfo = getSalesInfo();
        byte[] writrData = writrData();
        byte[] readDataWithAID = readDataWithAID(hexStringToByteArray(CARD_AID), true);

        ByteBuffer buf = ByteBuffer.allocate(POSInfo.length + POSTime.length + POSAmount.length
                + SalesDiscountInfo.length + SalesInfo.length + writrData.length + readDataWithAID.length);

        buf.put(POSInfo);
        buf.put(POSTime);
        buf.put(POSAmount);
        buf.put(SalesDiscountInfo);
        buf.put(SalesInfo);
        buf.put(writrData);
        buf.put(readDataWithAID);

        return buf.array();
    }

    // 第二次交互指令流
    public static byte[] secondInteractionCommand(Boolean needPw) {
        // With a password, the send frame is followed by a prompt shown for pwDisplayTime and a
        // password read with forScreen false; without one, only the 4-byte send frame is returned.
        // A null needPw throws when unboxed.
        if (needPw) {
            byte[] sendData = sendData();
            byte[] updatePOSUI = updatePOSUI("请输入全民付移动支付密码:", pwDisplayTime);
            byte[] readPassword = readPassword(false);// false:不显示密码，true:显示密码

            ByteBuffer buf = ByteBuffer.allocate(sendData.length + updatePOSUI.length + readPassword.length);

            buf.put(sendData);
            buf.put(updatePOSUI);
            buf.put(readPassword);

            return buf.array();
        } else {
            byte[] sendData = sendData();

            ByteBuffer buf = ByteBuffer.allocate(sendData.length);

            buf.put(sendData);

            return buf.array();
        }
    }

    /**
     * Same as the one-argument form, except a null or empty pwHint falls back to the default
     * prompt text.
     */
    public static byte[] secondInteractionCommand(Boolean needPw, String pwHint) {
        if (needPw) {
            byte[] sendData = sendData();

            if (Common.isNullOrEmpty(pwHint)) {
                pwHint = "请输入全民付移动支付密码:";
            }
            byte[] updatePOSUI = updatePOSUI(pwHint, pwDisplayTime);
            byte[] readPassword = readPassword(false);// false:不显示密码，true:显示密码

            ByteBuffer buf = ByteBuffer.allocate(sendData.length + updatePOSUI.length + readPassword.length);

            buf.put(sendData);
            buf.put(updatePOSUI);
            buf.put(readPassword);

            return buf.array();
        } else {
            byte[] sendData = sendData();

            ByteBuffer buf = ByteBuffer.allocate(sendData.length);

            buf.put(sendData);

            return buf.array();
        }
    }

    // 用户插卡没反应的提示信息
    public static byte[] userBindCardNullHint(String infor) {
        // Shows the given text for bindCardNullHintTime, then repeats the AID read frame; empty
        // text still yields a display frame with no text.
        byte[] updatePOSUI = updatePOSUI(infor, bindCardNullHintTime);
        byte[] readDataWithAID = readDataWithAID(hexStringToByteArray(CARD_AID), true);

        ByteBuffer buf = ByteBuffer.allocate(updatePOSUI.length + readDataWithAID.length);

        buf.put(updatePOSUI);
        buf.put(readDataWithAID);

        return buf.array();
    }

    /**
     * 将String类型的数据转为TLV格式存储在byte[]
     */
    public static byte[] strToTLV(String type, String str) {
        // Null or empty text, or a GBK failure, gives just the tag and a zero length byte.
        // Otherwise strToTLV("9FF1", "abc") gives 9F F1 03 61 62 63. The length is one byte, so
        // values must stay within 255 GBK bytes.
        commandCode = hexStringToByteArray(type);
        byte[] defaultGBKBytes = null;
        if (!Common.isNullOrEmpty(str)) {
            try {
                defaultGBKBytes = str.getBytes("GBK");
                dataLength = (byte) defaultGBKBytes.length;

                ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 1 + defaultGBKBytes.length);
                buf.put(commandCode);
                buf.put(dataLength);
                buf.put(defaultGBKBytes);
                return buf.array();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        dataLength = 0;
        ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 1);
        buf.put(commandCode);
        buf.put(dataLength);
        return buf.array();
    }

    /**
     * 将byte[]类型的数据转为TLV格式存储在byte[]
     */
    public static byte[] byteArrayToTLV(String type, byte[] data) {
        // Same layout as strToTLV but with raw bytes; data must not be null, since its length is
        // read first.
        commandCode = hexStringToByteArray(type);
        if (data.length > 0) {
            dataLength = (byte) data.length;
            ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 1 + data.length);
            buf.put(commandCode);
            buf.put(dataLength);
            buf.put(data);
            return buf.array();
        } else {
            dataLength = 0;
            ByteBuffer buf = ByteBuffer.allocate(commandCode.length + 1);
            buf.put(commandCode);
            buf.put(dataLength);
            return buf.array();
        }
    }

    /**
     * Two hex characters make one byte, high digit first: "9F03" gives {0x9F, 0x03}. An odd length
     * throws before any conversion.
     */
    public static byte[] hexStringToByteArray(String s) throws IllegalArgumentException {
        int len = s.length();
        if (len % 2 == 1) {
            throw new IllegalArgumentException("Hex string must have even number of characters");
        }
        byte[] data = new byte[len / 2]; // Allocate 1 byte per 2 hex characters
        for (int i = 0; i < len; i += 2) {
            // Convert each character into a integer (base-16), then bit-shift into place
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * 与tpos交互，根据响应结果输出解析结果
     */
    public static String decodeReadData(String decodeResult, int dataLength) {
        // The parameter dataLength hides the static field, so this check uses the caller's value.
        // Under 6 means less than tag plus length byte, and null is returned.
        if (dataLength < 6) {
            return null;
        }
        // Joins each non-empty decoded piece into "{...}" with commas. It returns "" when no piece
        // decodes, and null only for a short length or a null input, because getCmdResult returns
        // at least one piece for any non-null string. Values are inserted as they are, without
        // escaping.
        ArrayList<String> resultArray = getCmdResult(decodeResult);
        if (resultArray.size() > 0) {
            String resultString = "{";
            String stringTemp = "";
            for (int i = 0; i < resultArray.size(); i++) {
                stringTemp = decodeSingleReadData(resultArray.get(i));
                if (!Common.isNullOrEmpty(stringTemp)) {
                    resultString += (resultString.length() > 1 ? "," : "") + stringTemp;
                }
            }
            return (resultString.length() > 1) ? (resultString + "}") : "";
        }
        return null;

    }

    /**
     * Splits the hex text at every 9F0x tag match, with each piece running from one match to the
     * next and the last to the end. For "AA9F0401XX9F0801YY" the pieces are "9F0401XX" and
     * "9F0801YY". Text before the first match is dropped, but with no match the whole string is
     * one piece.
     */
    public static ArrayList<String> getCmdResult(String decodeResult) {
        ArrayList<String> resultArray = new ArrayList<String>();
        if (decodeResult == null) {
            return resultArray;
        }
        Pattern pattern = Pattern.compile("(9F0[0-F])+");
        Matcher matcher = pattern.matcher(decodeResult);

        int startIndex = 0;
        int endIndex = 0;
        boolean firstTag = true;
        while (matcher.find()) {
            startIndex = matcher.start();
            // 第一个tag之前的内容不加入结果
            if (!firstTag) {
                resultArray.add(decodeResult.substring(endIndex, startIndex));
            }
            firstTag = false;
            endIndex = startIndex;
        }
        resultArray.add(decodeResult.substring(endIndex));

        return resultArray;
    }

    /**
     * The tag is the first 4 hex characters, and the length is hex characters 4 to 6 parsed as
     * base 16. Data starts at character 6 with two characters per byte, so endIndex is 6 plus
     * twice the length. If the data is shorter than declared, resultString stays "" and
     * decodeReadData skips it.
     */
    public static String decodeSingleReadData(String decodeResult) {
        int length = decodeResult.length();
        if (length < 6) {// 长度小于2个字节（TAG）+ 1字节（len），不合法
            return null;
        }
        String resultString = "";
        String tag = decodeResult.substring(0, 4);
        // A non-hex length field throws NumberFormatException.
        int tagDataLength = Integer.valueOf(decodeResult.substring(4, 6), 16);
        int endIndex;
        // These command tags, like 9F07, 9F0B and unknown tags, give null, so they add nothing to
        // the decoded result.
        if (tag.equals("9F01") || tag.equals("9F02") || tag.equals("9F03")) {
            return null;
        } else if (tag.equals("9F04")) {
            // Only lengths 18 and 24 are decoded; any other length returns "". With 18 bytes, the
            // first 16 pass through asciiStringToString and the last 2 stay as 4 raw hex
            // characters. With 24, both the first 16 and the next 8 are converted.
            if (tagDataLength == 18)// 格式对齐,tag:2字节+len:1字节+data
            {
                endIndex = 6 + tagDataLength * 2;
                if (endIndex <= length) {
                    String dataHexString = decodeResult.substring(6, endIndex);
                    String tempString0 = StringUtil.asciiStringToString(dataHexString.substring(0, 32));// 终端安全模块编号
                    String tempString1 = dataHexString.substring(32, 36);// 终端维护版本号
                    resultString = "\"securityModuleNum\":\"" + tempString0 + "\",\"posVersionNum\":\"" + tempString1
                            + "\"";
                }
            } else if (tagDataLength == 24) {
                endIndex = 6 + tagDataLength * 2;
                if (endIndex <= length) {
                    String dataHexString = decodeResult.substring(6, endIndex);
                    String tempString0 = StringUtil.asciiStringToString(dataHexString.substring(0, 32));// 终端安全模块编号
                    String tempString1 = StringUtil.asciiStringToString(dataHexString.substring(32, 48));// 终端维护版本号
                    resultString = "\"securityModuleNum\":\"" + tempString0 + "\",\"posVersionNum\":\"" + tempString1
                            + "\"";
                }
            }
        } else if (tag.equals("9F07")) {
            return null;
        } else if (tag.equals("9F08")) {
            // Only a 14-byte time value is decoded; any other length gives "".
            if (tagDataLength == 14)// 格式对齐,tag:2字节+len:1字节+data
            {
                endIndex = 6 + tagDataLength * 2;
                if (endIndex <= length) {
                    String tempString = StringUtil.asciiStringToString(decodeResult.substring(6, endIndex));
                    resultString = "\"posCurrentTime\":\"" + tempString + "\"";
                }
            }

        } else if (tag.equals("9F09")) {
            if (tagDataLength > 0) {
                endIndex = 6 + tagDataLength * 2;
                if (endIndex <= length) {
                    String tempString = StringUtil.asciiStringToString(decodeResult.substring(6, endIndex));
                    resultString = "\"posGetCardNum\":\"" + tempString + "\"";
                }
            }
        } else if (tag.equals("9F0A")) {
            if (tagDataLength > 0) {
                endIndex = 6 + tagDataLength * 2;
                if (endIndex <= length) {
                    String tempString = decodeResult.substring(6, endIndex);
                    // The hex digits are parsed as a decimal number, so "000000012345" gives 12345
                    // with leading zeros dropped; a digit A to F would throw
                    // NumberFormatException.
                    long payAmount = Long.valueOf(tempString, 10);
                    resultString = "\"payAmount\":\"" + payAmount + "\"";
                }
            }
        } else if (tag.equals("9F0B")) {
            return null;
        } else if (tag.equals("9F0C")) {
            if (tagDataLength > 0) {
                endIndex = 6 + tagDataLength * 2;
                if (endIndex <= length) {
                    // A nested 9F1C tag is recognised by its first two bytes. Characters 10 to 12
                    // hold its own length, which is skipped rather than checked, and the rest is
                    // converted. The first character becomes parkCardSign and the rest parkCardNo,
                    // but only when the text is longer than one character.
                    if (tagDataLength >= 3 && decodeResult.substring(6, 10).equals("9F1C")) {// 车牌号tag
                        String tagData = StringUtil.asciiStringToString(decodeResult.substring(12, endIndex));
                        if (!Common.isNullOrEmpty(tagData)) {
                            int len = tagData.length();
                            if (len > 1) {
                                String parkCardSign = tagData.substring(0, 1);
                                String parkCardNo = tagData.substring(1, len);
                                resultString = "\"parkCardSign\":\"" + parkCardSign + "\",\"parkCardNo\":\"" + parkCardNo + "\"";
                            }
                        }
                    } else {
                        // Any other 9F0C payload is turned into bytes and read as GBK text. A GBK
                        // failure leaves "", which decodeReadData skips.
                        String tagData = decodeResult.substring(6, endIndex);
                        try {
                            byte[] str = CardService.hexToBytes(tagData);
                            String infoTemp = new String(str, "GBK");
                            resultString = "\"salesDiscountInfo\":\"" + infoTemp + "\"";
                        } catch (UnsupportedEncodingException e) {
                            resultString = "";
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return resultString;
    }

    /**
     * Returns "" when payAmount or payData is null or empty. Otherwise it builds the amount TLV
     * under 9FA0 and the pay data under FF55. Card info under 9FA2 and randomId under FF56 are
     * added only when isRandomId is false. Empty cardInfo or randomId still add their tags with
     * zero length. A null isRandomId throws when unboxed.
     */
    public static String createTLVPayData(String payAmount, String payData, Boolean isRandomId, String cardInfo,
            String randomId) {

        String TLVString = "";
        if (Common.isNullOrEmpty(payAmount) || Common.isNullOrEmpty(payData)) {
            return TLVString;
        }

        byte[] payAmount_tlv = TPOSCommand.strToTLV(PAY_TYPE_TLVTAG, payAmount);
        byte[] payData_tlv = TPOSCommand.strToTLV(OPPAY_DATA_TLVTAG, payData);
        byte[] cardInfo_tlv;
        byte[] randomId_tlv;
        ByteBuffer buf;
        if (!isRandomId) {
            cardInfo_tlv = TPOSCommand.strToTLV(USE_CODE_TLVTAG, cardInfo);
            randomId_tlv = TPOSCommand.strToTLV(OBFUSCATED_ID_TLVTAG, randomId);
            buf = ByteBuffer.allocate(payAmount_tlv.length + payData_tlv.length + cardInfo_tlv.length
                    + randomId_tlv.length);
            buf.put(payAmount_tlv);
            buf.put(payData_tlv);
            buf.put(cardInfo_tlv);
            buf.put(randomId_tlv);

            try {
                byte[] data = buf.array();
                // The TLV bytes, including binary tag and length bytes (the FF55/FF56 tags start
                // with 0xFF, which GBK can't decode), are kept one char per byte, so ISO-8859-1
                // turns the string back into the same bytes.
                TLVString = new String(data, "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // When isRandomId is true, cardInfo and randomId are ignored and only the amount and
            // pay data TLVs are returned, decoded one char per byte the same way as the other
            // branch.
            buf = ByteBuffer.allocate(payAmount_tlv.length + payData_tlv.length);
            buf.put(payAmount_tlv);
            buf.put(payData_tlv);
            try {
                byte[] data = buf.array();
                TLVString = new String(data, "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return TLVString;

    }
}
