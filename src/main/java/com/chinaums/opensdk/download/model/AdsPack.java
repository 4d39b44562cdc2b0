/*
 * Adds an image URL, a plain settable field, to BasePack.
 */
package com.chinaums.opensdk.download.model;

/**
 * 广告位包: 图片地址与点击打开的业务
 */
public class AdsPack extends BasePack {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
