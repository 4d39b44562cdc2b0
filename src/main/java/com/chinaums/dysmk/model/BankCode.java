/*
 * Fixed table of bank and card kinds, each tied to a code string, a gradient color pair and three
 * drawable resources for its icon, list item and background image. A static map built once at
 * class load indexes every constant except BK_NONE by its code. getBank looks a code up in that
 * map and falls back to BK_NONE for anything unknown, so callers always get an entry with images
 * and colors.
 */
package com.chinaums.dysmk.model;

import com.chinaums.sddysmk.R;

import java.util.HashMap;

/**
 * Codes are unique across all constants, so no map entry overwrites another; BK_PA and BK_PAG
 * share every image and color but answer to different codes, 0410 and 0510.
 */
public enum BankCode {
    // default bank
    BK_NONE("-9999", "未知银行", "#691a99", "#8d23a9",
            R.drawable.icon_bank_normal,
            R.drawable.cardy1, R.drawable.dacard1),

    BK_GS("0102", "工商银行", "#d40000", "#e43834",
            R.drawable.icon_bank_gongshang,
            R.drawable.cardy1, R.drawable.gongshang2),// 工商银行

    BK_NY("0103", "农业银行", "#00786a", "#25a599",
            R.drawable.icon_bank_nongye,
            R.drawable.cardy3, R.drawable.nongye2),// 农业银行

    BK_ZG("0104", "中国银行", "#d40000", "#e43834",
            R.drawable.icon_bank_zhongguo,
            R.drawable.cardy1, R.drawable.zgyh2),// 中国银行

    BK_JS("0105", "建设银行", "#0c46a0", "#1875d1",
            R.drawable.icon_bank_jianshe,
            R.drawable.cardy2, R.drawable.jianshe2),// 建设银行

    BK_YZ("0100", "邮政银行", "#00786a", "#25a599",
            R.drawable.icon_bank_youzheng,
            R.drawable.cardy3, R.drawable.youzheng2),//邮政银行

    BK_JT("0301", "交通银行", "#0c46a0", "#1875d1",
            R.drawable.icon_bank_jiaotong,
            R.drawable.cardy2, R.drawable.jiaotong2),// 交通银行

    BK_ZX("0302", "中信银行", "#d40000", "#e43834",
            R.drawable.icon_bank_zhongxin,
            R.drawable.cardy1, R.drawable.zhongxin2),// 中信银行

    BK_GD("0303", "光大银行", "#691a99", "#8d23a9",
            R.drawable.icon_bank_guangda,
            R.drawable.cardy4, R.drawable.guangda2),// 光大银行

    BK_HX("0304", "华夏银行", "#d40000", "#e43834",
            R.drawable.icon_bank_huaxia,
            R.drawable.cardy1, R.drawable.huaxia2),// 华夏银行

    BK_MS("0305", "民生银行", "#0c46a0", "#1875d1",
            R.drawable.icon_bank_minsheng,
            R.drawable.cardy3, R.drawable.minsheng2),// 民生银行

    BK_GF("0306", "广发银行", "#d40000", "#e43834",
            R.drawable.icon_bank_guangfa,
            R.drawable.cardy1, R.drawable.guangfa2),//广发银行

    BK_ZS("0308", "招商银行", "#d40000", "#e43834",
            R.drawable.icon_bank_zhaoshang,
            R.drawable.cardy1, R.drawable.zhaoshang2),// 招商银行

    BK_XY("0309", "兴业银行", "#0c46a0", "#1875d1",
            R.drawable.icon_bank_xingye,
            R.drawable.cardy2, R.drawable.xingye2),// 兴业银行

    BK_PF("0310", "浦发银行", "#0c46a0", "#1875d1",
            R.drawable.icon_bank_pufa,
            R.drawable.cardy2, R.drawable.pufa2),// 浦发银行

    BK_PA("0410", "平安银行", "#ff6e00", "#ff8e00",
            R.drawable.icon_bank_pingan,
            R.drawable.cardy1, R.drawable.pingan2),// 平安银行
    BK_PAG("0510", "平安银行股份有限公司", "#ff6e00", "#ff8e00",
            R.drawable.icon_bank_pingan,
            R.drawable.cardy1, R.drawable.pingan2),// 平安银行

    BK_HF("0415", "恒丰银行", "#ba910f", "#d6af30",
            R.drawable.icon_bank_hengfeng,
            R.drawable.cardy1, R.drawable.dacard1),// 恒丰

    BK_BJ("0403", "北京银行", "#ba910f", "#d6af30",
            R.drawable.beijing1,
            R.drawable.cardy1, R.drawable.beijing2),// 北京银行

    BK_SZFZ("0307", "深圳发展银行", "#ba910f", "#d6af30",
            R.drawable.shenzhen1,
            R.drawable.cardy2, R.drawable.shenzhen2),// 深圳发展银行

    BK_DY("0527", "东营银行", "#ba910f", "#d6af30", R.drawable.icon_bank_dongying,
            R.drawable.cardy1, R.drawable.dongying2),//东营银行

    /**
     * Codes 9903 to 9906 are not banks but card kinds: medical insurance, social security, health
     * and library cards, each with its own item and detail images.
     */
    BK_YB("9903", "医保卡", "#ba910f", "#d6af30", R.drawable.medicare_icon,
            R.drawable.cardy_item_medicare, R.drawable.dacard_medicare),
    BK_SB("9904", "社保卡", "#ba910f", "#d6af30", R.drawable.social_security,
            R.drawable.cardy_item_social, R.drawable.dacard3),
    BK_JK("9905", "健康卡", "#ba910f", "#d6af30", R.drawable.health_icon,
            R.drawable.cardy_item_health, R.drawable.dacard_health),
    BK_JY("9906", "借阅证", "#ba910f", "#d6af30", R.drawable.borrow_icon,
            R.drawable.cardy_item_borrow, R.drawable.dacard4),;

    /**
     * Lookup key used by bankCodeMap, such as "0105" for BK_JS.
     */
    public String bankCode;
    /**
     * Colors are "#rrggbb" strings, for example "#d40000" and "#e43834" for BK_GS.
     */
    public String primaryColor;//渐变色
    public String secondaryColor;//渐变色
    /**
     * Despite the name, this holds a drawable id: the bank icon passed as the constructor's color
     * argument, e.g. icon_bank_gongshang for BK_GS.
     */
    public int colorResId;
    /**
     * Card item drawable from the cardType argument; most entries use one of cardy1 to cardy4.
     */
    public int itemResId;
    /**
     * Drawable from the bgRes argument, e.g. gongshang2 for BK_GS.
     */
    public int detailBgResId;

    /**
     * Keyed by bankCode and holding 24 entries, never BK_NONE, so its -9999 code resolves only
     * through getBank's fallback.
     */
    private static HashMap<String, BankCode> bankCodeMap = new HashMap<>();

    static {
        // Filled here, not in the constructor, because Java builds enum constants before the other
        // static fields, so bankCodeMap is still null while the constructors run.
        bankCodeMap.put(BK_GD.bankCode, BK_GD);// 光大银行
        bankCodeMap.put(BK_GF.bankCode, BK_GF);// 广发银行
        bankCodeMap.put(BK_GS.bankCode, BK_GS);// 工商银行
        bankCodeMap.put(BK_HF.bankCode, BK_HF);// 恒丰银行
        bankCodeMap.put(BK_YB.bankCode, BK_YB);// 医保卡
        bankCodeMap.put(BK_SB.bankCode, BK_SB);// 社保卡
        bankCodeMap.put(BK_JK.bankCode, BK_JK);// 健康卡
        bankCodeMap.put(BK_JY.bankCode, BK_JY);// 借阅证
        bankCodeMap.put(BK_HX.bankCode, BK_HX);// 华夏银行
        bankCodeMap.put(BK_JS.bankCode, BK_JS);// 建设银行
        bankCodeMap.put(BK_JT.bankCode, BK_JT);// 交通银行
        bankCodeMap.put(BK_MS.bankCode, BK_MS);// 民生银行
        bankCodeMap.put(BK_NY.bankCode, BK_NY);// 农业银行
        bankCodeMap.put(BK_PA.bankCode, BK_PA);// 平安银行
        bankCodeMap.put(BK_PAG.bankCode, BK_PAG);//平安银行股份有限公司
        bankCodeMap.put(BK_PF.bankCode, BK_PF);// 浦发银行
        bankCodeMap.put(BK_XY.bankCode, BK_XY);// 兴业银行
        bankCodeMap.put(BK_YZ.bankCode, BK_YZ);// 邮政银行
        bankCodeMap.put(BK_ZG.bankCode, BK_ZG);// 中国银行
        bankCodeMap.put(BK_ZS.bankCode, BK_ZS);// 招商银行
        bankCodeMap.put(BK_ZX.bankCode, BK_ZX);// 中信银行

        bankCodeMap.put(BK_BJ.bankCode, BK_BJ);// 北京银行
        bankCodeMap.put(BK_SZFZ.bankCode, BK_SZFZ);// 深圳发展银行
        bankCodeMap.put(BK_DY.bankCode, BK_DY);//东营银行
    }

    private BankCode(String bankCode, String bankName, String color1, String color2, int color,
                     int cardType, int bgRes) {
        this.bankCode = bankCode;
        this.primaryColor = color1;
        this.secondaryColor = color2;
        this.colorResId = color;
        this.itemResId = cardType;
        this.detailBgResId = bgRes;
    }

    /**
     * Example: getBank("0308") returns BK_ZS. An unlisted code such as "0999", or a null argument,
     * makes HashMap.get answer null, so BK_NONE is returned and the result is never null.
     */
    public static BankCode getBank(String bankCode) {
        BankCode bank = bankCodeMap.get(bankCode);
        if (bank == null) {
            return BK_NONE;
        }
        return bank;
    }
}
