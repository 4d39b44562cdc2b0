/*
 * Builds a centred date-picker dialog through a nested Builder. invoteBuilder stores the date and
 * texts, and create() inflates the layout, starts the picker at that date and titles it with the
 * date and its weekday. It also wires the left button to report the picked date and the right
 * button to dismiss. show() and dismiss() then act on the dialog from that create().
 */
package fenrevex.ebank.app.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import fenrevex.ebank.app.R;
import fenrevex.ebank.base.utils.StringUtil;

/**
 * Each dialog keeps its own picker; the Builder that created it keeps the dialog.
 */
public class DateDialog extends Dialog {
    private DatePicker mDatePicker;

	public DateDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		double width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		// For a 1080-pixel-wide display the dialog is 972 pixels wide.
		params.width = (int) (0.9*width);
		params.windowAnimations = R.style.filter_dialog_animation;
		getWindow().setAttributes(params);
		setCanceledOnTouchOutside(true);
	};
	
	 /** 
     * 用来改变时间，使得高亮显示
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     */
    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
    	// Works only after Builder.create() has set the picker; monthOfYear is zero-based
    	// as in DatePicker.
    	mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
    }
    
    
    @SuppressLint("SimpleDateFormat")  
    private static String Week(String data) {
       SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd");       
       Calendar c = Calendar.getInstance();
       try {
            c.setTime(formart.parse(data));
       } catch (ParseException e) {
            e.printStackTrace();
       }
       String week = "";
       switch (c.get(Calendar.DAY_OF_WEEK)) {
       case 1:
           week = "星期日";
           break;
       case 2:
           week = "星期一";
           break;
       case 3:
           week = "星期二";
           break;
       case 4:
           week = "星期三";
           break;
       case 5:
           week = "星期四";
           break;
       case 6:
           week = "星期五";
           break;
       case 7:
           week = "星期六";
           break;
       }
       return week;
    }
	
	/**
	 * The texts and the date are static, so each invoteBuilder call replaces what earlier builders
	 * use; the context, listener, views and dialog belong to this builder.
	 */
	public static class Builder {
		private Context mContext;
		private static String mTitleText;
		private static String mLeftText;
		private static String mRightText;
		private static int mYear;
		private static int mMonthOfYear;
		private static int mDayOfMonth;
		private DatePickerDialog.OnDateSetListener mListenner;
		private Button mLeftBtn;
		private Button mRightBtn;
		private DatePicker mDatePicker;
		private TextView mTitle;
		private DateDialog mDialog;

		/**
		 * Sets the static date and texts shared by all builders, and the per-builder context and
		 * listener. The month is zero-based as DatePicker expects.
		 */
		public static Builder invoteBuilder(Activity context, int year,
				int monthOfYear, int dayOfMonth, String title, 
				String leftText, DatePickerDialog.OnDateSetListener listenner) {
			Builder builder = new Builder();
			builder.mContext = context;
			mYear = year;
			mMonthOfYear = monthOfYear;
			mDayOfMonth = dayOfMonth;
			mTitleText = title;
			mLeftText = leftText;
			builder.mListenner = listenner;
			return builder;
		}
		
		private void setListenner() {
			class LeftBtnListener implements View.OnClickListener {

				@Override
				public void onClick(View v) {
					// Reports the picker's current values, with a zero-based month, and leaves the
					// dialog open. Closing it is up to the listener.
					mListenner.onDateSet(mDatePicker, mDatePicker.getYear(),
							mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
				}
				
			}
			
			class RightBtnListener implements View.OnClickListener {

				@Override
				public void onClick(View v) {
					dismiss();
				}
				
			}
			
			mLeftBtn.setOnClickListener(new LeftBtnListener());
			mRightBtn.setOnClickListener(new RightBtnListener());
		}

		public DateDialog create() {
			// Each call makes a new dialog and view set and repoints this builder's fields at
			// them, so dismiss() and show() then act on the latest one.
			DateDialog dialog = new DateDialog(mContext, R.style.custom_dialog_style);
			View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_date, null);
			mDatePicker = (DatePicker) layout.findViewById(R.id.dp_dialog_date);
			// Gives the dialog its picker so that updateDate can move it after creation.
			dialog.mDatePicker = mDatePicker;
			mLeftBtn = (Button) layout.findViewById(R.id.tv_dialog_left_btn);
			mRightBtn = (Button) layout.findViewById(R.id.tv_dialog_right_btn);
			mTitle = (TextView) layout.findViewById(R.id.tv_dialog_title);
			mDatePicker.init(mYear, mMonthOfYear, mDayOfMonth,
					new DatePicker.OnDateChangedListener() {
						
						@Override
						public void onDateChanged(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
						}
					});
			mLeftBtn.setText(mLeftText);
			// The title is expected to be a yyyy-MM-dd date; two spaces and its weekday name are
			// appended.
			mTitle.setText(mTitleText + "  " + Week(mTitleText));
			// The right button shows only when the static right label is non-empty.
			if (StringUtil.isEmptyOrNull(mRightText)) {
				mRightBtn.setVisibility(View.GONE);
			} else {
				mRightBtn.setVisibility(View.VISIBLE);
				mRightBtn.setText(mRightText);
			}
			setListenner();
			dialog.setContentView(layout);
			mDialog = dialog;
			return dialog;
		}
		
		public void dismiss() {
			// Works on the dialog from this builder's create(); calling it before create()
			// throws.
			mDialog.dismiss();
		}
		
		/**
		 * Requires create() first, which sets mDialog.
		 */
		public DateDialog show() {
			mDialog.show();
			return mDialog;
		}
	}
	
	public interface DialogBtnListenner {
		void onLeftBtnListenner(int year, int monthOfYear, int dayOfMonth);
		void onRightBtnListenner();
	}
}
