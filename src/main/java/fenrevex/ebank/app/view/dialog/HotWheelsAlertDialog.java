/*
 * Shows a loading dialog with an animated logo and an optional status text. The layout is inflated
 * and the animation started in the constructor, so the text setters work before show(). onCreate
 * only attaches that view.
 */
package fenrevex.ebank.app.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fenrevex.ebank.app.R;

/**
 * 定义toast转轮
 */
public class HotWheelsAlertDialog extends AlertDialog{
	
	private Context mContext = null;
	private View hotWheelsView = null;
	private ImageView progressbar = null;
	private TextView textView ;
	
	public HotWheelsAlertDialog(final Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		//定义dialog的布局
		hotWheelsView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.hot_wheel_dialog, null);
		textView= (TextView) hotWheelsView.findViewById(R.id.hot_wheel_textview);
		//初始化toast上面的旋转控件
		progressbar = (ImageView)hotWheelsView.findViewById(R.id.pb);
		// loading_logo must be an AnimationDrawable, or the cast on the next line throws.
		progressbar.setImageResource(R.drawable.loading_logo);
		((AnimationDrawable) progressbar.getDrawable()).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same view is reused on every show, so text settings persist after the dialog is
		// dismissed and shown again.
		setContentView(hotWheelsView);
	}
	/**
	 * 设置文本显示居左
	 */
	public void setLocation(){
		
		textView.setGravity(Gravity.LEFT);
		
	}
	/**
	 * 设置文本状态
	 * @param text 表示文本默认状态
	 */
	public void setStateText(String text){
		textView.setText(text);
	}
	
	/**
	 * @param visibility   View.GONE/VISIBLE
	 */
	public void setTextVisibility(int visibility){
		textView.setVisibility(visibility);
	}
}
