/*
 * Holds one stored push message: time, alert, params, type, read flag.
 */
package com.chinaums.dysmk.model;

/**
 * 保存JPush推送消息实体类
 */
public class JPushNotificationBean {

    public String time;
    public String alert;
    public String params;
    public String type;
    public int isRead;
}
