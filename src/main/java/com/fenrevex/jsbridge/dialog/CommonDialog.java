/*
 * Builds and shows an AlertDialog whose window gets a custom layout with a title, a message, an
 * optional custom view and up to three buttons. The constructor stores the texts and the listener
 * and creates the dialog from a builder. show() installs a key listener, applies the cancel flag
 * and shows the dialog. It then runs init() to load the layout and size the content area,
 * optionally switches to the vertical button row, and runs initView() to fill texts and visibility
 * before wiring the button listener. Many public setters and actions hand their work to
 * JniLib1551062800.
 */
package com.fenrevex.jsbridge.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misarel.andJni.JniLib1551062800;
import com.fenrevex.jsbridge.R;

/**
 * 统一封装AlertDialog
 */
public class CommonDialog {
	//左边Button位置
	public static final int LEFT_BTN=1;
	//右边Button位置
	public static final int RIGHT_BTN=2;
	//中间按钮
	public static final int MIDDLE_BTN=3;

	/**
	 * Created once in the constructor and reused by every show(); mContainer is its window, filled
	 * by init() on each show.
	 */
	public AlertDialog mDialog;
	public Window mContainer;
	//是否返回可以取消AlertDialog
	private boolean isCancelable;
	private String mTitle;
	private String mData;
	private String mLeftText;
	private String mRightText;
	private String mMiddleText;
	private DialogBtnListenner mListenner;
	public Context mContext;
	private LinearLayout mCustomLayout;
	private LinearLayout mDataLayout;
	private LinearLayout mVerticalLayout;
	private LinearLayout mHorizontalLayout;
	private TextView mTitleText;
	private TextView mDataText;
	private TextView mLeftBtn;
	private TextView mRightBtn;
	private TextView mMiddleBtn;
	private TextView mLeftBtnV;
	private TextView mRightBtnV;
	private TextView mMiddleBtnV;
	public AlertDialog.Builder mBuilder;
	private View mCustomView;
	/**
	 * Height factor from setView(); only values above 15 change the custom area's height in
	 * init().
	 */
	private int mViewNum;
	private ImageView iv_line;

	/**
	 * Static accessors that read the private listener and cancel flag of the given instance for
	 * code outside it.
	 */
	static DialogBtnListenner access$000(CommonDialog dialog) {
		return dialog.mListenner;
	}

	static boolean access$100(CommonDialog dialog) {
		return dialog.isCancelable;
	}

	/**
	 * Only stores the texts; no view is touched until show(), so the layout is not loaded at
	 * construction.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CommonDialog(Context context,String title, String content,String left,String right, DialogBtnListenner listenner, String... middle) {
		this.mContext = context;
		this.mTitle=title;
		this.mData=content;
		this.mLeftText=left;
		this.mRightText=right;
		// The middle button text is optional; when it is absent it becomes "", which initView()
		// treats as "hide the middle buttons".
		this.mMiddleText = (middle!=null&&middle.length>0)?middle[0]:"";
		this.mListenner=listenner;
		mBuilder = new AlertDialog.Builder(mContext);
		// The dialog exists before any content is set; its window content is replaced later in
		// init().
		mDialog=mBuilder.create();
	}
	
	/**
	 * Must run after mDialog.show(), because it fills the window that the shown dialog uses; every
	 * view field used by initView() is looked up here.
	 */
	private void init() {
		mContainer = mDialog.getWindow();
		mContainer.setContentView(R.layout.fenrevex_layout_dialog_commmon);
		mCustomLayout = (LinearLayout) mContainer.findViewById(R.id.ly_dialog_view);
		mDataLayout = (LinearLayout) mContainer.findViewById(R.id.ly_dialog_data_layout);
		mVerticalLayout=(LinearLayout) mContainer.findViewById(R.id.ly_dialog_vertical_btn);
		mHorizontalLayout=(LinearLayout) mContainer.findViewById(R.id.ly_dialog_horizontal_btn);
		mTitleText=(TextView) mContainer.findViewById(R.id.tv_dialog_title);
		mDataText=(TextView) mContainer.findViewById(R.id.tv_dialog_data);
		mLeftBtn=(TextView) mContainer.findViewById(R.id.tv_dialog_left);
		mRightBtn=(TextView) mContainer.findViewById(R.id.tv_dialog_right);
		mMiddleBtn = (TextView) mContainer.findViewById(R.id.tv_dialog_middle);
		mLeftBtnV=(TextView) mContainer.findViewById(R.id.tv_dialog_left_btn);
		mMiddleBtnV=(TextView) mContainer.findViewById(R.id.tv_dialog_middle_btn);
		mRightBtnV=(TextView) mContainer.findViewById(R.id.tv_dialog_right_btn);
		iv_line=(ImageView) mContainer.findViewById(R.id.iv_line);
		// The divider under the title is made visible only for a non-empty title; nothing here
		// hides it otherwise.
		if(this.mTitle!=null&&this.mTitle.toString().length()>0){
			iv_line.setVisibility(View.VISIBLE);
		}
		// Example: mViewNum 20 gives 2000 px; with heightPixels 1920 and a reserved dimension of
		// 400 the cap is 1520, so the custom area gets height 1520.
		if(mViewNum>15){
			DisplayMetrics dm = new DisplayMetrics();  
		    ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		    mCustomLayout.setGravity(Gravity.CENTER);
		    int gravity=mViewNum*100;
		    int hight=(int)(dm.heightPixels-mContext.getResources().getDimension(R.dimen.fenrevex_dialog_height));
		    mCustomLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, gravity<hight?gravity:hight));
		}else if(!TextUtils.isEmpty(mData)){
			//如果输入的文字很长，则让LinearLayout为不填充屏幕高度
			int voidNum=mData.split("\n").length;
			// 获取屏幕分辨率  
		    DisplayMetrics dm = new DisplayMetrics(); 
		    for(String str:mData.split("\n")){
		    	if(str.length()>16){
		    		voidNum+=(str.length()/16);
		    	}
		    }
		    ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		    mDataLayout.setGravity(Gravity.CENTER);
		    LinearLayout.LayoutParams para=null;
		    // More than 10 estimated lines fixes the message area at screen height minus the
		    // reserved dimension, so long text cannot push the dialog past the screen.
		    if(voidNum>10){
		    	para= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)(dm.heightPixels-mContext.getResources().getDimension(R.dimen.fenrevex_dialog_height)));
		    }else{
		    	para= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    }
		    mDataLayout.setLayoutParams(para);
		}else{
			//否则让内容布局宽度填充父控件，高度自适应
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    mCustomLayout.setLayoutParams(para);
		}
	}

	/**
	 * 获取展示数据的TextView控件
	 * @return
	 */
	public TextView getContextText(){
		return mDataText;
	}
	
	/**
	 * Maps every null or empty text to a hidden view, so callers hide a button by passing "" or
	 * null.
	 */
	private void initView() {
		if (TextUtils.isEmpty(mTitle)) {
			mTitleText.setVisibility(View.GONE);
		} else {
			mTitleText.setText(mTitle);
			mTitleText.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(mData)) {
			mDataText.setVisibility(View.GONE);
		} else {
			mDataText.setText(mData);
			mDataText.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(mLeftText)) {
			mLeftBtn.setVisibility(View.GONE);
			mLeftBtnV.setVisibility(View.GONE);
		} else {
			// The vertical left button only gets its text when show() has already made the
			// vertical row visible.
			if(mVerticalLayout.getVisibility()==View.VISIBLE){
				mLeftBtnV.setText(mLeftText);
			}
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setText(mLeftText);
			// A lone left button gets the right-button background and white text; next to a right
			// button it uses the plain style.
			if(!TextUtils.isEmpty(mRightText)&&mRightText.length()>0){
				mLeftBtn.setBackgroundResource(R.drawable.fenrevex_drawable_dialog_btn_bg);
				mLeftBtn.setTextColor(mContext.getResources().getColor(R.color.fenrevex_bank_color));
			}else{
				mLeftBtn.setBackgroundResource(R.drawable.fenrevex_drawable_dialog_right_btn_bg);
				mLeftBtn.setTextColor(Color.WHITE);
			}
		}
		if (TextUtils.isEmpty(mRightText)) {
			mRightBtn.setVisibility(View.GONE);
			mRightBtnV.setVisibility(View.GONE);
		} else {
			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtn.setText(mRightText);
			mRightBtnV.setVisibility(View.VISIBLE);
			mRightBtnV.setText(mRightText);
		}
		if (TextUtils.isEmpty(mMiddleText)) {
			mMiddleBtn.setVisibility(View.GONE);
			mMiddleBtnV.setVisibility(View.GONE);
		} else {
			mMiddleBtn.setVisibility(View.VISIBLE);
			mMiddleBtn.setText(mMiddleText);
			mMiddleBtnV.setVisibility(View.VISIBLE);
			mMiddleBtnV.setText(mMiddleText);
		}
		if(mCustomView!=null){
			// A view can only have one parent, so it is detached before being added again, for
			// example on a second show().
			if(mCustomView.getParent() instanceof ViewGroup){
				((ViewGroup)mCustomView.getParent()).removeView(mCustomView);
			}
			mCustomLayout.addView(mCustomView);
			mCustomLayout.setVisibility(View.VISIBLE);
		}else{
			mCustomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加自定义视图
	 * @param view
	 * @param width 整型数据默认使用0，表示显示默认对话框宽度，高度适配控件高度。
	 *              大于15则按该值的100倍计算高度，最多不超过屏幕高度减去对话框预留高度。
	 * @return 
	 */
	public AlertDialog.Builder setView(View view,int... width){
		// Any argument after the view is ignored; no argument means 0, the default width and
		// wrapped height.
		mViewNum=(width!=null&&width.length>0)?width[0]:0;
		this.mCustomView=view;
		return mBuilder;
	}
	
	/**
	 * show the dialog
	 * @return
	 */
	public AlertDialog show(String... vertical){
		// Showing is skipped while the activity is finishing or the dialog is already up; the
		// existing dialog is returned unchanged.
		if(((Activity)mContext).isFinishing()||mDialog.isShowing())return mDialog;
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				// The key handling result, which tells whether the event is consumed, comes from
				// JniLib1551062800.
				return JniLib1551062800.cZ(this, dialog, keyCode, event, 124);
			}
		});
		// The cancel flag applies to one show only: it is reset to false here, so the next show()
		// is not cancelable unless setCancelable(true) is called again.
		if(isCancelable){
			isCancelable=false;
			mDialog.setCancelable(true);
		}else{
			mDialog.setCancelable(false);
		}
		mDialog.show();
		// init() runs after show() so the layout it loads is the one the shown window keeps.
		init();
		// Passing any argument, even one empty string, switches to the vertical button row.
		if(vertical!=null&&vertical.length>0){
			mVerticalLayout.setVisibility(View.VISIBLE);
			mHorizontalLayout.setVisibility(View.GONE);
		}
		// initView() needs the views looked up by init() and the row choice made above, and the
		// listener is wired last, once the buttons exist.
		initView();
		setListenner();
		return mDialog;
	}

	/**
	 * 是否可以按返回键取消AlertDialog,默认不能取消
	 * @param isCancelable 传入true或false
	 * @return
	 */
	public CommonDialog setCancelable(boolean isCancelable){
		this.isCancelable=isCancelable;
		return this;
	}
	/**
	 * dp转换为px
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public static float dipTopx(Context context, float dipValue){
		// The conversion is done in JniLib1551062800.
		return JniLib1551062800.cF(context, dipValue, 136);
	}
	
	private void setListenner(){
		JniLib1551062800.cV(this, 137);
	}

	/**
	 * This and the public methods below hand the instance, any argument and a fixed index to
	 * JniLib1551062800, casting the result to the declared return type.
	 */
	public CommonDialog create(){
		return (CommonDialog) JniLib1551062800.cL(this, 125);
	}

	public void dismiss(){
		JniLib1551062800.cV(this, 126);
	}

	public boolean isShowing(){
		return JniLib1551062800.cZ(this, 127);
	}

	public AlertDialog.Builder setData(String data){
		return (AlertDialog.Builder) JniLib1551062800.cL(this, data, 128);
	}

	public AlertDialog.Builder setLeftText(String leftText){
		return (AlertDialog.Builder) JniLib1551062800.cL(this, leftText, 129);
	}

	public AlertDialog.Builder setListenner(DialogBtnListenner listenner){
		return (AlertDialog.Builder) JniLib1551062800.cL(this, listenner, 130);
	}

	public AlertDialog.Builder setMiddleText(String middleText){
		return (AlertDialog.Builder) JniLib1551062800.cL(this, middleText, 131);
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener){
		JniLib1551062800.cV(this, listener, 132);
	}

	public AlertDialog.Builder setRightText(String rightText){
		return (AlertDialog.Builder) JniLib1551062800.cL(this, rightText, 133);
	}

	public AlertDialog.Builder setTitle(String title){
		return (AlertDialog.Builder) JniLib1551062800.cL(this, title, 134);
	}

	public void showVertical(){
		JniLib1551062800.cV(this, 135);
	}

	/**
	 * Receives the tag of the pressed button, one of LEFT_BTN, RIGHT_BTN or MIDDLE_BTN, together
	 * with the shown dialog.
	 */
	public interface DialogBtnListenner{
		/**
		 * Buttons Listenner
		 * @param btnTag {@link CommonDialog#LEFT_BTN} {@link CommonDialog#RIGHT_BTN} {@link CommonDialog#MIDDLE_BTN}
		 * @param dialog
		 */
		void onBtnListenner(int btnTag,AlertDialog dialog);
	}
}
