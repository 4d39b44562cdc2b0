package com.chinaums.dysmk.model;

import java.io.Serializable;

/**
 * 支付中心支付方式列表中的一项。
 * itemType：0 银行卡，1 账户余额，2 添加银行卡，3 盒子支付，4 卡号支付；
 * isSupportOrder：0 可用，1 不可用（如余额不足），2 不显示。
 */
public class WrapperBindBankCard implements Serializable {
    public BindBankCard cardInfo;
    public int itemType;
    public int isSupportOrder;

    public WrapperBindBankCard(BindBankCard cardInfo, int itemType, int isSupportOrder) {
        this.cardInfo = cardInfo;
        this.itemType = itemType;
        this.isSupportOrder = isSupportOrder;
    }
}
