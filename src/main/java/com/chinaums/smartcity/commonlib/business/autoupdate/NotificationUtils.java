/*
 * Shows, updates and removes progress-bar notifications for a file download, keyed by an integer
 * id. showNotification builds a notification with a custom RemoteViews layout once per id and
 * stores it in the map. updateProgress rewrites that stored notification's progress bar and
 * percent text and re-posts it under the same id. cancel removes it from both the system and the
 * map. The small icon is read when a notification is built, so setSmallIcon must come before
 * showNotification.
 */
package com.chinaums.smartcity.commonlib.business.autoupdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.galdara.commonlib.R;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 通知栏下载进度管理类
 */
public class NotificationUtils {

    /**
     * Resource id used both as the builder's small icon and as the layout's iv_tag image; it stays
     * 0 until setSmallIcon is called.
     */
    private int smallIcon;//..小图标.png 不能为透明图

    /**
     * 存放notification
     */
    private Map<Integer, Notification> map;//..这个是用来管理多个 进度条

    /**
     * Notification管理器
     */
    private NotificationManager manager;

    /**
     * Application的context
     */
    private Context mContext;

    /**
     * 初始化
     *
     * @param context 使用 Application的context
     */
    public NotificationUtils(Context context) {
        this.mContext = context;
        manager = (NotificationManager) this.mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        map = new HashMap<>();
    }

    /**
     * 显示一个进度条的Notification
     *
     * @param notifyId id
     */
    public void showNotification(final int notifyId) {
        // A second call with an id that is already shown does nothing, so the existing
        // notification and its progress are kept.
        if (!map.containsKey(notifyId)) {
            // Notification channels exist only from Android O on; below that, the channel id
            // passed to the builder has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("channel_01", "东营e卡通", NotificationManager.IMPORTANCE_LOW);
                mChannel.enableLights(false);
                mChannel.setLightColor(Color.RED);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                mChannel.setDescription("东营e卡通通知");
                mChannel.enableVibration(false);
                mChannel.setBypassDnd(true);
                mChannel.setShowBadge(false);
                manager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "channel_01");
            builder.setContentTitle("文件下载通知")
                    .setContentText("下载更新安装包")
                    .setSmallIcon(smallIcon)
                    .setTicker("下载更新安装包")
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setVisibility(Notification.VISIBILITY_PUBLIC);//...锁屏可见

            RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.sccl_noticification_contentview);

            builder.setCustomContentView(contentView);
            Notification notification = builder.build();

            // Sets the icon image in the custom layout through the built notification's
            // contentView.
            notification.contentView.setImageViewResource(R.id.iv_tag, smallIcon);
            manager.notify(notifyId, notification);

            // Storing the notification is what lets updateProgress find it; ids not in the map are
            // ignored there.
            map.put(notifyId, notification);
        }

    }

    /**
     * 根据notificationId 取消掉Notification
     *
     * @param notifyId
     */
    public void cancel(int notifyId) {
        manager.cancel(notifyId);
        map.remove(notifyId);
    }

    /**
     * 更新一个Notification的进度
     *
     * @param notifyId
     * @param progress 进度（0-100）
     */
    @SuppressWarnings("deprecation")
    public void updateProgress(int notifyId, int progress) {
        Notification notification = map.get(notifyId);
        if (notification != null) {
            // Max is fixed at 100, so progress is a percent: 42 sets the bar to 42 of 100 and the
            // text to "42%".
            notification.contentView.setProgressBar(R.id.pBar, 100, progress, false);
            notification.contentView.setTextViewText(R.id.tv_hint_value, progress + "%");
            // Notifying again with the same id replaces the shown notification with the edited
            // one.
            manager.notify(notifyId, notification);
        }
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

}
