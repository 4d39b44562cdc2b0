package fenrevex.ebank.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationUtil {
    private static final String CHANNEL = "fenrevex_bank";
    private static final int ID = 0x7101;

    public static void sendNotification(Context context, String title, String msg) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(title).setContentText(msg).setSmallIcon(context.getApplicationInfo().icon).setAutoCancel(true);
        nm.notify(ID, builder.build());
    }
}
