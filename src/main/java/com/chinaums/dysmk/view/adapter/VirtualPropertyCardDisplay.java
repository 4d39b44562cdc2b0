/*
 * Display wrapper for property cards, drawn on bg_propertycard_item, that also carries a mutable
 * operation-type string. Cards can be built empty, from each field in order, or copied from a
 * BaseVirtualCard. In the copy, the source's user-system id, password and biz code become usrId,
 * pwd and bizId.
 */
package com.chinaums.dysmk.view.adapter;

import com.chinaums.dysmk.net.model.BaseVirtualCard;
import com.chinaums.sddysmk.R;

import java.util.Map;

/**
 * @desc : 物业卡adapter中的VirtualPropertyCardDisplay对象
 */
public class VirtualPropertyCardDisplay extends BaseVirtualCardDisplay {

    //物业卡的操作类型标记，默认为 "0"
    private String operType;

    /**
     * Unlike the other two constructors, this one does not set operType, so it stays null until
     * setOperType is called.
     */
    public VirtualPropertyCardDisplay() {
    }

    public VirtualPropertyCardDisplay(String id, String vcardNo, String usrId, String pwd, String vcardType, String address, String status, String bizId, Map<String, String> extendProps) {
        super(id, vcardNo, usrId, pwd, vcardType, address, status, bizId, extendProps);
        this.operType = "0";
    }

    public VirtualPropertyCardDisplay(BaseVirtualCard virtualCard) {
        super(virtualCard.getId(), virtualCard.getVcardNo(), virtualCard.getUsrSysId(), virtualCard.getPassWord(),
                virtualCard.getVcardType(), virtualCard.getAddress(), virtualCard.getStatus(), virtualCard
                        .getBizCode(), virtualCard.getExtendProps());
        this.operType = "0";
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.bg_propertycard_item;
    }
}
