package com.chinaums.dysmk.view.adapter;

import com.chinaums.dysmk.net.model.BaseVirtualCard;
import com.chinaums.sddysmk.R;

import java.util.Map;

/**
 * 就餐卡的显示对象
 */
public class VirtualFoodCardDisplay extends BaseVirtualCardDisplay {

    public VirtualFoodCardDisplay() {
    }

    public VirtualFoodCardDisplay(String id, String vcardNo, String usrId, String pwd, String vcardType, String
            address, String status, String bizId, Map<String, String> extendProps) {
        super(id, vcardNo, usrId, pwd, vcardType, address, status, bizId, extendProps);
    }

    /**
     * Copies each field of an existing card, passing usrSysId as usrId and bizCode as bizId.
     */
    public VirtualFoodCardDisplay(BaseVirtualCard virtualCard) {
        super(virtualCard.getId(), virtualCard.getVcardNo(), virtualCard.getUsrSysId(), virtualCard.getPassWord(),
                virtualCard.getVcardType(), virtualCard.getAddress(), virtualCard.getStatus(), virtualCard
                        .getBizCode(), virtualCard.getExtendProps());
    }
    @Override
    public int getBackgroundResId() {
        // Read once by the base constructor and cached for binding.
        return R.drawable.cardy1;
    }
}
