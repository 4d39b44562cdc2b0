/*
 * Rebuilds a BaseResponse from a parcel by reading the class name, then the JSON, and passing both
 * to BaseResponse.fromJsonString.
 */
package com.chinaums.opensdk.net.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.opensdk.util.UmsLog;

/**
 * 序列化帮助类
 * 
 */
final class BaseResponseParcelCreator implements Parcelable.Creator {
	private static BaseResponse readResponse(Parcel source) {
		Class clazz = null;
		String clazzName = source.readString();
		String rawJson = source.readString();
		try {
			// An unknown class name is logged and yields null instead of an exception.
			clazz = Class.forName(clazzName);
		} catch (ClassNotFoundException e) {
			// 这是不该发生的事情
			// 反序列化类名应该在类加载器里面找
			UmsLog.e("反序列化出错：", e);
			return null;
		}
		return BaseResponse.fromJsonString(rawJson, clazz);

	}

	private static BaseResponse[] newResponseArray(int size) {
		return new BaseResponse[size];
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return readResponse(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return newResponseArray(size);
	}
}
