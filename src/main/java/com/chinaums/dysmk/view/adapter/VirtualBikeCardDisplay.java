/*
 * Display wrapper for public-bike cards, using the same background drawable as the property card
 * display. Besides the empty constructor, one constructor takes the fields in order. Another
 * copies them from a BaseVirtualCard, mapping its user-system id, password and biz code to usrId,
 * pwd and bizId.
 */
package com.chinaums.dysmk.view.adapter;

import com.chinaums.dysmk.net.model.BaseVirtualCard;
import com.chinaums.sddysmk.R;

import java.util.Map;

public class VirtualBikeCardDisplay extends BaseVirtualCardDisplay {


    public VirtualBikeCardDisplay() {
    }

    public VirtualBikeCardDisplay(String id, String vcardNo, String usrId, String pwd, String vcardType, String
            address, String status, String bizId, Map<String, String> extendProps) {
        super(id, vcardNo, usrId, pwd, vcardType, address, status, bizId, extendProps);
    }

    public VirtualBikeCardDisplay(BaseVirtualCard virtualCard) {
        super(virtualCard.getId(), virtualCard.getVcardNo(), virtualCard.getUsrSysId(), virtualCard.getPassWord(),
                virtualCard.getVcardType(), virtualCard.getAddress(), virtualCard.getStatus(), virtualCard
                        .getBizCode(), virtualCard.getExtendProps());
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.bg_propertycard_item;
    }
}
