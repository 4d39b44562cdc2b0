/*
 * Builds a nine-point gesture password grid as a custom ViewGroup. The constructor converts radius
 * and gap from dp to pixels, creates nine ImageView nodes, records each node's bounding box in a
 * GesturePoint list, and hands that list to a GestureDrawline with the verify flag, password and
 * callback. onLayout places the children with the same geometry addChild used, so the stored
 * bounds match where the images appear.
 */
package fenrevex.ebank.app.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.misarel.andJni.JniLib1555402549;

import java.util.ArrayList;
import java.util.List;

import fenrevex.ebank.app.R;
import fenrevex.ebank.base.utils.ScreenUtil;

/**
 * 创建手势密码面板类
 * 
 */

public class GestureContentView extends ViewGroup {
	// 手势的半径，
	private int radius = 30;
	// 手势之间的间隔
	private int gap = 30;
	// 屏幕参数
	private int[] screenDispaly;
	private int screenCenterX, startY = 100;
	// 存放GesturePoint（圆点）
	private List<GesturePoint> list;
	// 手势移动线
	private GestureDrawline gestureDrawline;

	// 是否验证
	private boolean isVerify = false;

	private Context context;

	public GestureContentView(Context context, boolean isVerify,
			String passWord, GestureDrawline.GestureCallBack gestureCallBack) {
		super(context);
		// 初始化屏幕参数，屏幕的中心点，以便来居中，屏幕宽高
		screenDispaly = getScreenDispaly(context);
		// The middle column is centred on half the first array element, which the constructor
		// treats as the screen width.
		screenCenterX = screenDispaly[0] / 2;

		// 圆点半径和间隔转换为像素
		this.radius = ScreenUtil.Dp2Px(context, this.radius);
		// This must run before addChild, since every coordinate is built from the pixel radius and
		// gap; startY is not converted and stays 100 pixels.
		this.gap = ScreenUtil.Dp2Px(context, gap);

		list = new ArrayList<GesturePoint>();
		this.context = context;
		this.isVerify = isVerify;
		// 添加子view
		addChild();
		// 创建手势view
		gestureDrawline = new GestureDrawline(context, list, isVerify,
				passWord, gestureCallBack);
	}

	/** 设置待验证的密码 **/
	public void setVerifyPW(String pw) {
		JniLib1555402549.cV(this, pw, 909);
	}

	private void addChild() {
		for (int i = 0; i < 9; i++) {
			// 初始化每个点的背景图片为未点击状态
			ImageView image = new ImageView(context);
			image.setBackgroundResource(R.drawable.gesture_node_normal);
			addView(image);

			// addView后需要刷新
			invalidate();

			// Row-major order: i = 5 gives row 1, col 2.
			int row = i / 3;
			int col = i % 3;
			// 获取xy坐标（ImageView的左上角坐标）
			int ax = 0;
			int ay = startY + row * (2 * radius + gap);
			switch (col) {
			case 0:
				// Example with centre 540, radius 30 and gap 30: column 0 starts at 420, column 1
				// at 510 and column 2 at 600, so each 60-wide cell leaves a 30 gap.
				ax = screenCenterX - radius - gap - 2 * radius;
				break;
			case 1:
				ax = screenCenterX - radius;
				break;
			case 2:
				ax = screenCenterX + radius + gap;
				break;
			}

			// 给每个点保存下来，以便后面使用,以 左上角为原点，确定4个坐标
			int leftX = ax, rightX = ax + (2 * radius), topY = ay, bottomY = ay
					+ (2 * radius);
			// Points are numbered 1 to 9 in the same row-major order.
			GesturePoint point = new GesturePoint(leftX, rightX, topY, bottomY,
					image, i + 1);
			list.add(point);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			int row = i / 3;
			int col = i % 3;
			View child = getChildAt(i);

			// 获取xy坐标（ImageView的左上角坐标）
			int ax = 0;
			// Same formula as addChild; change both together or touch bounds and drawn nodes drift
			// apart.
			int ay = startY + row * (2 * radius + gap);
			switch (col) {
			case 0:
				ax = screenCenterX - radius - gap - 2 * radius;
				break;
			case 1:
				ax = screenCenterX - radius;
				break;
			case 2:
				ax = screenCenterX + radius + gap;
				break;
			}
			child.layout(ax, ay, ax + (2 * radius), ay + (2 * radius));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 测量所有子view
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children get the parent's specs unchanged; their real size is set by child.layout.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	public static int[] getScreenDispaly(Context context) {
		return (int[]) JniLib1555402549.cL(context, 911);
	}

	/**
	 * 清空手势密码设置状态
	 */
	public void clearDrawlineState(long duration) {
		JniLib1555402549.cV(this, duration, 906);
	}

	public void setActivity(Activity mActivity) {
		JniLib1555402549.cV(this, mActivity, 907);
	}

	public void setParentView(ViewGroup statusText) {
		JniLib1555402549.cV(this, statusText, 908);
	}

	public void showDrawPath(boolean flag) {
		JniLib1555402549.cV(this, flag, 910);
	}

}
