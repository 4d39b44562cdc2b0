/*
 * Collects a drawn pattern as a string of cell indices and rejects any that is too short. It then
 * asks for a second drawing and compares it with the first. On a match it stores the pattern, a
 * count of 5 and the set state under keys built from the current role's saved login phone, then
 * finishes with RESULT_OK. firstPattern is the only state carried between drawings.
 */
package com.chinaums.dysmk.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.cons.Consts;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.LockPatternView;
import com.chinaums.sddysmk.R;

import java.util.List;

/**
 * Creates the gesture password of the logged-in account: drawn twice, then kept under the keys
 * that the gesture login and the security screen read. "Skip" leaves gesture login off.
 */
public class CreateGestureActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    private static final int MIN_CELLS = 4;

    private TextView tvHint;
    private LockPatternView lockPatternView;
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_create_gesture, this);
        tvHint = findViewById(R.id.tv_gesture_hint);
        lockPatternView = findViewById(R.id.lockPatternView);
        lockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                // Cancels a pending delayed clear so it cannot wipe the drawing the user has just
                // started.
                lockPatternView.removePostClearPatternRunnable();
            }

            @Override
            public void onPatternComplete(List<LockPatternView.Cell> pattern) {
                // For example, cells with indices 0, 1, 2 and 5 give "0125".
                StringBuilder sb = new StringBuilder();
                for (LockPatternView.Cell cell : pattern) {
                    sb.append(cell.getIndex());
                }
                onPattern(sb.toString());
            }
        });
        RxViewUtils.click(findViewById(R.id.tv_gesture_skip), o -> {
            saveState(Consts.GestureState.CANCEL);
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    @Override
    public void initTitleBar(TitleBarBean bean) {
        bean.getTv_titleText().setText(getString(R.string.gesture_create_title));
    }

    private void onPattern(String pattern) {
        // Compares the joined string's length. "012" has three characters and fails, and the first
        // drawing stays unset.
        if (pattern.length() < MIN_CELLS) {
            lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
            lockPatternView.postClearPatternRunnable(600L);
            tvHint.setText(getString(R.string.gesture_create_too_short, MIN_CELLS));
            return;
        }
        if (firstPattern == null) {
            // Clears the grid after a short delay so the user can draw the confirmation.
            firstPattern = pattern;
            lockPatternView.postClearPatternRunnable(300L);
            tvHint.setText(R.string.gesture_create_again);
            return;
        }
        if (!firstPattern.equals(pattern)) {
            // A mismatch discards the first drawing, so the user has to start over from the first
            // step.
            firstPattern = null;
            lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
            lockPatternView.postClearPatternRunnable(600L);
            tvHint.setText(R.string.gesture_create_unmatch);
            return;
        }
        // Role 0 stores the pattern under the login phone value. Any other role uses the
        // legal-person phone with a "legal" suffix and its own count key.
        if (SpUtils.getInt(this, SpUtils.KEY_LOGIN_ROLE, 0) == 0) {
            SpUtils.saveString(this, SpUtils.getString(this, SpUtils.KEY_LOGIN_PHONE), pattern);
            SpUtils.saveInt(this, Consts.GestureState.GESTURE_LOGIN_COUNT, 5);
        } else {
            SpUtils.saveString(this, SpUtils.getString(this, SpUtils.KEY_LOGIN_PHONE_LEGAL_MAN) + "legal", pattern);
            SpUtils.saveInt(this, "gesture_login_count_legal_man", 5);
        }
        saveState(Consts.GestureState.SETTED);
        showToast(getString(R.string.gesture_create_success));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Uses the same role split as onPattern, so the gesture state sits next to the pattern of the
     * same account.
     */
    private void saveState(int state) {
        if (SpUtils.getInt(this, SpUtils.KEY_LOGIN_ROLE, 0) == 0) {
            SpUtils.saveInt(this, SpUtils.getString(this, SpUtils.KEY_LOGIN_PHONE) + "gesture_login_state", state);
        } else {
            SpUtils.saveInt(this, SpUtils.getString(this, SpUtils.KEY_LOGIN_PHONE_LEGAL_MAN) + "gesture_login_state_legal_person", state);
        }
    }
}
