/*
 * Wraps a beacon-scanning library behind a lazily created singleton that callers drive with start
 * and stop requests keyed by sets of UUID strings. init must run first to build the inner
 * IBeaconManager; without it, start and stop report an error to the ProcessListener. A start
 * either ranges at once, when the manager reports region monitoring, or first connects to the
 * scanning service and ranges once that service is ready. Ranged beacons never go back through the
 * listener: each ranging callback filters them by the registered UUIDs, sorts them nearest first
 * and posts them as a JSON string in an IBeaconsEvent on the event bus. The listener only learns
 * whether the start or stop request itself succeeded.
 */
package com.chinaums.opensdk.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalvania.sdk.ZalvaNia;
import com.zalvania.sdk.ZalvaNiaManager;
import com.zalvania.sdk.BRTRegion;
import com.zalvania.sdk.RangingListener;
import com.zalvania.sdk.ServiceReadyCallback;
import com.zalvania.sdk.Utils;
import com.zalvania.sdk.service.RangingResult;
import com.chinaums.opensdk.event.model.IBeaconsEvent;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.util.UmsEventBusUtils;
import com.chinaums.opensdk.util.UmsLog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class OpenIBeaconManager implements IOpenManager {

	private static OpenIBeaconManager instance;
	private IBeaconManager ibeaconManager;

	// 私有构造方法
	private OpenIBeaconManager() {
	}

	/**
	 * Synchronized so that concurrent first calls still share one instance, which holds no manager
	 * until init is called.
	 */
	public static synchronized OpenIBeaconManager getInstance() {
		if (instance == null) {
			instance = new OpenIBeaconManager();
		}

		return instance;
	}

	// 初始化，传入上下文
	@Override
	public void init(Context context) {
		// Calling init again replaces the manager without stopping the previous manager's ranging
		// or connection.
		ibeaconManager = new IBeaconManager(context);
	}

	// 释放资源
	@Override
	public void destroy() {
		try {
			if (ibeaconManager != null) {
				// Clears every registered UUID, stops ranging and disconnects; failures are only
				// logged because destroy has no listener to report to.
				ibeaconManager.stopAll();
			}
		} catch (Exception e) {
			UmsLog.e("", e);
		}
	}

	// 打开IBeacond扫描
	public void startIBeacons(final Set<String> uuids,
			final ProcessListener listener) {
		try {
			if (ibeaconManager == null) {
				listener.onError("error", "IBeaconManager初始化失败，无法注册扫描！！");
				return;
			}

			if (!ibeaconManager.hasBluetoothle()) {
				listener.onError("error", "设备不支持BLE！");
				return;
			}

			if (!ibeaconManager.isBluetoothEnabled()) {
				// Only asks the adapter to turn on and continues without waiting, so the next
				// steps may run while the radio is still off.
				BluetoothAdapter.getDefaultAdapter().enable();// 打开系统蓝牙电源
			}

			// 判断是否已经注册并连接扫描
			if (ibeaconManager.isMonitoringForRegion()) {
				// 此时可以直接进行后续操作
				startRanging(uuids, listener);
			} else {
				// 注册扫描
				ibeaconManager.connectService(new ServiceConnectListener() {
					// 注册扫描失败
					public void onError() {
						listener.onError("error", "无法打开扫描服务！");
						return;
					}

					// 注册扫描成功
					public void onSuccess() {
						try {
							// Ranging starts only after the service reports it is ready;
							// exceptions thrown here go to the same listener because the outer try
							// has already returned.
							startRanging(uuids, listener);
						} catch (Exception e) {
							handleException(listener, e);
						}
					}
				});
			}
		} catch (Exception e) {
			handleException(listener, e);
		}
	}

	// 停止IBeacond扫描
	public void stopIBeacons(final Set<String> uuids,
			final ProcessListener listener) {
		try {
			if (ibeaconManager == null) {
				listener.onError("error", "IBeaconManager初始化失败，无法停止扫描！");
				return;
			}
			// stop returns true when some UUIDs are still registered after removal; when none
			// remain, or uuids is null or empty, the result comes from stopAll.
			if (ibeaconManager.stop(uuids)) {
				listener.onSuccess(null);
				return;
			}

			listener.onError("error", "停止扫描ibeacon失败！");
		} catch (Exception e) {
			handleException(listener, e);
		}
	}

	// 开始ranging，即每秒返回1次扫描到的ibeacon信息(只在OpenIBeaconManager内部调用)
	final void startRanging(Set<String> uuids, ProcessListener listener) {
		// start returns true for a null or empty set without starting anything, so success is
		// reported even though no UUID was registered.
		if (ibeaconManager.start(uuids)) {
			listener.onSuccess(null);
			return;
		}

		listener.onError("error", "无法开始扫描ibeacon！");
	}

	// ibeacon服务连接监听器
	interface ServiceConnectListener {
		void onSuccess();

		void onError();
	}

	// 统一异常处理方法
	final void handleException(ProcessListener listener, Exception e) {
		UmsLog.e("", e);
		// getMessage may be null, in which case onError receives null as its text.
		listener.onError("error", e.getMessage());
	}

	// 为了能够被json序列化的简化的ibeacon定义
	public class OpenIBeacon {
		/**
		 * fastjson reads these fields through the getters when the list is serialized, producing
		 * the uuid, major, minor and accuracy keys of each JSON entry.
		 */
		private String uuid;
		private int major;
		private int minor;
		private double accuracy;

		public OpenIBeacon(String uuid, int major, int minor,
				double accuracy) {
			this.uuid = uuid;
			this.major = major;
			this.minor = minor;
			this.accuracy = accuracy;
		}

		public double getAccuracy() {
			return accuracy;
		}

		public int getMajor() {
			return major;
		}

		public int getMinor() {
			return minor;
		}

		public String getUuid() {
			return uuid;
		}

		public void setAccuracy(double accuracy) {
			this.accuracy = accuracy;
		}

		public void setMajor(int major) {
			this.major = major;
		}

		public void setMinor(int minor) {
			this.minor = minor;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
	}

	// 封装的ibeacon操作实现类
	class IBeaconManager extends ZalvaNiaManager {

		public IBeaconManager(Context context) {
			// Field initializers such as rangingListener run right after super returns, so the
			// listener passed below is already set.
			super(context);

			// 设置ranging监听回调
			setRangingListener(rangingListener);

			// 设置扫描周期
			setForegroundScanPeriod(SCAN_PERIOD_MILLS, WAIT_TIME_MILLS);
		}

		// 用于界定取哪些ibeacon的uuid
		private final Set<String> scanUuids = new HashSet<String>();

		// 默认区域设置
		private final String BRT_REGION_IDENTIFIER = "IBEACONS";
		/**
		 * start and stop both use this one region object, so stopping ends the same ranging that
		 * the first start began.
		 */
		private final BRTRegion ALL_BEACONS_REGION = new BRTRegion(
				BRT_REGION_IDENTIFIER, null, null, null, null);

		// 每次扫描的时间为1000毫秒，间隔为0毫秒，保证每秒返回1次扫描到的ibeacon。
		private final long SCAN_PERIOD_MILLS = 1000;
		private final long WAIT_TIME_MILLS = 0;
		/**
		 * Runs once per scan period; a null result is dropped, and every other result, even one
		 * with no matching beacons, posts an event.
		 */
		private RangingListener rangingListener = new RangingListener() {

			// ibeacon范围内回调扫描到的所有ibeacon
			@Override
			public void onBeaconsDiscovered(RangingResult rangingResult) {
				if (rangingResult == null)
					return;
				String beaconsString = extractBeaconsString(rangingResult.beacons);
				UmsEventBusUtils.post(new IBeaconsEvent(beaconsString));
			}
		};

		// 排序比较器
		private class sortByDistance implements Comparator<OpenIBeacon> {
			/**
			 * Sorts by ascending accuracy, so with values 2.5 and 0.8 the 0.8 beacon comes first.
			 */
			public int compare(OpenIBeacon beacon1, OpenIBeacon beacon2) {
				// 距离逐渐增加
				return beacon1.getAccuracy() > beacon2.getAccuracy() ? 1
						: (beacon1.getAccuracy() == beacon2.getAccuracy() ? 0
								: -1);
			}
		}

		// 从ibeacon信息中抽取需要的信息
		final String extractBeaconsString(List<ZalvaNia> beacons) {
			// Every return wraps the array under the key "ibeacons", so consumers always receive
			// an object, with an empty array when nothing matched.
			JSONObject ibeaconsResultJSONObject = new JSONObject();
			JSONArray ibeaconsResultJSONArray = new JSONArray();
			if (beacons == null || beacons.isEmpty()) {
				ibeaconsResultJSONObject.put("ibeacons",
						ibeaconsResultJSONArray);
				return ibeaconsResultJSONObject.toJSONString();
			}
			List<OpenIBeacon> openIBeaconList = new ArrayList<OpenIBeacon>();
			OpenIBeacon openIBeacon = null;
			for (ZalvaNia beacon : beacons) {
				// Beacon UUIDs are upper-cased before the lookup, but registered UUIDs are stored
				// as given, so only upper-case entries in scanUuids can match.
				openIBeacon = scanUuids.contains(beacon.getUuid().toUpperCase(
						Locale.US)) ? createIBeacon(beacon) : null;
				// createIBeacon returns null when computing or rounding the accuracy throws, and
				// that beacon is then left out.
				if (openIBeacon == null)
					continue;
				openIBeaconList.add(openIBeacon);
			}
			if (openIBeaconList.isEmpty()) {
				ibeaconsResultJSONObject.put("ibeacons",
						ibeaconsResultJSONArray);
				return ibeaconsResultJSONObject.toJSONString();
			}
			Collections.sort(openIBeaconList, new sortByDistance());
			// The sorted list is serialized and parsed back so that it can sit as a JSONArray
			// inside the result object.
			String openIBeaconListString = JSON.toJSONString(openIBeaconList,
					true);
			JSONArray nearbyIBeaconsJSONArray = JSON
					.parseArray(openIBeaconListString);
			ibeaconsResultJSONObject.put("ibeacons",
					nearbyIBeaconsJSONArray);
			return ibeaconsResultJSONObject.toJSONString();
		}

		// 通过ibeacon计算出和手机间的距离
		private OpenIBeacon createIBeacon(ZalvaNia beacon) {
			OpenIBeacon openIBeacon = null;
			try {
				NumberFormat numberFormatter = NumberFormat
						.getNumberInstance();
				numberFormatter.setMaximumFractionDigits(2);
				double accuracy = Utils.computeAccuracy(beacon);
				// A US-locale formatter without grouping gives text that parseDouble accepts.
				NumberFormat accuracyNumberFormatter = NumberFormat
						.getNumberInstance(Locale.US);
				accuracyNumberFormatter.setGroupingUsed(false);
				accuracyNumberFormatter.setMaximumFractionDigits(2);
				// Rounds to two decimals through text, so 1.23456 formats as "1.23" and parses
				// back to 1.23; the US locale keeps the dot as the decimal separator.
				accuracy = Double.parseDouble(accuracyNumberFormatter
						.format(accuracy));
				openIBeacon = new OpenIBeacon(beacon.getUuid().toUpperCase(
						Locale.US), beacon.getMajor(), beacon.getMinor(),
						accuracy);
			} catch (Exception e) {
				UmsLog.e("", e);
			}
			return openIBeacon;
		}

		// 连接扫描服务
		public void connectService(final ServiceConnectListener serviceListener) {
			// 调用父类方法
			super.connect(new ServiceReadyCallback() {
				public void onServiceReady() {
					// Readiness of the service is the only event this callback forwards to the
					// listener.
					serviceListener.onSuccess();
				}
			});
		}

		// 代码实现扫描
		public boolean start(Set<String> uuids) {
			if (uuids != null && !uuids.isEmpty()) {
				// Ranging starts only for the first set of UUIDs; later calls just add to
				// scanUuids, which the ranging callback reads on each result.
				if (scanUuids == null || scanUuids.isEmpty()) {
					try {
						startRanging(ALL_BEACONS_REGION);// 打开默认区域所有ibeacon的扫描
					} catch (RemoteException e) {
						UmsLog.e("打开ibeacon扫描失败!", e);
						// Returning before addAll leaves scanUuids empty, so a later start tries
						// to begin ranging again.
						return false;
					}
				}
				scanUuids.addAll(uuids);
				return true;
			}
			return true;
		}

		// 代码实现停止扫描
		public boolean stop(Set<String> uuids) {
			if (uuids != null && !uuids.isEmpty()) {
				// UUIDs that are not registered are ignored by removeAll.
				scanUuids.removeAll(uuids);
				if (scanUuids.isEmpty()) {
					return stopAll();
				}
				return true;
			}
			return stopAll();
		}

		// 停止所有ibeacon的扫描
		public boolean stopAll() {
			if (scanUuids != null && !scanUuids.isEmpty()) {
				scanUuids.clear();
			}
			try {
				// If stopping the ranging throws, the method returns false before disconnect,
				// leaving the service connected while scanUuids is already empty.
				stopRanging(ALL_BEACONS_REGION);// 关闭默认区域所有ibeacon的扫描
			} catch (RemoteException e) {
				UmsLog.e("关闭ibeacon扫描失败!", e);
				return false;
			}

			// 断开之前建立的服务连接
			disconnect();
			return true;
		}
	}
}
