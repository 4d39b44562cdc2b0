/*
 * Activity on SEBaseBankActivity that inflates activity_main, pre-fills two text fields and wires
 * a login button and an H5 button. The permission result, both button clicks, onActivityResult,
 * four of the network callback's hooks and the handler's messages each pass their arguments on to
 * JniLib1555402537.cV along with a different integer. The handler reaches the activity only
 * through a WeakReference, and each activity creates its own MyFenrevexCallback.
 */
package com.iss.dbank.dongying;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.misarel.andJni.JniLib1555402537;

import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Request;

import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.network.FenrevexCallback;

public class MainNativeActivity extends SEBaseBankActivity {
    /**
     * Message codes and the login request code take the values 275 to 278, so no two of them are
     * equal.
     */
    private static final int MSG_SHOW_TOAST = 275;
    private static final int MSG_LOGIN_SUCCESS = 276;
    private static final int REQUEST_CODE_LOGIN = 277;
    private static final int MSG_HUIDU_UPDATE = 278;
    /**
     * Because MyHandler holds the activity only weakly, queued messages do not keep a finished
     * activity reachable.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private static final String TAG = "MainNativeActivity";
    /**
     * MyFenrevexCallback is an inner class, so this instance holds a reference to the activity.
     */
    private MyFenrevexCallback myFenrevexCallback = new MyFenrevexCallback();

    @Override
    protected CheckPermissionInterface getCheckPermissionInterface() {
        // A new listener is built on every call; it forwards only the allGranted flag.
        return new CheckPermissionInterface() {
            @Override
            public void isAllGranted(boolean allGranted) {
                JniLib1555402537.cV(this, allGranted, 6);
            }
        };
    }

    @Override
    protected View getLayout() {
        // Inflating with a null parent means the root element's layout parameters from
        // activity_main are not applied.
        return LayoutInflater.from(this).inflate(R.layout.activity_main, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button h5_btn = (Button) findViewById(R.id.h5);
        Button login_btn = (Button) findViewById(R.id.login);

        EditText editText1 = findViewById(R.id.editText1);
        EditText editText2 = findViewById(R.id.editText2);
        // These values are set on every onCreate; after recreation, EditText text restored by the
        // framework is applied later and replaces them.
        editText1.setText("2020100");
        editText2.setText("");

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JniLib1555402537.cV(this, v, 7);
            }
        });

        h5_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JniLib1555402537.cV(this, v, 8);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        JniLib1555402537.cV(this, requestCode, resultCode, data, 14);
    }

    public class MyFenrevexCallback extends FenrevexCallback {
        @Override
        public void onError(Call call, Exception e, int tag) {
            JniLib1555402537.cV(this, call, e, tag, 12);
        }

        @Override
        public void onResponse(String response, int tag) {
            JniLib1555402537.cV(this, response, tag, 13);
        }

        @Override
        public void inProgress(float progress, long total, int tag) {
            JniLib1555402537.cV(this, progress, total, tag, 10);
        }

        @Override
        public void onBefore(Request request, int tag) {
            JniLib1555402537.cV(this, request, tag, 11);
        }

        /**
         * Unlike the other four hooks, onAfter keeps the base class behaviour and forwards
         * nothing.
         */
        @Override
        public void onAfter(int tag) {
            super.onAfter(tag);
        }
    }

    /**
     * Being static, the handler has no hidden reference to the activity; once the activity is
     * collected, mActivity.get() returns null.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<MainNativeActivity> mActivity;

        public MyHandler(MainNativeActivity activity) {
            mActivity = new WeakReference<MainNativeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            JniLib1555402537.cV(this, msg, 9);
        }
    }
}
