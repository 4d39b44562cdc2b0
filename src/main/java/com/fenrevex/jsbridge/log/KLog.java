/*
 * Static logging facade: w, e, d, i and v each pass the tag, message and a one-letter level to the
 * private log method. log, writeLogtoFile, delLogFile and getDateBefore all hand their arguments
 * to JniLib1551062800 in an Object array ending with a fixed integer. The static fields hold the
 * switches, date formats, file name and directory those calls can use; writing to file starts off.
 */
package com.fenrevex.jsbridge.log;

import com.misarel.andJni.JniLib1551062800;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志处理类
 */
public class KLog {
    private static boolean MYLOG_WRITE_TO_FILE = false;// 日志写入文件开关
    private static int SDCARD_LOG_FILE_SAVE_DAYS = 0;// sd卡中日志文件的最多保存天数
    private static String MYLOGFILEName = "Log.txt";// 本类输出的日志文件名称
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");// 日志的输出格式
    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");// 日志文件格式
    private static String MYLOG_PATH_SDCARD_DIR = "/sdcard/";// 日志文件在sd卡中的路径
    private static char MYLOG_TYPE = 'v';// 输入日志类型  w代表只输出告警信息等，v代表输出所有信息
    private static boolean isShowLog = true;

    public static void w(String tag, String msg) {// 警告信息
        log(tag, msg, 'w');
    }

    public static void e(String tag, String msg) {// 错误信息
        log(tag, msg, 'e');
    }

    public static void d(String tag, String msg)// 调试信息
    {
        log(tag, msg, 'd');
    }

    public static void i(String tag, String msg)
    {
        log(tag, msg, 'i');
    }

    public static void v(String tag, String msg) {
        log(tag, msg, 'v');
    }

    public static void delLogFile() {
        JniLib1551062800.cV(new Object[]{189});
    }

    private static Date getDateBefore() {
        return (Date)JniLib1551062800.cL(new Object[]{190});
    }

    /**
     * Every public level method funnels here, so the level letter is the only difference between
     * them.
     */
    private static void log(String tag, String msg, char level) {
        JniLib1551062800.cV(new Object[]{tag, msg, level, 191});
    }

    private static void writeLogtoFile(String mylogtype, String tag, String text)// 新建或打开日志文件
    {
        JniLib1551062800.cV(new Object[]{mylogtype, tag, text, 192});
    }
}
