/*
 * Draws a bottom bar of four menu slots plus a center toggle button, and reports each selection to
 * one listener. The view inflates its layout into itself and looks up each slot's container, icon
 * button and label. It registers itself as the click listener on all of them. onClick maps
 * whichever part was tapped to a slot index and passes it to setSelectedState. setSelectedState
 * resets every icon and label to its normal look, highlights the chosen one, keeps the center
 * button's check state in its view tag, and then calls the listener.
 */
package fenrevex.ebank.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fenrevex.ebank.app.R;

/**
 * 底部菜单视图
 */
public class BottomMenuView extends LinearLayout implements View.OnClickListener {

	private View layout_menu_first;
	private View layout_menu_second;
	private View layout_menu_three;
	private View layout_menu_four;
	private Button btn_menu_first;
	private Button btn_menu_second;
	private Button btn_menu_three;
	private Button btn_menu_four;
	private ImageView btn_menu_center;
	private TextView tv_menu_first;
	private TextView tv_menu_second;
	private TextView tv_menu_three;
	private TextView tv_menu_four;
	
	/**
	 * Slot indexes accepted by setSelectedState and passed back to the listener: 0 to 3 are the
	 * four side slots and 4 is the center button.
	 */
	public static final int Index_FirstMenu		= 0;
	public static final int Index_SecondMenu	= 1;
	public static final int Index_ThreeMenu		= 2;
	public static final int Index_FourMenu		= 3;
	public static final int Index_Center		= 4;
	
	/**
	 * Index of the selected slot, or -1 when none is selected; this is the value the listener
	 * receives.
	 */
	private int index_curr	= -1;
	

	private Context mContext					= null;
	private onBottomMenuClickListener list		= null;	// 监听器
	
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// 不拦截触摸事件
			return false;
		}
	};
	
	public BottomMenuView(Context context) {
		super(context);
		init(context);
	}

	public BottomMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BottomMenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		mContext 			= context;
		LayoutInflater lInflater 	= LayoutInflater.from(context);
		
		// Passing this as the parent attaches the inflated layout to this view, so the returned
		// root is this view and every lookup below searches its children.
		View root = lInflater.inflate(R.layout.base_main_bottom, this);
		
		layout_menu_first	= root.findViewById(R.id.layout_menu_first);
		layout_menu_second	= root.findViewById(R.id.layout_menu_second);
		layout_menu_three	= root.findViewById(R.id.layout_menu_three);
		layout_menu_four	= root.findViewById(R.id.layout_menu_four);
		// The container, icon and label of each slot all report to onClick, so a tap anywhere on a
		// slot selects it.
		layout_menu_first	.setOnClickListener(this);
		layout_menu_second	.setOnClickListener(this);
		layout_menu_three	.setOnClickListener(this);
		layout_menu_four	.setOnClickListener(this);
		
		btn_menu_first			= (Button)root.findViewById(R.id.btn_menu_first);
		btn_menu_second			= (Button)root.findViewById(R.id.btn_menu_second);
		btn_menu_three			= (Button)root.findViewById(R.id.btn_menu_three);
		btn_menu_four			= (Button)root.findViewById(R.id.btn_menu_four);
		// The center button has no container or label, only this image view.
		btn_menu_center			= (ImageView)root.findViewById(R.id.btn_menu_center);
		btn_menu_first			.setOnClickListener(this);
		btn_menu_second			.setOnClickListener(this);
		btn_menu_three			.setOnClickListener(this);
		btn_menu_four			.setOnClickListener(this);
		btn_menu_center			.setOnClickListener(this);
		
		tv_menu_first			= (TextView)root.findViewById(R.id.tv_menu_first);
		tv_menu_second			= (TextView)root.findViewById(R.id.tv_menu_second);
		tv_menu_three			= (TextView)root.findViewById(R.id.tv_menu_three);
		tv_menu_four			= (TextView)root.findViewById(R.id.tv_menu_four);
		tv_menu_first			.setOnClickListener(this);
		tv_menu_second			.setOnClickListener(this);
		tv_menu_three			.setOnClickListener(this);
		tv_menu_four			.setOnClickListener(this);
		
	}
	
	
	
	// 点击事件实现
	@Override
	public void onClick(View v) {
		// All three views of a slot map to the same index; a tap on any other id falls through the
		// switch and changes nothing.
		switch(v.getId()) {
		case R.id.layout_menu_first:
		case R.id.btn_menu_first:
		case R.id.tv_menu_first:
			setSelectedState(Index_FirstMenu);
			break;
		case R.id.layout_menu_second:
		case R.id.btn_menu_second:
		case R.id.tv_menu_second:
			setSelectedState(Index_SecondMenu);
			break;
		case R.id.layout_menu_three:
		case R.id.btn_menu_three:
		case R.id.tv_menu_three:
			setSelectedState(Index_ThreeMenu);
			break;
		case R.id.layout_menu_four:
		case R.id.btn_menu_four:
		case R.id.tv_menu_four:
			setSelectedState(Index_FourMenu);
			break;
		case R.id.btn_menu_center:
			setSelectedState(Index_Center);
			break;
			
		}
	}
	
	public interface onBottomMenuClickListener {
		void onMenuClicked(int position, boolean isCenterChecked);
	}
	/**
	 * 设置底部菜单监听
	 * @param list
	 */
	public void setOnBottomMenuClickListener(onBottomMenuClickListener list) {
		this.list = list;
	}
	

	/**
	 * 设置当前菜单
	 * 
	 * @param index
	 */
	public void setSelectedState(int index) {
		// Every icon, every label and the center image start from their normal look, so only the
		// slot picked below stays highlighted.
		index_curr				= index;
		btn_menu_first			.setBackgroundResource(R.drawable.menu_first_normal);
		btn_menu_second			.setBackgroundResource(R.drawable.menu_second_normal);
		btn_menu_three			.setBackgroundResource(R.drawable.menu_three_normal);
		btn_menu_four			.setBackgroundResource(R.drawable.menu_four_normal);
		btn_menu_center			.setImageResource(R.drawable.menu_center);
		tv_menu_first			.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_text_normal_color));
		tv_menu_second			.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_text_normal_color));
		tv_menu_three			.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_text_normal_color));
		tv_menu_four			.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_text_normal_color));
		
		// Only the center case can set this to true, and only when the center button becomes
		// checked.
		boolean isCenterChecked		= false;
		
		switch(index) {
		case Index_FirstMenu:
			btn_menu_first			.setBackgroundResource(R.drawable.menu_first_pressed);
			tv_menu_first			.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_text_select_color));
			// Choosing a side slot clears the center button's check flag; its image was already
			// reset above.
			btn_menu_center         .setTag("uncheck");//将中间的按钮的标志位回复成uncheck状态
			break;
		case Index_SecondMenu:
			btn_menu_second			.setBackgroundResource(R.drawable.menu_second_pressed);
			tv_menu_second			.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_text_select_color));
			btn_menu_center         .setTag("uncheck");//将中间的按钮的标志位回复成uncheck状态
			break;
		case Index_ThreeMenu:
			btn_menu_three			.setBackgroundResource(R.drawable.menu_three_pressed);
			tv_menu_three			.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_text_select_color));
			btn_menu_center         .setTag("uncheck");//将中间的按钮的标志位回复成uncheck状态
			break;
		case Index_FourMenu:
			btn_menu_four			.setBackgroundResource(R.drawable.menu_four_pressed);
			tv_menu_four			.setTextColor(mContext.getResources().getColor(R.color.bottom_menu_text_select_color));
			btn_menu_center         .setTag("uncheck");//将中间的按钮的标志位回复成uncheck状态
			break;
		case Index_Center:
			// The check state lives in the view's tag, which starts unset, so the first center
			// press checks it; e.g. press, press gives the listener (4, true) then (4, false).
			String isChecked = (String)btn_menu_center.getTag();
			if(!"check".equals(isChecked)) {
				isCenterChecked = true;
				//选中中间按钮
				btn_menu_center.setTag("check");
				btn_menu_center			.setImageResource(R.drawable.menu_center_press);
			} else {
				//取消选中中间按钮
				btn_menu_center.setTag("uncheck");
				btn_menu_center			.setImageResource(R.drawable.menu_center);
			}
			
			break;
		// Any index outside 0 to 4 leaves every slot normal and reports -1, e.g.
		// setSelectedState(7) gives the listener (-1, false); the center tag is left as it was.
		default:
			index_curr				= -1;//全部回复初始化状态
			break;
		}
		
		// Fires on every call, including calls made from code, not only on taps; the listener must
		// be set first because it is called without a null check.
		list.onMenuClicked(index_curr,isCenterChecked);
	
	}

	/**
	 * INVISIBLE keeps the center button's space in the layout, so the side slots do not move.
	 */
	public void hideMenuCenter(boolean hide) {
		if(hide) {
			btn_menu_center			.setVisibility(View.INVISIBLE);
		} else {
			btn_menu_center			.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Hides the third slot's container with GONE, so unlike hideMenuCenter it gives up its space
	 * in the layout.
	 */
	public void hideTheLastMenu(boolean hide) {
		if(hide) {
			layout_menu_three			.setVisibility(View.GONE);
		} else {
			layout_menu_three			.setVisibility(View.VISIBLE);
		}
	}
}
