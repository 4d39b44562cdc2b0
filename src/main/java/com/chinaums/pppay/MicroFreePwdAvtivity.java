/*
 * Lets the user turn password-free small payments on or off and pick a per-payment limit from a
 * fixed list, then confirms the change through the pay-password screen. onCreate reads the current
 * setting from the "userFreePwdSetValue" extra into initialValue and selectedValue. Checkbox and
 * list clicks update selectedValue and the integer selectedAmount, and AmountAdapter highlights
 * whichever option equals selectedAmount. Saving starts ActivityInputPayPassword with request
 * 1000, and onActivityResult passes its data back to this screen's caller.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.storage.LocationTimeout;
import com.chinaums.pppay.util.Common;

public class MicroFreePwdAvtivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView		titleView;
	private ImageView		returnButton;
	private TextView		settingsView; // 确认
	private ListView		listView;
	private AmountAdapter	amountAdapter;

	private CheckBox		checkBox;
	private View			freeAmountLayout;

	/**
	 * The list offers these values in this order; a row's position indexes this array in getView
	 * and onItemClick.
	 */
	private int amountOptions[] = { 100, 200, 300, 500 };
	/**
	 * Compared against each option to decide which row is highlighted; if it equals none, no row
	 * shows the select icon.
	 */
	private int	selectedAmount;

	/**
	 * String form of the chosen limit that is sent to the password screen; unchecking the box sets
	 * it to "0".
	 */
	private String	selectedValue	= "0";
	/**
	 * The setting the screen opened with, used by the save button to skip the password step when
	 * nothing changed.
	 */
	private String	initialValue	= "0";

	/** 选择面板的适配器 */
	final class AmountAdapter extends BaseAdapter {

		@Override
		public int getCount()
		{
			return amountOptions.length;
		}

		@Override
		public Object getItem(int position)
		{
			return amountOptions[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			// Rows are recycled: a new row is inflated and its child views cached in a ViewHolder
			// tag only when convertView is null, otherwise the cached holder is reused.
			if (convertView == null)
			{
				convertView = View.inflate(getApplicationContext(), R.layout.item_lv_select_micro_free_amount, null);
				viewHolder = new ViewHolder();
				viewHolder.amountView = (TextView) convertView.findViewById(R.id.tv_amount);
				viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.cb_select);
				viewHolder.dividerView = convertView.findViewById(R.id.v_divider_line);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.amountView.setText(amountOptions[position] + "元/笔");
			// Both branches set icon visibility and text colour, so a recycled row never keeps the
			// highlight of the option it showed before.
			boolean isSelected = amountOptions[position] == selectedAmount;
			if (isSelected)
			{
				viewHolder.selectIcon.setVisibility(View.VISIBLE);
				viewHolder.amountView.setTextColor(getResources().getColor(R.color.red_ed2d32));
			}
			else
			{
				viewHolder.selectIcon.setVisibility(View.GONE);
				viewHolder.amountView.setTextColor(Color.BLACK);
			}

			// The last row hides its divider so no line is drawn below the final option.
			if (position == getCount() - 1)
			{
				viewHolder.dividerView.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.dividerView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		final class ViewHolder {
			public TextView		amountView;
			public ImageView	selectIcon;
			public View			dividerView;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a non-null result from the request-1000 password screen is forwarded; with no data,
		// for example after backing out, this screen stays open.
		if (1000 == requestCode && data != null)
		{
			setResult(1000, data);
			finish();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Closes without setResult, so the caller receives no new setting.
		finish();
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.uptl_return)
		{
			finish();
		}
		else if (id == R.id.micro_freepwd_checkbox_img)
		{
			// CompoundButton toggles its checked state before the click listener runs, so
			// isChecked already reports the new state here.
			if (checkBox.isChecked())
			{
				checkBox.setChecked(true);
				freeAmountLayout.setVisibility(View.VISIBLE);
				// Turning the feature on resets the choice to a fixed "20000". Common.moneyTran
				// with mode 4 turns that string into the integer compared against the options, and
				// the list is redrawn to show it.
				selectedValue = "20000";
				selectedAmount = Integer.parseInt(Common.moneyTran("" + selectedValue, 4));
				amountAdapter.notifyDataSetChanged();
			}
			else
			{
				checkBox.setChecked(false);
				selectedValue = "0";
				freeAmountLayout.setVisibility(View.GONE);
			}
		}
		else if (id == R.id.tv_settings)
		{
			// The password screen opens only when the choice differs from the starting value or
			// the starting value is empty; an unchanged setting does nothing. That screen receives
			// this page's name, the chosen value and pwdType 1000.
			if (!selectedValue.equals(initialValue) || Common.isNullOrEmpty(initialValue))
			{
				Intent intent = new Intent(this, ActivityInputPayPassword.class);
				intent.putExtra("pageFrom", MicroFreePwdAvtivity.class.getSimpleName());
				intent.putExtra("userFreePwdValue", selectedValue);
				intent.putExtra("pwdType", 1000);
				startActivityForResult(intent, 1000);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_free_pwd);

		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setTextSize(16);
		titleView.setText(R.string.ppplugin_microfreepwd_prompt);
		returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		checkBox = (CheckBox) findViewById(R.id.micro_freepwd_checkbox_img);
		freeAmountLayout = findViewById(R.id.layout_free_amount);

		settingsView = (TextView) findViewById(R.id.tv_settings);
		settingsView.setVisibility(View.VISIBLE);
		settingsView.setText(getString(R.string.text_save));
		settingsView.setTextColor(getResources().getColor(R.color.red_ed2d32));
		settingsView.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		checkBox.setOnClickListener(this);

		Intent intent = getIntent();

		initialValue = intent.hasExtra("userFreePwdSetValue") ? intent.getStringExtra("userFreePwdSetValue") : "0";
		selectedValue = initialValue;

		// When Common.isNullOrEmptyOrZero accepts the starting value, the checkbox starts off and
		// the list hidden; any other value shows the list.
		if (Common.isNullOrEmptyOrZero(selectedValue))
		{
			checkBox.setChecked(false);
			freeAmountLayout.setVisibility(View.GONE);
		}
		else
		{
			checkBox.setChecked(true);
			freeAmountLayout.setVisibility(View.VISIBLE);
		}
		// Uses the same moneyTran mode-4 conversion as onClick, so the starting setting highlights
		// its matching row.
		selectedAmount = Integer.parseInt(Common.moneyTran("" + selectedValue, 4));

		listView = (ListView) findViewById(R.id.lv);
		amountAdapter = new AmountAdapter();
		listView.setAdapter(amountAdapter);
		listView.setOnItemClickListener(this);
		new LocationTimeout(this, null, 40000L).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A row click takes the option's integer and converts it back with moneyTran mode 0 into
		// the string form that save sends.
		selectedAmount = amountOptions[position];
		selectedValue = Common.moneyTran("" + selectedAmount, 0);
		amountAdapter.notifyDataSetChanged();
	}
}
