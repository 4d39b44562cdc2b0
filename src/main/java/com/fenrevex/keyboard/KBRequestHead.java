/*
 * Plain mutable holder for the seventeen String fields of a request header, each with a getter and
 * setter and no validation. KBHeadManager.init fills the application id, terminal type and id, OS
 * and app versions, root flag and model. Every field is null until its setter is called.
 */
package com.fenrevex.keyboard;

/**
 * 请求信息封装类
 */
public class KBRequestHead {
	/**
	 * Every field is a String, including coordinates and flags, so callers must convert numeric or
	 * boolean values before setting them.
	 */
	private String rqId; // 应用标识
	private String bkId; // 银行标识
	private String opId; // 机构标识
	private String stime; // 报文发送时间
	private String sid; // 报文流水号
	private String rspFmt; // 响应报文结构
	private String dTyp; // 终端类型
	private String dId; // 终端标识
	private String osVer; // 客户端系统版本
	private String appVer; // 客户端程序版本
	private String isCrack; // 越狱/root标识
	private String posX; // 终端坐标x
	private String posY; // 终端坐标y
	private String phoneNo; // 手机号
	private String isWifi; // 网络标识
	private String brand; // 型号
	private String transId;


	public void setTransId(String v) {this.transId = v;}
	public String getTransId() {return transId;}
	public void setRqId(String v) {this.rqId = v;}
	public String getRqId() {return rqId;}
	public void setBkId(String v) {this.bkId = v;}
	public String getBkId() {return bkId;}
	public void setOpId(String v) {this.opId = v;}
	public String getOpId() {return opId;}
	/**
	 * The accessors are spelled STime, DTyp and DId, unlike the field names, so any lookup by
	 * accessor name must use these spellings.
	 */
	public void setSTime(String v) {this.stime = v;}
	public String getSTime() {return stime;}
	public void setSid(String v) {this.sid = v;}
	public String getSid() {return sid;}
	public void setRspFmt(String v) {this.rspFmt = v;}
	public String getRspFmt() {return rspFmt;}
	public void setDTyp(String v) {this.dTyp = v;}
	public String getDTyp() {return dTyp;}
	public void setDId(String v) {this.dId = v;}
	public String getDId() {return dId;}
	public void setOsVer(String v) {this.osVer = v;}
	public String getOsVer() {return osVer;}
	public void setAppVer(String v) {this.appVer = v;}
	public String getAppVer() {return appVer;}
	public void setIsCrack(String v) {this.isCrack = v;}
	public String getIsCrack() {return isCrack;}
	public void setPosX(String v) {this.posX = v;}
	public String getPosX() {return posX;}
	public void setPosY(String v) {this.posY = v;}
	public String getPosY() {return posY;}
	public void setPhoneNo(String v) {this.phoneNo = v;}
	public String getPhoneNo() {return phoneNo;}
	public void setIsWifi(String v) {this.isWifi = v;}
	public String getIsWifi() {return isWifi;}
	public void setBrand(String v) {this.brand = v;}
	public String getBrand() {return brand;}
}
