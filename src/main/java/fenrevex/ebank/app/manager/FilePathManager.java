/*
 * Builds the storage paths the app uses for web packages, icons, downloads and custom web content.
 * Every absolute path starts from publicPath, which FileUtils.getFilePath computes once in the
 * constructor. When Switch.isCustomDebug is set, the web paths point into the "customWeb" tree
 * instead of the normal "web" folder. getStringFromInputStream reads a stream as GBK text.
 */
package fenrevex.ebank.app.manager;

import android.app.Activity;
import android.content.Context;

import com.misarel.andJni.JniLib1555402549;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import fenrevex.ebank.base.file.FileUtils;
import fenrevex.ebank.base.utils.Switch;

/**
 * 存储路径管理类
 */
public class FilePathManager {

    private static FilePathManager instance;
    /**
     * Weak, so this object does not keep the activity alive; it is read only once, in the
     * constructor.
     */
    private WeakReference<Activity> weakReference;
    private String ICON_UN_PATH = "MenuIcons";  // icon 解压文件一层目录的名字
    /**
     * Same folder name as WEB_PUBLIC_UN_PATH, so paths built from either one land in the same
     * "web" folder.
     */
    private String WEB_UN_PATH = "web";
    private String WEB_PUBLIC_UN_PATH = "web";  // web 解压文件一层目录的名字
    /**
     * Same name as WEB_PUBLIC_ZIP_DIRECTORY, so both zip kinds share a "Zips" folder name.
     */
    private String WEB_ZIP_DIRECTORY = "Zips";
    private String WEB_PUBLIC_ZIP_DIRECTORY = "Zips"; // web公共资源文件夹
    private String APP_WEB_ZIP_DIRECTORY = "webZip";
    private String BANK_FILE_ROOT = "ZXYHMobileBank";
    private String DOWN_LOAD_APK_PATH = "Install";
    private static String WWW_UN_DIRECTORY = "www";
    private String AD_IMG_PATH = "ad";

    /**
     * These public static fields are not final, so any class can reassign them for the whole
     * process.
     */
    public static String ICON_ZIP_DIRECTORY = "IconZip";  // icon 压缩包文件夹
    public static String TWO_DIMENSION_PHOTO_PATH = "MobileBanking";
    public static String WWW_DIRECTORY = "www.zip";
    /**
     * Left null if the activity was already gone at construction, and string concatenation then
     * makes paths start with "null", such as "null/".
     */
    private String publicPath;

    private final String UI_MARK_PATH = "CommonWeb/version.txt";//版本更新文件
    private final String VERSION_TXT = "commonfiles/version.txt";//版本更新文件
    private final String CONSTANTS_TXT = "commonfiles/constants.json";//系统参数
    private final String CONSTANTS_BANK_TXT = "commonfiles/config/constants/";//系统参数

    private FilePathManager(Activity activity)
    {
        weakReference = new WeakReference<>(activity);

        if(weakReference.get() != null) {
            publicPath = FileUtils.getFilePath(weakReference.get());
        }
    }

    public static FilePathManager getIntance(Activity context){
        return (FilePathManager) JniLib1555402549.cL(context, 711);
    }

    /**
     * 保存到本地的二维码 路径
     */
    public String getTwoDimensionPhotoPath() {
        return (String) JniLib1555402549.cL(this, 700);
    }

    /**
     * 公共web二维码路径
     */
    public String getWebQrCodePath() {
        // With publicPath "/data/x/files", debug gives "/data/x/files/customWeb/" and release
        // gives "/data/x/files/"; both end with a separator.
        if (Switch.isCustomDebug) {
            return publicPath + File.separator + "customWeb" + File.separator;
        } else {
            return publicPath + File.separator;
        }
    }


    /**
     * 获取UI更新标识的txt
     */
    public String getUiMarkPath() {
        return (String) JniLib1555402549.cL(this, 701);
    }

    /**
     * 获取web公共替换文件的版本txt
     */
    public String getWebCommonFileVersionTxt() {
        return (String) JniLib1555402549.cL(this, 704);
    }

    /**
     * 获取要替换公共文件中系统常量文件的路径
     */
    public String getWebCommonFileConstantsTxt() {
        // Release gives publicPath/web/commonfiles/constants.json; debug gives
        // publicPath/customWeb/web/commonfiles/constants.json, the same layout under the custom
        // web folder.
        if (Switch.isCustomDebug) {
            return getCustomWebPath() + CONSTANTS_TXT;
        } else {
            return publicPath + "/" + WEB_PUBLIC_UN_PATH + "/"+ CONSTANTS_TXT;
        }
    }

    /**
     * 获取要替换公共文件中单行化系统常量文件的路径
     */
    public String getWebCommonFileBankConstantsTxt() {
        // The bank id becomes the file name, so bankID "B1" resolves to
        // .../commonfiles/config/constants/B1.json.
        if (Switch.isCustomDebug) {
            return getCustomWebPath() +CONSTANTS_BANK_TXT+Switch.bankID +".json";
        } else {
            return publicPath + "/" + WEB_PUBLIC_UN_PATH + "/"+ CONSTANTS_BANK_TXT+Switch.bankID +".json";
        }
    }

    /**
     * 获取要替换的公共文件中图片路径
     * @param fileName
     */
    public String getWebCommonFileBankImage(String fileName) {
        // In the release branch no separator is added after "web", so fileName must start with
        // "/": "/img/a.png" gives publicPath/web/img/a.png.
        if (Switch.isCustomDebug) {
            return getCustomWebPath() + fileName;
        } else {
            return publicPath + "/" + WEB_PUBLIC_UN_PATH + fileName;
        }
    }

    /**
     * app web包 路径
     */
    public String getAppWebZipDirectory() {
        // Returns only a folder name, not an absolute path like most other getters here;
        // getWWWAssetDir below does the same.
        return APP_WEB_ZIP_DIRECTORY;
    }

    public String getDownAPKPath() {
        return (String) JniLib1555402549.cL(this, 695);
    }

    /**
     * 压缩包文件路径
     */
    public String getZipDirectory() {
        return (String) JniLib1555402549.cL(this, 709);
    }

    /**
     * www解压文件夹
     */
    public String getWWWFilesDir() {
        return (String) JniLib1555402549.cL(this, 702);
    }

    /**
     * www 压缩包文件路径
     */
    public String getWWWAssetDir() {
        return WWW_DIRECTORY;
    }

    /**
     * www 解压文件路径
     */
    public String getWWWUnFilesDir() {
        return (String) JniLib1555402549.cL(this, 703);
    }

    /**
     * 菜单 文件路径
     */
    public String getIconPath(String id) {
        return (String) JniLib1555402549.cL(this, id, 697);
    }


    /**
     * 菜单解压 路径
     */
    public String getIconUnPath() {
        return (String) JniLib1555402549.cL(this, 698);
    }

    /**
     * icon 压缩包路径
     */
    public String getIconZipPath(String id) {
        return (String) JniLib1555402549.cL(this, id, 699);
    }


    /**
     * 定制web  解压文件 路径
     */
    public String getWebUnPath() {
        return (String) JniLib1555402549.cL(this, 707);
    }

    /**
     * 定制web  公共资源 解压文件 路径
     */
    public String getWebPublicUnPath() {
        return (String) JniLib1555402549.cL(this, 705);
    }

    /**
     * 自定义web 压缩包 路径
     */
    public String getWebZipPath(String id) {
        return (String) JniLib1555402549.cL(this, id, 708);
    }

    /**
     * web公共资源 压缩包路径
     */
    public String getWebPublicZipPath() {
        return (String) JniLib1555402549.cL(this, 706);
    }

    /**
     * 定制web 自定义压缩文件 路径
     */
    public String getCustomWebZipPath() {
        // The custom zip folder sits beside "customWeb" under publicPath, not inside it.
        return publicPath + File.separator + "customWebZips" + File.separator;
    }

    /**
     * 定制web 文件 路径
     */
    public String getCustomWebPath() {
        // Nested inside the custom web root returned by getCustomWebRootPath, one "web" level
        // deeper.
        return publicPath + File.separator + "customWeb" + File.separator + "web" + File.separator;
    }

    /**
     * 定制webRoot 路径
     */
    public String getCustomWebRootPath() {
        return publicPath + File.separator + "customWeb" + File.separator;
    }

    /**
     * 获取外部缓存目录
     *
     * @param type 文件夹类型
     */
    public File getExternalCacheDirectory(Context context, String type) {
        return (File) JniLib1555402549.cL(this, context, type, 696);
    }

    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    public String readAssertResource(Context context, String fileName) {
        return (String) JniLib1555402549.cL(this, context, fileName, 710);
    }

    /**
     * 以GBK编码逐行读取输入流内容。
     *
     * @return content
     */
    private String getStringFromInputStream(InputStream a_is) {
        // Joins lines with no separator, because readLine drops line ends, so "a\nb" becomes "ab".
        // An IOException is swallowed, and the text read so far is returned.
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(a_is, "GBK"));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
        } finally {
            if (br != null) {
                // Closing the reader also closes a_is, so callers must not read the stream
                // afterwards; a failure to close is ignored.
                try { br.close();} catch (IOException e) {}
            }
        }
        return sb.toString();
    }

    /**
     * 获取文件夹中adImage
     */
    public String getAdImgPath() {
        return (String) JniLib1555402549.cL(this, 694);
    }
}
