/*
 * A downloadable pack whose subclasses name the data file inside it and load that file's JSON
 * text; parse may throw on bad content.
 */
package com.chinaums.opensdk.download.model;

import com.chinaums.opensdk.download.process.ResourceManagerListener;
import com.chinaums.opensdk.net.IProgressUpdate;

/**
 * 列表类资源包(zip + sign), 解压后得到 json 数据文件
 */
public abstract class AbsListPack extends AbsPack {

    /**
     * 压缩包内的数据文件名
     */
    public abstract String getDataFileName();

    /**
     * 由数据文件内容载入
     */
    public abstract void parse(String json) throws Exception;

    public IProgressUpdate getProgressUpdate(ResourceManagerListener listener) {
        return new AbsListPack$1(this, listener);
    }
}
