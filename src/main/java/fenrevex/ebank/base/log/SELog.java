/*
 * Logs tagged messages at the levels w, e, d, i and v, but only while Switch.isShowLog is set.
 * Long messages are cut into pieces of at most LOG_MAXLENGTH characters, and each piece goes to
 * selog in order. Output, log file writing, log file deletion and the date lookup are handed to
 * native library calls that are picked by a number argument.
 */
package fenrevex.ebank.base.log;

import com.misarel.andJni.JniLib1555402563;

import java.text.SimpleDateFormat;
import java.util.Date;

import fenrevex.ebank.base.utils.Switch;

public class SELog
	{
		// 常量定义区，根据需求手工修改
		private static int LOG_MAXLENGTH = 2000;
		private static String MYLOGFILEName = "Log.txt";// 日志名字常量
		private static SimpleDateFormat myLogSdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");// 日志的输出格式
		private static SimpleDateFormat logfile = new SimpleDateFormat(
				"yyyy-MM-dd");
		private static String MYLOG_PATH_SDCARD_DIR = "/sdcard/";// 日志文件在sdcard中的路径
		private static int SDCARD_LOG_FILE_SAVE_DAYS;// sd卡中日志文件的最多保存天数
		private static char MYLOG_TYPE;// 输入日志类型
		/**
		 * Sets the log type to 'v' and the number of days to keep log files to 0 when the class
		 * loads.
		 */
		static
			{
				MYLOG_TYPE = 'v';
				SDCARD_LOG_FILE_SAVE_DAYS = 0;
			}

		public static void w(String tag, String msg)
			{
				// 警告信息
				log(tag, msg, 'w');
			}

		public static void e(String tag, String msg)
			{
				// 错误信息
				log(tag, msg, 'e');
			}

		public static void d(String tag, String msg)
			{
				// 调试信息
				log(tag, msg, 'd');
			}

		public static void i(String tag, String msg)
			{
				log(tag, msg, 'i');
			}

		public static void v(String tag, String msg)
			{
				log(tag, msg, 'v');
			}

		/**
		 * 根据tag, msg和等级，输出日志
		 * @param tag
		 * @param msg
		 * @param level
		 */
		private static void log(String tag, String msg, char level)
			{
				if (Switch.isShowLog)
					{
						// Turns a null message into the text "null" so the length and substring
						// calls below do not throw.
						if (null == msg)
							{
								msg = "null";
							}
						int msgLength = msg.length();
						int maxlength = LOG_MAXLENGTH;
						// Sends one piece on each pass. With LOG_MAXLENGTH 2000, a 4500-character
						// message goes out as 0–2000 and then 2000–4000. The else branch then
						// sends 4000–4500 and breaks. The 1000-pass cap stops output after 1000
						// pieces, so text past that point is not logged.
						for (int i = 0, max = 1000, start = 0; i < max; i++)
							{
								// The test is strictly greater, so a message of exactly 2000
								// characters is sent as a single piece.
								if (msgLength > maxlength)
									{
										String sub = msg.substring(start,
												maxlength);
										selog(tag, sub, level);
										start = maxlength;
										maxlength = maxlength + LOG_MAXLENGTH;
									}
								else
									{
										selog(tag, msg.substring(start, msgLength),
												level);
										break;
									}

							}
					}
			}

		/**
		 * 删除日志文件
		 */
		public static void delLogFile()
			{
				JniLib1555402563.cV(36);
			}

		/**
		 * 获取保存的最后一天
		 * @return
		 */
		private static Date getDateBefore()
			{
				return (Date)JniLib1555402563.cL(37);
			}

		/**
		 * 输出文件信息到log中
		 * @param tag
		 * @param msg
		 * @param level
		 */
		private static void selog(String tag, String msg, char level)
			{
				JniLib1555402563.cV(tag, msg, level, 38);
			}

		/**
		 * 打印日志信息到日志文件中
		 * @param tag
		 * @param text
		 * @param type
		 */
		private static void writeLogtoFile(String tag, String text, String type)
			{
				JniLib1555402563.cV(tag, text, type, 39);
			}

	}
