/*
 * Constant holder: interface fields are implicitly public static final, so classes read them
 * directly or by implementing the interface. It groups a request client identifier, four
 * environment base URLs with integer environment codes plus a production code, and two service
 * path strings. The rest pairs each bank code with a DomainName_ string; two bank codes have no
 * domain constant.
 */
package com.fenrevex.jsbridge.util;

public interface BankConfigInterface {
    /**
     * 请求客户标识
     */
    String rqId = "06";
    /**
     * IT环境URL：ip+端口号
     */
    String URL_IT = "https://203.0.113.10:2";
    /**
     * ST环境
     */
    String URL_ST = "https://203.0.113.10:3";
    /**
     * UAT环境
     */
    String URL_UAT = "https://203.0.113.10:6";
    /**
     * SIT环境
     */
    String URL_SIT = "https://203.0.113.10:5";

    /**
     * 基础服务
     */
    String url_ebankChannel = "/app/ebus_noSessionCommons.do";
    /**
     * 缴费服务
     */
    String url_payChannel = "/pay/ebus_PYOtherCommons.do";
    /**
     * 环境标识
     */
    int PRD = 2016;//生产标识
    /**
     * These codes run 2001 to 2004 in the same order as the URL constant names, but nothing here
     * links a code to its URL, and the production code has no URL constant.
     */
    int IT = 2001;          //IT
    int ST = 2002;         //ST
    int UAT = 2003;         //UAT
    int SIT = 2004;         //SIT

    /**
     * Bank code values are not sequential or sorted, so each must be matched by its exact value.
     */
    int BANK_QISHANG = 801;
    String DomainName_QISHANG = "host-a.example";

    int BANK_WEIHAI = 817;
    String DomainName_WEIHAI = "host-b.example";

    int BANK_WTLSCZ = 203;

    int BANK_TJWQCZ = 103;
    String DomainName_TJWQCZ = "host-c.example";

    int BANK_ZAOZHUANG = 808;
    String DomainName_ZAOZHUANG = "host-d.example";

    int BANK_RIZHAO = 810;
    String DomainName_RIZHAO = "host-e.example";

    int BANK_QILU = 866;
    String DomainName_QILU = "host-f.example";

    int BANK_NBDH = 831;
    String DomainName_NBDH = "host-g.example";

    int BANK_QDJNCZ = 602;
    String DomainName_QDJNCZ = "host-h.example";

    int BANK_HNLSCZ = 603;
    String DomainName_HNLSCZ = "host-i.example";

    int BANK_DYLS = 613;
    String DomainName_DYLS = "host-j.example";

    int BANK_JNRSCZ = 615;

    int BANK_ZQQLCZ = 166;
    String DomainName_ZQQLCZ = "host-k.example";

    int BANK_WEIFANG = 802;
    String DomainName_WEIFANG = "host-l.example";

    int BANK_LAISHANAG = 803;
    String DomainName_LAISHANAG = "host-m.example";

    int BANK_TAIAN = 811;
    String DomainName_TAIAN = "host-n.example";

    int BANK_YANTAI = 816;
    String DomainName_YANTAI = "host-o.example";

    int BANK_JINING = 815;
    String DomainName_JINING = "host-p.example";

    int BANK_LINSHANG = 818;
    String DomainName_LINSHANG = "host-q.example";

    int BANK_DONGYING = 812;
    String DomainName_DONGYING = "host-r.example";

    int BANK_DEZHOU = 809;
    String DomainName_DEZHOU = "host-s.example";

    int BANK_CHANGAN = 806;
    String DomainName_CHANGAN = "host-t.example";

}
