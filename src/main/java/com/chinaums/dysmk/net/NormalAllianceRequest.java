/*
 * Base for alliance requests. Its common fields are filled at construction from the user info and
 * location singletons, plus a transaction code from the subclass. Every such request targets the
 * "forward" action.
 */
package com.chinaums.dysmk.net;

import com.chinaums.dysmk.manager.LocationManager;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.Location;
import com.chinaums.dysmk.net.base.NormalRequestData;

/**
 * 联盟定制版的数据请求基类, 继承于NormalRequestData
 *
 * @see NormalRequestData
 */
public abstract class NormalAllianceRequest extends NormalRequestData {

    public String msg_txn_code;
    public String city_code;
    public String mobile_no;
    public String user_no;
    public String sp_chnl_no;
    public String account_no;
    public Location.CoorType coordinate_sys;
    public double longitude;
    public double latitude;

    public NormalAllianceRequest() {
        // Runs inside the superclass constructor, before subclass field initializers. The override
        // must therefore return a value that does not depend on subclass instance state.
        this.msg_txn_code = getMsg_Txn_Code();
        this.city_code = UserInfoManager.getInstance().getCityCode().city_code;
        this.mobile_no = UserInfoManager.getInstance().getPhone();
        // user_no and account_no both take the same user system id.
        this.user_no = UserInfoManager.getInstance().getUserSysId();
        this.sp_chnl_no = "450006";
        this.account_no = UserInfoManager.getInstance().getUserSysId();
        this.coordinate_sys = Location.CoorType.BD;
        // With no current location, both coordinates fall back to 0.
        this.longitude = LocationManager.mCurrentLocation == null ? 0 : LocationManager.mCurrentLocation.lon;
        this.latitude = LocationManager.mCurrentLocation == null ? 0 : LocationManager.mCurrentLocation.lat;
    }

    public abstract String getMsg_Txn_Code();

    @Override
    public String getActionUri() {
        return "forward";
    }
}
