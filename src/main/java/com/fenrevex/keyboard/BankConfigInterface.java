/*
 * Constants for implementing classes: an application id, numeric environment codes, two request
 * path suffixes, base URLs for the test environments, and numeric bank codes with matching domain
 * names. KBCommon and KBNativeRequestManager implement it to use the names unqualified, and
 * KBHeadManager reads rqId through the interface.
 */
package com.fenrevex.keyboard;

/**
 * 常量结构类
 *
 */
public interface BankConfigInterface {
    /**
     * KBHeadManager.init puts this into the request header as the application id.
     */
    String rqId = "06";
    /**
     * PRD (2016) does not follow SIT (2004), so the environment codes cannot be treated as one
     * contiguous range.
     */
    int IT = 2001;// 开发测试
    int ST = 2002;// 系统测试
    int UAT = 2003;// 用户测试环境
    int SIT = 2004;// 系统集成测试
    int PRD = 2016;// 生产环境
    /**
     * Both paths start with a slash and carry no host.
     */
    String url_ebankChannel = "/app/ebus_noSessionCommons.do";
    String url_payChannel = "/pay/ebus_PYOtherCommons.do";

    // 测试地址
    String URL_IT = "https://203.0.113.10:2";// IT
    /**
     * These three and URL_IT share one scheme and host and differ only in port; no URL constant
     * exists for PRD.
     */
    String URL_ST = "https://203.0.113.10:3";// ST
    String URL_UAT = "https://203.0.113.10:6";// UAT
    String URL_SIT = "https://203.0.113.10:5";// SIT

    /**
     * Not every bank code has a DomainName_ constant with the same suffix: BANK_WTLSCZ and
     * BANK_JNRSCZ have none.
     */
    int BANK_WTLSCZ = 203;
    int BANK_QDJNCZ = 602;
    int BANK_HNLSCZ = 603;
    int BANK_DYLS = 613;
    int BANK_JNRSCZ = 615;
    int BANK_TJWQCZ = 103;
    int BANK_ZQQLCZ = 166;

    /**
     * All bank codes in this interface are distinct ints, so a new one must not reuse an existing
     * value.
     */
    int BANK_QISHANG = 801;
    int BANK_CHANGAN = 806;
    int BANK_ZAOZHUANG = 808;
    int BANK_DEZHOU = 809;
    int BANK_RIZHAO = 810;
    int BANK_TAIAN = 811;
    int BANK_DONGYING = 812;
    int BANK_JINING = 815;
    int BANK_LINSHANG = 818;
    int BANK_NBDH = 831;
    int BANK_QILU = 866;

    // 银行域名
    String DomainName_DYLS = "portal.bank-d.example";
    String DomainName_QISHANG = "portal.bank-l.example";
    String DomainName_CHANGAN = "portal.bank-a.example";
    String DomainName_ZAOZHUANG = "portal.bank-r.example";
    String DomainName_DEZHOU = "portal.bank-b.example";
    String DomainName_RIZHAO = "portal.bank-m.example";
    String DomainName_TAIAN = "portal.bank-n.example";
    String DomainName_DONGYING = "portal.bank-c.example";
    String DomainName_JINING = "portal.bank-f.example";
    String DomainName_LINSHANG = "portal.bank-h.example";
    String DomainName_TJWQCZ = "portal.bank-o.example";
    String DomainName_NBDH = "portal.bank-i.example";
    String DomainName_QILU = "portal.bank-k.example";
    String DomainName_ZQQLCZ = "portal-2.bank-k.example";

    String DomainName_YANTAI = "portal.bank-q.example";
    /**
     * Shares its parent domain with DomainName_WEIFANG but uses a different subdomain.
     */
    String DomainName_QDJNCZ = "alt.bank-j.example";
    String DomainName_HNLSCZ = "portal.bank-e.example";
    String DomainName_WEIHAI = "portal.bank-p.example";
    String DomainName_LAISHANAG = "portal.bank-g.example";
    String DomainName_WEIFANG = "portal.bank-j.example";

    /**
     * Codes for the DomainName_YANTAI, _WEIHAI, _LAISHANAG and _WEIFANG constants above, declared
     * after the domain block.
     */
    int BANK_YANTAI = 816;
    int BANK_WEIHAI = 817;
    int BANK_LAISHANAG=803;
    int BANK_WEIFANG=802;

}
