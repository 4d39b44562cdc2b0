package com.chinaums.opensdk.load.process.model;

/**
 * 设备错误类型 代码定义
 *
 */
public class DeviceErrorType {

	/**
	 * 成功 0000
	 */
	public static final String SUCCESS = "0000";

	/**
	 * 未检测到设备 0011
	 */
	public static final String NO_DEVICE = "0011";

	/**
	 * 低电量 0012
	 */
	public static final String LOW_POWER = "0012";

	/**
	 * 未检测到卡片 0021
	 */
	public static final String NO_CARD = "0021";

	/**
	 * 无效卡 0022
	 */
	public static final String BAD_CARD = "0022";

	/**
	 * 其他错误 9999
	 */
	public static final String OTHER_ERROR = "9999";

}
