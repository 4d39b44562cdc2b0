/*
 * Shows a fixed list of pre-built views as pages in a ViewPager, adding each page's view to the
 * pager when it is created and removing it when it is destroyed. The view itself is used as the
 * page key. On the last page, a click on the guide_over view triggers the callback passed to the
 * three-argument constructor.
 */
package fenrevex.ebank.app.view.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import fenrevex.ebank.app.R;

public class ViewsPagerAdapter extends PagerAdapter {

	public interface GuideViewOnClick {
		void instantiateItemClick();
	}

	// 界面列表
	private List<View> views;
	private Activity activity;
	private GuideViewOnClick mGuideViewOnClick;

	/**
	 * With this constructor the callback stays null, so clicks on guide_over do nothing.
	 */
	public ViewsPagerAdapter(List<View> views) {
		this.views = views;
	}

	public ViewsPagerAdapter(List<View> views, Activity activity, GuideViewOnClick mGuideViewOnClick) {
		this.views = views;
		this.activity = activity;
		this.mGuideViewOnClick = mGuideViewOnClick;
	}

	// 销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {

	}

	// 获得当前界面数
	@Override
	public int getCount() {
		// A null list yields zero pages.
		if (views != null) {
			return views.size();
		}
		return 0;
	}

	// 初始化position位置的界面
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		// 最后一页：点击结束引导
		if (position == views.size() - 1) {
			// Searches the whole pager container, so a guide_over view in any page already added
			// can match.
			View guideOver = container.findViewById(R.id.guide_over);
			if (guideOver != null) {
				guideOver.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mGuideViewOnClick != null) {
							// setGuided runs only when a callback was given, and before that
							// callback.
							setGuided();
							mGuideViewOnClick.instantiateItemClick();
						}
					}
				});
			}
		}
		return views.get(position);
	}

	//导航已经观看了
	private void setGuided() {
	}

	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its own view, because instantiateItem returns the view it added.
		return (view == object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
}
