/*
 * Keeps a folder named "postlog" in the application's external cache directory, where getPostDir
 * chooses the application context according to Switch.isSDK. createLogDir creates that folder, or
 * empties it of every file except the current log, and writeBytes appends text to that log. The
 * singleton accessor, log name, timing hooks and value lookup hand their arguments, with an
 * integer code, to JniLib1555402563 and return its result.
 */
package fenrevex.ebank.base.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.misarel.andJni.JniLib1555402563;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import fenrevex.ebank.base.ExternalCallApplication;
import fenrevex.ebank.base.MainApplication;
import fenrevex.ebank.base.bean.PostTimeBean;

public class PostLogUtil {
    static private PostLogUtil instance;
    private static final String TAG = "PostLogUtil";
    private Map<Integer, PostTimeBean> postMap;
    private SimpleDateFormat sdf;

    public PostLogUtil() {
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        postMap = new HashMap<>();
    }

    static public PostLogUtil getInstance() {
        // The native result is cast, so anything other than a PostLogUtil ends in a
        // ClassCastException.
        return (PostLogUtil) JniLib1555402563.cL(774);
    }

    public void appStart() {
        JniLib1555402563.cV(this, 769);
    }

    /**
     * 创建log文件夹,已存在时清除当前log以外的文件
     */
    private boolean createLogDir() {
        // When external storage is not mounted, returns false without touching the disk.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String postDir = getPostDir();
            File file = new File(postDir);
            if (file.exists()) {
                File[] logFiles = file.listFiles();
                if (logFiles != null && logFiles.length > 0) {
                    for (int i = 0; i < logFiles.length; i++) {
                        // Each listed file is compared with the current log name, so only that log
                        // survives; failed deletes are ignored.
                        String newLog = getLogName();
                        String name = logFiles[i].getName();
                        if (!newLog.equals(name)) {
                            logFiles[i].delete();
                        }
                    }
                }
            } else {
                // mkdirs also creates missing parents; its result is ignored, so the method
                // returns true even if creation fails.
                file.mkdirs();
            }
            return true;
        } else {
            //sd卡未挂载成功
            return false;
        }
    }

    public void postStart(int PostType, String eventId, String times) {
        JniLib1555402563.cV(this, PostType, eventId, times, 773);
    }

    public void postEnd(int PostType) {
        JniLib1555402563.cV(this, PostType, 772);
    }

    /**
     * 获取需緩存log的文件夹路径
     */
    public String getPostDir() {
        String postDir;
        if (Switch.isSDK) {
            postDir = ExternalCallApplication.getInstance().getApplication().getApplicationContext().getExternalCacheDir().getAbsolutePath() + File.separator + "postlog";
        } else {
            postDir = MainApplication.getInstance().getApplicationContext().getExternalCacheDir().getAbsolutePath() + File.separator + "postlog";
        }
        return postDir;
    }


    /**
     * 获取当前log文件名称
     */
    public String getLogName() {
        return (String) JniLib1555402563.cL(this, 770);
    }

    /**
     * 向sd卡写数据
     */
    public void writeBytes(String msg) {
        // Null or empty messages return early, so no file is created for them.
        if (TextUtils.isEmpty(msg)) return;

        try {
            File file = new File(getPostDir() + File.separator + getLogName());
            // createNewFile does nothing when the file exists, but throws IOException if the
            // postlog folder is missing.
            file.createNewFile();
            // Append mode keeps earlier entries; getBytes uses the platform default charset.
            FileOutputStream fos = new FileOutputStream(file, true);
            try {
                fos.write(msg.getBytes());
                fos.flush();
            } finally {
                // The stream is closed even when the write fails; exceptions are only printed, so
                // callers never learn of a failed write.
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getValue(String newEventId, String times) {
        return (String) JniLib1555402563.cL(this, newEventId, times, 771);
    }


}
