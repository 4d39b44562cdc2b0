/*
 * Mutable holder for one splash or advertisement entry, plus unread counters and flags for
 * notices, finance and offers. It has no logic. Each value is set and read through a plain
 * accessor, and nothing is parsed, checked or defaulted, so every field starts as null. The first
 * nine fields are also public, so code can write them directly and skip the setters with the same
 * effect. Counts and flags are kept as strings, so callers must parse them before doing arithmetic
 * or comparisons.
 */
package fenrevex.ebank.app.bean;

import android.widget.ImageView;

import java.io.Serializable;

public class SplashADInfo implements Serializable {

    /**
     * 图片类型
     */
    public String pageType;

    /**
     * 广告位置
     */
    public String position;

    /**
     * 广告结束时间
     */
    public String endTime;

    /**
     * 未读公告数
     */
    public String noticeNum;

    /**
     * 未读理财数
     */
    public String financeNum;
    /**
     * 未读优惠数
     */
    public String favorableNum;
    /**
     * 未读公告标记
     */
    public String noticeFlg;
    /**
     * 未读理财标记
     */
    public String financeFlg;
    /**
     * 未读优惠标记
     */
    public String favorableFlg;

	/**
	 * The private fields below are reachable only through their accessors. As with the public
	 * ones, no format is enforced, so dates, sizes, levels and types hold whatever string the
	 * caller supplied, including null.
	 */
	private String imgPath;

	private String infoTitle;

	private String imagesLink;

	private String infoContent;

	private String publishDate;

	private String chargeLevel;

	private String chargeDiscount;

	private String chargeFun;

	private String chargeType;

	private String infoType;

	/**
	 * ImageView does not implement Serializable, so Java serialization of this object succeeds
	 * only while this field is null. A non-null view makes writeObject throw
	 * NotSerializableException.
	 */
	private ImageView imageView;

	private String picSize;

	private String adwapgPath;

	/**
	 * The getters and setters for the public fields return and replace the same reference that
	 * direct field access would, so both styles can be mixed on one instance.
	 */
	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getNoticeNum() {
		return noticeNum;
	}

	public void setNoticeNum(String noticeNum) {
		this.noticeNum = noticeNum;
	}

	public String getFinanceNum() {
		return financeNum;
	}

	public void setFinanceNum(String financeNum) {
		this.financeNum = financeNum;
	}

	public String getFavorableNum() {
		return favorableNum;
	}

	public void setFavorableNum(String favorableNum) {
		this.favorableNum = favorableNum;
	}

	public String getNoticeFlg() {
		return noticeFlg;
	}

	public void setNoticeFlg(String noticeFlg) {
		this.noticeFlg = noticeFlg;
	}

	public String getFinanceFlg() {
		return financeFlg;
	}

	public void setFinanceFlg(String financeFlg) {
		this.financeFlg = financeFlg;
	}

	public String getFavorableFlg() {
		return favorableFlg;
	}

	public void setFavorableFlg(String favorableFlg) {
		this.favorableFlg = favorableFlg;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getImagesLink() {
		return imagesLink;
	}

	public void setImagesLink(String imagesLink) {
		this.imagesLink = imagesLink;
	}

	public String getInfoContent() {
		return infoContent;
	}

	public void setInfoContent(String infoContent) {
		this.infoContent = infoContent;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getChargeLevel() {
		return chargeLevel;
	}

	public void setChargeLevel(String chargeLevel) {
		this.chargeLevel = chargeLevel;
	}

	public String getChargeDiscount() {
		return chargeDiscount;
	}

	public void setChargeDiscount(String chargeDiscount) {
		this.chargeDiscount = chargeDiscount;
	}

	public String getChargeFun() {
		return chargeFun;
	}

	public void setChargeFun(String chargeFun) {
		this.chargeFun = chargeFun;
	}

	public String getChargeType() {
		return chargeType;
	}

	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	/**
	 * The accessors for adwapgPath and picSize are declared in the opposite order to their fields.
	 * They behave like the others and store the given reference unchanged.
	 */
	public String getAdwapgPath() {
		return adwapgPath;
	}

	public void setAdwapgPath(String adwapgPath) {
		this.adwapgPath = adwapgPath;
	}

	public String getPicSize() {
		return picSize;
	}

	public void setPicSize(String picSize) {
		this.picSize = picSize;
	}
}
