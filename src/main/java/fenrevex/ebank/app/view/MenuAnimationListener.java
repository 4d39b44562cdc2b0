package fenrevex.ebank.app.view;

import android.view.View;
import android.view.animation.Animation;

import com.misarel.andJni.JniLib1555402549;

/**
 * [菜单动画监听器]
 */

class MenuAnimationListener implements Animation.AnimationListener {

	/**
	 * The menu this listener reports to; it is fixed at construction and never reassigned.
	 */
	final MenuLayout menuLayout;

	final View view;

	/**
	 * 构造动画监听器
	 * 
	 * @param menuLayout
	 * @param view
	 */
	MenuAnimationListener(final MenuLayout menuLayout, final View view) {
		// Both references are final, so one listener instance serves exactly one menu and one
		// animated view.
		this.menuLayout = menuLayout;
		this.view = view;
	}

	/**
	 * 动画开始
	 * 
	 * @param anim
	 */
	@Override
	public void onAnimationStart(Animation anim) {
		JniLib1555402549.cV(this, anim, 928);
	}

	/**
	 * 动画结束
	 * 
	 * @param anim
	 */
	@Override
	public void onAnimationEnd(Animation anim) {
		JniLib1555402549.cV(this, anim, 927);
	}

	/**
	 * 重复
	 * 
	 * @param anim
	 */
	@Override
	public void onAnimationRepeat(Animation anim) {
		// Nothing to do
	}
}
