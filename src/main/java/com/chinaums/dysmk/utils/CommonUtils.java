/*
 * Holds stateless static helpers used across the app, and the private constructor throws so the
 * class cannot be instantiated. The helpers cover QR bitmap rendering, card-number prefix tests,
 * APK install intents, a download-failure dialog, reflection on generic superclasses, URL matching
 * against constant lists, Bundle-to-text conversion, saving a PNG, text width measurement, null
 * checks, toasts and unread-count badges. None of them keep state between calls.
 */
package com.chinaums.dysmk.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextPaint;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.view.dialog.BasicDialog;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Hashtable;

/**
 * 公用工具类
 */

public final class CommonUtils {

    private CommonUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 根据url生成二维码图片
     *
     * @param url    传入的url
     * @param width  生成二维码的宽度
     * @param height 生成二维码的高度
     * @return 生成二维码的图片
     */
    public static Bitmap generateQRCodeBitmap(String url, int width, int height) {
        // Uses the highest error correction level, UTF-8 text and zero margin, so the code fills
        // the whole requested size.
        QRCodeWriter writer = new QRCodeWriter();
        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hst.put(EncodeHintType.MARGIN, 0);

        try {
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            // Row-major pixel array: for width 200, module (x=3, y=2) goes to index 2*200+3 = 403.
            // Set modules become black (0) and others white (0xffffffff); RGB_565 drops the alpha
            // channel.
            int[] pixelsList = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixelsList[y * width + x] = 0;
                    } else {
                        pixelsList[y * width + x] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(pixelsList, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when encoding throws WriterException, so callers must handle a null bitmap.
        return null;
    }

    /**
     * 判断银行是否为东营银行
     *
     * @param bankcard 银行卡号
     * @return true表示东营银行
     */
    public static boolean isDongyingBankCard(String bankcard) {
        // Null or empty input is never a match; otherwise the number must start with one of three
        // fixed prefixes.
        if (UmsStringUtils.isEmpty(bankcard)) {
            return false;
        }

        if (bankcard.startsWith("621004")
                || bankcard.startsWith("623130") || bankcard.startsWith("628217")) {
            return true;
        } else {
            return false;
        }
    }

    public static String getDongyingBankName(String bankcard) {
        if (UmsStringUtils.isEmpty(bankcard)) {
            return "";
        }

        // The first two prefixes map to one name and the third to another. An unknown prefix or
        // empty input gives "".
        if (bankcard.startsWith("621004") || bankcard.startsWith("623130")) {
            return "东营银行";
        } else if (bankcard.startsWith("628217")) {
            return "东营市商业银行";
        } else {
            return "";
        }
    }

    /**
     * 安装APK
     *
     * @param saveFile APK保存地址
     */
    public static void installAPK(File saveFile, Context mContext) {

        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From API 24 a content URI from FileProvider is used, with authority
            // "<package>.provider", and read permission is granted. Because setFlags replaces all
            // flags, only the grant flag is set on this path.
            Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", saveFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(saveFile);
            // Below API 24 a plain file URI is used, and NEW_TASK allows starting from a
            // non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    /**
     * 版本下载失败提示
     */
    public static void upgradeFailed(Context mContext) {
        // The confirm action is an empty lambda, so tapping it only dismisses the dialog. The
        // close icon is hidden after show().
        BasicDialog dialog = (BasicDialog) DialogUtil.
                getWarningDialog(mContext,
                        mContext.getResources().getString(R.string.loadingError),
                        false,
                        mContext.getResources().getString(fenrevex.ebank.app.R.string.ok),
                        () -> {
                        });
        dialog.show();
        dialog.hiddenCloseView();
    }

    /**
     * 获取T的class
     *
     * @param cl 例子 getClz(this)
     */
    public static <T> Class getClz(T cl) {
        // Reads the first type argument of the runtime class's generic superclass. For an object
        // whose class extends Base<User>, this gives User.class. A non-generic superclass gives
        // Object.class. If the argument is itself parameterized, the cast to Class throws
        // ClassCastException.
        Type type = cl.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    /***
     * 判断是否是cscan模式的连接
     */
    public static boolean isCScanB(String url) {
        // Only http URLs are checked; it returns true at the first constant fragment found
        // anywhere in the URL.
        if (StringUtil.isHttpUrl(url)) {
            for (int i = 0; i < Consts.BIZ_SCANCODE_URLS.length; i++) {
                if (url.contains(Consts.BIZ_SCANCODE_URLS[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return true表示哈罗单车二维码识别
     */
    public static boolean isHelloBike(String url) {
        // Same matching as isCScanB, but against the bike scan-code list.
        if (StringUtil.isHttpUrl(url)) {
            for (int i = 0; i < Consts.BIZ_HELLOBIKE_SCANCODE_URLS.length; i++) {
                if (url.contains(Consts.BIZ_HELLOBIKE_SCANCODE_URLS[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String bunble2Str(Bundle bundle) {

        // Keys and values are quoted without escaping, and a null value appears as "null". For a
        // Bundle with a=1 the result is {"a":"1"}.
        StringBuilder result = new StringBuilder("{");

        for (String key : bundle.keySet()) {
            result.append("\"").append(key).append("\":");
            result.append("\"").append(bundle.get(key)).append("\",");
        }
        if (result.length() > 1) {
            // 把最后一个逗号换成结尾的括号
            result.replace(result.length() - 1, result.length(), "}");
        } else {
            // An empty Bundle leaves only "{", so this gives "{}".
            result.append("}");
        }

        return result.toString();

    }

    public static void saveBitmap(Bitmap bitmap, String bitName) {
        // Writes to a fixed path and replaces any existing file of the same name. The quality
        // value 90 has no effect on PNG output.
        File file = new File("/sdcard/DCIM/Camera/" + bitName + ".png");
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream even when compress fails or an exception is thrown. Closing a
            // second time after a successful save does nothing.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 测量字符串的长度（像素）
     */
    public static float getTextViewLength(TextView textView, String text) {
        TextPaint paint = textView.getPaint();
        // 得到使用该paint写上text的时候,像素为多少
        return paint.measureText(text);
    }


    /**
     * Returns the reference so a call can be chained. A null message becomes the text "null" in
     * the exception.
     */
    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void showToastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }


    /**
     * Formats a badge: zero or negative gives "0", 1 to 99 gives the number, and above 99 gives
     * "99+". For example, 150 gives "99+".
     */
    public static String transferUnreadMessageCount(int unreadMessageCount) {
        String unreadCountInfo;
        if (unreadMessageCount <= 0) {
            unreadCountInfo = "0";
        } else if (unreadMessageCount <= 99 && unreadMessageCount > 0) {
            unreadCountInfo = String.valueOf(unreadMessageCount);
        } else {
            unreadCountInfo = "99+";
        }
        return unreadCountInfo;
    }
}
