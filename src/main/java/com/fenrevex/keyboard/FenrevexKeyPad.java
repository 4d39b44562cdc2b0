/*
 * Builds an on-screen keypad returned as a Dialog, with three panes: a ten-digit pad whose digit
 * order can be shuffled with SecureRandom, a 26-letter pane with a case toggle, and a 32-symbol
 * pane. The init methods look up each button by resource name through KBMResource using pkgName,
 * fill ordered button lists, label the keys and attach listeners. Letter and symbol keys append
 * their label on touch-down and show a tooltip above the pressed key. Much of the input,
 * dismissal, layout and style logic is handed to JniLib1553161028 along with this object and an
 * integer. The Java side mainly holds the views and the state those calls share: inputBuffer,
 * inputState, mNumPadStyle, mKeyPadStyle and the static session values. Fields read during init,
 * such as mNumPadStyle, isRandomNum and textOfNextBtn, take effect only if they are set before the
 * matching init method runs.
 */
package com.fenrevex.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarel.andJni.JniLib1553161028;
import com.brivirix.tooltip.SimpleTooltip;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The static fields below are shared by every instance in the process, while the view references,
 * key lists and input state belong to one instance.
 */
public class FenrevexKeyPad implements BankConfigInterface {

    private  static final String TAG = FenrevexKeyPad.class.getSimpleName();

    Activity mAct = null;


    /**
     * Static, so every instance reads and writes the same timestamp, random number and device id;
     * each starts as an empty string.
     */
    private static String timeStamp = "";
    private static String randomNo = "";
    private static String deviceId = ""; //设备号

    //环境变量
    public static String bankId;
    /**
     * Public static environment settings that any class can read or change; bankId and bankID are
     * separate fields of different types and are not kept in step by this Java code.
     */
    public static int bankID;
    public static boolean isManufacture;
    public static int environment;
    public static String domainName = "";
    public static boolean isPayChannel;

    /**
     * Held statically, so the previous input outlives any single keypad instance; each
     * StringBuffer call is synchronized.
     */
    private static StringBuffer lastInputBuffer = new StringBuffer();
    private static boolean isSDK = true;

    private static boolean checkEqualLast = false;

    /**
     * Static slot for a shared instance; getInstance() below takes its result from
     * JniLib1553161028.cL rather than reading this field in Java.
     */
    private static FenrevexKeyPad instance = null;


    Vibrator vibrator;

    public long showTime;

    /**
     * Possible values of inputState, which starts at INPUT_STATE_NORMAL.
     */
    public final static int INPUT_STATE_NORMAL = 0;
    public final static int INPUT_STATE_NEWPSW = 8009;
    public final static int INPUT_STATE_CONFIRM = 9009;

    /**
     * arrayNums collects these as 1 through 9 and then 0, so index i of that list receives the
     * label intRandom[i].
     */
    private Button numpad_1, numpad_2, numpad_3, numpad_4, numpad_5, numpad_6, numpad_7, numpad_8, numpad_9, numpad_0;
    private ImageButton numpad_del_btn;
    private Button numpad_done_btn;
    private boolean getRandomNoSuccess;
    private boolean getNewRandomNo;
    /**
     * Target of the long-press repeat loops below, which each post message 1 here every 400 ms
     * while their delete key is held.
     */
    private Handler handler;
    private boolean hasScroll = false, isHideCover = false;
    private TextView showInputValue;

    private Button btn_char_A, btn_char_B, btn_char_C, btn_char_D, btn_char_E, btn_char_F, btn_char_G, btn_char_H, btn_char_I, btn_char_J, btn_char_K, btn_char_L, btn_char_M,
            btn_char_N, btn_char_O, btn_char_P, btn_char_Q, btn_char_R, btn_char_S, btn_char_T, btn_char_U, btn_char_V, btn_char_W, btn_char_X, btn_char_Y, btn_char_Z;

    private Button btn_char_space, btn_char_to_123, btn_char_to_special, btn_char_next;
    private ImageButton ibtn_char_upper_lower, ibtn_char_del;

    /**
     * The numbering skips 28 and 29, so the 32 symbol keys are 00-27 plus 30-33.
     */
    private Button btn_special_00, btn_special_01, btn_special_02, btn_special_03, btn_special_04, btn_special_05, btn_special_06, btn_special_07, btn_special_08, btn_special_09, btn_special_10, btn_special_11, btn_special_12, btn_special_13;
    private Button btn_special_14, btn_special_15, btn_special_16, btn_special_17, btn_special_18, btn_special_19, btn_special_20, btn_special_21, btn_special_22, btn_special_23, btn_special_24, btn_special_25, btn_special_26, btn_special_27;
    private Button btn_special_30, btn_special_31, btn_special_32, btn_special_33;
    private Button btn_special_to_123, btn_special_to_abc, btn_special_next;
    private ImageButton ibtn_special_del;

    private Button btn_keypad_hide;
    private ImageButton ibtn_shutdown;

    LinearLayout keypad_123, keypad_abc, keypad_special;
    private int keyPadHeight;

    public int getKeyPadHeight() {
        return keyPadHeight;
    }

    FenrevexKeyPadListener keyPadListener;


    /**
     * Defaults that setMaxAccountDegreee, setMaxAccountIntergerLength and setCompareSimple
     * replace.
     */
    private int maxAccountDegreee = 2;
    private int maxAccountIntergerLength = 12;
    private boolean isCheckSimple = true;

    private AlertDialog.Builder mBuilder;
    private Dialog mDialog;

    /**
     * Window whose decor view setStatusBarTransparent changes.
     */
    private Window mContainer;

    /**
     * Below API 21 this returns without touching the window; on later versions it rewrites the
     * decor view's system UI flags as a whole rather than adding to the ones already set.
     */
    public void setStatusBarTransparent(boolean transparent, int color) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = mContainer;
        if (transparent) {
            // 0x100 and 0x400 are View.SYSTEM_UI_FLAG_LAYOUT_STABLE and
            // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so true lets content lay out under the status bar,
            // and false keeps only the stable-layout flag.
            window.getDecorView().setSystemUiVisibility(0x00000100 | 0x00000400);
        } else {
            window.getDecorView().setSystemUiVisibility(0x00000100);
        }
    }

    private View keypadView;

    /**
     * 数字键盘右下角按键，处理逻辑在本地库中实现
     */
    private View.OnClickListener numDoneBtnCilckListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            JniLib1553161028.cV(this, v, 21);
        }
    };

    /**
     * Writes intRandom[i] onto arrayNums[i] for i from 0 to 9, so both must already hold ten
     * entries: arrayNums is filled by initKeypad123 and intRandom by initNumPadValue.
     */
    private void setNumPadRandomValue() {
        for (int i = 0; i < 10; i++) {
            arrayNums.get(i).setText(intRandom[i] + "");
        }
    }

    /**
     * Scratch list for the shuffle; it is cleared at the start of every random run, so earlier
     * orders never carry over.
     */
    List<Integer> numList = new ArrayList<Integer>(10) {
    };
    private Integer[] intRandom;
    private int shuffleCount;

    /**
     * In the random case this draws digits 0-9 from SecureRandom and keeps each one only the first
     * time it appears, until ten distinct digits are collected, which yields a permutation of 0-9.
     * Example: the draws 7, 2, 7, 0 keep 7, 2 and 0 and skip the second 7, so numList begins [7,
     * 2, 0]. The last digits can take many draws, because most draws are repeats by then.
     */
    private void initNumPadValue(boolean isRandom) {
        if (isRandom) {
            numList.clear();
            Random rand = new SecureRandom();
            shuffleCount = 0;
            // shuffleCount counts accepted digits, not draws, so the loop ends exactly when all
            // ten digits are present.
            while (shuffleCount < 10) {
                int nextInt = rand.nextInt(10);
                boolean exist = false;
                // Linear scan for a duplicate; with at most ten entries this stays cheap.
                for (int i = 0; i < numList.size(); i++) {
                    if (nextInt == numList.get(i).intValue()) {
                        exist = true;
                        break;
                    }
                }
                if (exist == false) {
                    numList.add(nextInt);
                    shuffleCount++;
                }
            }
            //int值转换为Integer数组
            intRandom = null;
            // Copies the permutation into the array that setNumPadRandomValue and initKeypad123
            // read by index.
            intRandom = new Integer[10];
            for (int i = 0; i < numList.size(); i++)
                intRandom[i] = numList.get(i);
        } else {
            intRandom = null;
            // Matches the order in which arrayNums is filled, so each key shows its own digit; for
            // example numpad_0 sits at index 9 and gets 0.
            intRandom = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
        }
        // Pushes the new order onto the buttons at once, so the labels always match intRandom
        // after this call.
        setNumPadRandomValue();
    }


    /**
     * Read only in initKeypad123, and ignored there for the Amount style.
     */
    private boolean isRandomNum = true;
    private int maxPswNumLength = 6;

    public void setNumRandom(boolean isRandomNum) {
        this.isRandomNum = isRandomNum;
    }

    public void setMaxPswNumLength(int maxPswNumLength) {
        this.maxPswNumLength = maxPswNumLength;
    }

    /**
     * Chooses the label and listener of the bottom-right digit key in initKeypad123; toString
     * returns the same text as the constant's name.
     */
    public enum NumPadStyle {
        NumPadStyle_PSW("NumPadStyle_PSW"),
        NumPadStyle_Amount("NumPadStyle_Amount"),
        NumPadStyle_Done("NumPadStyle_Done"),
        NumPadStyle_Abc("NumPadStyle_Abc");

        private String style;

        private NumPadStyle(String style) {
            this.style = style;
        }

        public String toString() {
            return style;
        }
    }

    /**
     * Read by initKeypad123, so it has to be set before that method runs to change the done key or
     * the shuffle choice.
     */
    public void setNumPadStyle(NumPadStyle numPadStyle) {
        this.mNumPadStyle = numPadStyle;
    }

    private NumPadStyle mNumPadStyle = NumPadStyle.NumPadStyle_Done;


    /**
     * Names the three panes that setStyle switches between; mKeyPadStyle starts at
     * KeyPadStyle_123.
     */
    public enum KeyPadStyle {
        KeyPadStyle_123("KeyPadStyle_123"),
        KeyPadStyle_Char("KeyPadStyle_Char"),
        KeyPadStyle_Special("KeyPadStyle_Special");

        private String style;

        private KeyPadStyle(String style) {
            this.style = style;
        }

        public String toString() {
            return style;
        }
    }

    /**
     * Passed to dismiss; the next key on the letter pane sends Dismiss_Type_Next.
     */
    public enum DismissType {
        Dismiss_Type_Next("Dismiss_Type_Next"),
        Dismiss_Type_Hide("Dismiss_Type_Hide"),
        Dismiss_Type_Other("Dismiss_Type_Other");
        private String dismissType;

        private DismissType(String dismissType) {
            this.dismissType = dismissType;
        }

        public String toString() {
            return dismissType;
        }
    }

    /**
     * While the password tip row is showing, this marks one of the six tip cells with '*' for each
     * character entered and blanks the rest. For an input length of 4, cells 0-3 show '*' and
     * cells 4-5 are empty; any length above six still fills only the six cells. tvInputTipViews
     * must hold at least six views.
     */
    private void appendTipstar() {
        if (isShowingPswTipView()) {
            int len = getInputValue().length();
            for (int i = 0; i < 6; i++) {
                if (i < len) {
                    tvInputTipViews[i].setText("*");
                } else {
                    tvInputTipViews[i].setText("");
                }
            }
        }
    }

    /**
     * Holds the tooltip built on the last touch-down so that the matching touch-up can dismiss it;
     * the letter and symbol listeners share this field.
     */
    SimpleTooltip tooltip = null;
    private View.OnTouchListener onSpecialCharTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A builder is created for every touch event, but only ACTION_DOWN turns it into a
            // tooltip.
            SimpleTooltip.Builder builder = new SimpleTooltip.Builder(mAct);

            builder.anchorView(v).text(((Button) v).getText())
                    .gravity(Gravity.TOP)
                    .dismissOnOutsideTouch(true)
                    .dismissOnInsideTouch(true)
                    .showArrow(false)
                    .contentView(R.layout.tooltip_custom, R.id.tv_text)
                    .focusable(false);

            // special_00 and special_10 get -111, special_09 and special_19 get 111, and every
            // other symbol key gets 0; the value is passed as it stands to SimpleTooltip's
            // setCustomTextBgDirection.
            if (btn_special_00.equals(v) || btn_special_10.equals(v)) {
                builder.setCustomTextBgDirection(-111);
            } else if (btn_special_09.equals(v) || btn_special_19.equals(v)) {
                builder.setCustomTextBgDirection(111);
            } else {
                builder.setCustomTextBgDirection(0);
            }
            // Input is appended on touch-down rather than on release, so one press adds its
            // character once; ACTION_MOVE and ACTION_CANCEL neither append nor dismiss.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                tooltip = builder.build();

                tooltip.show();

                appendInput(((Button) v).getText().toString());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                tooltip.dismiss();
            }
            // Runs for every event delivered to the key, moves included, not only for presses.
            vibrator();
            return true;//返回true，在此事件单独处理
        }
    };

    /**
     * Works like the symbol listener but for letters; the character appended is the button's
     * current text, so after the case toggle it is the upper- or lower-case letter.
     */
    private View.OnTouchListener onCharTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            SimpleTooltip.Builder builder = new SimpleTooltip.Builder(mAct);

            builder.anchorView(v).text(((Button) v).getText())
                    .gravity(Gravity.TOP)
                    .dismissOnOutsideTouch(true)
                    .dismissOnInsideTouch(true)
                    .showArrow(false)
                    .contentView(R.layout.tooltip_custom, R.id.tv_text)
                    .focusable(false);
            // Q gets -111, P gets 111 and every other letter gets 0, the same scheme as the symbol
            // pane's edge keys.
            if (btn_char_Q.equals(v)) {
                builder.setCustomTextBgDirection(-111);
            } else if (btn_char_P.equals(v)) {
                builder.setCustomTextBgDirection(111);
            } else {
                builder.setCustomTextBgDirection(0);
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                tooltip = builder.build();

                tooltip.show();

                appendInput(((Button) v).getText().toString());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                tooltip.dismiss();
            }
            vibrator();
            return true;//返回true，在此事件单独处理
        }
    };

    /**
     * Ordered key lists; their order decides which label each button receives.
     */
    private ArrayList<Button> arrayNums = new ArrayList<>(10);
    private ArrayList<Button> array26Chars = new ArrayList<>(26);
    private ArrayList<Button> array32SpecialChars = new ArrayList<>(32);
    /**
     * Reset to false by initKeypadABC and flipped by the upper/lower key.
     */
    private boolean isUpperCaseState;

    /**
     * Each click resolves the ids by name through KBMResource and compares them in turn with
     * v.getId(); vibrator() runs before the branches, for every function key.
     */
    private View.OnClickListener onCharFunctionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            vibrator();
            if (id == KBMResource.getIdByName(pkgName,"id","char_space")) {
            } else if (id == KBMResource.getIdByName(pkgName,"id","btn_char_to_123")) {
                setStyle(KeyPadStyle.KeyPadStyle_123);
            } else if (id == KBMResource.getIdByName(pkgName,"id","btn_char_to_special")) {
                setStyle(KeyPadStyle.KeyPadStyle_Special);
            } else if (id == KBMResource.getIdByName(pkgName,"id","btn_char_next")) {
                dismiss(DismissType.Dismiss_Type_Next);
            } else if (id == KBMResource.getIdByName(pkgName,"id","ibtn_char_upper_lower")) {
                // Example: with the state false, a press shows the uppercase-lock icon and turns
                // "a" into "A" on all 26 keys, then the state becomes true.
                if (isUpperCaseState) {// 大->小
                    ((ImageButton) v).setImageResource(R.drawable.keypad_icon_lowercase);
                    for (Button btnChar : array26Chars) {
                        String string = btnChar.getText().toString();
                        btnChar.setText(string.toLowerCase());
                    }

                } else {
                    ((ImageButton) v).setImageResource(R.drawable.keypad_icon_uppercase_lock);
                    for (Button btnChar : array26Chars) {
                        String string = btnChar.getText().toString();
                        btnChar.setText(string.toUpperCase());
                    }
                }
                // The state is flipped after relabeling, so the branch above reads the state from
                // before the press.
                isUpperCaseState = !isUpperCaseState;
            } else if (id == KBMResource.getIdByName(pkgName,"id","ibtn_char_del")) {
                removeInputTail();
            }
        }
    };
    /**
     * Copied onto the next keys only inside initKeypadABC and initKeypadSpecial, so setNextBtnText
     * has to come before those to change the labels.
     */
    private String textOfNextBtn = "完成";

    /**
     * Finds the symbol pane's buttons in keypadView, puts the 32 symbol keys into a fixed order,
     * labels them from specials and wires their touch, click and long-click listeners.
     */
    private void initKeypadSpecial(View keypadView) {
        btn_special_00 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_00"));
        btn_special_01 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_01"));
        btn_special_02 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_02"));
        btn_special_03 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_03"));
        btn_special_04 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_04"));
        btn_special_05 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_05"));
        btn_special_06 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_06"));
        btn_special_07 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_07"));
        btn_special_08 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_08"));
        btn_special_09 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_09"));
        btn_special_10 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_10"));
        btn_special_11 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_11"));
        btn_special_12 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_12"));
        btn_special_13 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_13"));
        btn_special_14 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_14"));
        btn_special_15 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_15"));
        btn_special_16 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_16"));
        btn_special_17 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_17"));
        btn_special_18 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_18"));
        btn_special_19 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_19"));
        btn_special_20 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_20"));
        btn_special_21 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_21"));
        btn_special_22 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_22"));
        btn_special_23 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_23"));
        btn_special_24 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_24"));
        btn_special_25 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_25"));
        btn_special_26 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_26"));
        btn_special_27 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_27"));

        btn_special_30 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_30"));
        btn_special_31 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_31"));
        btn_special_32 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_32"));
        btn_special_33 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","special_33"));

        btn_special_to_123 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","btn_special_to_123"));
        btn_special_to_abc = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","btn_special_to_abc"));
        btn_special_next = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","btn_special_next"));
        // The label is fixed at init; later changes to textOfNextBtn do not reach this button.
        btn_special_next.setText(textOfNextBtn);

        ibtn_special_del = (ImageButton) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","ibtn_special_del"));


        // Clearing first keeps the list at 32 entries when the pane is initialised again.
        array32SpecialChars.clear();
        array32SpecialChars.add(btn_special_00);//1
        array32SpecialChars.add(btn_special_01);
        array32SpecialChars.add(btn_special_02);
        array32SpecialChars.add(btn_special_03);
        array32SpecialChars.add(btn_special_04);
        array32SpecialChars.add(btn_special_05);//6

        array32SpecialChars.add(btn_special_06);
        array32SpecialChars.add(btn_special_07);
        array32SpecialChars.add(btn_special_08);
        array32SpecialChars.add(btn_special_09);//10

        array32SpecialChars.add(btn_special_10);
        array32SpecialChars.add(btn_special_11);
        array32SpecialChars.add(btn_special_12);
        array32SpecialChars.add(btn_special_13);//14

        array32SpecialChars.add(btn_special_14);
        array32SpecialChars.add(btn_special_15);
        array32SpecialChars.add(btn_special_16);
        array32SpecialChars.add(btn_special_17);//18

        array32SpecialChars.add(btn_special_18);
        array32SpecialChars.add(btn_special_19);
        array32SpecialChars.add(btn_special_20);
        array32SpecialChars.add(btn_special_21);//22

        array32SpecialChars.add(btn_special_22);
        array32SpecialChars.add(btn_special_23);
        array32SpecialChars.add(btn_special_24);
        array32SpecialChars.add(btn_special_25);//26

        array32SpecialChars.add(btn_special_26);
        array32SpecialChars.add(btn_special_27);

        array32SpecialChars.add(btn_special_30);
        array32SpecialChars.add(btn_special_31);//30

        array32SpecialChars.add(btn_special_32);
        array32SpecialChars.add(btn_special_33);//32

        // Index i of specials labels list entry i, and the loop indexes specials by the list size,
        // so both must keep the same length of 32. Example: btn_special_30 is entry 28 and gets
        // '<', and btn_special_33 is entry 31 and gets '~'.
        char[] specials = new char[]{'!', '@', '#', '$', '%', '^', '&', '*', '(', ')', '-', '_', '+', '=', '[', ']', '{', '}', '/', '\\', '|', ';', ':', '\'', '"', ',', '.', '?', '<', '>', '`', '~'};

        for (int i = 0; i < array32SpecialChars.size(); i++) {
            char temp = specials[i];
            array32SpecialChars.get(i).setText(temp + "");
            // Symbol keys take a touch listener instead of a click listener, so the character is
            // added on press.
            array32SpecialChars.get(i).setOnTouchListener(onSpecialCharTouchListener);
        }

        btn_special_to_123.setOnClickListener(onSpecialFunctionClickListener);
        btn_special_to_abc.setOnClickListener(onSpecialFunctionClickListener);
        btn_special_next.setOnClickListener(onSpecialFunctionClickListener);
        ibtn_special_del.setOnClickListener(onSpecialFunctionClickListener);
        // The boolean returned by JniLib1553161028.cZ becomes the long-click result; true consumes
        // the long press, and false lets the normal click follow on release.
        ibtn_special_del.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return JniLib1553161028.cZ(this, v, 27);
            }
        });
    }

    private View.OnClickListener onSpecialFunctionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JniLib1553161028.cV(this, v, 28);
        }
    };

    /**
     * Finds the letter pane's buttons, orders the 26 letter keys A-Z, and wires touch listeners on
     * the letters and click listeners on the function keys.
     */
    private void initKeypadABC(View keypadView) {
        btn_char_A = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_a"));
        btn_char_B = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_b"));
        btn_char_C = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_c"));
        btn_char_D = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_d"));
        btn_char_E = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_e"));
        btn_char_F = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_f"));
        btn_char_G = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_g"));
        btn_char_H = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_h"));
        btn_char_I = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_i"));
        btn_char_J = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_j"));
        btn_char_K = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_k"));
        btn_char_L = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_l"));
        btn_char_M = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_m"));
        btn_char_N = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_n"));
        btn_char_O = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_o"));
        btn_char_P = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_p"));
        btn_char_Q = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_q"));
        btn_char_R = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_r"));
        btn_char_S = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_s"));
        btn_char_T = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_t"));
        btn_char_U = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_u"));
        btn_char_V = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_v"));
        btn_char_W = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_w"));
        btn_char_X = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_x"));
        btn_char_Y = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_y"));
        btn_char_Z = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_z"));

        btn_char_space = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","char_space"));
        btn_char_to_123 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","btn_char_to_123"));
        btn_char_to_special = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","btn_char_to_special"));
        btn_char_next = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","btn_char_next"));
        btn_char_next.setText(textOfNextBtn);

        ibtn_char_upper_lower = (ImageButton) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","ibtn_char_upper_lower"));
        ibtn_char_del = (ImageButton) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","ibtn_char_del"));

        // Clearing first keeps the list at 26 entries across repeated inits.
        array26Chars.clear();
        array26Chars.add(btn_char_A);//1
        array26Chars.add(btn_char_B);
        array26Chars.add(btn_char_C);
        array26Chars.add(btn_char_D);
        array26Chars.add(btn_char_E);
        array26Chars.add(btn_char_F);
        array26Chars.add(btn_char_G);//7
        array26Chars.add(btn_char_H);
        array26Chars.add(btn_char_I);
        array26Chars.add(btn_char_J);
        array26Chars.add(btn_char_K);//11
        array26Chars.add(btn_char_L);
        array26Chars.add(btn_char_M);
        array26Chars.add(btn_char_N);
        array26Chars.add(btn_char_O);
        array26Chars.add(btn_char_P);//16
        array26Chars.add(btn_char_Q);
        array26Chars.add(btn_char_R);
        array26Chars.add(btn_char_S);
        array26Chars.add(btn_char_T);
        array26Chars.add(btn_char_U);//21
        array26Chars.add(btn_char_V);
        array26Chars.add(btn_char_W);
        array26Chars.add(btn_char_X);
        array26Chars.add(btn_char_Y);
        array26Chars.add(btn_char_Z);//26

        for (Button btnChar : array26Chars) {
            btnChar.setOnTouchListener(onCharTouchListener);
        }
        // The state resets here without relabeling any key, so the first toggle uppercases
        // whatever text the layout gave each letter.
        isUpperCaseState = false;

        btn_char_space.setOnClickListener(onCharFunctionClickListener);
        btn_char_to_123.setOnClickListener(onCharFunctionClickListener);
        btn_char_to_special.setOnClickListener(onCharFunctionClickListener);
        btn_char_next.setOnClickListener(onCharFunctionClickListener);
        ibtn_char_upper_lower.setOnClickListener(onCharFunctionClickListener);
        ibtn_char_del.setOnClickListener(onCharFunctionClickListener);
        // Same long-press forwarding as the symbol pane's delete key, with its own integer.
        ibtn_char_del.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return JniLib1553161028.cZ(this, v, 26);
            }
        });

    }

    /**
     * Matches 6-20 letters or digits that are neither all digits nor all letters: "abc123"
     * matches, while "123456", "abcdef" and "ab12" do not.
     */
    private final String PswFromatRegex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$";
    private final String PswFromatError = "密码应为6-20位字母加数字组合";

    /**
     * Finds the digit keys, orders them 1-9 then 0, attaches listeners, sets up the done key from
     * mNumPadStyle, and finally labels the digits through initNumPadValue.
     */
    private void initKeypad123(View keypadView) {
        numpad_1 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","numpad_1"));
        numpad_2 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","numpad_2"));
        numpad_3 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","numpad_3"));
        numpad_4 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","numpad_4"));
        numpad_5 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","numpad_5"));
        numpad_6 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","numpad_6"));
        numpad_7 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","numpad_7"));
        numpad_8 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","numpad_8"));
        numpad_9 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","numpad_9"));
        numpad_0 = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","numpad_0"));
        numpad_del_btn = (ImageButton) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","numpad_del"));
        numpad_done_btn = (Button) keypadView.findViewById(KBMResource.getIdByName(pkgName,"id","numpad_ok"));

        // Clearing first keeps exactly ten entries, which the index loops over 0-9 depend on.
        arrayNums.clear();
        arrayNums.add(numpad_1);
        arrayNums.add(numpad_2);
        arrayNums.add(numpad_3);
        arrayNums.add(numpad_4);
        arrayNums.add(numpad_5);
        arrayNums.add(numpad_6);
        arrayNums.add(numpad_7);
        arrayNums.add(numpad_8);
        arrayNums.add(numpad_9);
        arrayNums.add(numpad_0);

        // One OnNumClickListener serves all ten digit keys, so the clicked view is the only thing
        // that tells them apart.
        OnNumClickListener numClick = new OnNumClickListener();
        for (int i = 0; i < 10; i++) {
            arrayNums.get(i).setText(intRandom[i] + "");
            arrayNums.get(i).setOnClickListener(numClick);//设置点击监听
        }

        //删除
        OnNumDelClickListener btnDel = new OnNumDelClickListener();
        numpad_del_btn.setOnClickListener(btnDel);
        numpad_del_btn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return JniLib1553161028.cZ(this, v, 25);
            }
        });


        // The PSW style blanks the done key and attaches no click listener here; the other three
        // styles share numDoneBtnCilckListener and differ only in their label.
        if (mNumPadStyle == NumPadStyle.NumPadStyle_PSW) {
            numpad_done_btn.setText("");
        } else if (mNumPadStyle == NumPadStyle.NumPadStyle_Amount) {
            numpad_done_btn.setText(".");
            numpad_done_btn.setOnClickListener(numDoneBtnCilckListener);
        } else if (mNumPadStyle == NumPadStyle.NumPadStyle_Done) {
            numpad_done_btn.setText("完成");
            numpad_done_btn.setOnClickListener(numDoneBtnCilckListener);
        } else if (mNumPadStyle == NumPadStyle.NumPadStyle_Abc) {
            numpad_done_btn.setText("abc");
            numpad_done_btn.setOnClickListener(numDoneBtnCilckListener);
        }

        // The Amount style always gets the fixed 1-9, 0 order whatever isRandomNum says; the other
        // styles shuffle only when isRandomNum is true, which is the default.
        if (mNumPadStyle == NumPadStyle.NumPadStyle_Amount) {
            initNumPadValue(false);
        } else {
            initNumPadValue(isRandomNum);
        }

    }

    /**
     * Returning false reports the long press as unhandled, so Android still performs the normal
     * click when the finger lifts.
     */
    private class OnLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    private class OnNumDelClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            JniLib1553161028.cV(this, v, 32);
        }

    }

    private class OnNumClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            JniLib1553161028.cV(this, v, 31);
        }

    }

    /**
     * This method and the private methods that follow keep only their signatures in Java: each
     * passes this object, any arguments and a fixed integer to JniLib1553161028, and casts the
     * returned Object where a View, String or boolean is expected.
     */
    private void loadKeypadLayout() {
        JniLib1553161028.cV(this, 48);
    }

    private View loadLayout_special() {
        return (View) JniLib1553161028.cL(this, 51);
    }

    private View loadLayout_abc() {
        return (View) JniLib1553161028.cL(this, 50);
    }

    private View loadLayout_123() {
        return (View) JniLib1553161028.cL(this, 49);
    }

    private void setPswTitle(String str) {
        JniLib1553161028.cV(this, str, 52);
    }

    private void showPswTipView(boolean show) {
        JniLib1553161028.cV(this, show, 55);
    }

    private boolean isShowingPswTipView() {
        return JniLib1553161028.cZ(this, 46);
    }

    private boolean isSimplePsw(String psw) {
        return JniLib1553161028.cZ(this, psw, 47);
    }

    /**
     * The pane that is current; it starts on the digit pad.
     */
    private KeyPadStyle mKeyPadStyle = KeyPadStyle.KeyPadStyle_123;

    private void setStyle(KeyPadStyle keypadStyle) {
        JniLib1553161028.cV(this, keypadStyle, 53);
    }

    private void setWebViewTip(String message) {
        JniLib1553161028.cV(this, message, 54);
    }

    /**
     * Touch handling for these views is passed on to JniLib1553161028.cZ with the view and the
     * event; its boolean result decides whether the event is consumed.
     */
    private View.OnTouchListener touchNull = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return JniLib1553161028.cZ(this, v, event, 19);
        }
    };
    private LinearLayout layoutInputTip, layoutNull, layoutLogo;
    private WebView webview_tip;
    private TextView tv_title_tip;
    /**
     * Read by appendTipstar by index 0-5.
     */
    private TextView[] tvInputTipViews;
    private TextView tv_tip_1, tv_tip_2, tv_tip_3, tv_tip_4, tv_tip_5, tv_tip_6;

    private View.OnTouchListener topHideBtnToucher = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return JniLib1553161028.cZ(this, v, event, 20);
        }
    };

    /**
     * Shorthand for dismissing without a dismiss listener.
     */
    public void dismiss(DismissType type) {
        dismiss(type, null);
    }

    /**
     * @param type
     * @param listener pass null is ok
     */

    public void dismiss(DismissType type, FenrevexKeyPadDismissListener listener) {
        JniLib1553161028.cV(this, type, listener, 33);
    }

    public boolean isShowing() {
        return JniLib1553161028.cZ(this, 35);
    }

    /**
     * The returned Object is cast to Dialog, so a caller gets a ClassCastException if the call
     * yields any other type.
     */
    public Dialog initKeypad(Activity activity, int env, String bankid, int screenWidth, boolean isPayChan) {
        return (Dialog) JniLib1553161028.cL(this, activity, env, bankid, screenWidth, isPayChan, 34);
    }

    public Dialog show(final NumPadStyle numStyle, final KeyPadStyle keyStyle, final boolean isRandom, String title, String webviewTip, boolean isCompare, FenrevexKeyPadListener listener) {
        return (Dialog) JniLib1553161028.cL(this, numStyle, keyStyle, isRandom, title, webviewTip, isCompare, listener, 37);
    }

    public Dialog showSDK(int style, boolean isRandom, boolean isCompare, FenrevexKeyPadListener listener) {
        return (Dialog) JniLib1553161028.cL(this, style, isRandom, isCompare, listener, 39);
    }

    private void showSDKStyle() {
        JniLib1553161028.cV(this, 56);
    }


    /**
     * Holds one of the INPUT_STATE_* values.
     */
    private int inputState = INPUT_STATE_NORMAL;

    /**
     * Per-instance input, kept separate from the static lastInputBuffer.
     */
    private StringBuffer inputBuffer = new StringBuffer();

    /**
     * Package passed to every KBMResource.getIdByName lookup, so it has to name the package that
     * holds the keypad resources before any init method runs.
     */
    private String pkgName = "";

    /**
     * Repeats while ibtn_char_del stays pressed: it posts message 1 to handler, then sleeps 400
     * ms. Holding the key for one second sends three messages, at 0, 400 and 800 ms. Because it
     * blocks its thread between checks, it has to run off the main thread, where the key's pressed
     * state could not change while it loops.
     */
    private class charpadLongClickThread implements Runnable {

        @Override
        public void run() {
            while (ibtn_char_del.isPressed()) {
                handler.sendEmptyMessage(1);

                SystemClock.sleep(400);

            }
        }
    }

    /**
     * Same repeat loop, driven by numpad_del_btn.
     */
    private class numpadLongClickThread implements Runnable {

        @Override
        public void run() {
            while (numpad_del_btn.isPressed()) {
                handler.sendEmptyMessage(1);

                SystemClock.sleep(400);

            }
        }
    }

    /**
     * Same repeat loop, driven by ibtn_special_del.
     */
    private class specialLongClickThread implements Runnable {

        @Override
        public void run() {
            while (ibtn_special_del.isPressed()) {
                handler.sendEmptyMessage(1);

                SystemClock.sleep(400);

            }
        }
    }

    /**
     * Holds the keypad through a WeakReference, so queued messages do not keep it reachable;
     * message handling is passed on to JniLib1553161028.cV.
     */
    private static class Myhandler extends Handler {
        private WeakReference<FenrevexKeyPad> ref;

        Myhandler(FenrevexKeyPad fenrevexKeyPad) {
            ref = new WeakReference<FenrevexKeyPad>(fenrevexKeyPad);
        }

        @Override
        public void handleMessage(Message msg) {
            JniLib1553161028.cV(this, msg, 30);
        }
    }
    /**
     * 接口，监听键盘状态
     */
    public interface FenrevexKeyPadListener {
        void inputChar(String numold, int numsize);

        void dismiss(DismissType dismissType, String numold, int numsize, String randomString, String deviceIdString, boolean isPaychannel, boolean isManufacturer, String bankIdInt);
    }

    public void setMaxAccountDegreee(int maxAccountDegreee) {
        this.maxAccountDegreee = maxAccountDegreee;
    }

    public void setMaxAccountIntergerLength(int maxAccountIntergerLength) {
        this.maxAccountIntergerLength = maxAccountIntergerLength;
    }

    /**
     * Sets isCheckSimple, which starts true.
     */
    public void setCompareSimple(boolean bln) {
        isCheckSimple = bln;
    }

    public void setNextBtnText(String text) {
        textOfNextBtn = text;
    }


    public void showAmountValue() {
        JniLib1553161028.cV(this, 38);
    }

    /**
     * 键盘dismiss之后的监听处理
     */
    public interface FenrevexKeyPadDismissListener {
        /**
         * Optional callback for dismiss(type, listener); null is accepted there.
         */
        void hadDismissed();
    }

    /**
     * 获取随机数
     *
     * @param isPayChannel 是否支付通道
     */
    private void getRandomNo(final boolean isPayChannel) {
        JniLib1553161028.cV(this, isPayChannel, 44);
    }

    /**
     * Called by the letter and symbol touch listeners with the pressed key's current text.
     */
    private void appendInput(final String num) {
        JniLib1553161028.cV(this, num, 40);
    }

    private void inputNum(String num) {
        JniLib1553161028.cV(this, num, 45);
    }

    /**
     * Public, and also called from the letter pane's delete key.
     */
    public void removeInputTail() {
        JniLib1553161028.cV(this, 36);
    }

    private String firstInput = "";

    private void clearInputBuffer() {
        JniLib1553161028.cV(this, 41);
    }

    private String getInputValue() {
        return (String) JniLib1553161028.cL(this, 42);
    }

    /**
     * Static, so only the integer is passed and no instance.
     */
    public static FenrevexKeyPad getInstance() {
        return (FenrevexKeyPad) JniLib1553161028.cL(43);
    }

    /**
     * Fields take their defaults from the initializers above; the view fields stay null until the
     * init methods run.
     */
    public FenrevexKeyPad() {
        super();
    }

    /**
     * Called by the touch listeners on every event and by the letter function keys on every click.
     */
    private void vibrator() {
        JniLib1553161028.cV(this, 57);
    }
}
