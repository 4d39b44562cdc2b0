/*
 * Fills a notification list row with the stored time string and the alert text of a push
 * notification bean.
 */
package com.chinaums.dysmk.adapter.home;

import android.content.Context;
import android.widget.TextView;

import com.chinaums.dysmk.adapter.CommonAdapter;
import com.chinaums.dysmk.adapter.ViewHolder;
import com.chinaums.dysmk.model.JPushNotificationBean;
import com.chinaums.sddysmk.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class NotificationAdapter extends CommonAdapter<JPushNotificationBean> {

    public NotificationAdapter(Context context, List<JPushNotificationBean> datas,
                               int layoutID  ) {
        super(context, datas, layoutID);
    }

    @Override
    public void convert(ViewHolder holder, final JPushNotificationBean notification,
                           int position) {

        // Time and alert are read directly from the bean's public fields.
        String time = notification.time;

        ((TextView)holder.getView(R.id.ci_notification_time)).setText(time);
        ((TextView)holder.getView(R.id.ci_notification_content_secondline) )
                     .setText(notification.alert);

    }

    /**
     * Reads time as milliseconds since the epoch and formats it as month, day, hour and minute in
     * the default time zone. A non-numeric string makes Long.parseLong throw
     * NumberFormatException.
     */
    private String getFormatTime(String time) {
        long longTime = Long.parseLong(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日  HH:mm");
        return simpleDateFormat.format(longTime);
    }
}
