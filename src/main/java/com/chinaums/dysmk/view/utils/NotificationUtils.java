/*
 * Posts download-progress notifications keyed by an integer id and keeps each posted one in a map.
 * showNotification must come first, because updateProgress only edits the stored notification's
 * progress bar and percent label and then re-posts it under the same id. For an unknown id,
 * updateProgress does nothing, while cancel clears the id from both the status bar and the map.
 */
package com.chinaums.dysmk.view.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.chinaums.pppay.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationUtils{

	private Map<Integer, Notification> map;
	private NotificationManager manager;
	private Context mContext;

	public NotificationUtils(Context context) {
		this.mContext = context;
		manager = (NotificationManager) mContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		map = new HashMap<Integer, Notification>();
	}

	public void showNotification(int index) {
		// A repeat call for an id that is already shown returns early, so the existing
		// notification and its progress are kept rather than rebuilt.
		if(map.containsKey(index)){
			return;
		}
		// Channels exist only from Android O onward; the builder below names this same channel id,
		// which NotificationCompat ignores on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel("channel_01", "爱山东·东营", NotificationManager.IMPORTANCE_LOW);
			channel.enableLights(false);
			channel.setLightColor(Color.RED);
			channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			channel.setDescription("爱山东·东营通知");
			channel.enableVibration(false);
			channel.setBypassDnd(true);
			channel.setShowBadge(false);
			manager.createNotificationChannel(channel);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "channel_01");
		builder.setContentTitle("文件下载通知")
				.setContentText("下载更新安装包")
				.setSmallIcon(R.drawable.app_icon)
				.setTicker("下载更新安装包")
				.setWhen(System.currentTimeMillis())
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setDefaults(NotificationCompat.DEFAULT_LIGHTS)
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		builder.setCustomContentView(new RemoteViews(mContext.getPackageName(), com.chinaums.sddysmk.R.layout.noticification_contentview));
		Notification notification = builder.build();
		manager.notify(index, notification);
		map.put(index, notification);
	}

	public void cancel(int index){
		manager.cancel(index);
		map.remove(index);
	}


	public void updateProgress(int index, int percent) {

		Notification notification = map.get(index);
		if(notification != null){
			// The maximum is 100, so percent is read as 0 to 100; for example, 45 fills the bar to
			// 45 of 100 and sets the label to "45%".
			notification.contentView.setProgressBar(com.chinaums.opensdk.R.id.pBar,100,percent, false);
			notification.contentView.setTextViewText(com.chinaums.opensdk.R.id.tv_hint_value, String.valueOf(percent) + "%");
			manager.notify(index, notification);
		}
	}

}
