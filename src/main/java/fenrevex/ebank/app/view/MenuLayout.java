/*
 * Shows a bottom popup menu. The view inflates menu_layout into itself, then builds one Button per
 * string in data, each followed by a one-pixel divider. Item buttons share one click listener and
 * carry their index as a tag. The markers "&disabled" and "&red" in a title change its look.
 * Showing, hiding, handler messages and clicks are delegated to JniLib1555402549. The static
 * package-level accessors let other classes read the listener, rebuild the items, call show and
 * set isDoingAnimation.
 */
package fenrevex.ebank.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.misarel.andJni.JniLib1555402549;

import java.util.List;

import fenrevex.ebank.app.R;

/**
 * [自定义菜单选择类]<BR>
 */
public class MenuLayout extends RelativeLayout {

	/**
	 * 按钮弹出事件
	 */
	private static final int MSG_SHOW_MENU = 0;

	/**
	 * 按钮收起事件
	 */
	private static final int MSG_HIDE_MENU = 1;

	/**
	 * 底部弹出菜单动画的持续时间
	 */
	private static final int ANIMATION_DURATION_MENU = 200;

	/** 取消按钮 **/
	private Button btnCancel = null;

	/** 菜单选择项 **/
	private LinearLayout itemContainer = null;

	/** 上下文 **/
	private Context mContext = null;

	/** 数据 **/
	private List<String> data;

	/** 菜单布局(LinearLayout) **/
	private LinearLayout menuBottom = null;

	/**
	 * Written from outside this class through access$302.
	 */
	private boolean isDoingAnimation = false;

	public boolean isShow = false;

	/** 菜单项点击事件监听 **/
	private OnMenuClickListener menuClickListener = null;

	// 供受保护的方法体访问私有成员
	static OnMenuClickListener access$000(MenuLayout layout) {
		return layout.menuClickListener;
	}

	static void access$100(MenuLayout layout) {
		layout.addMenuItem();
	}

	static void access$200(MenuLayout layout) {
		layout.show();
	}

	/**
	 * Returns the value it assigned, so a caller can use it inside an expression.
	 */
	static boolean access$302(MenuLayout layout, boolean isDoingAnimation) {
		layout.isDoingAnimation = isDoingAnimation;
		return isDoingAnimation;
	}

	/**
	 * 菜单项点击回调类
	 * 
	 */
	public interface OnMenuClickListener {
		/**
		 * menu项点击回调方法
		 * 
		 * @param item
		 *            点击的index
		 */
		void onMenuItemClicked(int item);

		/**
		 * menu取消鍵点击回调方法
		 */
		void onMenuCancelClicked();
	}

	/**
	 * 构造菜单选择类
	 * 
	 * @param context
	 */
	public MenuLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	/**
	 * 菜单项点击事件监听器
	 * 
	 * @param listener
	 */
	public void setOnMenuClickedListener(OnMenuClickListener listener) {
		menuClickListener = listener;
	}

	/**
	 * 解析布局文件
	 */
	private void init() {
		// Passing this as the root attaches the inflated layout to this view, so the lookups below
		// find children of this view.
		View view = LayoutInflater.from(mContext).inflate(R.layout.menu_layout,
				this);
		btnCancel = (Button) view.findViewById(R.id.btnCancel);
		itemContainer = (LinearLayout) view.findViewById(R.id.itemContainer);
		menuBottom = (LinearLayout) view.findViewById(R.id.menue_bottom);
		// 取消btn点击事件
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				JniLib1555402549.cV(this, view, 926);
			}
		});

		// The single-argument setTextSize interprets 25 as scaled pixels.
		btnCancel.setTextSize(25);
	}

	/**
	 * 动态添加菜单项
	 */
	private void addMenuItem() {
		// 数据为空，则不处理
		if (data.isEmpty() || data.size() == 0) {
			return;
		}

		itemContainer.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			// 创建BUTTON
			Button btn = createItemButton(i, data.get(i));
			itemContainer.addView(btn);
			// 创建分隔线
			View line = new View(mContext);
			LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			line.setLayoutParams(par);
			// Only dividers between items are colored; the divider after the last item is added
			// with no background. Three items therefore give six children, with two colored
			// dividers.
			if (i < data.size() - 1) {
				// 分隔线颜色
				line.setBackgroundColor(Color.argb(255, 238, 238, 238));
			}
			itemContainer.addView(line);
		}
	}

	/**
	 * listen事件
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			JniLib1555402549.cV(this, v, 924);
		}
	};

	/**
	 * 动态创建BUTTON
	 * 
	 * @param i
	 *                序号
	 * @param title
	 *                节点内容
	 */
	private Button createItemButton(int i, String title) {
		// item
		Button button = new Button(mContext);
		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 50);
		button.setLayoutParams(layout_params);
		button.setBackgroundResource(R.drawable.menu_button_selector);
		// The tag holds the boxed index of the item in data.
		button.setTag(i);
		button.setText(title);
		// 蓝色字体
		button.setTextColor(Color.argb(255, 0, 80, 150));
		// 获取当前屏幕
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		button.setTextSize(25);
		button.setOnClickListener(onClickListener);
		// 增加disabled节点状态项，将菜单的节点灰化
		if (title.toLowerCase().contains("&disabled")) {
			button.setClickable(false);
			button.setEnabled(false);
			button.setBackgroundResource(R.drawable.menu_btn_d);
			title = title.substring(title.indexOf("_") + 1);
			button.setText(title);
			button.setTextColor(Color.GRAY);
		} else if (title.toLowerCase().contains("&red")) {
			// "Delete&red" shows "Delete". A title containing both markers takes the disabled
			// branch, because that one is checked first.
			title = title.substring(0, title.indexOf("&"));
			button.setText(title);
			button.setTextColor(Color.RED);
		}
		return button;
	}

	/**
	 * 出现 (显示)
	 */
	private void show() {
		JniLib1555402549.cV(this, 933);
	}

	/**
	 * 消失(隐藏)
	 */
	public void hideMenu() {
		JniLib1555402549.cV(this, 931);
	}

	/**
	 * 弹出下拉菜单 在别的类中进行调用然后显示更新数据
	 * 
	 * @param lst
	 *                菜单内容
	 */
	public void showMenu(List<String> lst, OnMenuClickListener onMenuClicked) {
		JniLib1555402549.cV(this, lst, onMenuClicked, 932);
	}

	/** 菜单显示handler **/
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			JniLib1555402549.cV(this, msg, 925);
		}
	};
}
