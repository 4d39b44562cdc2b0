package com.chinaums.pppay.model;

import java.io.Serializable;

/**
 * A sales campaign of the POS's discount info: "title" or "title:detail".
 */
public class AdInfo implements Serializable {

    public String activityTitle;
    public String activityDetail;

    public static AdInfo getInfo(String text) {
        AdInfo info = new AdInfo();
        if (text == null) {
            return info;
        }
        int i = text.indexOf(':');
        info.activityTitle = i < 0 ? text : text.substring(0, i);
        info.activityDetail = i < 0 ? "" : text.substring(i + 1);
        return info;
    }
}
