// Stand-in for the CloudWalk face/OCR SDK's bitmap helper.
package cn.cloudwalk.libproject.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtil {
    public static Bitmap Bytes2Bimap(byte[] b) {
        return b == null || b.length == 0 ? null : BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    public static byte[] compressOcrImg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public static Bitmap decodeBitmap(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
