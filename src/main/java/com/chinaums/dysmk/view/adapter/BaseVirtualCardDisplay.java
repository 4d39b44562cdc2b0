/*
 * Wraps a virtual card with what a card row needs: a background drawable chosen by each subclass,
 * plus number and type getters under the names the adapters call.
 */
package com.chinaums.dysmk.view.adapter;

import com.chinaums.dysmk.net.model.BaseVirtualCard;

import java.util.Map;

public abstract class BaseVirtualCardDisplay extends BaseVirtualCard {
    private int backgroundResId;
    private String cardName;

    public BaseVirtualCardDisplay() {
        // The drawable id is read once during construction and cached. This call runs before
        // subclass fields are initialized, so an override must not rely on them; the shown
        // overrides return a constant.
        backgroundResId = getBackgroundResId();
    }

    public BaseVirtualCardDisplay(String id, String vcardNo, String usrId, String pwd, String vcardType, String
            address, String status, String bizId, Map<String, String> extendProps) {
        super(id, vcardNo, usrId, pwd, vcardType, address, status, bizId, extendProps);
        backgroundResId = getBackgroundResId();
    }

    public abstract int getBackgroundResId();


    public int getBackgroundResourceID() {
        return backgroundResId;
    }

    public String getCardNumber() {
        return getVcardNo();
    }

    public String getCardType() {
        return getVcardType();
    }

}
