/*
 * Runs after the delay posted by GestureVerifyActivity.reset, clearing the recorded input and
 * putting the tip back to its initial text in dark grey.
 */
package fenrevex.ebank.app.activity;

import android.graphics.Color;

import fenrevex.ebank.app.R;

class GestureVerifyResetTipRunnable implements Runnable {
    final GestureVerifyActivity activity;

    GestureVerifyResetTipRunnable(GestureVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 界面恢复初始提示：请输入原手势密码
        activity.updateCodeList("");
        activity.mTextTip.setText(activity.getString(R.string.input_original_gesture));
        activity.mTextTip.setTextColor(Color.rgb(72, 70, 69));
    }
}
