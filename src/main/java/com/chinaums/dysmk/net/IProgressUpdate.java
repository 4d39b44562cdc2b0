/*
 * Single callback that reports upload progress as an int.
 */
package com.chinaums.dysmk.net;

/**
 * 提供进度更新
 * 上传文件使用
 */
public interface IProgressUpdate {

    void onProgressUpdate(int progress);
}
