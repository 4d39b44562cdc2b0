/*
 * Default request base: the object serializes itself to JSON with Gson, asks for normal encryption
 * and the normal timeout, and uses version "v1". Its environment data is built from the risk
 * client id and a freshly built risk-information object.
 */
package com.chinaums.dysmk.net.base;

import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.net.RequestRiskInfo;
import com.chinaums.dysmk.net.Timeout;
import com.chinaums.dysmk.utils.UmsNetRequestUtilsQmf;
import com.chinaums.sddysmk.R;

import java.util.HashMap;
import java.util.Map;

public abstract class NormalRequestData extends RequestRiskInfo implements IRequest, IActVerRequest {

    /**
     * Returns a one-element array holding the string resource id of the progress message.
     */
    @Override
    public int[] getRequestingMsg() {
        return new int[]{R.string.connect_internet};
    }

    /**
     * 默认json格式，若其他格式请重写此方法
     */
    @Override
    public String getJson() {
        // Gson serializes the fields of the concrete subclass, including those inherited from
        // RequestRiskInfo.
        return GsonManager.gson.toJson(this);
    }

    @Override
    public EncryType getEncryType() {
        return EncryType.NORMAL;
    }

    @Override
    public String getActionCode() {
        return UmsNetRequestUtilsQmf.getActionCode(this);
    }

    /**
     * getEnvJson and getEnvMap build the same two entries, so a change to one should be mirrored
     * in the other; buildRiskInfoObject is called anew on each call.
     */
    @Override
    public String getEnvJson() {
        Map<String, Object> env = new HashMap<>();
        env.put("riskClientId", this.riskClientId);
        env.put("riskInformation", buildRiskInfoObject());

        return GsonManager.gson.toJson(env);
    }

    @Override
    public Map<String, Object> getEnvMap() {
        Map<String, Object> env = new HashMap<>();
        env.put("riskClientId", this.riskClientId);
        env.put("riskInformation", buildRiskInfoObject());

        return env;
    }

    @Override
    public Timeout getTimeOut() {
        return Timeout.NORMAL;
    }

    @Override
    public String getActionVersion() {
        return "v1";
    }
}
