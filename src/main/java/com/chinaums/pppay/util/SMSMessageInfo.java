/*
 * Polls the phone's SMS inbox on a background thread for a six-digit code that follows the keyword
 * 验证码： in messages from either of two sender numbers, and hands the first code found to a callback
 * through a Handler. getSmsMessage sets the reference time and starts the loop, and each pass
 * calls getSmsInPhone, which filters messages by sender and time window and picks one code. The
 * volatile mIsRunning flag is shared between the polling thread and cancelGetSmsMessage, and the
 * loop stops on a found code, a cancel, an interrupt or a timeout.
 */
package com.chinaums.pppay.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinaums.pppay.R;

import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码信息
 * */
public class SMSMessageInfo {

	public static final String TAG = "TestSMS";
	/**
	 * 自动获取银联开头的短信验证码
	 */
	public final static String CHINAUMS_NUM1 = "95534";

	/**
	 * 自动获取银联开头的短信验证码
	 */
	public final static String CHINAUMS_NUM2 = "106980095534";
	/**
	 * Reference time in milliseconds; when it is zero or less, getSmsInPhone skips the time-window
	 * check and takes the latest code.
	 */
	long mCurrentTime = 0;

	/**
	 * 轮询数据库的时间间隔
	 */
	final static long INTERVAL_TIME = 7000;

	/**
	 * 有效获取验证码的时间，当前时间过这个时间后将不做数据操作
	 */
	final static long EXPIRED_TIME = 180000;
	
	/**
	 * The polling loop reads this only at the top of each pass, so a cancel made during a sleep
	 * takes effect once that sleep of up to 7000 ms ends.
	 */
	private volatile boolean mIsRunning = true;
	
	Context mContext;
	public SMSMessageInfo(Context con){
		this(con,0);
	}
	
	public SMSMessageInfo(Context con, long currentTime) {
		this.mContext = con;
		mCurrentTime = currentTime;
	}

	/**
	 * 从短信数据库中读取最新的银联验证码
	 * @return 验证码，未找到时为空字符串
	 */
	private String getSmsInPhone() {
		StringBuilder smsBuilder = new StringBuilder();
		try {
			ContentResolver cr = mContext.getContentResolver();
			String[] projection = new String[] { "_id", "address", "person",
					"body", "date", "type" };
			Uri uri = Uri.parse("content://sms/inbox");
			Cursor cur = cr.query(uri, projection, null, null, "date desc");
			TreeMap<Long,String> smsMap = new TreeMap<Long,String>();
			
			if (null == cur) {
				return smsBuilder.toString();
			}
			if (cur.moveToFirst()) {
				int index_Person = cur.getColumnIndex("person");
				int index_Address = cur.getColumnIndex("address");
				int index_Body = cur.getColumnIndex("body");
				int index_Date = cur.getColumnIndex("date");
				int index_Type = cur.getColumnIndex("type");
				/**
				 *遍历读取到的短信，最后取时间间隔最小的一条验证码。
				 */
				do {
					String strPerson = cur.getString(index_Person);
					String strAddress = cur.getString(index_Address);
					String strbody = cur.getString(index_Body);
					long longDate = Long.parseLong(cur.getString(index_Date));

					if (!CHINAUMS_NUM1.equals(strAddress)
							&& !CHINAUMS_NUM2.equals(strAddress)) {
						continue;
					}
					
					// With mCurrentTime 100000, a message dated 130000 gives a gap of 30000,
					// inside 0 to 180000, so it is kept; one dated 90000 gives -10000 and is
					// skipped.
					long intervalTime = longDate - mCurrentTime;
					
					if (mCurrentTime > 0){
						if (intervalTime < 0 || intervalTime > EXPIRED_TIME){
							continue;
						}
					}
					
					String vertifyCode = SMSMessageInfo.getValidateCode(strbody);
					if (!TextUtils.isEmpty(vertifyCode)){
						// The TreeMap is keyed by the absolute gap, or by the negated date when there
						// is no reference time, so firstKey() below picks the code closest to the
						// reference time, or else the latest code; an equal key overwrites the
						// earlier entry.
						smsMap.put(mCurrentTime > 0 ? Math.abs(intervalTime) : -longDate, vertifyCode);
					}

				} while (cur.moveToNext());
			}
			cur.close();
			if (!smsMap.isEmpty()){
				smsBuilder.append(smsMap.get(smsMap.firstKey()));
			}
		} catch (SQLiteException ex) {
		}
		// Empty when the cursor is null, no message passes the filters, or an SQLiteException is
		// caught.
		return smsBuilder.toString();
	}

	/**
	 * 从短信内容中取得验证码。
	 * 
	 * @param argSmsBody
	 *            短信信息主体
	 * @return String 验证码
	 */
	public static String getValidateCode(String argSmsBody) {
		String strVertifyData = null;
		String strKeyword = "验证码：";
		// The + repeats only the full-width colon, so one or more colons may precede six digits;
		// group(1) holds all six, so "验证码：：123456" yields 123456.
		String strRegex = strKeyword + "+((\\d){6})";
		Pattern pattern = Pattern.compile(strRegex);
		Matcher matcher = pattern.matcher(argSmsBody);
		if (matcher.find()) {
			strVertifyData = matcher.group(1);
		}
		return strVertifyData;
	}
	
	/**
	 * 取消获取短信
	 */
	public void cancelGetSmsMessage(){
		mIsRunning = false;
	}
	
	/**
	 * 获取最新短信验证码，获取到验证码后回调result的方法
	 * 提醒用户，1.5s后返回结果
	 * @param currentTime 当前系统时间
	 * @param handler 需要与主线程通信用于提醒用户
	 * @param result 验证码获取结果回调接口
	 */
	public void getSmsMessage(long currentTime, final Handler handler, final IGetMessageResult result){
		
		if (null == result || null == handler){
			return;
		}
		if ( currentTime > 0 ){
			// Moving the reference ten seconds earlier keeps a message dated up to 10000 ms before
			// currentTime inside the window.
			mCurrentTime = currentTime - 10000;
		}
		mIsRunning = true;
		
		new Thread("getSmsMessageThread"){
			@Override
			public void run() {
				long pollingSum = 0;
				// After a miss, each pass sleeps 7000 ms; pollingSum first exceeds 180000 at
				// 182000, after the 26th sleep, so the inbox is read at most 26 times.
				while (mIsRunning) {
					final String sms = getSmsInPhone();
					if (!TextUtils.isEmpty(sms)) {
						// The toast is posted at once and the callback 1500 ms later, both running
						// on the handler's thread.
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(mContext, R.string.ppplugin_sms_vertify_code_toast, Toast.LENGTH_SHORT).show();
								
							}
						});
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								result.handleMessageResult(sms);
							}
						}, 1500);
						mIsRunning = false;
						return;
					}
					try {
						Thread.sleep(INTERVAL_TIME);
						pollingSum += INTERVAL_TIME;
					} catch (InterruptedException e) {
						e.printStackTrace();
						mIsRunning = false;
					}
					if (pollingSum > EXPIRED_TIME) {
						mIsRunning = false;
					}
				}
			}
		}.start();
	}
	
	/**
	 * 获取验证码的回调接口
	 *
	 */
	public interface IGetMessageResult{
		void handleMessageResult(String result);
	}
}
