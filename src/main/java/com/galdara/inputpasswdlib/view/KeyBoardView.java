/*
 * Hosts a numeric PIN pad made of a close icon, a PasswdEditText that shows entered digits as
 * dots, and a grid of shuffled keys fed by KeyBoardGridViewAdapter. Grid taps reach a main-looper
 * Handler as messages (1 digit, 2 delete, 3 clear). The handler edits both the text field and the
 * password string, keeping the two in step, and reports completion or closing through the single
 * IKeyBoardViewCallback set by addListener. initView must run before initData, which wires the
 * adapter and listeners onto the views found there.
 */
package com.galdara.inputpasswdlib.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chinaums.sddysmk.R;

/**
 * <功能描述> 数字密码键盘
 *
 */

public class KeyBoardView extends LinearLayout {

    private ImageView ivCloseIcon;
    private PasswdEditText editPasswdInput;
    private GridView gvKeyBoard;
    /**
     * Mirror of the edit text's content; null until the first key press, clear key or clearText.
     */
    private String password;
    private KeyBoardGridViewAdapter mAdapter;
    private Handler mHandler;
    private IKeyBoardViewCallback mListener;

        /**
         * inputKeyFinish receives the whole entered string once it reaches the configured length;
         * closeKeyBoard fires from the close icon.
         */
        public interface IKeyBoardViewCallback {
            void inputKeyFinish(String PinBlock2);

            void closeKeyBoard();

        }


    public KeyBoardView(Context context) {
        super(context);
        init(context, null);
    }

    public KeyBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KeyBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initView(context, attrs);
        initData(context);
    }

    private void initView(Context context, AttributeSet attrs) {

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout's root params are dropped and are set
        // explicitly here to fill this view.
        View rootView = mLayoutInflater.inflate(R.layout.item_key_board_panel_passwdlib, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(rootView);
        Resources resources = getResources();
        int defaultPasswordLength = resources.getInteger(R.integer.default_ev_password_length);


        // Reads passwordLength from this view's own XML attributes through the edit text's
        // styleable, falling back to the integer resource.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordEditText, 0, 0);
        int passwordLength = defaultPasswordLength;

        try {
            passwordLength = ta.getInt(R.styleable.PasswordEditText_passwordLength, defaultPasswordLength);
        } finally {
            ta.recycle();
        }

        ivCloseIcon = (ImageView) rootView.findViewById(R.id.iv_close_icon);
        editPasswdInput = (PasswdEditText) rootView.findViewById(R.id.edit_passwd_input);
        // Replaces the length the edit text read from its own attributes and rebuilds its input
        // filters.
        editPasswdInput.setPasswordLength(passwordLength);
        gvKeyBoard = (GridView) rootView.findViewById(R.id.gv_key_board);

    }

    /**
     * 初始化数据
     * @param context
     */
    private void initData(Context context) {
        // Bound to the main looper so every key message updates the views on the UI thread.
        mHandler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // msg.obj holds the boxed grid position sent by the adapter.
                        int pos = (int) msg.obj;

                        // Once the field is full, further digit taps are dropped.
                        if (editPasswdInput.getText().length() >= editPasswdInput.getPasswordLength()) {
                            break;
                        }
                        // 输入的密码位数达到设定长度时回调
                        password =  editPasswdInput.getText().append(mAdapter.mDataList.get(pos).get("num")).toString();
                        editPasswdInput.setText(password);
                        // The length filter caps the text, so this fires when the final digit is
                        // entered. Taps after that are ignored above, so the callback does not
                        // fire again.
                        if(password.length() == editPasswdInput.getPasswordLength()&&mListener!=null){
                        mListener.inputKeyFinish(password);}

                        break;
                    case 2: // 当点击删除键
                        // The delete range comes from password, so this relies on password
                        // matching the field's text; a null or empty password leaves the field as
                        // it is.
                        if (!TextUtils.isEmpty(password) && !password.equals("")) {
                            password = editPasswdInput.getText().delete(password.length() - 1,
                                    password.length()).toString();
                            editPasswdInput.setText(password);
                        }
                        break;
                    case 3: // 当点击清除所有键
                        // Clears the text but, unlike clearText, keeps the current key order.
                        password = "";
                        editPasswdInput.setText(password);
                        break;
                    default:
                        break;
                }
            }
        };

        // Created here so its messages reach this handler; the same instance also handles grid
        // clicks.
        mAdapter = new KeyBoardGridViewAdapter(context, mHandler, gvKeyBoard);
        gvKeyBoard.setAdapter(mAdapter);
        gvKeyBoard.setOnItemClickListener(mAdapter);

        ivCloseIcon.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener!=null){
                        mListener.closeKeyBoard();
                    }
                    }
                });


    }



    /**
     * 清空内容
     */
    public void clearText(){
        // Resets the field and its mirror, then reshuffles the keys and redraws the grid in the
        // new order.
        editPasswdInput.setText("");
        password = "";
        mAdapter.initData();
        mAdapter.notifyDataSetChanged();

    }


    /**
     * Holds one listener; a new call replaces the previous one, and passing null turns both
     * callbacks off.
     */
    public void addListener(IKeyBoardViewCallback l){
        this.mListener = l;
    }












}
