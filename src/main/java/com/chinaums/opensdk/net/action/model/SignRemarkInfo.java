package com.chinaums.opensdk.net.action.model;

/**
 * 电子签购单签名上传标记字段详情
 */
public class SignRemarkInfo {
	/**
	 * 标记id
	 */
	public String id;
	/**
	 * 标记名称
	 */
	public String name;
	/**
	 * 标记值
	 */
	public String value;
	/**
	 * 标记打印水印，1，水印；其他，不加水印
	 */
	public String isMemoFlag;
	/**
	 * 标记打印样式: b，粗体；h1，2倍高；h2，2倍宽；h3，3倍高；h4，4倍高；u，下划线
	 */
	public String fontStyle;
}
