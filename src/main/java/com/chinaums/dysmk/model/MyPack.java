/*
 * Serializable pairing of an IconPack with an int selection flag, exposed through getSelect and
 * setSelect.
 */
package com.chinaums.dysmk.model;

import com.chinaums.opensdk.download.model.IconPack;

import java.io.Serializable;

public class MyPack implements Serializable {
    /**
     * Stored as an int rather than a boolean; the no-argument constructor leaves it 0 and iconPack
     * null.
     */
    private int isSelect;
    private IconPack iconPack;

    public MyPack() {

    }

    public MyPack(int isSelect, IconPack iconPack) {
        this.isSelect = isSelect;
        this.iconPack = iconPack;
    }

    public int getSelect() {
        return isSelect;
    }

    public void setSelect(int select) {
        isSelect = select;
    }

    public IconPack getIconPack() {
        return iconPack;
    }

    public void setIconPack(IconPack iconPack) {
        this.iconPack = iconPack;
    }
}
