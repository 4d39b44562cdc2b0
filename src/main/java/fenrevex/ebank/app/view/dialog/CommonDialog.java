/*
 * Shows a custom prompt dialog with a title, a message, up to three text buttons and an optional
 * custom view, over an AlertDialog created in the constructor. The setters only store values in
 * fields, and show() applies them. show() then installs the layout, adds the custom view, sets
 * visibility and text from those fields, and wires each button to the single DialogBtnListenner
 * with its button id. Setters called after show() take effect on the next show().
 */
package fenrevex.ebank.app.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.view.AutoSplitTextView;

public class CommonDialog {
	public static final int LEFT_BTN = 1;
	public static final int RIGHT_BTN = 2;
	public static final int MIDDLE_BTN = 3;
	/** The names the SDK's screens use for the buttons. */
	public static final int TAG_LEFT = LEFT_BTN;
	public static final int TAG_RIGHT = RIGHT_BTN;
	public static final int TAG_MIDDLE = MIDDLE_BTN;
	public static final int RIGHT_BUTTON = RIGHT_BTN;
	
	public Context mContext;
	private LinearLayout mCustomLayout;
	private TextView mTitleText;
	private AutoSplitTextView mDataText;
	private TextView mLeftBtn;
	private TextView mRightBtn;
	private TextView mMiddleBtn;
	private View mCustomView;
	private String mTitle;
	private String mData;
	private String mLeftText;
	private String mRightText;
	private String mMiddleText;   // 弹出框中间显示的按钮文字
	private View mTitleCancel;
	private boolean mShowCancelBtn;
	
	private DialogBtnListenner mListenner;
	public AlertDialog.Builder mBuilder;
	public AlertDialog mDialog;
	public Window mContainer;
	/**
	 * Count passed to setView; above 5 it caps the height of the custom area.
	 */
	private int mViewNum;
	
	public interface DialogBtnListenner {
		void onBtnListenner(int btnId, AlertDialog dialog);
	}
	
	public CommonDialog(Context context, boolean showCancelBtn, String title,
			String data, String leftText, String rightText,
			DialogBtnListenner listenner) {
		this(context, title, data, leftText, rightText, listenner);
		mShowCancelBtn = showCancelBtn;
	}
	
	public CommonDialog(Context context, String title, String data,
			String leftText, String rightText, DialogBtnListenner listenner) {
		// Passes an empty varargs array, so the middle label becomes "" and not null, and the
		// middle button stays visible with no text.
		this(context, title, data, leftText, rightText, listenner, new String[] {});
	}
	
	public CommonDialog(Context context, String title, String data,
			String leftText, String rightText, DialogBtnListenner listenner, String... voids) {
		this.mContext = context;
		this.mTitle = title;
		this.mData = data;
		this.mLeftText = leftText;
		this.mRightText = rightText;
		this.mMiddleText = voids != null && voids.length > 0 ? voids[0] : "";
		this.mListenner = listenner;
		mBuilder = new AlertDialog.Builder(mContext);
		// The AlertDialog exists from construction, so setCancelable, setOnCancelListener and
		// isShowing act on it at once, before any show().
		mDialog = mBuilder.create();
	}
	
	/**
	 * Only the first count is kept; none means 0, which keeps the custom area at its natural
	 * height. Returns the unused builder, not this, so chained calls go to AlertDialog.Builder.
	 */
	public AlertDialog.Builder setView(View view, int... viewNum) {
		mViewNum = viewNum == null || viewNum.length == 0 ? 0 : viewNum[0];
		mCustomView = view;
		return mBuilder;
	}
	
	private void init() {
		// Runs after mDialog.show(), when the window exists; setContentView replaces its content
		// with the prompt layout on every show.
		mContainer = mDialog.getWindow();
		mContainer.setGravity(Gravity.CENTER);
		mContainer.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mContainer.setContentView(R.layout.dialog_prompt_data);
		mCustomLayout = (LinearLayout)mContainer.findViewById(R.id.ly_dialog_view);
		mTitleText = (TextView)mContainer.findViewById(R.id.tv_dialog_title);
		mTitleCancel = mContainer.findViewById(R.id.view_dialog_cancel);
		mTitleCancel.setVisibility(mShowCancelBtn ? View.VISIBLE : View.GONE);
		mTitleCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mDataText = (AutoSplitTextView)mContainer.findViewById(R.id.tv_dialog_data);
		mLeftBtn = (TextView)mContainer.findViewById(R.id.tv_dialog_left_btn);
		mRightBtn = (TextView)mContainer.findViewById(R.id.tv_dialog_right);
		mMiddleBtn = (TextView)mContainer.findViewById(R.id.tv_dialog_middle_btn);
		// Needs mContext to be an Activity for the screen metrics. For a 1920-pixel-high screen
		// and 6 views, the custom area is fixed at 1720 pixels high.
		if(mViewNum > 5){
			// 内容较多时限制自定义区域的高度
			DisplayMetrics dm = new DisplayMetrics();
			((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenHeight = dm.heightPixels - 200;
			mCustomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, screenHeight));
		}else{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mCustomLayout.setLayoutParams(params);
		}
		mDataText.requestFocus();
	}
	
	private void initView() {
		if (mCustomView != null) {
			// A view can have only one parent, and each show() installs a new layout. Detaching
			// the view from the earlier one lets addView succeed on a repeat show.
			if (mCustomView.getParent() instanceof ViewGroup) {
				((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
			}
			mCustomLayout.addView(mCustomView);
		}
	}
	
	private void setListenner() {
		class LeftBtnListener implements View.OnClickListener {
			public void onClick(View v) {
				mListenner.onBtnListenner(LEFT_BTN, mDialog);
			}
		}
		
		class RightBtnListener implements View.OnClickListener {
			public void onClick(View v) {
				mListenner.onBtnListenner(RIGHT_BTN, mDialog);
			}
		}

		class MiddleBtnListener implements View.OnClickListener {
			public void onClick(View v) {
				mListenner.onBtnListenner(MIDDLE_BTN, mDialog);
			}
		}
		
		// A title bar with a cancel button stays visible even when the title is null.
		if (mTitle == null && !mShowCancelBtn) {
			mTitleText.setVisibility(View.GONE);
		} else {
			mTitleText.setVisibility(View.VISIBLE);
		}
		mTitleText.setText(mTitle);
		// Every part is shown or hidden only by null versus non-null, so an empty string keeps its
		// view visible.
		if (mData == null) {
			mDataText.setVisibility(View.GONE);
		} else {
			mDataText.setVisibility(View.VISIBLE);
		}
		mDataText.setText(mData);
		if (mLeftText == null) {
			mLeftBtn.setVisibility(View.GONE);
		} else {
			mLeftBtn.setVisibility(View.VISIBLE);
		}
		mLeftBtn.setText(mLeftText);
		// All three buttons call mListenner, so a listener must be set before any button is
		// clicked. The listener decides whether to dismiss, since a click does not close the
		// dialog.
		mLeftBtn.setOnClickListener(new LeftBtnListener());
		if (mRightText == null) {
			mRightBtn.setVisibility(View.GONE);
		} else {
			mRightBtn.setVisibility(View.VISIBLE);
		}
		mRightBtn.setText(mRightText);
		mRightBtn.setOnClickListener(new RightBtnListener());
		if (mMiddleText == null) {
			mMiddleBtn.setVisibility(View.GONE);
		} else {
			mMiddleBtn.setVisibility(View.VISIBLE);
		}
		mMiddleBtn.setText(mMiddleText);
		mMiddleBtn.setOnClickListener(new MiddleBtnListener());
	}
	
	/**
	 * Order matters: show, then install the layout, then add the custom view, then fill texts and
	 * listeners that find their views in that layout.
	 */
	public synchronized AlertDialog show() {
		mDialog.show();
		init();
		initView();
		setListenner();
		return mDialog;
	}
	
	public void dismiss() {
		mDialog.dismiss();
	}
	
	public CommonDialog create() {
		// Builds the dialog's views without showing it.
		mDialog.create();
		return this;
	}
	
	public AlertDialog.Builder setLeftText(String left) {
		mLeftText = left;
		return mBuilder;
	}
	
	public AlertDialog.Builder setRightText(String right) {
		mRightText = right;
		return mBuilder;
	}
	
	public AlertDialog.Builder setMiddleText(String middle) {
		mMiddleText = middle;
		return mBuilder;
	}
	
	public AlertDialog.Builder setData(String data) {
		mData = data;
		return mBuilder;
	}
	
	/** Look of a button set by an H5 page. */
	public enum DialogBtnTypeEnum {
		NORMAL_STYLE
	}

	private int[] mButtonIds;
	private DialogBtnTypeEnum[] mButtonStyles;

	/** The H5 page's numbering of its buttons (kept with the dialog). */
	public void setButtonText(int first, int second, int third) {
		mButtonIds = new int[]{first, second, third};
	}

	/** Labels in order on the left, right and middle buttons; a null label hides its button. */
	public void setTextBtn(String[] labels) {
		// Missing entries become null. For {"OK"} only the left button shows, labelled OK.
		mLeftText = labels.length > 0 ? labels[0] : null;
		mRightText = labels.length > 1 ? labels[1] : null;
		mMiddleText = labels.length > 2 ? labels[2] : null;
	}

	public void setButtonStyle(DialogBtnTypeEnum[] styles) {
		mButtonStyles = styles;
	}

	/** An H5 confirm: 0 keeps only the positive (left) button, otherwise only the negative (right) one; the labels are set after. */
	public void setJSConfirmItemNum(int num) {
		mMiddleText = null;
		if (num == 0) {
			mRightText = null;
		} else {
			mLeftText = null;
		}
	}

	public AlertDialog.Builder setPositiveBtnText(String text) {
		return setLeftText(text);
	}

	public AlertDialog.Builder setNegativeBtnText(String text) {
		return setRightText(text);
	}

	public AlertDialog.Builder setMessage(String message) {
		return setData(message);
	}

	public AlertDialog.Builder setTitle(String title) {
		mTitle = title;
		return mBuilder;
	}
	
	public AlertDialog.Builder setListenner(DialogBtnListenner listenner) {
		mListenner = listenner;
		return mBuilder;
	}
	
	public CommonDialog setCancelable(boolean flag) {
		mDialog.setCancelable(flag);
		return this;
	}
	
	public CommonDialog setCanceledOnTouchOutside(boolean flag) {
		mDialog.setCanceledOnTouchOutside(flag);
		return this;
	}

	public boolean isShowing(){
		return mDialog.isShowing();
	}
	
	public void setOnCancelListener(DialogInterface.OnCancelListener listener){
		mDialog.setOnCancelListener(listener);
	}
}
