/*
 * Starts and stops iBeacon scanning for UUIDs sent by a web page, passes them to
 * OpenIBeaconManager, and answers the page from the manager's listener callbacks through
 * setRespAndCallWeb. The request model reads data.uuidArr, drops blank entries and upper-cases the
 * rest. A static map keeps the UUIDs each Activity has started. Stop calls prune those sets, and
 * onDestory stops the destroyed activity's UUIDs and then, once no activity is left, sends a stop
 * with null.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.listener.ProcessListener;
import com.chinaums.opensdk.manager.OpenIBeaconManager;
import com.chinaums.opensdk.util.UmsStringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 获取ibeacon信息的processor
 */
public class ScanIBeaconProcessor extends AbsStdDynamicProcessor {
    /**
     * Shared by every instance of this processor and written only after the manager reports a
     * successful start. put replaces any earlier set, so starting {A} and then {B} from one
     * activity leaves only {B} recorded.
     */
    static Map<Activity, Set<String>> uuidMap = new HashMap<Activity, Set<String>>();

    private class ScanIBeaconWebRequestModel extends AbsWebRequestModel {
        private Set<String> uuids;

        public ScanIBeaconWebRequestModel(JSONObject request) {
            super(request);
        }

        /**
         * @return the uuids
         */
        public Set<String> getUuids() {
            return uuids;
        }

        @Override
        protected void initByRequest() {
            // { data:{uuidArr:["","",""]} }
            uuids = new HashSet<String>();
            // If uuidArr is absent, uuids stays empty rather than null.
            JSONArray uuidArray = getRequest().getJSONObject("data").getJSONArray("uuidArr");
            if (uuidArray != null) {
                int length = uuidArray.size();
                for (int i = 0; i < length; i++) {
                    // Upper-casing with Locale.US makes "ab-12" and "AB-12" one set entry, and
                    // keeps the result the same whatever the device's locale is.
                    if (!UmsStringUtils.isBlank(uuidArray.getString(i))) {
                        // 统一转换为大写
                        uuids.add(uuidArray.getString(i).toUpperCase(Locale.US));
                    }
                }

            }
        }
    }

    private void startScanning(final DynamicWebModel dynamicWebModel, final Set<String> uuids) {
        OpenIBeaconManager.getInstance().startIBeacons(uuids, new ProcessListener() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                uuidMap.put(dynamicWebModel.getActivity(), uuids);
                setRespAndCallWeb(dynamicWebModel, createSuccessResponse(null));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                setRespAndCallWeb(dynamicWebModel, createErrorResponse(errorMessage, errorCode));
            }
        });
    }

    private void stopScanning(final DynamicWebModel dynamicWebModel, final Set<String> uuids) {
        OpenIBeaconManager.getInstance().stopIBeacons(uuids, new ProcessListener() {
            @Override
            public void onSuccess(Map<String, Object> result) {
                // The stopped UUIDs are removed from every activity's set, not just the caller's.
                // A null or empty uuids clears all sets. Emptied entries stay in the map.
                for (Map.Entry<Activity, Set<String>> entry : ScanIBeaconProcessor.uuidMap.entrySet()) {
                    if (uuids == null || uuids.size() <= 0) {
                        entry.getValue().clear();
                    } else {
                        entry.getValue().removeAll(uuids);
                    }
                }
                // dynamicWebModel is null when onDestory calls this, so there is no page to
                // answer.
                if (null != dynamicWebModel) {
                    setRespAndCallWeb(dynamicWebModel, createSuccessResponse(null));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (null != dynamicWebModel) {
                    setRespAndCallWeb(dynamicWebModel, createErrorResponse(errorMessage, errorCode));
                }
            }
        });
    }

    @Override
    protected void execute(DynamicWebModel dynamicWebModel) {
        ScanIBeaconWebRequestModel requestModel = (ScanIBeaconWebRequestModel) dynamicWebModel.getRequestModel();
        Set<String> uuids = requestModel.getUuids();

        // 停止uuids里面的扫描，如果uuids为空停止全部扫描
        if ("stopIBeacons".equals(dynamicWebModel.getAction())) {
            stopScanning(dynamicWebModel, uuids);
        }
        // 扫描uuids里面的对象，如果uuids为空提示传入为空
        else if ("startIBeacons".equals(dynamicWebModel.getAction())) {
            // Never null here, because initByRequest always creates the set.
            if (uuids.isEmpty()) {
                setRespAndCallWeb(dynamicWebModel, createErrorResponse("uuid不能为空", "error"));
                return;
            }
            startScanning(dynamicWebModel, uuids);
        }
    }

    @Override
    public DynamicRequestType getProcessorType() {
        // Asynchronous because the response is sent later, from the listener callbacks.
        return DynamicRequestType.ASYNCHRONIZED;
    }

    @Override
    public int getType() {
        return 6041;
    }

    @Override
    public void onCallback(DynamicWebModel dwm, int requestCode, Intent data) {
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel dynamicWebModel) {
        return new ScanIBeaconWebRequestModel(dynamicWebModel.getRequestObj());
    }

    @Override
    public void onDestory(Activity activity) {
        super.onDestory(activity);

        // Only activities that had a successful start have an entry, so others return here.
        Set<String> uuids = uuidMap.get(activity);
        if (uuids == null) {
            return;
        }

        // This only runs when the activity's set is not empty, because an empty set makes
        // stopScanning issue a stop-all.
        if (!uuids.isEmpty()) {
            stopScanning(null, uuids);
        }

        uuidMap.remove(activity);
        // Emptied sets still count as entries, so the null stop-all runs only after every recorded
        // activity has been destroyed.
        if (uuidMap.isEmpty()) {
            stopScanning(null, null);
        }
    }
}
