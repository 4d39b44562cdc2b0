/*
 * Builds a title bar by inflating a layout into this RelativeLayout and keeping references to its
 * back, scan, logo, title, logout, share and progress child views. Taps on back, scan, logout and
 * share are passed to the matching listener field only when that field is set, so listeners can be
 * assigned or cleared at any time after construction. The title-text and head-logo setters also
 * move the progress spinner next to the element they change, and whichever of the two runs last
 * decides where the spinner sits. The visibility setters let the host show or hide each control on
 * its own.
 */
package fenrevex.ebank.app.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misarel.andJni.JniLib1555402549;

import fenrevex.ebank.app.R;
import fenrevex.ebank.base.utils.ScreenUtil;
import fenrevex.ebank.base.utils.Switch;

public class Title extends RelativeLayout {

	private LinearLayout mBack;
	private LinearLayout mScan;
	private ImageView mHeadlogo;
	private TextView mTitle, mLogout, mShare;
	private ProgressBar mProgressBar;
	private View mlayout;
	private OnTitleClickListener mOnTitleClickListener;
	/**
	 * These three listeners are public, so callers can assign them directly as well as through the
	 * setters. The click handlers read them at tap time, so a later assignment takes effect at
	 * once.
	 */
	public OnLogoutClickListener mOnLogoutClickListener;
	public OnShareClickListener mOnShareClickListener;
	public OnScanClickListener mOnScanClickListener;

	public interface OnTitleClickListener {
		public void onBackClicked();
	}
	
	public interface OnLogoutClickListener {
		public void OnLougoutClicked();
	}
	
	public interface OnShareClickListener {
		public void OnShareClicked();
	}
	
	public interface OnScanClickListener {
		public void OnScanClicked();
	}
	

	/**
	 * Called when the view is inflated from XML. It passes a default style of 0, so every
	 * constructor path runs init exactly once.
	 */
	public Title(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public Title(Context context) {
		this(context, null);
	}
	
	public Title(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Because the layout is inflated with this view as its root, the children are attached here
	 * and mlayout refers to this view itself, so each lookup below searches the inflated children.
	 */
	private void init(Context context) {
		mlayout = LayoutInflater.from(context).inflate(R.layout.title, this);
		mBack = (LinearLayout) mlayout.findViewById(R.id.ll_back);
		mScan = (LinearLayout) mlayout.findViewById(R.id.ll_scan);
		mProgressBar = (ProgressBar) mlayout.findViewById(R.id.v_progress_bar);
		mHeadlogo = (ImageView) mlayout.findViewById(R.id.product_top_icon);
		mTitle = (TextView) mlayout.findViewById(R.id.tv_title);
		mLogout = (TextView) mlayout.findViewById(R.id.title_logout);
		mShare = (TextView) mlayout.findViewById(R.id.title_share);
		ImageView mIvBackIcon = (ImageView) mBack.getChildAt(0);
		// The logout label depends on the bank ID: "802" gets a fixed text, "866" has its text
		// cleared and shows a drawable background instead, and any other ID keeps the label from
		// the layout.
		if (Switch.bankID.equals("802")) {
			mLogout.setText("退出");
		} else if (Switch.bankID.equals("866")) {
			mLogout.setText("");
			mLogout.setBackgroundResource(R.drawable.safe_quit_866);
		}
	
		// Each handler checks its listener for null, so a tap with no listener set does nothing.
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnTitleClickListener != null) {
					mOnTitleClickListener.onBackClicked();
				}
			}
		});
		
		mScan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnScanClickListener!= null) {
					mOnScanClickListener.OnScanClicked();
				}
			}
		});
		
		mLogout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnLogoutClickListener!= null) {
					mOnLogoutClickListener.OnLougoutClicked();
				}
			}
		});
		mShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnShareClickListener != null) {
					mOnShareClickListener.OnShareClicked();
				}
			}
		});
	}


	/**
	 * 设置注销监听
	 * @param onLogoutClickListener
	 */
	public void setOnLogoutClickListener(
			OnLogoutClickListener onLogoutClickListener) {
		mOnLogoutClickListener = onLogoutClickListener;
	}
	
	/**
	 * 设置分享监听
	 * @param onShareClickListener
	 */
	public void setOnShareClickListener(
			OnShareClickListener onShareClickListener) {
		mOnShareClickListener = onShareClickListener;
	}
	
	/**
	 * 设置扫描监听
	 * @param onScanClickListener
	 */
	public void setOnScanClickListener(
			OnScanClickListener onScanClickListener) {
		mOnScanClickListener = onScanClickListener;
	}
	
	// 设置标题
	public void setTitle(String title) {
		// A null or empty title leaves both the previous text and the spinner placement unchanged.
		if (!TextUtils.isEmpty(title)) {
			mTitle.setText(title);
			// 动态改变title和加载框的组件属性
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ScreenUtil.Dp2Px(getContext(), 20.0F),
					ScreenUtil.Dp2Px(getContext(), 20.0F));
			lp.addRule(RelativeLayout.LEFT_OF, R.id.tv_title);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.rightMargin=10;
			mProgressBar.setLayoutParams(lp);
		}
	}
	
	// 设置标题头部logo
	public void setHeadLogo(int id) {
		// Decodes the resource as a bitmap, so id must name a drawable that BitmapFactory can
		// decode.
		mHeadlogo.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				id));
		mHeadlogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// 动态改变title和Logo的组件属性
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ScreenUtil.Dp2Px(getContext(), 15.0F),
				ScreenUtil.Dp2Px(getContext(), 15.0F));
		lp.addRule(RelativeLayout.LEFT_OF, R.id.product_top_icon);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin=10;
		mProgressBar.setLayoutParams(lp);
	}

	public void setOnTitleClickListener(OnTitleClickListener title) {
		mOnTitleClickListener = title;
	}

	/**
	 * Returns the share view so callers can change its text or style directly.
	 */
	public TextView getRightView() {
		return mShare;
	}
	
	public TextView getTitleView(){
		return mTitle;
	}
	
	/**
	 * Takes View.VISIBLE, INVISIBLE or GONE. These visibility setters only affect the single child
	 * they name.
	 */
	public void setBackVisibility(int visibility){
		mBack.setVisibility(visibility);
	}

	public void setProgressBarVisibility(int visibility) {
		mProgressBar.setVisibility(visibility);
	}
	
	public void setTitleLogoutVisibility(int visibility){
		mLogout.setVisibility(visibility);
	}
	
	public void setTitleScanVisibility(int visibility){
		mScan.setVisibility(visibility);
	}
	
	public void setTitleShareVisibility(int visibility){
		mShare.setVisibility(visibility);
	}
}
