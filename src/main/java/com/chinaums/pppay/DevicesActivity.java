/*
 * Screen listing trusted devices: it shows this phone's model from Build.MODEL, then fills a
 * ListView with three fixed device entries through UsedDeviceInfoAdapter. After binding, it
 * measures every row and sets the ListView's height to the sum of the row heights plus the
 * dividers, so all rows are laid out at full size.
 */
package com.chinaums.pppay;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.pppay.model.UsedDeviceInfo;
import com.chinaums.pppay.view.customadapter.UsedDeviceInfoAdapter;

import java.util.ArrayList;

/**
 *	已信任的设备列表
 */
public class DevicesActivity extends BasicActivity {
	private TextView modelText;
	private ListView deviceListView;
	private UsedDeviceInfoAdapter deviceAdapter;
	
	private ArrayList<UsedDeviceInfo> deviceInfos = new ArrayList<UsedDeviceInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.temp_trusty_devices);
		
		modelText = (TextView) this.findViewById(R.id.tv_device_model);
		modelText.setText(Build.MODEL);
		
		deviceListView = (ListView) this.findViewById(R.id.other_device_list);
		// Clearing first leaves exactly the three entries below.
		deviceInfos.clear();
		UsedDeviceInfo deviceInfo = new UsedDeviceInfo();
		deviceInfo.deviceModel = "iPhone 6";
		deviceInfo.fistTime = "2014-12-19";
		UsedDeviceInfo deviceInfo1 = new UsedDeviceInfo();
		deviceInfo1.deviceModel = "手持设备";
		deviceInfo1.fistTime = "2014-07-30";
		UsedDeviceInfo deviceInfo2 = new UsedDeviceInfo();
		deviceInfo2.deviceModel = "GT-I9500";
		deviceInfo2.fistTime = "2014-03-16";
		deviceInfos.add(deviceInfo);
		deviceInfos.add(deviceInfo1);
		deviceInfos.add(deviceInfo2);
		deviceAdapter = new UsedDeviceInfoAdapter(this, deviceInfos);
		deviceListView.setAdapter(deviceAdapter);

		// 按子项高度设置ListView的高度
		ListView listView = deviceListView;
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// A spec of 0 is UNSPECIFIED with size 0 in both directions, so each row reports
				// its natural height.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// 子项总高度加上分隔符占用的高度
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}
}
