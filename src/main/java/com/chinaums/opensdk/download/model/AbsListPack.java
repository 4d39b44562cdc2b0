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
        return new DownloadProgress(this, listener);
    }

    /**
     * Hands the download progress of the pack on to the listener.
     */
    static class DownloadProgress implements IProgressUpdate {
        final AbsListPack pack;
        final ResourceManagerListener listener;

        DownloadProgress(AbsListPack pack, ResourceManagerListener listener) {
            this.pack = pack;
            this.listener = listener;
        }

        @Override
        public void onProgressUpdate(int downLen) {
            // Only positive lengths are forwarded. Integer division happens first, so 250 gives 2*3=6,
            // and anything below 100 reports 0.
            if (downLen > 0) {
                this.pack.onProgress("下载签名中.", (downLen / 100) * 3, this.listener);
            }
        }
    }
}
