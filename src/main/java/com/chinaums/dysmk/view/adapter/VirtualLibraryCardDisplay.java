/*
 * Display wrapper for library cards, drawn on bg_librarycard_item. Cards can be built empty, from
 * each field in order, or copied from a BaseVirtualCard. In the copy, the source's user-system id,
 * password and biz code are passed as usrId, pwd and bizId.
 */
package com.chinaums.dysmk.view.adapter;

import com.chinaums.dysmk.net.model.BaseVirtualCard;
import com.chinaums.sddysmk.R;

import java.util.Map;

public class VirtualLibraryCardDisplay extends BaseVirtualCardDisplay {


    public VirtualLibraryCardDisplay() {
    }

    public VirtualLibraryCardDisplay(BaseVirtualCard virtualCard) {
        super(virtualCard.getId(), virtualCard.getVcardNo(), virtualCard.getUsrSysId(), virtualCard.getPassWord(),
                virtualCard.getVcardType(), virtualCard.getAddress(), virtualCard.getStatus(), virtualCard
                        .getBizCode(), virtualCard.getExtendProps());
    }

    public VirtualLibraryCardDisplay(String id, String vcardNo, String usrId, String pwd, String vcardType, String
            address, String status, String bizId, Map<String, String> extendProps) {
        super(id, vcardNo, usrId, pwd, vcardType, address, status, bizId, extendProps);
    }

    @Override
    public int getBackgroundResId() {
        return R.drawable.bg_librarycard_item;
    }
}
