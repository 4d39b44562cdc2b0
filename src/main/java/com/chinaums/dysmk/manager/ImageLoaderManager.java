/*
 * Configures the Universal Image Loader singleton and adds helpers that prefix a path, id or URI
 * with a loader scheme (file, assets, drawable, content) before displaying it. initImageLoader
 * must run before any display call, because every helper goes through ImageLoader.getInstance(),
 * and it installs getDefaulttOptions as the default options. getImageLoaderOptions keeps one
 * placeholder option set in static fields and rebuilds it only when the requested ids differ.
 */
package com.chinaums.dysmk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;

public class ImageLoaderManager {
	/**
	 * Hold the last built placeholder options and the three resource ids they were built with;
	 * getImageLoaderOptions compares each call's ids against these.
	 */
	private static DisplayImageOptions thumbnailOptions = null;
	private static int thumbnailOnLoading, thumbnailOnEmpty, thumbnailOnFail;

	private ImageLoaderManager() {
	}

	/**
	 * 设置universalimageloader第三方加载器
	 * 
	 * @param context
	 *            Applicaiton Context对象
	 */
	public static void initImageLoader(Context context) {
		// Three loader threads at priority NORM_PRIORITY - 2 (5 - 2 = 3). Memory cache is 5 * 1024
		// * 1024 = 5,242,880 bytes. Disk cache is 100 MiB and 100 files, with each file named by
		// the MD5 of its URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(
						new UsingFreqLimitedMemoryCache(5 * 1024 * 1024))
				.discCacheSize(100 * 1024 * 1024)
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.discCacheFileCount(100)
				.defaultDisplayImageOptions(getDefaulttOptions()).build();

		// Turns off the loader's own logging before the singleton is initialised.
		L.disableLogging();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 从SD卡文件中载入ImageView
	 * 
	 * @param srcPath
	 *            图片路径
	 * @param target
	 *            ImageView对象
	 */
	public static void displayFromSDCard(String srcPath, ImageView target) {
		ImageLoader.getInstance().displayImage("file://" + srcPath, target);
	}

	/**
	 * 从Assets文件中载入ImageView
	 * 
	 * @param srcPath
	 *            图片路径
	 * @param target
	 *            ImageView对象
	 */
	public static void dispalyFromAssets(String srcPath, ImageView target) {
		ImageLoader.getInstance().displayImage("assets://" + srcPath, target);
	}

	/**
	 * 从资源文件中载入ImageView
	 * 
	 * @param resId
	 *            资源ID
	 * @param target
	 *            ImageView对象
	 */
	public static void displayFromDrawable(int resId, ImageView target) {
		ImageLoader.getInstance().displayImage("drawable://" + resId, target);
	}

	/**
	 * 从ContentProvider中载入ImageView
	 * 
	 * @param uri
	 *            图片Uri
	 * @param target
	 *            ImageView对象
	 */
	public static void displayFromContent(String uri, ImageView target) {
		ImageLoader.getInstance().displayImage("content://" + uri, target);
	}

	/**
	 * 设置默认显示配置
	 */
	public static DisplayImageOptions getDefaulttOptions() {
		// Defaults apply only when no options are passed. They cache on disk but not in memory,
		// clear the view before loading, decode as RGB_565 (2 bytes per pixel), and fade in over
		// 100 ms.
		return new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true).cacheOnDisc(true)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	/**
	 * 获取图片载入设置
	 * 
	 * @return 载入设置项
	 */
	public static DisplayImageOptions getImageLoaderOptions(int onLoading, int onEmpty, int onFail) {
		// Cached and reused while the placeholder ids stay the same; rebuilt when they change.
		if (null == thumbnailOptions || onLoading != thumbnailOnLoading
				|| onEmpty != thumbnailOnEmpty || onFail != thumbnailOnFail) {
			thumbnailOnLoading = onLoading;
			thumbnailOnEmpty = onEmpty;
			thumbnailOnFail = onFail;
			thumbnailOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(onLoading)
					.showImageForEmptyUri(onEmpty)
					.showImageOnFail(onFail).cacheOnDisc(true)
					.cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(400)).build();
		}
		return thumbnailOptions;
	}

	public static DisplayImageOptions getImageLoaderOptions(int resId) {
		// Uses one id for the loading, empty and failure placeholders. Alternating calls with
		// different ids rebuild the options each time and replace the single shared cached
		// instance.
		return getImageLoaderOptions(resId, resId, resId);
	}
}
