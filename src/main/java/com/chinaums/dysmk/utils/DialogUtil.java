package com.chinaums.dysmk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.dysmk.activitymvp.CreditCardRepaySelect.CreditCardPepaySelectActivity;
import com.chinaums.dysmk.adapter.biz.BizPayAdapter;
import com.chinaums.dysmk.callback.BaseDialogCallBack;
import com.chinaums.dysmk.callback.HandleDialogData;
import com.chinaums.dysmk.callback.HandleInputDialogData;
import com.chinaums.dysmk.callback.NormalDialogCallBack;
import com.chinaums.dysmk.callback.PositionDialogCallBack;
import com.chinaums.dysmk.callback.VersionUpgradeCallBack;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.cons.EncryptConstantDefine;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.CheckBean;
import com.chinaums.dysmk.model.EventMessage.DialogEvent;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.RequestLauncher;
import com.chinaums.dysmk.net.RequestTag;
import com.chinaums.dysmk.net.action.GetTimeStampAction;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.dialog.BasicDialog;
import com.chinaums.dysmk.view.dialog.HintDialog;
import com.chinaums.dysmk.view.dialog.SmkDialog;
import com.chinaums.opensdk.util.UmsEventBusUtils;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.chinaums.sddysmk.R;
import com.melvitix.powerenter.PEEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DialogUtil {
	
	/**
	 * The single shared loading dialog. While it is non-null, every showLoading overload returns
	 * early without creating or updating anything, until cancelLoading sets it back to null.
	 * Because it is static, it keeps a reference to the Context it was created with until it is
	 * cleared.
	 */
	public static DialogProgressView dialogLoading;
	/**
	 * Style code for showLoading: a style equal to 1 selects the transparent-background theme, and
	 * any other value selects the gray-background theme.
	 */
	public static int dialogLoadingTransparentRotationStyleCode = 1; //半透明背景旋转加载样式
	/**
	 * 生成一个提示信息Dialog
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param msg
	 *            主体内容
	 * @param durationTimes
	 *            计时时间
	 */
	public static Dialog getHintDialog(Context context, String title,
			String msg, int durationTimes) {
		// The HintDialog is configured through its setters but not shown; the caller decides when
		// to call show().
		Dialog dialog = new HintDialog(context);
		((HintDialog) dialog).setTitle(title);
		((HintDialog) dialog).setMsg(msg);
		((HintDialog) dialog).setDurationTimes(durationTimes);
		return dialog;
	}

	/**
	 * 生成一个警告消息Dialog
	 * 
	 * @param isOKMessage
	 *            成功消息
	 * @param btnContentStr
	 *            按钮文字
	 */
	public static Dialog getWarningDialog(Context context, String msg,
			boolean isOKMessage, String btnContentStr,
			Runnable confirmedRunnable) {

		// The normal layout provides the ll_btnLayout button row and the ll_content body, which
		// both warning variants fill in.
		View resultView = getNormalDialogLayout(context);

		LinearLayout btnlayout = (LinearLayout) resultView
				.findViewById(R.id.ll_btnLayout);
		Button btn_confirmed = getButton(context, btnContentStr);
		// The tag marks the button's role. The same "btn_confirmed" string is set in
		// getBottomWithTwoButton and getDialogWithView, so any code that reads the tag must use
		// exactly this spelling.
		btn_confirmed.setTag("btn_confirmed");
		btnlayout.addView(btn_confirmed);

		LinearLayout warmmingLayout = (LinearLayout) resultView
				.findViewById(R.id.ll_content);
		// Inflating with warmmingLayout as root attaches the warning layout to it, which is why
		// the icon and text lookups below can run on warmmingLayout.
		LayoutInflater.from(context).inflate(R.layout.layout_dialog_warmming,
				warmmingLayout);
		// Without the success flag, the icon stays whatever the warning layout declares; only a
		// success message swaps in the ok icon.
		if (isOKMessage) {
			((ImageView) warmmingLayout.findViewById(R.id.iv_iconWarmming))
					.setImageResource(R.drawable.icon_wramming_ok);
		}

		((TextView) warmmingLayout.findViewById(R.id.tv_info)).setText(msg);

		// This variant has only a confirm button, so it passes null in the cancel-runnable
		// position. The two-button variant passes its cancel runnable there.
		return new BasicDialog(context, resultView, null, confirmedRunnable);

	}

	/**
	 * Two-button variant: cancel is on the left and confirm on the right, matching the order the
	 * titles are passed to getBottomWithTwoButton.
	 */
	public static Dialog getWarningDialog(Context context, String msg,
			boolean isOKMessage, String btnConfirmedStr, String btnCanledStr,
			Runnable confirmedRunnable, Runnable canledRunnable) {
		View resultView = getNormalDialogLayout(context);
		LinearLayout btnlayout = (LinearLayout) resultView
				.findViewById(R.id.ll_btnLayout);
		btnlayout.addView(getBottomWithTwoButton(context, btnCanledStr,
				btnConfirmedStr));
		LinearLayout warmmingLayout = (LinearLayout) resultView
				.findViewById(R.id.ll_content);
		LayoutInflater.from(context).inflate(R.layout.layout_dialog_warmming,
				warmmingLayout);
		if (isOKMessage) {
			((ImageView) warmmingLayout.findViewById(R.id.iv_iconWarmming))
					.setImageResource(R.drawable.icon_wramming_ok);
		}

		((TextView) warmmingLayout.findViewById(R.id.tv_info)).setText(msg);

		// The runnables go in the same cancel-then-confirm order as the single-button variant,
		// whose first argument is null.
		return new BasicDialog(context, resultView, canledRunnable,
				confirmedRunnable);
	}

	public static Dialog getPortraitModifyDialog(final Context context,
			View root, String title, String sibmitTitle) {
		float scale = ScreenUtils.getDensity(context);
		// Passing null as the cancel title gives only a confirm button. At a density of 2.0 the
		// height set below is 4.6 × (2.0 × 50) = 460 px, and the int cast truncates any fraction.
		BasicDialog dialog = (BasicDialog) getDialogWithView(context, root,
				title, null, sibmitTitle);
		// 对话框高度为 4.6 个 50dp
		dialog.setDialogHeight((int) (4.6 * (scale * 50)));

		return dialog;
	}

	/**
	 * The button row depends on which titles are non-null: both titles give cancel and confirm
	 * buttons; only the confirm title gives a single tagged confirm button; a null confirm title
	 * gives no buttons at all, even when a cancel title is given.
	 */
	public static Dialog getDialogWithView(Context context, View root,
			String title, String cancledItemTitle, String confirmedItemTitle) {

		View resultView = getNormalDialogLayout(context);

		LinearLayout btnlayout = (LinearLayout) resultView
				.findViewById(R.id.ll_btnLayout);

		if (cancledItemTitle != null && confirmedItemTitle != null) {
			btnlayout.addView(getBottomWithTwoButton(context,
					cancledItemTitle, confirmedItemTitle));
		} else if (confirmedItemTitle != null) {
			Button btn_confirmed = getButton(context, confirmedItemTitle);
			btn_confirmed.setTag("btn_confirmed");
			btnlayout.addView(btn_confirmed);
		}

		LinearLayout contentlayout = (LinearLayout) resultView
				.findViewById(R.id.ll_content);

		// The title is added before the caller's view, so it comes ahead of the content within
		// ll_content.
		contentlayout.addView(getTitleText(context, title));

		contentlayout.addView(root);

		// No runnables are attached here. The overload below sets them on the returned BasicDialog
		// afterwards.
		return new BasicDialog(context, resultView, null, null);
	}

	public static Dialog getDialogWithView(Context context, View root,
			String title, String cancledItemTitle, String confirmedItemTitle,
			Runnable cancledRunnable, Runnable confirmedRunnable) {

		BasicDialog dialog = (BasicDialog) getDialogWithView(context, root,
				title, cancledItemTitle, confirmedItemTitle);
		dialog.setCanledRunnable(cancledRunnable);
		dialog.setConfirmRunnable(confirmedRunnable);
		// -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT.
		dialog.setDialogHeight(-2);
		return dialog;
	}

	/**
	 * 生成一个包含两个按钮的底部布局
	 * 
	 * @param context
	 *            上下文
	 * @param btnCanledStr
	 *            左侧按钮的提示
	 * @param btnConfirmedStr
	 *            右侧按钮的提示
	 */
	private static LinearLayout getBottomWithTwoButton(Context context,
			String btnCanledStr, String btnConfirmedStr) {

		// A horizontal row of cancel button, divider and confirm button. getButton gives each
		// button zero width and weight 1, so the two buttons split the width left over after the
		// divider equally.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);

		Button btn_canled = getButton(context, btnCanledStr);
		btn_canled.setTag("btn_cancled");

		Button btn_confirmed = getButton(context, btnConfirmedStr);
		btn_confirmed.setTag("btn_confirmed");

		View divideView = new View(context);
		// The divider is 1 raw pixel wide, not 1 dp, so it stays a hairline at every density.
		divideView.setBackgroundColor(Color.parseColor("#DCDCDC"));
		divideView.setLayoutParams(new LinearLayout.LayoutParams(1,
				LinearLayout.LayoutParams.MATCH_PARENT));

		layout.addView(btn_canled);
		layout.addView(divideView);
		layout.addView(btn_confirmed);

		return layout;
	}

	/**
	 * Zero width with weight 1 only sizes the button correctly inside a LinearLayout parent; every
	 * caller adds it to one. The text colors come from a ColorUtils state list built from two
	 * orange values and one gray value.
	 */
	private static Button getButton(Context context, String btnStr) {
		Button confirmed = new Button(context);
		confirmed.setBackgroundResource(R.drawable.bg_gravy_bottom_corners);
		LinearLayout.LayoutParams btnlayoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		confirmed.setLayoutParams(btnlayoutParams);
		confirmed.setGravity(Gravity.CENTER);

		Resources res = context.getResources();
		int orange = res.getColor(R.color.orange);
		int gray = res.getColor(R.color.gray_b4);

		ColorStateList textColor = ColorUtils.createColorStateList(orange,
				orange, gray);
		confirmed.setTextColor(textColor);
		confirmed.setText(btnStr);
		confirmed.setTextSize(14);
		return confirmed;
	}

	/**
	 * The title strip is 40 dp tall with 10 dp of bottom padding, each converted by adding 0.5 and
	 * truncating. At a density of 3.0 that gives 40 × 3 + 0.5 = 120.5 → 120 px tall and 30.5 → 30
	 * px of padding.
	 */
	private static TextView getTitleText(Context context, String title) {

		TextView textView = new TextView(context);
		textView.setTextSize(18);
		textView.setBackgroundResource(R.color.golden);
		textView.setTextColor(Color.WHITE);
		textView.getPaint().setFakeBoldText(true);
		textView.setSingleLine();
		float density = ScreenUtils.getDensity(context);
		textView.setPadding(0, 0, 0, (int) (10 * density + 0.5f)); // 格外补齐一个间距,用以更好的布置和显示
		ViewGroup.LayoutParams titleTextLayout = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density + 0.5f));
		textView.setLayoutParams(titleTextLayout);
		textView.setGravity(Gravity.CENTER);
		textView.setText(title);

		return textView;
	}

	/**
	 * Inflating with a null root returns a view with no parent, so callers can pass it into a
	 * dialog. It also means the XML root's layout_* attributes are not applied until the view is
	 * given a parent.
	 */
	private static View getNormalDialogLayout(Context context) {
		final View root = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_normal, null);
		return root;
	}

	/** 显示信息 */
	public static void showHint(Context context, String content) {
		// A blank message shows no toast, so callers can pass server text without checking it
		// first.
		if (UmsStringUtils.isBlank(content)) {
			return;
		}
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

	/** 显示信息 */
	public static void showHint(Context context, int resid) {
		// The id is resolved through getString, which throws Resources.NotFoundException for an
		// unknown id.
		showHint(context, context.getResources().getString(resid));
	}
	
	/**
	 * 带标题的多按钮dialog（最多三个按钮）
	 * @param isCancleAble  未使用
	 * @param title 	dialog标题
	 * @param content  dialog内容
	 * @param buttons  按钮title
	 * @param myCallbackChoose 记录被点击按钮的序号（从1开始）
	 * @param action   点击回调
	 */
	public static void showDialogWithTitle(final Context context,boolean isCancleAble,String title,String content,String[] buttons,final AtomicInteger myCallbackChoose,final Runnable action) {
		// Supports at most three buttons. A click stores the button's 1-based position in
		// myCallbackChoose, then runs the shared action, then dismisses. Only buttons that are
		// given text are made visible here, and the layout declares their initial visibility.
		final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.open_common_dialog);
		final TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		final TextView tvContent = (TextView) dialog.findViewById(R.id.content);
		final Button btnFirst = (Button) dialog.findViewById(R.id.btn_prompt_first);
		final Button btnSec = (Button) dialog.findViewById(R.id.btn_prompt_second);
		final Button btnThird = (Button) dialog.findViewById(R.id.btn_prompt_third);
		final View viewLine1 = dialog.findViewById(R.id.line_first);
		final View viewLine2 = dialog.findViewById(R.id.line_second);
		tvTitle.setText(title);
		tvContent.setText(content);
		// The i <= 2 bound caps the loop at three buttons and ignores extra labels. For example, a
		// two-element array sets up the first and second buttons plus line_first, and leaves the
		// third button and line_second untouched.
		for(int i=0;i<buttons.length && i<=2;i++){
			switch (i) {
			case 0:
				btnFirst.setText(buttons[i]);
				btnFirst.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The choice is stored before the action runs, so the shared action can
						// read which button was pressed.
						myCallbackChoose.set(1);
						if(action!=null){
							action.run();
						}
						dialog.dismiss();
					}
				});
				btnFirst.setVisibility(View.VISIBLE);
				break;
				
			case 1:
				btnSec.setText(buttons[i]);
				btnSec.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						myCallbackChoose.set(2);
						if(action!=null){
							action.run();
						}
						dialog.dismiss();
					}
				});
				btnSec.setVisibility(View.VISIBLE);
				// Each divider line is shown together with the button to its right: line_first
				// with the second button, line_second with the third.
				viewLine1.setVisibility(View.VISIBLE);
				break;
				
			case 2:
				btnThird.setText(buttons[i]);
				btnThird.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myCallbackChoose.set(3);
						if(action!=null){
							action.run();
						}
						dialog.dismiss();
					}
				});
				btnThird.setVisibility(View.VISIBLE);
				viewLine2.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
		dialog.show();
	}

	/** 加载中提示 */
	public static void showLoading(Context context, int resid,
			boolean canCancledLoading) {
		// toString() drops any styling held in the resource text before it is passed on as a plain
		// String.
		showLoading(context, context.getResources().getText(resid).toString(),
				canCancledLoading);
	}

	/** 加载中提示 */
	public static void showLoading(Context context, String msg,
			boolean canCancledLoading) {
		// While a loading dialog is registered, a second call neither replaces it nor changes its
		// text.
		if (dialogLoading != null) {
			return;
		}
		// && binds tighter than ||, so this reads as "null context, or an Activity that is
		// finishing". Showing a window on a finishing Activity can fail with a bad window token.
		if (context == null || context instanceof Activity
				&& ((Activity) context).isFinishing()) {
			return;
		}
		// This overload always builds the dialog with style 1, which stops DialogProgressView from
		// cancelling on an outside touch.
		dialogLoading = new DialogProgressView(context, "", true,1);
		dialogLoading.show();
		
	}
	
	
	/** 加载中提示 */
	public static void showLoading(Context context, int resid,
			boolean canCancledLoading, int style) {
		showLoading(context, context.getResources().getText(resid).toString(),
				canCancledLoading, style);
	}

	/** 加载中提示 */
	public static void showLoading(Context context, String msg,
			boolean canCancledLoading, int style) {
		// Same reuse rule as the three-argument overload: an existing loading dialog causes an
		// early return.
		if (dialogLoading != null) {
			return;
		}
		if (context == null || context instanceof Activity
				&& ((Activity) context).isFinishing()) {
			return;
		}
		// Style 1 picks the transparent theme and every other value picks the gray one, following
		// dialogLoadingTransparentRotationStyleCode.
		if(1 == style){
			dialogLoading=new DialogProgressView(context, msg, canCancledLoading,style,R.style.umsLoadingDialogTransparentBGStyle);
		}else{
			dialogLoading=new DialogProgressView(context, msg, canCancledLoading,style,R.style.umsLoadingDialogGrayBGStyle);
		}
		dialogLoading.show(); 
	}
	
	
	/** 取消加载中提示 */
	public static void cancelLoading() {
		// The dismiss only runs when the dialog is showing. The DialogEvent is posted in every
		// case, so any DialogProgressView attached to a window also cancels itself through its
		// event handler.
		if (dialogLoading != null && dialogLoading.isShowing()) {
			dialogLoading.dismiss();
		}
		UmsEventBusUtils.post(new DialogEvent());
		// The field is cleared last and unconditionally, which re-enables the next showLoading
		// call.
		dialogLoading = null;
	}

	public static Dialog getDialog(Context context) {
		// Returns a bare dialog with the shared style. The caller must set the content view before
		// passing it to showSecondPayDialog.
		return new Dialog(context, R.style.POSPassportDialog);
	}

	/**
	 * The dialog must already hold a content view with the title, btn_close, pay_prompt,
	 * pay_prompt1 and tv_money views, because they are looked up on the dialog. handleCancel is
	 * called with no null check when the close button is tapped, after the dismiss.
	 */
	public static void showSecondPayDialog(Context context, final Dialog dialog, PEEditText mEditText,
										   int peKeyboardType,String title, String title2,
										   String prompt, String money, int offsetY, HandleDialogData handleCancel) {

		dialog.setCanceledOnTouchOutside(false);
		TextView tvTitle =  dialog.findViewById(R.id.title);
		tvTitle.setText(title);
		
		ImageButton btnClose =  dialog.findViewById(R.id.btn_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				handleCancel.handle();
			}
		});
		TextView payPrompt =  dialog.findViewById(R.id.pay_prompt);
		TextView payPrompt1 =  dialog.findViewById(R.id.pay_prompt1);
		// The secondary prompt is shown only for a non-empty title2; otherwise it keeps the
		// layout's visibility.
		if(!TextUtils.isEmpty(title2)) {
			payPrompt1.setVisibility(View.VISIBLE);
			payPrompt1.setText(title2);
		}
		payPrompt.setText(prompt);
		
		TextView tvMoney =  dialog.findViewById(R.id.tv_money);
		tvMoney.setText(money);

		// This is an exact class match, so a subclass of CreditCardPepaySelectActivity takes the
		// other branch. The branch only chooses which certificate constant is passed. The key name
		// is the simple class name followed by "password", for example
		// "CreditCardPepaySelectActivitypassword".
		if(context.getClass() == CreditCardPepaySelectActivity.class) {
			com.chinaums.dysmk.activity.secondpay.util.PinKeyboardUtil.initPeEditText(true, context.getClass().getSimpleName() + "password", mEditText,
					EncryptConstantDefine.PARA_OLD_VA_CER.value(), peKeyboardType, false);
		}else{
			com.chinaums.dysmk.activity.secondpay.util.PinKeyboardUtil.initPeEditText(true, context.getClass().getSimpleName() + "password", mEditText,
					EncryptConstantDefine.PARA_OLD_N_CER.value(), peKeyboardType, false);
		}


		// The offset in dp is converted to pixels and negated. For example, offsetY 20 at a
		// density of 2.0 gives y = -(40.5 → 40) = -40. The changed attributes are pushed before
		// show().
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.x = 0;//设置x坐标
		params.y = -dip2px(context,offsetY);//设置y坐标
		dialog.onWindowAttributesChanged(params);
		dialog.show();

	}

	/**
	 * Rounds by adding 0.5 and truncating. For example, 10 dp at a density of 1.5 gives 15.5 → 15.
	 * For negative input, truncation goes toward zero: -10 dp gives -14.5 → -14.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = ScreenUtils.getDensity(context);
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Returns the dialog without showing it. Empty button strings keep the layout's default
	 * labels. Each button dismisses first and then runs its runnable when it is non-null.
	 * cancelable only controls back-key cancelling, because outside touches are always disabled.
	 */
	public static Dialog showHintReturnDialog(Context con, String title,
			String content, String confirmStr, String cancleStr, int gravity,
			boolean cancelable, final Runnable confirmRun,
			final Runnable cancleRun) {
		final Dialog dialog = new Dialog(con, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.common_dialog_copy);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(cancelable);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		tvTitle.setText(title);
		TextView tvContent = (TextView) dialog.findViewById(R.id.content);
		tvContent.setText(content);
		tvContent.setGravity(gravity);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		if (!TextUtils.isEmpty(cancleStr)) {
			btnCancel.setText(cancleStr);
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (cancleRun != null) {
					cancleRun.run();
				}
			}
		});
		// The OK button id comes from the com.chinaums.pppay R class, so common_dialog_copy must
		// use that id.
		Button btnOK = (Button) dialog
				.findViewById(com.chinaums.pppay.R.id.btn_ok);
		if (!TextUtils.isEmpty(confirmStr)) {
			btnOK.setText(confirmStr);
		}
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (confirmRun != null) {
					confirmRun.run();
				}
			}
		});
		return dialog;
	}

    /**
     * Unlike the hint dialogs, the callback runs before dismiss() here. An empty button name falls
     * back to R.string.ok, and null content becomes an empty string.
     */
    public static void showSingleButtonNoTitleDialog(Context context, String content, String buttonName, boolean cancelable, final BaseDialogCallBack callBack) {
        Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_single_button_no_title);
        dialog.setCancelable(cancelable);
        dialog.show();
        Button btnOk = (Button) dialog.findViewById(com.chinaums.pppay.R.id.btn_ok);
        TextView tvContent = (TextView) dialog.findViewById(R.id.content);
        tvContent.setText(TextUtils.isEmpty(content)?"":content);
        tvContent.requestLayout();
        btnOk.setText(TextUtils.isEmpty(buttonName)?context.getString(R.string.ok):buttonName);
        btnOk.setOnClickListener(v -> {
            if (callBack!=null){
                callBack.onConfirm();
            }
            dialog.dismiss();
        });
    }
	
	/**
	 * Confirm goes to any BaseDialogCallBack. Cancel is forwarded only when the callback is also a
	 * NormalDialogCallBack; otherwise the cancel button just dismisses.
	 */
	public static void showDoubleBtnNoTitleDialog(Context context,String prompt, String btnOkText, String btnCancelText,boolean cancelable, final BaseDialogCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_double_button_no_title);
        dialog.setCancelable(cancelable);
        dialog.show();
        Button btnOk = (Button) dialog.findViewById(com.chinaums.pppay.R.id.btn_ok);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancle);
        TextView tvContent = (TextView) dialog.findViewById(R.id.content);
        tvContent.setText(TextUtils.isEmpty(prompt)?"":prompt);
        btnOk.setText(TextUtils.isEmpty(btnOkText)?context.getString(R.string.ok):btnOkText);
        btnCancle.setText(TextUtils.isEmpty(btnCancelText)?context.getString(R.string.cancle):btnCancelText);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack!=null){
                    callBack.onConfirm();
                }
                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack!=null&&callBack instanceof NormalDialogCallBack){
                    ((NormalDialogCallBack) callBack).onCancel();
                }
                dialog.dismiss();
            }
        });
    }
	
	/**
	 * Same behaviour as the overload above, but the window width is set to a fraction of the
	 * screen width before show(). For example, a 1080 px wide screen with multiply 0.8 gives 864
	 * px.
	 */
	public static void showDoubleBtnNoTitleDialog(Context context,String prompt, String btnOkText, String btnCancelText,boolean cancelable, final BaseDialogCallBack callBack ,float multiply ) {
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_double_button_no_title);
        dialog.setCancelable(cancelable);
       
        int[] wh = ScreenUtils.getScreenWidthHeight(context);   
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (wh[0] * multiply); 
        dialog.show();
        
        Button btnOk = (Button) dialog.findViewById(com.chinaums.pppay.R.id.btn_ok);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancle);
        TextView tvContent = (TextView) dialog.findViewById(R.id.content);
        tvContent.setText(TextUtils.isEmpty(prompt)?"":prompt);
        btnOk.setText(TextUtils.isEmpty(btnOkText)?context.getString(R.string.ok):btnOkText);
        btnCancle.setText(TextUtils.isEmpty(btnCancelText)?context.getString(R.string.cancle):btnCancelText);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack!=null){
                    callBack.onConfirm();
                }
                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack!=null&&callBack instanceof NormalDialogCallBack){
                    ((NormalDialogCallBack) callBack).onCancel();
                }
                dialog.dismiss();
            }
        });
    }
    
	/**
	 * Same button rules as showDoubleBtnNoTitleDialog, using the version layout: confirm to any
	 * callback, cancel only to a NormalDialogCallBack.
	 */
	public static void showVersionUpdateDialog(Context context,String prompt, String btnOkText, String btnCancelText,boolean cancelable, final BaseDialogCallBack callBack) {
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.show_version_dialog);
        dialog.setCancelable(cancelable);
       
        dialog.show();
        
        Button btnOk = (Button) dialog.findViewById(com.chinaums.pppay.R.id.btn_ok);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancle);
        TextView tvContent = (TextView) dialog.findViewById(R.id.content);
        tvContent.setText(TextUtils.isEmpty(prompt)?"":prompt);
        btnOk.setText(TextUtils.isEmpty(btnOkText)?context.getString(R.string.ok):btnOkText);
        btnCancle.setText(TextUtils.isEmpty(btnCancelText)?context.getString(R.string.cancle):btnCancelText);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack!=null){
                    callBack.onConfirm();
                }
                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack!=null&&callBack instanceof NormalDialogCallBack){
                    ((NormalDialogCallBack) callBack).onCancel();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Closes itself 2000 ms after being shown. new Handler() binds to the calling thread's Looper,
     * so this must be called from a thread that has one, normally the main thread.
     */
    public static void showAutoDismissDialog(Context context, String message, int iconId) {
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_auto_dismiss);
        dialog.show();
        TextView tvContent = (TextView) dialog.findViewById(R.id.content);
        ImageView ivIcon = (ImageView) dialog.findViewById(R.id.iv_icon);
        tvContent.setText(TextUtils.isEmpty(message)?"":message);
        ivIcon.setImageResource(iconId);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        },2000);
    }

    /**
     * Shows the amount with the "元" suffix, for example "12.50" becomes "12.50元". An empty amount
     * shows an empty string with no suffix. There are no buttons to close it.
     */
    public static void showPaySuccessDialog(Context context,String amount) {
        Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_paycenter_success);
        dialog.show();
        TextView tvAmount = (TextView) dialog.findViewById(R.id.pay_amount);
        tvAmount.setText(TextUtils.isEmpty(amount)?"":(amount+"元"));
    }

	/**
	 * An empty title hides the title view. Both the back key and the cancel button dismiss the
	 * dialog and, when the context's class name contains "ComBizAppPermission", finish that
	 * context as an Activity. Only the cancel button calls handleCancel.
	 */
	public static void showHintDialog(final Context con, String title,
			String content, String confirmStr, String cancleStr, int gravity,
			final HandleDialogData handleConfirm,final HandleDialogData handleCancel) {
		final Dialog dialog = new Dialog(con, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.common_dialog_copy);
		dialog.setCanceledOnTouchOutside(false);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		} else {
			tvTitle.setVisibility(View.GONE);
		}
		TextView tvContent = (TextView) dialog.findViewById(R.id.content);
		tvContent.setText(content);
		tvContent.setGravity(gravity);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		if (!TextUtils.isEmpty(cancleStr)) {
			btnCancel.setText(cancleStr);
		}

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// The repeat-count check makes a held back key act only once. Returning false
				// leaves the event unconsumed, so the dialog's default key handling still runs.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					dialog.dismiss();
					if (con.getClass()
							.getCanonicalName()
							.contains("ComBizAppPermission")) {
						((Activity) con).finish();
					}
				}
				return false;
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dismiss comes first, so the dialog is already closing when the Activity is
				// finished or the cancel handler runs.
				dialog.dismiss();
				if (con.getClass()
						.getCanonicalName()
						.contains("ComBizAppPermission")) {
					((Activity) con).finish();
				}
				if (handleCancel != null)
					handleCancel.handle();
			}
		});
		Button btnOK = (Button) dialog
				.findViewById(com.chinaums.pppay.R.id.btn_ok);
		if (!TextUtils.isEmpty(confirmStr)) {
			btnOK.setText(confirmStr);
		}
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (handleConfirm != null)
					handleConfirm.handle();
			}
		});
		dialog.show();
	}

	/**
	 * The same dialog as the overload above, with the window width set to a fraction of the screen
	 * width through setAttributes. For example, 720 px × 0.9 gives 648 px.
	 */
	public static void showHintDialog(final Context con, String title,
			String content, String confirmStr, String cancleStr, int gravity,
			final HandleDialogData handleConfirm,
			final HandleDialogData handleCancel, float multiply) {
		final Dialog dialog = new Dialog(con, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.common_dialog_copy);
		dialog.setCanceledOnTouchOutside(false);
		int[] wh = ScreenUtils.getScreenWidthHeight(con);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) (wh[0] * multiply);
		dialog.getWindow().setAttributes(params);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		} else {
			tvTitle.setVisibility(View.GONE);
		}
		TextView tvContent = (TextView) dialog.findViewById(R.id.content);
		tvContent.setText(content);
		tvContent.setGravity(gravity);
		// These padding values are raw pixels, so the visual spacing changes with screen density.
		tvContent.setPadding(5, 40, 5, 55);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		if (!TextUtils.isEmpty(cancleStr)) {
			btnCancel.setText(cancleStr);
		}

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					dialog.dismiss();
					if (con.getClass()
							.getCanonicalName()
							.contains("ComBizAppPermission")) {
						((Activity) con).finish();
					}
				}
				return false;
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (con.getClass()
						.getCanonicalName()
						.contains("ComBizAppPermission")) {
					((Activity) con).finish();
				}
				if (handleCancel != null)
					handleCancel.handle();
			}
		});
		Button btnOK = (Button) dialog
				.findViewById(com.chinaums.pppay.R.id.btn_ok);
		if (!TextUtils.isEmpty(confirmStr)) {
			btnOK.setText(confirmStr);
		}
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (handleConfirm != null)
					handleConfirm.handle();
			}
		});
		dialog.show();
	}

	/**
	 * A title-and-message notice whose only button dismisses it, with no callback.
	 */
	public static void showHintDialog(final Context context,
			final String title, final String content) {
		final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.common_dialog_single_button_copy);
		dialog.setCanceledOnTouchOutside(false);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		tvTitle.setText(title);
		TextView tvContent = (TextView) dialog.findViewById(R.id.content);
		tvContent.setText(content);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The cancel button only dismisses. The OK button dismisses and then calls handle with no null
	 * check, so handle must be non-null.
	 */
	public static void showHintDialog(final Context context,
			final String title, final String content,
			final HandleDialogData handle) {
		final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.common_dialog_copy);
		dialog.setCanceledOnTouchOutside(false);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		tvTitle.setText(title);
		TextView tvContent = (TextView) dialog.findViewById(R.id.content);
		tvContent.setText(content);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		Button btnOK = (Button) dialog
				.findViewById(com.chinaums.pppay.R.id.btn_ok);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				handle.handle();
			}
		});
		dialog.show();
	}

	/**
	 * An empty btnText keeps the layout's label. handle is optional here and runs after the
	 * dismiss.
	 */
	public static void showSingleBtnDialog(Context context, final String title,
			final String content, String btnText, int gravity,
			boolean cancelable, final HandleDialogData handle) {
		final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.common_dialog_single_button_copy);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(cancelable);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		tvTitle.setText(title);
		TextView tvContent = (TextView) dialog.findViewById(R.id.content);
		tvContent.setText(content);
		tvContent.setGravity(gravity);
		dialog.setCancelable(cancelable);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		if (!TextUtils.isEmpty(btnText)) {
			btnCancel.setText(btnText);
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				if (handle != null)
					handle.handle();
			}
		});
		dialog.show();
	}

	/**
	 * Unlike the overload above, neither handler is null-checked: the back key calls handle2 and
	 * the button calls handle, each after dismissing.
	 */
	public static void showSingleBtnDialog(final Context context,
			final String title, final String content, String btnText,
			int gravity, boolean cancelable, final HandleDialogData handle,
			final HandleDialogData handle2) {
		final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.common_dialog_single_button_copy);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(cancelable);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
		tvTitle.setText(title);
		TextView tvContent = (TextView) dialog.findViewById(R.id.content);
		tvContent.setText(content);
		tvContent.setGravity(gravity);
		dialog.setCancelable(cancelable);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		if (!TextUtils.isEmpty(btnText)) {
			btnCancel.setText(btnText);
		}
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0) {
					dialog.dismiss();
					handle2.handle();
				}
				return false;
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				handle.handle();
			}
		});
		dialog.show();
	}

	/**
	 * Both handlers are called without null checks, after the dismiss, so callers must supply
	 * both.
	 */
	public static void showWithoutTitleDialog(Context context, String content,
			String btnOk, String btnCancle, int gravity, boolean cancelable,
			final HandleDialogData handleConfirm,
			final HandleDialogData handleCancle) {
		final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.common_new_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(cancelable);
		TextView tvContent = (TextView) dialog.findViewById(R.id.content);
		tvContent.setText(content);
		tvContent.setGravity(gravity);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		if (!TextUtils.isEmpty(btnCancle)) {
			btnCancel.setText(btnCancle);
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				handleCancle.handle();
			}
		});
		Button btnOK = (Button) dialog
				.findViewById(com.chinaums.pppay.R.id.btn_ok);
		if (!TextUtils.isEmpty(btnOk)) {
			btnOK.setText(btnOk);
		}
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				handleConfirm.handle();
			}
		});
		dialog.show();
	}

	/**
	 * The single button dismisses and then calls handle, which must be non-null.
	 */
	public static void showNoTitleSingleBtnDialog(Context con, String content,
			String confirmStr, int gravity, boolean cancelable,
			final HandleDialogData handle) {
		final Dialog dialog = new Dialog(con, R.style.POSPassportDialog);
		dialog.setContentView(R.layout.common_dialog_new_single_button);
		dialog.setCanceledOnTouchOutside(false);
		TextView tvContent = (TextView) dialog.findViewById(R.id.content);
		tvContent.setText(content);
		tvContent.setGravity(gravity);
		dialog.setCancelable(cancelable);
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
		if (!TextUtils.isEmpty(confirmStr)) {
			btnCancel.setText(confirmStr);
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				handle.handle();
			}
		});
		dialog.show();
	}
	
	
	/**
	 * A null or empty label falls back to R.string.cancel or R.string.affirm. The listeners and
	 * the cancelable flag are passed straight into the SmkDialog builder, and the dialog is shown
	 * at once.
	 */
	public static void showBlueStyleDoubleBtnDialog(Activity activity, String content,String okStr,String cancleStr,
			DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancleListener, boolean isCancelable){
		new SmkDialog.Builder(activity)
				.setMessage(content)
				.setCancelText(Common.isNullOrEmpty(cancleStr)? activity.getString(R.string.cancel):cancleStr)
				.setConfirmText(Common.isNullOrEmpty(okStr)? activity.getString(R.string.affirm):okStr)
				.setConfrimListener(confirmListener)
				.setCancleListener(cancleListener)
				.setCancelable(isCancelable)
				.build().show();
	}

	/**
	 * Single-button form of the builder above; only the confirm label and listener are set.
	 */
	public static void showBlueStyleSingleBtnDialog(Activity activity,
			String content, String okStr,
			DialogInterface.OnClickListener confirmListener, boolean isCancelable) {
		new SmkDialog.Builder(activity)
				.setMessage(content)
				.setConfirmText(
						Common.isNullOrEmpty(okStr) ? activity.getString(R.string.affirm)
								: okStr).setConfrimListener(confirmListener)
				.setCancelable(isCancelable).build().show();
	}
	
	/**
	 * 下载新版本dialog
	 * @param isShowIgnore 是否显示"忽略此版本"选项
	 */
	public static void showVersionUpdateDialog(Context context,String prompt, String btnOkText, String btnCancelText,boolean cancelable, boolean isShowIgnore, final BaseDialogCallBack callBack) {
        // Checking the ignore box disables OK, so the cancel button is the only way out. When the
        // box is checked, cancel first reports onIgnoreCurrentVersion to a VersionUpgradeCallBack,
        // then onCancel to a NormalDialogCallBack. A callback that implements both receives both
        // calls, in that order.
        final Dialog dialog = new Dialog(context, R.style.POSPassportDialog);
        dialog.setContentView(R.layout.dialog_show_version_update);
        dialog.setCancelable(cancelable);
        
        dialog.show();
        
        Button btnOk = (Button) dialog.findViewById(com.chinaums.pppay.R.id.btn_ok);
        Button btnCancle = (Button) dialog.findViewById(R.id.btn_cancel);
        CheckBox cbIgnoreVersion = (CheckBox) dialog.findViewById(R.id.cb_ignort_version);
        cbIgnoreVersion.setVisibility(isShowIgnore?View.VISIBLE:View.GONE);
        TextView tvContent = (TextView) dialog.findViewById(R.id.content);
        // The scrolling movement method lets long prompt text scroll inside the TextView instead
        // of being cut off.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvContent.setText(TextUtils.isEmpty(prompt)?"":prompt);
        tvContent.requestLayout();
        btnOk.setText(TextUtils.isEmpty(btnOkText)?context.getString(R.string.ok):btnOkText);
        // Toggling the box switches OK between disabled with the register_text2 color and enabled
        // with the theme_blue color.
        cbIgnoreVersion.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btnOk.setEnabled(false);
                btnOk.setTextColor(context.getResources().getColor(R.color.register_text2));
            } else {
                btnOk.setEnabled(true);
                btnOk.setTextColor(context.getResources().getColor(R.color.theme_blue));
            }
        });
        btnCancle.setText(TextUtils.isEmpty(btnCancelText)?context.getString(R.string.cancle):btnCancelText);
        btnOk.setOnClickListener(v -> {
            if (callBack!=null){
                callBack.onConfirm();
            }
            dialog.dismiss();
        });
        btnCancle.setOnClickListener(v -> {
            if (cbIgnoreVersion.isChecked()){
                if (callBack!=null&&callBack instanceof VersionUpgradeCallBack){
                    ((VersionUpgradeCallBack) callBack).onIgnoreCurrentVersion();
                }
            }
            if (callBack!=null&&callBack instanceof NormalDialogCallBack){
                ((NormalDialogCallBack) callBack).onCancel();
            }
            dialog.dismiss();
        });
    }

	/**
	 * Uses R.string.connect_internet as the loading text.
	 */
	public static Dialog createLoadingDialog(Activity activity, boolean canceledOnTouchOutside) {
		return createLoadingDialog(activity, canceledOnTouchOutside,
				activity.getString(R.string.connect_internet));
	}

	/**
	 * The dialog is built but not shown. The text is written into loading_text_msg when the
	 * builder binds the injected layout.
	 */
	public static Dialog createLoadingDialog(Activity activity, boolean canceledOnTouchOutside,
			final CharSequence text) {
		return new SmkDialog.Builder(activity)
				.setCanceledOnTouchOutside(canceledOnTouchOutside)
				.injcetLayout(R.layout.layout_loading, new SmkDialog.OnBindViewsListener() {
					@Override
					public void onBindView(View view) {
						((TextView) view.findViewById(R.id.loading_text_msg)).setText(text);
					}
				}).build();
	}

	/**
	 * Fetches a server timestamp and uses it to read the PEEditText value. The value must be read
	 * before clearEdit and destoryPeEditText reset the control. After that, the password goes to
	 * handle and the dialog is dismissed. When the response has an error, the dialog stays open
	 * and only a non-empty errInfo is shown as a toast.
	 */
	protected static void sendTimeStampRequest(final Context context, final PEEditText payPassword,
			final Dialog dialog, final HandleInputDialogData handle) {
		GetTimeStampAction.GetTimeStampRequest request = new GetTimeStampAction.GetTimeStampRequest();
		request.accountNo = UserInfoManager.getInstance().getAccountNo();
		request.pVer = "1.0";
		ServerAPI.umsRequest(context, request, true, new RequestCallback() {
			@Override
			public void onSuccess(BaseResponse response) {
				GetTimeStampAction.GetTimeStampResponse timeStampResponse = response
						.fromJsonString(GetTimeStampAction.GetTimeStampResponse.class);
				if (!timeStampResponse.hasError()) {
					// 以服务器时间戳作为密码控件取值的参数
					String timestamp = String.valueOf(timeStampResponse.unixTimestampInMilliseconds);
					String password = payPassword.getValue(timestamp);
					PinKeyboardUtil.clearEdit(payPassword);
					PinKeyboardUtil.destoryPeEditText(payPassword);
					handle.handle(password);
					dialog.dismiss();
				} else if (!TextUtils.isEmpty(timeStampResponse.errInfo)) {
					ToastUtils.show(context, timeStampResponse.errInfo);
				}
			}

			@Override
			public void error(BaseResponse response, String errorCode, String errorMsg) {
				// Transport errors get the default RequestCallback handling; the dialog is not
				// dismissed.
				super.error(response, errorCode, errorMsg);
			}
		});
	}

	/**
	 * A bottom-sheet picker over a fixed list of four payment codes. Rows whose code is in
	 * supportList become selectable. The pay button passes the code at the adapter's selected
	 * position to callBack and then dismisses.
	 */
	public static Dialog createPayDialog(Activity activity, List<String> supportList,
			final PositionDialogCallBack callBack) {
		View root = LayoutInflater.from(activity).inflate(R.layout.pop_pay_select_bank, null);
		ImageView ivBack = (ImageView) root.findViewById(R.id.pop_back);
		ListView lvPay = (ListView) root.findViewById(R.id.lv_pop);
		NoDoubleClickButton btnPay = (NoDoubleClickButton) root.findViewById(R.id.btn_pay);
		final List<CheckBean> payList = new ArrayList<>();
		// The list order is the row order, so positions reported by the ListView and the adapter
		// index straight into payList.
		payList.add(new CheckBean(true, "1001", false));
		payList.add(new CheckBean(false, "2001", false));
		payList.add(new CheckBean(false, "1002", false));
		payList.add(new CheckBean(false, "1003", false));
		// 标记支持的支付方式
		for (String name : supportList) {
			for (CheckBean bean : payList) {
				if (TextUtils.equals(bean.name, name)) {
					bean.isSupport = true;
				}
			}
		}
		final BizPayAdapter adapter = new BizPayAdapter(activity, payList, R.layout.item_pop_pay);
		lvPay.setAdapter(adapter);
		final SmkDialog dialog = new SmkDialog.Builder(activity).injcetLayout(root, null).build();
		lvPay.setOnItemClickListener((parent, view, position, id) -> {
			CheckBean bean = payList.get(position);
			// The click position is passed to select only when the clicked entry is supported and
			// not already checked.
			if (bean.isSupport && !bean.isCheck) {
				adapter.select(position);
			}
		});
		RxViewUtils.click(ivBack, o -> dialog.dismiss());
		RxViewUtils.click(btnPay, o -> {
			// The position comes from the adapter's own selection state, which the item-click
			// listener above updates through adapter.select.
			int selectPosition = adapter.getSelectPosition();
			callBack.handle(payList.get(selectPosition).name);
			dialog.dismiss();
		});
		dialog.show();
		// The window changes are applied after show(): zero decor padding, full width, gravity
		// BOTTOM and the show_bottom_dialog animation together make a bottom sheet.
		Window window = dialog.getWindow();
		if (dialog != null && window != null) {
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams params = window.getAttributes();
			if (params != null) {
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.gravity = Gravity.BOTTOM;
				window.setAttributes(params);
				window.setWindowAnimations(R.style.show_bottom_dialog);
			}
		}
		return dialog;
	}

	/**
	 * A loading dialog showing message in the transparent theme. Because it listens to its own
	 * dismiss, closing it cancels any requests registered in RequestLauncher under its tag, when a
	 * tag is set.
	 */
	public static class DialogLoadingView extends Dialog implements DialogInterface.OnDismissListener {

		private ImageView anim_imageView;
		private TextView back;
		private boolean canCancel = true;
		private String message;
		private TextView msg;
		private Context context;

		private RequestTag tag;
		private LinearLayout loadRootView;
		private int style = 0;

		public DialogLoadingView(Context context) {
			super(context, R.style.dialog_transparent_bg_theme);
		}

		public DialogLoadingView(Context context, String message,
				boolean canCancel) {
			super(context, R.style.dialog_transparent_bg_theme);
			this.message = message;
			this.context = context;
			this.canCancel = canCancel;
		}

		public DialogLoadingView(Context context, String message,
				boolean canCancel, int style, int theme) {
			super(context, R.style.dialog_transparent_bg_theme);
			this.message = message;
			this.context = context;
			this.canCancel = canCancel;
			this.style = style;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_progressbar_loadding_text);
			// Registering itself as the dismiss listener is what makes onDismiss below run.
			setOnDismissListener(this);
			msg = (TextView) findViewById(R.id.tv_msg);
			msg.setText(message);
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			if (tag != null) {
				RequestLauncher.cancelByTag(tag);
			}
		}
	}

	/**
	 * A rotating progress indicator. A non-cancelable instance blocks the back key; a cancelable
	 * one uses a layout with a back view and a root stretched to the full display. The message and
	 * spinner are set up in onCreate, so they exist only once the dialog has been shown.
	 */
	public static class DialogProgressbar extends Dialog implements
			View.OnClickListener {

		private ImageView anim_imageView;
		private TextView back;
		protected boolean canCancel = false;
		private String message;
		private TextView msg;
		private Context context;

		private LinearLayout loadRootView;
		private int style = 0;

		public DialogProgressbar(Context context, String message,
				boolean canCancel) {
			super(context, R.style.umsLoadingDialogGrayBGStyle);
			this.message = message;
			this.context = context;
			this.canCancel = canCancel;
		}

		public DialogProgressbar(Context context, String message,
				boolean canCancel, int style,int theme) {
			// Unlike the three-argument constructor, this one uses the caller's theme.
			super(context, theme);
			this.message = message;
			this.context = context;
			this.canCancel = canCancel;
			this.style = style;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (!canCancel) {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				// Style 1 uses the blue layout and moves the window 15 dp along y; every other
				// style uses the default layout without an offset.
				if(1!=style){
					setContentView(R.layout.dialog_progressbar_rotation_style_copy);
				}else{
					setContentView(R.layout.dialog_progressbar_rotation_style_blue_copy);
					params.x = 0; // 设置x坐标
					params.y = com.chinaums.ucfa.util.ScreenUtils.dpToPxInt(context, 15); // 设置y坐标
					onWindowAttributesChanged(params);
				}
				loadRootView = (LinearLayout) findViewById(R.id.loadRootView);
				setCancelable(false);
			} else {
				setContentView(R.layout.dialog_progressbar_rotation_style_can_cancel_copy);
				back = (TextView) findViewById(R.id.back);
				loadRootView = (LinearLayout) findViewById(R.id.loadRootView);
				// The root is stretched to the display's full pixel size so the cancelable layout
				// covers the screen. For example, a 1080×1920 display gives a 1080×1920 px root.
				ViewGroup.LayoutParams layoutParams = loadRootView.getLayoutParams();
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				int width = dm.widthPixels;
				int height = dm.heightPixels;
				layoutParams.width = width;
				layoutParams.height = height;
				loadRootView.setLayoutParams(layoutParams);
				back.setOnClickListener(this);
			}
			msg = (TextView) findViewById(com.chinaums.opensdk.R.id.msg);
			anim_imageView = (ImageView) findViewById(R.id.progress_bar);

			// The image spins from 0° to 359° around a pivot at 49% of its width and 50% of its
			// height, taking 800 ms per turn and restarting forever with a linear interpolator.
			// Ending at 359° rather than 360° keeps the last frame from matching the first when it
			// restarts.
			Animation operatingAnim = new RotateAnimation(0f, 359f,
					Animation.RELATIVE_TO_SELF, 0.49f, Animation.RELATIVE_TO_SELF, 0.5f);
			operatingAnim.setDuration(800);
			operatingAnim.setRepeatCount(Animation.INFINITE);
			operatingAnim.setRepeatMode(Animation.RESTART);
			operatingAnim.setInterpolator(new LinearInterpolator());
			anim_imageView.startAnimation(operatingAnim);

			// getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
			// avoid scaling it twice.
			msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
					.getDimension(com.chinaums.pppay.R.dimen.smaller_text_size));
			msg.setText(message);
			setCanceledOnTouchOutside(false);
		}

		/**
		 * msg is only assigned in onCreate, so this must be called after the dialog has been
		 * shown.
		 */
		public void setContent(String contentString) {
			msg.setText(contentString);
		}

		@Override
		public void onBackPressed() {
			// A cancelable instance also resets the shared loading state through cancelLoading
			// before the default back handling closes this dialog.
			if (canCancel) {
				DialogUtil.cancelLoading();
			}
			super.onBackPressed();
		}

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * The dialog type held in dialogLoading. It subscribes to the event bus only while attached to
	 * a window, and a DialogEvent cancels it, which is how cancelLoading's broadcast reaches it.
	 * The back key cancels it only when canCancel is true.
	 */
	public static class DialogProgressView extends Dialog {

		private boolean canCancel = true;
		private String message;
		private TextView msg;
		private Context context;
		private RequestTag tag;
		private int style = 0;

		public DialogProgressView(Context context, String message,
								  boolean canCancel) {
			super(context, R.style.dialog_transparent_bg_theme);
			this.message = message;
			this.context = context;
			this.canCancel = canCancel;
		}

		public DialogProgressView(Context context, String message,
								  boolean canCancel, int style) {
			super(context, R.style.dialog_transparent_bg_theme);
			this.message = message;
			this.context = context;
			this.canCancel = canCancel;
			this.style = style;
		}

		public DialogProgressView(Context context, String message,
								  boolean canCancel, int style, int theme) {
			// Like the other constructors, this always uses the transparent theme; theme is not
			// passed to the superclass.
			super(context, R.style.dialog_transparent_bg_theme);
			this.message = message;
			this.context = context;
			this.canCancel = canCancel;
			this.style = style;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_dialog_progress_notext);

			msg = (TextView) findViewById(com.chinaums.opensdk.R.id.msg);
			msg.setVisibility(View.VISIBLE);
			// The visible text is always this fixed loading label; the message field is not shown.
			msg.setText("加载中");
			// Only style 1 turns off cancel-on-outside-touch.
			if (1 == style) {
				setCanceledOnTouchOutside(false);
			}
		}


		/** 按取消键后取消加载框 */
		@Override
		public void onBackPressed() {
			// The superclass is not called, so when canCancel is false the back key does nothing
			// at all.
			if (canCancel && isShowing()) {
				cancel();
			}
		}

		@Override
		public void onAttachedToWindow() {
			super.onAttachedToWindow();
			// The register here and the unregister on detach are paired, so a dismissed dialog no
			// longer receives DialogEvents.
			UmsEventBusUtils.register(this);
		}


		@Override
		public void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			UmsEventBusUtils.unregister(this);
		}


		/** 收到 DialogEvent 时关闭加载框 */
		public void onEventMainThread(DialogEvent event) {
			// cancelLoading posts a DialogEvent, so every attached instance cancels itself here,
			// whether or not it is the one held in dialogLoading.
			cancel();
		}

	}

}
