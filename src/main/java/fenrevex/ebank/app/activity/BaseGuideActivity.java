/*
 * Shows three full-screen guide pages in a swipeable pager and leaves the next step to a subclass.
 * onCreate sets the window up before calling super.onCreate, then initViews inflates each page
 * into a list. A ViewsPagerAdapter feeds that list to the ViewPager taken from the activity
 * layout. The adapter also receives guideViewOnClick, whose callback calls the abstract start(),
 * so each subclass decides where the guide leads.
 */
package fenrevex.ebank.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.view.adapter.ViewsPagerAdapter;
import fenrevex.ebank.base.activity.SEBaseBankActivity;
import fenrevex.ebank.base.utils.Switch;

/**
 * 引导页
 */
public abstract class BaseGuideActivity extends SEBaseBankActivity {

	/** 用来存放要滑动的layout */
	private List<View> views;
	private ViewsPagerAdapter vpAdapter;
	private ViewPager vp;

	@Override
	protected View getLayout() {
		return getLayoutInflater().inflate(R.layout.activity_guide, null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//引导页设置成全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both window calls come before super.onCreate, because Android rejects
		// requestWindowFeature once content has been set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (enableStatusBarTransparent) {
			// Switch.statusBarTransparentAlpha is a static field, so setting it to zero here stays
			// in effect for the rest of the process.
			Switch.statusBarTransparentAlpha = 0;
		}
		super.onCreate(savedInstanceState); 
		// initViews runs after super.onCreate because its findViewById(R.id.viewpager) needs the
		// activity content to be in place already.
		initViews();
	}


	private void initViews() {

		LayoutInflater inflater = LayoutInflater.from(this);

		views = new ArrayList<View>();
		// 初始化引导图片列表
		int[] guideRes = { R.layout.activity_guide_one,
				R.layout.activity_guide_two, R.layout.activity_guide_three };
		// The order of guideRes is the swipe order. Only the last page, index guideRes.length - 1
		// (2 for three pages), gets a listener on its guide_over view.
		for (int i = 0; i < guideRes.length; i++) {
			View view = inflater.inflate(guideRes[i], null);
			if (i == 0) {
			} else if (i == 1) {
			} else if (i == guideRes.length - 1) {
				view.findViewById(R.id.guide_over).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});
			}
			views.add(view);
		}

		vpAdapter = new ViewsPagerAdapter(views, this, guideViewOnClick);
		vp = (ViewPager) findViewById(R.id.viewpager);
		vp.setAdapter(vpAdapter);
	}

	/**
	 * The adapter calls this callback, and it forwards to start(), which the subclass implements.
	 */
	ViewsPagerAdapter.GuideViewOnClick guideViewOnClick = new ViewsPagerAdapter.GuideViewOnClick() {
		@Override
		public void instantiateItemClick() {
				start();
		}
	};
	
	protected   abstract void start();
	
	@Override
	protected CheckPermissionInterface getCheckPermissionInterface() {
		return new CheckPermissionInterface() {
			@Override
			public void isAllGranted(boolean isAllGranted) {
			}
		};
	}

}
