/*
 * Serializable plan naming a push message, its release time and its list of MessageInfo entries.
 */
package com.chinaums.opensdk.net.action.model;

import java.io.Serializable;
import java.util.List;

public class PushMessagePlan  implements Serializable, Comparable {
	public String name;
	public String pushMessage;
	/**
	 * 消息列表
	 */
	public List<MessageInfo> msgs;
	/**
	 * 上线计划
	 */
	public String releaseTime;

	/**
	 * Delegates to msgs, so it throws NullPointerException when no list was set.
	 */
	public int size() {
		return msgs.size();
	}

	@Override
	public int compareTo(Object another) {
		return 0;
	}

}
