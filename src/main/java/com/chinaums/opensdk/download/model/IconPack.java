/*
 * Adds an icon file path to a shown pack and decodes that file into a Bitmap the first time it is
 * requested, caching the result.
 */
package com.chinaums.opensdk.download.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;

/**
 * 分类下展示的业务图标包; 图标文件随分类资源包解压到本地
 */
public class IconPack extends ShowPack {

    private String iconPath;

    @JSONField(serialize = false, deserialize = false)
    private transient Bitmap bitMap;

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public Bitmap getBitMap() {
        // While the cache is still null, later calls try decoding again, for example after the
        // file was missing or decoding returned null.
        if (bitMap == null && iconPath != null && new File(iconPath).isFile()) {
            bitMap = BitmapFactory.decodeFile(iconPath);
        }
        return bitMap;
    }
}
