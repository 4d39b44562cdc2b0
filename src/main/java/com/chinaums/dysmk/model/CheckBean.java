/*
 * Named option carrying checked and supported flags, set directly or through the constructor.
 */
package com.chinaums.dysmk.model;

public class CheckBean {
	public boolean isCheck;
	public boolean isSupport;
	public String name;
	
	
	public CheckBean() {
		super();
	}

	public CheckBean(boolean isCheck,String name,boolean isSupport) {
		this.isCheck=isCheck;
		this.name=name;
		this.isSupport=isSupport;
	}

}
