/*
 * Home screen with three tappable rows, all handled by this activity as their click listener;
 * onClick tells them apart by comparing the clicked view with the stored row references. Binding a
 * card opens AddCardActivity only when Common.isNetworkConnected reports a connection, otherwise a
 * toast says the device has no network. Device management opens DevicesActivity, and the detail
 * row does nothing.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;

public class HomeActivity extends BasicActivity implements View.OnClickListener {

	private LinearLayout	bindCardLayout;			// 绑卡
	private LinearLayout	detailLayout;			// 明细
	private LinearLayout	devicesLayout;			// 设备管理
	private TextView		titleView;

	@Override
	public void onClick(View v)
	{
		// 绑卡
		if (v == bindCardLayout)
		{
			if (Common.isNetworkConnected(getApplicationContext(), false))
			{
				Intent intent = new Intent(HomeActivity.this, AddCardActivity.class);
				startActivity(intent);
			}
			else
			{
				DialogUtil.showToast(getApplicationContext(), "本设备未连接任何网络，部分功能将不能使用！");
			}
		}
		else
			// 明细
			if (v == detailLayout)
			{

			}
			else
				// 设备管理
				if (v == devicesLayout)
				{
					Intent intentDevice = new Intent(HomeActivity.this, DevicesActivity.class);
					startActivity(intentDevice);
				}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// The title bar shows a drawable as its background rather than text.
		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.setBackgroundResource(R.drawable.zlogonew);

		bindCardLayout = (LinearLayout) findViewById(R.id.liner_bind_card);
		bindCardLayout.setOnClickListener(this);
		detailLayout = (LinearLayout) findViewById(R.id.liner_detail);
		detailLayout.setOnClickListener(this);
		devicesLayout = (LinearLayout) findViewById(R.id.liner_devices);
		devicesLayout.setOnClickListener(this);
	}
}
