package fenrevex.ebank.app.task;

import android.app.Activity;

import com.misarel.andJni.JniLib1555402549;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.Call;

import fenrevex.ebank.app.manager.FilePathManager;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.okhttp.callback.FileCallBack;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.Switch;
import fenrevex.ebank.base.utils.XZipUtils;

public class CustomZipDownTask extends BaseTask {
    private WeakReference<Activity> activityWeakReference;
    public Activity mAct = null;
    public boolean getAthena;
    public int downCustomZipsCount = 0;

    public CustomZipDownTask(Activity activity, int taskId, boolean getAthena) {
        this.activityWeakReference = new WeakReference<Activity>(activity);
        // The activity is read from the weak reference once here; doSomeThing and the callbacks
        // then use mAct.
        mAct = activityWeakReference.get();
        this.getAthena = getAthena;
        downCustomZipsCount = 3;
        if ("802".equals(Switch.bankID)) {
            downCustomZipsCount = 4;
        }
        setTaskId(taskId);
    }

    @Override
    public boolean doSomeThing() {
        // Without an activity no download is started and the task reports false.
        if (mAct == null) {
            return false;
        }
        SELog.i("carmack", "CustomZipDownTask run...");
        // The URL is built from getAthena and Switch.bankID, e.g. getAthena true and bankID 123
        // give a path ending in athena/123/2000010.zip; the file is saved as 2000010.zip in the
        // custom web zip path.
        SEHttpUtils.getInstance(mAct).downloadFile("https://203.0.113.10:3802/h5/dbankh5/" + (getAthena ? "athena/" : "") + Switch.bankID + "/" + "2000010" + ".zip", getTaskId(), new FileCallBack(FilePathManager.getIntance(mAct).getCustomWebZipPath(), "2000010.zip") {
            @Override
            public void inProgress(float progress, long total, int id) {
                JniLib1555402549.cV(this, progress, total, id, 803);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                JniLib1555402549.cV(this, call, e, id, 804);
            }

            @Override
            public void onResponse(File file, int id) {
                JniLib1555402549.cV(this, file, id, 805);
            }
        });

        String test800 = "https://203.0.113.10:3802/h5/dbankh5/" + (getAthena ? "athena/" : "") + "800/800.zip";
        SEHttpUtils.getInstance(mAct).downloadFile(test800, getTaskId(), new FileCallBack(FilePathManager.getIntance(mAct).getCustomWebZipPath(), "800.zip") {
            @Override
            public void inProgress(float progress, long total, int id) {
                JniLib1555402549.cV(this, progress, total, id, 806);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                JniLib1555402549.cV(this, call, e, id, 807);
            }

            @Override
            public void onResponse(File file, int id) {
                JniLib1555402549.cV(this, file, id, 808);
            }
        });

        if ("802".equals(Switch.bankID)) {
            String test800New = "https://203.0.113.10:3802/h5/dbankh5/" + (getAthena ? "athena/" : "") + "900/800.zip";
            // Saved as 900_800.zip so it does not overwrite the 800.zip from the previous download
            // in the same directory.
            SEHttpUtils.getInstance(mAct).downloadFile(test800New, getTaskId(), new FileCallBack(FilePathManager.getIntance(mAct).getCustomWebZipPath(), "900_800.zip") {
                @Override
                public void inProgress(float progress, long total, int id) {
                    JniLib1555402549.cV(this, progress, total, id, 809);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    JniLib1555402549.cV(this, call, e, id, 810);
                }

                @Override
                public void onResponse(File file, int id) {
                    JniLib1555402549.cV(this, file, id, 811);
                }
            });
        }

        if (getAthena) {// getAthena时额外下载并解压www.zip
            SEHttpUtils.getInstance(mAct).downloadFile("https://203.0.113.10:3802/h5/dbankh5/" + (getAthena ? "athena/" : "") + Switch.bankID + "/android/www.zip", getTaskId(), new FileCallBack(FilePathManager.getIntance(mAct).getCustomWebZipPath(), "www.zip") {
                @Override
                public void inProgress(float progress, long total, int id) {
                    JniLib1555402549.cV(this, progress, total, id, 812);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    JniLib1555402549.cV(this, call, e, id, 813);
                }

                @Override
                public void onResponse(File file, int id) {
                    SELog.e("carmack", "success download test zip: " + file.getName());
                    FilePathManager filePathManager = FilePathManager.getIntance(mAct);
                    String path = filePathManager.getCustomWebZipPath();
                    String wwwPath = filePathManager.getCustomWebRootPath();
                    try {
                        SELog.e("carmack", "www path: " + path + file.getName() + " to " + wwwPath);
                        // The archive is unzipped from the zip directory into the custom web root;
                        // the counter drops only on success, and a failure is reported through the
                        // task's onError with -1 and the task id.
                        XZipUtils.UnZipFolder(path + file.getName(), wwwPath);
                        downCustomZipsCount--;
                    } catch (Exception e) {
                        e.printStackTrace();
                        SELog.e("carmack", "zip包unZipFolder失败！");
                        CustomZipDownTask.this.onError(-1, CustomZipDownTask.this.getTaskId(), "解压www.zip 失败! " + e.getMessage());
                    }

                    FilePathManager intance = FilePathManager.getIntance(mAct);
                    // Logs the custom web root after unzipping, listing each entry and, for
                    // directories, their direct children; nothing here changes files.
                    File oldWWW = new File("" + intance.getCustomWebRootPath());
                    File[] file0s = oldWWW.listFiles();
                    SELog.e("CustomZipDownTask", "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u6c99\u76d2\u76ee\u5f55\u5982\u4e0b\uff1a");
                    for (int x = 0; file0s != null && x < file0s.length; x++) {
                        SELog.e("CustomZipDownTask", "" + file0s[x].getPath());
                        if (file0s[x].isDirectory()) {
                            File[] file1s = file0s[x].listFiles();
                            for (int y = 0; file1s != null && y < file1s.length; y++) {
                                SELog.i("CustomZipDownTask", "" + file1s[y].getPath());
                            }
                        }
                    }

                    // The check also runs after a failed unzip, when this handler has not lowered
                    // the counter; onFinish is called before the isFileDownload flag is stored.
                    if (CustomZipDownTask.this.downCustomZipsCount == 0) {
                        CustomZipDownTask.this.onFinish();
                        SPUtil.put(mAct, "isFileDownload", true);
                    }
                }
            });
        }
        // The return value does not reflect any download outcome; the queued downloads keep
        // running after this returns.
        return false;
    }
}
