/*
 * Serializable model of one message entry with titles, push time, links and optional share
 * content; PushMessagePlan holds these in lists.
 */
package com.chinaums.opensdk.net.action.model;

import java.io.Serializable;

public class MessageInfo implements Serializable, Comparable {
	
	// 消息编号
	public String msgCode;
	// 消息标题
	public String title;
	// 消息子标题
	public String subTitle;
	// 推送时间
	public String pushTime;
	// URL地址
	public String detailUrl;
	// 图片地址
	public String imgUrl;
	// 业务接口
	public String bizUrl;
	
	public ShareMsg shareMsg ;
	
	/**
	 * Non-static inner class, so every ShareMsg instance is bound to an enclosing MessageInfo.
	 */
	public class ShareMsg implements Serializable {
		public String title;
		public String imgUrl;
		public String description;
	}

	/**
	 * Returns 0 for any argument, so a stable sort such as Collections.sort leaves messages in
	 * their original order.
	 */
	@Override
	public int compareTo(Object another) {
		return 0;
	}
}
