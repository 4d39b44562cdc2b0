/*
 * Holds process-wide flags and the selected-area state for local city micro-app updates in one
 * lazily created singleton. The static accessors for the asynchronous-prepare flag read and write
 * the instance field directly, so getInstance must have been called once before them. The flags
 * are volatile so that a write on one thread is seen by readers on others, such as
 * BizResourcesLoader deciding whether to start a prepare.
 */
package com.chinaums.dysmk.manager;

import com.chinaums.dysmk.app.IManager;
import com.chinaums.dysmk.net.model.CityCode;
import com.chinaums.opensdk.util.UmsStringUtils;

import java.util.HashSet;
import java.util.Set;

public class BizConfigManager implements IManager {


    private static BizConfigManager instance = null;

    public static synchronized BizConfigManager getInstance() {
        if (BizConfigManager.instance == null) {
            BizConfigManager.instance = new BizConfigManager();
        }
        return BizConfigManager.instance;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
    }

    public static boolean getIsNeedAsynPrepare() {
        return instance.isNeedAsynPrepare;
    }

    public static void setNeedAsynPrepare() {
        setIsNeedAsynPrepare(true);
    }

    public static void setNotNeedAsynPrepare() {
        setIsNeedAsynPrepare(false);
    }

    /**
     * Starts true, so a prepare is allowed until setNotNeedAsynPrepare clears it.
     */
    private volatile boolean isNeedAsynPrepare = true;

    private static void setIsNeedAsynPrepare(boolean value) {
        instance.isNeedAsynPrepare = value;
    }

    private volatile boolean isCancelAsynPrepare = false;

    public boolean isCancelAsynPrepare() {
        return isCancelAsynPrepare;
    }

    public void setCancelAsynPrepare(boolean isCancelAsynPrepare) {
        this.isCancelAsynPrepare = isCancelAsynPrepare;
    }
    /**************所有本地城市微应用更新用变量*******************/
    //选择的地区代码
    private String displayAreaCode;
    //本地地区微应用更新过的地区
    private Set<String> updatedDisplaySet = new HashSet<String>();

    public String getDisplayAreaCode() {
        // An unset or blank selection falls back to the user's city code, or to an empty string
        // when UserInfoManager has no city code.
        if(UmsStringUtils.isBlank(displayAreaCode)) {
            CityCode cityCode = UserInfoManager.getInstance().getCityCode();
            return cityCode == null ? "" : cityCode.city_code;
        } else {
            return displayAreaCode;
        }
    }

    public void setDisplayAreaCode(String displayAreaCode) {
        this.displayAreaCode = displayAreaCode;
    }

    /**
     * Returns the live set itself, so changes made by callers show up here.
     */
    public Set<String> getUpdatedDisplayList() {
        return updatedDisplaySet;
    }

    /**
     * Also makes the area the current selection; adding the same area twice leaves a single entry
     * in the set.
     */
    public void addUpdatedDisplayListArea(String updatedDiaplayArea) {
        setDisplayAreaCode(updatedDiaplayArea);
        this.updatedDisplaySet.add(updatedDiaplayArea);
    }
}
