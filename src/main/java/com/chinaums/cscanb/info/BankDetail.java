/*
 * Record of one bound bank card, which sorts newest first by its bind time.
 */
package com.chinaums.cscanb.info;

import java.io.Serializable;

/**
 * @description: 已绑定银行卡 item
 */

public class BankDetail implements Serializable, Comparable<BankDetail> {
    private static final long serialVersionUID = 1L;

    /**
     * 绑定时间
     */
    public String boundTime;

    /**
     * 银行编号
     */
    public String bankCode;

    /**
     * 绑定银行卡号
     */
    public String bankCardNo;

    /**
     * 卡类型
     * D：借记卡
     * C：信用卡
     */
    public String cardType;

    /**
     * 用户自定义卡别名
     */
    public String customCardAlias;

    /**
     * 交易次数
     */
    public String transCount;

    /**
     * 银行名称
     */
    public String bankName;


    /**
     * Reverses the natural String order of boundTime, so later times come first. For example,
     * "20200102" against "20200101" gives -1, so the newer card sorts ahead. The comparison is by
     * characters, so the order is right only when both values use the same fixed-width format. A
     * null boundTime on this object throws NullPointerException.
     */
    @Override
    public int compareTo(BankDetail bankDetail) {
        return -boundTime.compareTo(bankDetail.boundTime);
    }
}
