/*
 * Acts both as a crash-report screen and as a Thread.UncaughtExceptionHandler for the app. As an
 * Activity, onCreate reads the error log from its launching intent, builds a report title from the
 * bank id, the current date and device build fields, and hands both to loadErrorLayout. sendMail
 * mails a report through JavaMail over SMTP and then finishes the current activity and kills the
 * process. The static fields myCurrentActivity and defaultHandler are shared by all instances, and
 * most entry points pass their arguments to JniLib1555402563 calls.
 */
package fenrevex.ebank.base.utils.errorhandler;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.misarel.andJni.JniLib1555402563;

import java.text.SimpleDateFormat;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import fenrevex.ebank.base.R;
import fenrevex.ebank.base.utils.MResource;

/**
 * 异常处理类 程序中出错捕捉
 */
public class ErrorHandler extends Activity implements Thread.UncaughtExceptionHandler {

    private static final String LOG_TAG = "ErrorHandler";
    public static final String DEFINED_TYPE = "errors/fenrevexErrorHandler";
    LinearLayout linear;
    EditText myTextView;
    Button sendButton;
    /**
     * Static and shared by every instance; sendMail calls getString on it before its null check,
     * so it must be set before sendMail runs.
     */
    private static Activity myCurrentActivity;
    private static final String KEY_ERROR_LOG = "ErrorLog";
    private static final String KEY_ERROR_TITLE = "ErrorTitle";
    /**
     * The pattern gives an eight-digit year, month and day string, which becomes the second field
     * of the report title.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    private String dateTime = "";
    /**
     * Only the first constructor to find this null stores the JVM's current default handler, so
     * later instances never overwrite it.
     */
    private static Thread.UncaughtExceptionHandler defaultHandler = null;
    private static String packageName = "fenrevex.ebank.base";

    @Deprecated
    public ErrorHandler() {
        if (defaultHandler == null)
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public ErrorHandler(Activity activity) {
        setCurrentActivity(activity);
        if (defaultHandler == null)
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getExtras returns null when the intent has no extras, so this activity must be launched
        // with an intent carrying the log under KEY_ERROR_LOG.
        Bundle extras = getIntent().getExtras();
        String log = extras.getString(KEY_ERROR_LOG);
        dateTime = simpleDateFormat.format(System.currentTimeMillis());
        // Fields are joined as bankId_date_device_model (product)_release, with the product in
        // parentheses after the model.
        final String title = getString(R.string.bank_id) + "_" + dateTime + "_" + android.os.Build.DEVICE + "_" + android.os.Build.MODEL + " (" + android.os.Build.PRODUCT + ")_" + android.os.Build.VERSION.RELEASE;
        // The layout id is resolved by resource name within the fixed packageName rather than
        // through the R class.
        setContentView(MResource.getIdByName(ErrorHandler.packageName, "layout", "layout_error"));
        loadErrorLayout(ErrorHandler.this, title, log);
    }

    public void sendMailMsg(String log) {
        JniLib1555402563.cV(this, log, 862);
    }

    /**
     * Packs a title and body so that sendMail can run from a Runnable.
     */
    class SendMailTask implements Runnable {
        String mailTitle;
        String mailContent;

        public SendMailTask(String title, String content) {
            this.mailTitle = title;
            this.mailContent = content;
        }

        @Override
        public void run() {
            sendMail(mailTitle, mailContent);
        }
    }

    private static void sendMail(String mailTitle, String mailContent) {
        try {
            String userId = myCurrentActivity.getString(R.string.outbox_account_user);
            ErrorHandler.mail(userId, mailTitle, mailContent);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException();
        } finally {
            if (myCurrentActivity != null) {
                myCurrentActivity.finish();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * uid serves as both the From address and the SMTP login name, and the session's
     * PassAuthenticator is built from it.
     */
    public static void mail(String uid, String subject, String bizText) throws Exception {
        Properties props = new Properties();
        String from = uid;
        props.put("mail.smtp.protocol", "smtp");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.host", "smtp.163.com");
        props.put("mail.smtp.port", "25");
        props.put("mail.smtp.starttls.enable", "true");
        InternetAddress fromAddress = new InternetAddress(from);
        InternetAddress toAddress = new InternetAddress("crash-feedback@mail.example");
        Session msession = Session.getInstance(props, new PassAuthenticator(from));
        MimeMessage msg = new MimeMessage(msession);
        // The body is encoded as GBK so that Chinese text in the log survives.
        msg.setText(bizText, "GBK");
        msg.setSubject(subject);
        msg.setFrom(fromAddress);
        msg.addRecipient(javax.mail.Message.RecipientType.TO, toAddress);
        msg.saveChanges();

        Transport transport = msession.getTransport("smtp");
        transport.connect("smtp.163.com", from, "<SMTP_PASSWORD>");
        // The static Transport.send opens its own connection from the session and its
        // authenticator; the transport connected above is only closed afterwards.
        Transport.send(msg);
        transport.close();

    }

    private void loadErrorLayout(final Activity activity, final String title, String log) {
        JniLib1555402563.cV(this, activity, title, log, 864);
    }

    public static void registerNewErrorHandler(Activity activity) {
        JniLib1555402563.cV(activity, 865);
    }

    public static void setCurrentActivity(Activity activity) {
        JniLib1555402563.cV(activity, 866);
    }

    private static void showErrorActivity(Activity activity, String log, boolean sendLogcatAlso) {
        JniLib1555402563.cV(activity, log, sendLogcatAlso, 867);
    }

    public static void showErrorLog(Activity activity, Exception ex, boolean sendLogcatAlso) {
        JniLib1555402563.cV(activity, ex, sendLogcatAlso, 868);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        JniLib1555402563.cV(this, t, e, 863);
    }

    public static String throwableToString(Throwable throwable) {
        return (String) JniLib1555402563.cL(throwable, 869);
    }

    /**
     * A Handler built without a Looper binds to the constructing thread, so an ErrorHandler must
     * be created on a thread that has one; handleMessage only defers to the base class.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
