/*
 * Stateless static helpers, each call standing alone. They cover null checks that finish an
 * activity or throw, and two confirmation dialogs built on one common layout. They also mask card
 * and phone numbers, and show or hide the soft keyboard, optionally after a delay. Process and
 * package name lookups let MainApplication recognise its main process. moneyTran converts amounts
 * between yuan, fen and ten-thousand-yuan strings.
 */
package com.chinaums.cscanb.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.sddysmk.R;

import java.text.DecimalFormat;
import java.util.Iterator;

public class CommonUtils {
    /**
     * Shows a short toast and finishes activity when model is null. It returns normally either
     * way, so code after the call still runs.
     */
    public static <T> void checkNotNull(Activity activity, T model) {
        if (model == null) {
            Toast.makeText(activity, "输入参数为空", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    /**
     * Returns target, or, when it is null, a new instance from clazz's no-argument constructor. If
     * that construction fails, the exception is printed and null is returned.
     */
    public static <T> T formatObj(T target, Class<T> clazz) {
        if (target == null) {
            try {
                return clazz.newInstance();
            }catch (InstantiationException e){
                e.printStackTrace();
            }catch (IllegalAccessException e){
                e.printStackTrace();
            }
        }
        return target;
    }

    /**
     * 显示对话框
     *
     * @param context
     * @param title
     * @param content
     */
    public static void showHintDialog(final Context context, final String title,
                                      final String content, final HandleDialogData handle) {
        // Skips the dialog when the context is an activity that is already finishing; any other
        // context goes on to build it.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final Dialog mDialog = new Dialog(context, R.style.ppl_POSPassportDialog);
        mDialog.setContentView(R.layout.paypluginlib_dialog_common);
        // Touching outside never closes the dialog. The cancel button only dismisses, and the OK
        // button dismisses and then calls handle.
        mDialog.setCanceledOnTouchOutside(false);
        TextView tv_title = (TextView) mDialog.findViewById(org.litepal.R.id.title);
        tv_title.setText(title);
        TextView tv_content = (TextView) mDialog.findViewById(org.litepal.R.id.content);
        tv_content.setText(content);
        final Button button_negative = (Button) mDialog.findViewById(R.id.btn_cancel);
        button_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        final Button button_positive = (Button) mDialog.findViewById(com.chinaums.pppay.R.id.btn_ok);
        button_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                handle.handle();
            }
        });
        mDialog.show();
    }

    /**
     * 显示对话框(无标题)
     *
     * @param context
     * @param content
     */
    public static void showHintDialogNoTitle(final Context context,
                                             final String content, final HandleDialogData handleConfirm, boolean isCancelable) {
        // Unlike showHintDialog, a null context or one that is not an activity also returns
        // without showing anything.
        if (context != null && context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        } else {
            return;
        }
        final Dialog mDialog = new Dialog(context, R.style.ppl_POSPassportDialog);
        mDialog.setContentView(R.layout.paypluginlib_dialog_common);
        mDialog.setCanceledOnTouchOutside(false);
        TextView tv_title = (TextView) mDialog.findViewById(org.litepal.R.id.title);
        // INVISIBLE rather than GONE keeps the title's space in the layout.
        tv_title.setVisibility(View.INVISIBLE);
        TextView tv_content = (TextView) mDialog.findViewById(org.litepal.R.id.content);
        tv_content.setText(content);
        // The cancel button only dismisses; the OK button runs handleConfirm.
        final Button button_negative = (Button) mDialog.findViewById(R.id.btn_cancel);
        button_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        final Button button_positive = (Button) mDialog.findViewById(com.chinaums.pppay.R.id.btn_ok);
        button_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                handleConfirm.handle();
            }
        });
        // isCancelable decides whether the back key can close the dialog; outside touches never
        // can.
        mDialog.setCancelable(isCancelable);
        mDialog.show();
    }

    /**
     * 卡号脱敏处理
     *
     * @return
     */
    public static final String getCardMac(String cardNo) {
        if (isNullOrEmpty(cardNo)) {
            return "";
        }

        StringBuffer sbCardNo = new StringBuffer();
        // Keeps the first six and the last four characters: "6222021234567890" becomes "6222 02**
        // **** 7890". Input shorter than six characters throws StringIndexOutOfBoundsException.
        sbCardNo.append(cardNo.substring(0, 4)).append(" ")
                .append(cardNo.substring(4, 6)).append("**")
                .append(" ").append("****").append(" ")
                .append(cardNo.substring(cardNo.length() - 4));

        return sbCardNo.toString();
    }

    /**
     * 判断对象为null或为""
     *
     * @param s
     * @return
     */
    public static boolean isNullOrEmpty(String s) {
        return StringUtils.isNull(s);
    }

    /**
     * Throws a NullPointerException whose message is String.valueOf(errorMessage), so a null
     * message reads "null". Otherwise it returns reference, so the call can be chained.
     */
    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }


    /**
     * 电话号码脱敏
     *
     * @param phoneNo
     */
    public static String changePhoneNumber(String phoneNo) {
        // Keeps the first three characters and everything from index 7: "13812345678" becomes
        // "138****5678". Null or fewer than eight characters gives "".
        if (phoneNo != null && phoneNo.length() >= 8) {
            return  phoneNo.substring(0, 3) + "****" + phoneNo.substring(7);
        } else {
            return "";
        }
    }

    /**
     * 隐藏输入法
     */
    public static void hiddenInput(Activity mActivity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view has focus. The resulting exception is caught
            // and printed, and the keyboard stays as it is.
            inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 显示输入法
     */
    public static void showInput(Activity mActivity, View iv) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(iv, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 延迟显示输入法
     */
    public static void showInputWithDelay(Activity mActivity, View iv) {
        final Activity activity = mActivity;
        final View view = iv;
        //延时显示键盘
        Handler handler = new Handler(mActivity.getMainLooper());
        // The handler uses the activity's main looper, so showInput runs on the UI thread 200 ms
        // later, even when called from another thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showInput(activity, view);
            }
        }, 200);
    }


    /**
     * 获取当前进程名称
     * @param context
     * @return
     */
    public static String getCurProcessName(Context context) {
        // Scans the running process list for the entry whose pid matches this process, and returns
        // null if none does.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager= (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager
                .getRunningAppProcesses().iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 获取一个应用的主进程名称
     * @param context
     * @return
     */
    public static  String getAppPackageName(Context context)
    {
        try
        {
            PackageManager pm = context.getPackageManager();
            String packName = context.getPackageName();
            // Reads the package name back through PackageManager; NameNotFoundException leads to
            // "".
            PackageInfo packageInfo = pm.getPackageInfo(packName, 0);

            return packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return "";
    }


    //金额前加人民币符号
    public static String formatRMBMoney(String money){
        return  "¥ " + money;
    }

    /**
     * 此方法为工具类 重点是下面的 type 该介绍可按照需求添加
     *
     * @param money :需要转换的数字
     * @param type  :转换的类型
     * @return
     */
    public static String moneyTran(int money, int type) {
        // Converts the int to its decimal string and delegates.
        return moneyTran(money + "", type);
    }

    public static String moneyTran(String moneyStr, int type) {
        // The result stays "0" for any type not handled below. A string that does not parse counts
        // as 0, so "abc" with type 1 gives "0.00".
        String result = "0";
        double money;
        try {
            money = Double.valueOf(moneyStr);
        } catch (Exception ex) {
            ex.printStackTrace();
            money = 0.0D;
        }
        try {
            // Type -1 formats yuan with two decimals, so "12.5" gives "12.50". DecimalFormat
            // rounds half-even by default.
            if (type == -1) {
                DecimalFormat df = new DecimalFormat("0.00");
                result = df.format(money);
            } else if (type == 0) {
                // Type 0 rounds to whole fen, so "12.5" gives "1250". Type 1 goes the other way,
                // so "1250" gives "12.50".
                DecimalFormat df = new DecimalFormat("0");
                // * 100 表示 从元到分
                result = df.format(money * 100);
            } else if (1 == type) {
                //从分到元
                DecimalFormat df = new DecimalFormat("0.00");
                // / 100 表示从 分到元
                result = df.format(money / 100);
            } else if (2 == type) {
                // 金额格式化 前台格式话输出
                DecimalFormat df = new DecimalFormat("#,##0.00");
                // Same as type 1 but with thousands grouping: "123456789" gives "1,234,567.89".
                result = df.format(money / 100);
            } else if (3 == type) {
                // 元到万元
                DecimalFormat df = new DecimalFormat("0.00");
                // Type 3 divides yuan by 10000, so "25000" gives "2.50".
                result = df.format(money / 10000);
            } else if (11 == type) {
                // 分到 元或万元
                DecimalFormat df = new DecimalFormat("0.00");
                money = money / 100;
                // Amounts of 10000 yuan or more switch to 万元: 150000000 fen is 1500000 yuan and
                // shows as "150.00万元". 12345 fen shows as "123.45元".
                if (money >= 10000) {
                    money = money / 10000;
                    result = df.format(money)+ "万元";
                } else {
                    result = df.format(money)+ "元";
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

}
