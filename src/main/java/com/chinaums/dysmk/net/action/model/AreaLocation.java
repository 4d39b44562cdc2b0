/*
 * Holds a four-level place description, from country down to district, as plain strings with no
 * checks.
 */
package com.chinaums.dysmk.net.action.model;

/**
 * 区域定位信息
 *
 */
public class AreaLocation {
	/**
	 * 国家
	 */
	private String country;
	/**
	 * 省、直辖市
	 */
	private String province;
	/**
	 * 市
	 */
	private String city;
	/**
	 * 区
	 */
	private String district;

	/**
	 * Accessors are protected and final: only subclasses and same-package code can read or set the
	 * fields, and subclasses cannot override them.
	 */
	protected final String getCountry() {
		return country;
	}

	protected final String getProvince() {
		return province;
	}

	protected final String getCity() {
		return city;
	}

	protected final String getDistrict() {
		return district;
	}

	protected final void setCountry(String country) {
		this.country = country;
	}

	protected final void setProvince(String province) {
		this.province = province;
	}

	protected final void setCity(String city) {
		this.city = city;
	}

	protected final void setDistrict(String district) {
		this.district = district;
	}

}
