package fenrevex.ebank.base.utils;

import android.content.Context;

import com.fenrevex.keyboard.utils.KBDeviceInfo;

import fenrevex.ebank.base.secret.SecurityUtils;

/** Device information for the request heads; the same reader the secure keypad uses. */
public class DeviceUtil extends KBDeviceInfo {
    public DeviceUtil(Context context) {
        super(context);
    }

    public String isJainbroken() {
        return String.valueOf(SecurityUtils.isRoot());
    }

    /** False when this device differs from the one recorded last time (the first call records it). */
    public boolean checkDeviceMsg(Context context) {
        String current = getModel() + "|" + getOSVersion() + "|" + macAddresss();
        String saved = SPUtil.getData(context, "deviceMsg");
        if (saved.isEmpty()) {
            SPUtil.putData(context, "deviceMsg", current);
            return true;
        }
        return saved.equals(current);
    }
}
