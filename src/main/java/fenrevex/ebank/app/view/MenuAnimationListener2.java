package fenrevex.ebank.app.view;

import android.view.View;
import android.view.animation.Animation;

import com.misarel.andJni.JniLib1555402549;

/**
 * [菜单动画监听器]
 */

class MenuAnimationListener2 implements Animation.AnimationListener {

	final MenuLayout menuLayout;

	final View view;

	/**
	 * 构造动画监听器
	 * 
	 * @param menuLayout
	 * @param view
	 */
	MenuAnimationListener2(final MenuLayout menuLayout, final View view) {
		// Both references are final and fixed here, so each instance is bound to one menu and the
		// one view whose animation it watches.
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
		JniLib1555402549.cV(this, anim, 930);
	}

	/**
	 * 动画结束
	 * 
	 * @param animation
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		JniLib1555402549.cV(this, animation, 929);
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
