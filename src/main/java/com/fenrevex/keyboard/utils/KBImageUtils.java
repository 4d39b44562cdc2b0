/*
 * Decodes bitmaps from raw resources or files, defaulting to RGB_565 with purgeable,
 * input-shareable options, and closes each stream in a finally block via closeQuietly. Failures
 * the methods catch are printed and turned into a null result. The Context-based readDrawable
 * overloads instead hand their arguments and a fixed number to JniLib1553161028.cL.
 */
package com.fenrevex.keyboard.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.misarel.andJni.JniLib1553161028;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理工具类
 */
public class KBImageUtils {

	/**
	 * The private constructor keeps this static-only class from being instantiated.
	 */
	private KBImageUtils() {
	}

	private static void closeQuietly(InputStream stream) {
		try {
			// An IOException on close is only printed, so an already decoded bitmap is still
			// returned.
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads BitmapDrawable from resource ID
	 * 
	 * @param resources
	 *            Resources context
	 * @param resId
	 *            resource id
	 * @param mBitmapConfig
	 *            optional bitmap config, RGB_565 is used if null
	 */
	public static BitmapDrawable readDrawable(Resources resources, int resId, Bitmap.Config mBitmapConfig) {
		final BitmapFactory.Options mOptions = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel, so a 100×100 image takes 20,000 bytes; a non-null
		// mBitmapConfig replaces it.
		mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		if (mBitmapConfig != null) {
			mOptions.inPreferredConfig = mBitmapConfig;
		}
		mOptions.inPurgeable = true;
		mOptions.inInputShareable = true;
		BitmapDrawable resDrawable = null;
		try {
			Bitmap resBitmap = null;
			InputStream iStream = resources.openRawResource(resId);
			if (null != iStream) {
				try {
					resBitmap = BitmapFactory.decodeStream(iStream, null, mOptions);
				} finally {
					closeQuietly(iStream);
				}
			}
			// decodeStream returns null for undecodable data, which leaves resDrawable null.
			if (resBitmap != null) {
				resDrawable = new BitmapDrawable(resources, resBitmap);
			}
		} catch (Resources.NotFoundException e) {
			// A missing resource ID is printed and yields null.
			e.printStackTrace();
		}
		return resDrawable;
	}

	public static BitmapDrawable readDrawable(Resources resources, File bitmapFile) {
		final BitmapFactory.Options mOptions = new BitmapFactory.Options();
		mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		mOptions.inPurgeable = true;
		mOptions.inInputShareable = true;
		BitmapDrawable resDrawable = null;
		try {
			// A missing or unreadable file throws FileNotFoundException, caught below, so null is
			// returned; the config here is always RGB_565.
			FileInputStream fStream = new FileInputStream(bitmapFile);
			Bitmap resBitmap;
			try {
				resBitmap = BitmapFactory.decodeStream(fStream, null, mOptions);
			} finally {
				closeQuietly(fStream);
			}
			if (resBitmap != null) {
				resDrawable = new BitmapDrawable(resources, resBitmap);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return resDrawable;
	}

	/**
	 * Reads Bitmap from resource
	 * 
	 * @param context
	 * @param resId
	 */
	public static Bitmap readBitmap(Context context, int resId) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true; // 設定位圖間是否共享，只有在inPurgeable為true的情況下才起作用
		// Unlike readDrawable, this catches every Exception and returns null.
		try {
			InputStream iStream = context.getResources().openRawResource(resId);
			try {
				return BitmapFactory.decodeStream(iStream, null, options);
			} finally {
				closeQuietly(iStream);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads Drawable from resource
	 * 
	 * @param context
	 * @param resId
	 */

	public static BitmapDrawable readDrawable(Context context, int resId) {
		return (BitmapDrawable) JniLib1553161028.cL(context, resId, 102);
	}

	public static BitmapDrawable readDrawable(Context context, int resId, Bitmap.Config mBitmapConfig) {
		return (BitmapDrawable) JniLib1553161028.cL(context, resId, mBitmapConfig, 103);
	}

}
