/*
 * Copies content packaged in the app's assets into local storage, either by walking asset
 * directories recursively or by splitting the work across MyThread workers. A WEB_ZIP_STATE worker
 * copies its own slice of the files in one asset directory. A WWW_STATE worker copies a single zip
 * asset, checks its SHA-1 against the asset's and unzips it into a www folder. Workers share
 * mOverThreadNum and mStartThreadNum under the CopyFileTask lock, and a worker that brings
 * mOverThreadNum to mStartThreadNum + 1 or more calls onFinish; a failing worker reports error
 * 7005 through onError instead.
 */
package fenrevex.ebank.app.task;

import android.app.Activity;
import android.app.ActivityManager;
import android.util.Log;

import com.misarel.andJni.JniLib1555402549;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import fenrevex.ebank.app.manager.FilePathManager;
import fenrevex.ebank.app.util.MD5Utils;
import fenrevex.ebank.base.file.FileUtils;
import fenrevex.ebank.base.utils.XZipUtils;

/**
 * 描述：将assets中的www和web.zip拷贝到内存指定的位置（非阻塞）
 */
public class CopyFileTask extends BaseTask {
    public static final int WWW_STATE = 1;
    public static final int WEB_ZIP_STATE = 0;

    private Activity mContext;

    private ActivityManager mActivityManager;

    /**
     * Count of workers that ended without error; failure paths decrement before the shared
     * increment, so their net change is zero.
     */
    private int mOverThreadNum = 0;
    /**
     * Finish threshold: onFinish fires once mOverThreadNum reaches this value plus one, so with
     * the initial -1 the first successful worker already finishes the task.
     */
    private int mStartThreadNum = -1;

    public CopyFileTask(Activity context, int taskID) {
        mContext = context;
        mActivityManager = (ActivityManager) mContext.getSystemService(mContext.ACTIVITY_SERVICE);
        setTaskId(taskID);

    }

    /**
     * 递归拷贝assets目录中的文件
     */
    private void copyFile(String assetPath, String newPath) throws Exception {
        String fileNames[];
        // Directories are created before listing, and newPath must end with a slash because file
        // names are appended to it directly.
        FileUtils.createActivityMKdirs(newPath, mContext);
        fileNames = mContext.getAssets().list(assetPath);
        if (fileNames != null) {
            for (String fileName : fileNames) {
                String[] temp = mContext.getAssets().list(assetPath + "/" + fileName);
                // An asset path counts as a directory only when listing it returns entries, so an
                // empty asset directory falls through to copyAssetFile as if it were a file.
                if (temp != null && temp.length > 0) {//当前为目录
                    copyFile(assetPath + "/" + fileName, newPath + fileName + "/");
                } else {//当前为文件
                    FileUtils.copyAssetFile(assetPath + "/" + fileName, newPath + fileName, mContext);
                }
            }
        }

    }

    private boolean copyWWWFolder(String sDir, String toDir) {
        boolean isSucess = false;
        try {
            String[] list;
            File fileDir = new File(toDir);
            fileDir.mkdirs();
            list = mContext.getAssets().list(sDir);
            String fileDest = toDir;
            //输出sdir文件夹下的所有文件名
            for (int i = 0; i < list.length; i++) {
                String fName;// 本次循环中使用
                //输出当前子目录名
                if (sDir.endsWith(File.separator)) {
                    fName = sDir + list[i];
                } else {
                    fName = sDir + File.separator + list[i];
                }
                String[] list2 = mContext.getAssets().list(fName);
                if (list2 == null || list2.length <= 0) {
                    // If the destination does not yet contain www, /www is appended once and kept
                    // for the rest of the loop, e.g. toDir /data/app and asset a.js become
                    // /data/app/www/a.js.
                    if (fileDest.indexOf("www") < 0) {
                        fileDest = fileDest + "/www";
                    }
                    File file = new File(fileDest + "/" + list[i]);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    InputStream myInput = mContext.getAssets().open(fName);
                    try {
                        java.io.OutputStream myOutput = new FileOutputStream(file);
                        try {
                            // Streams in 5 KB chunks until read returns -1; the nested finally
                            // blocks close both streams even when a write fails.
                            byte[] buffer = new byte[1024 * 5];
                            int length = myInput.read(buffer);
                            while (length != -1) {
                                myOutput.write(buffer, 0, length);
                                length = myInput.read(buffer);
                            }
                            myOutput.flush();
                        } finally {
                            myOutput.close();
                        }
                    } finally {
                        myInput.close();
                    }
                }
                if (fName != null && list2.length > 0) {
                    //如果是一个目录 递归 拷贝本目录的文件
                    if (fileDest.indexOf("www") < 0) {
                        copyWWWFolder(sDir + "/" + list[i], fileDest + "/www/" + list[i]);
                    } else {
                        copyWWWFolder(sDir + "/" + list[i], fileDest + "/" + list[i]);
                    }
                }
            }
            // Reached only when the loop ends without an exception; any exception, including one
            // from a null listing, makes the method return false.
            isSucess = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSucess;
    }


    @Override
    public boolean doSomeThing() {
        return JniLib1555402549.cZ(this, 800);
    }

    private class MyThread extends Thread {
        private String mOldPath;
        private String mNewPath;
        private int mFileNum;
        private int mThreadIndex;
        private int mState = -1;
        private String[] mFileName;
        private int mFiles;

        /**
         * The destination directory is created and the asset directory listed once here, so an
         * IOException prevents the worker from being built at all.
         */
        public MyThread(String oldPath, String newPath, int fileNum, int threadIndex, int state, int files) throws IOException {
            mOldPath = oldPath;
            mNewPath = newPath;
            mFileNum = fileNum;
            mFiles = files;
            mThreadIndex = threadIndex;
            mState = state;
            FileUtils.createActivityMKdirs(mNewPath, mContext);
            mFileName = mContext.getAssets().list(oldPath);
        }

        @Override
        public void run() {
            switch (mState) {
                case WEB_ZIP_STATE:
                    // Each worker copies up to mFileNum files starting at mThreadIndex * mFileNum
                    // and stops at mFiles; e.g. mFileNum 5, mThreadIndex 2 and mFiles 12 give
                    // indexes 10 and 11.
                    int startPosition = mThreadIndex * mFileNum;
                    try {
                        for (int i = 0; i < mFileNum; i++) {
                            if (startPosition + i >= mFiles) {
                                break;
                            }
                            String assetsPath = mOldPath + "/" + mFileName[startPosition + i];
                            FileUtils.copyAssetFile(assetsPath, mNewPath + mFileName[startPosition + i], mContext);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // This decrement cancels the increment after the switch, so a failed
                        // worker never counts toward finishing.
                        synchronized (CopyFileTask.this) { mOverThreadNum--; }
                        onError(0, 7005, "拷贝文件 WEB_ZIP_STATE 失败！");
                    }
                    break;
                case WWW_STATE:
                    String zipOldPath = null;
                    String zipNewPath = null;
                    try {
                        deleteWWWZip();
                        deleteUnWWWFolder();
                        FileUtils.copyAssetFile(mOldPath, mNewPath, mContext);
                        // The SHA-1 of the asset at WWW_DIRECTORY is compared with that of the
                        // file at getWWWFilesDir; only matching digests lead to unzipping into the
                        // www folder under FileUtils.getFilePath.
                        zipOldPath = MD5Utils.getAssetsFileSHA1(FilePathManager.WWW_DIRECTORY, mContext);
                        zipNewPath = MD5Utils.getFileSHA1(FilePathManager.getIntance(mContext).getWWWFilesDir());
                        if (zipOldPath.equals(zipNewPath)) {
                            XZipUtils.UnZipFolder(mNewPath, FileUtils.getFilePath(mContext) + "/www/");
                        } else {
                            synchronized (CopyFileTask.this) { mOverThreadNum--; }
                            onError(0, 7005, "拷贝文件 WWW_STATE 失败！");
                            break;
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        synchronized (CopyFileTask.this) { mOverThreadNum--; }
                        onError(0, 7005, "拷贝文件 WWW_STATE 失败！IOException");
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        synchronized (CopyFileTask.this) { mOverThreadNum--; }
                        onError(0, 7005, "拷贝文件 WWW_STATE 失败！Exception" + e.getMessage());
                        break;
                    }
                    break;
            }
            boolean finished;
            // Increment and threshold test share one synchronized block so concurrent workers
            // never read the same stale count; onFinish runs outside the lock.
            synchronized (CopyFileTask.this) {
                mOverThreadNum++;
                finished = mOverThreadNum >= mStartThreadNum + 1;
            }
            if (finished) {
                Log.d("time", "copyfile onFinish.");
                onFinish();
            }

        }
    }

    private void deleteUnWWWFolder() {
        JniLib1555402549.cV(this, 801);
    }

    private void deleteWWWZip() {
        JniLib1555402549.cV(this, 802);
    }
}
