/*
 * Models a city as a name, a city code and a province code. It can build one from an area node and
 * its parent chain, store and reload the user's selected city as a semicolon-joined preference
 * string, search a JSON asset by name, or return a fixed default. The save and load methods share
 * the key "key_selected_city" and the same three-field order.
 */
package com.chinaums.dysmk.net.model;

import android.text.TextUtils;

import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.model.BasicModle;
import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.opensdk.download.model.AreaListPack;
import com.chinaums.ucfa.util.ResourceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述：城市代码
 *
 */
public class CityCode extends BasicModle {

    private static final long serialVersionUID = 1L;

    public String city_name;
    public String city_code;
    public String province_code;

    public CityCode() {
        super();
    }

    /**
     * The walk goes up from the given area to the root. Each city-typed ancestor overwrites the
     * city fields, and a province sets province_code. If no ancestor is a city, the given area's
     * own name and code remain.
     */
    public CityCode(AreaListPack.Area area) {
        city_code = area.getAreaCode();
        city_name = area.getAreaName();
        setNames(area);
        setCodes(area);
        while (area.getParent() != null) {
            area = area.getParent();
            setNames(area);
            setCodes(area);
        }
    }

    /**
     * This stores a city's name into city_name; a province's name goes into province_code, and
     * setCodes runs right after on the same area, so that name is overwritten by the code.
     */
    private void setNames(AreaListPack.Area area) {
        if (area.getAreaType().equals("city")) {
            city_name = area.getAreaName();
        } else if (area.getAreaType().equals("province")) {
            province_code = area.getAreaName();
        }
    }

    private void setCodes(AreaListPack.Area area) {
        if (area.getAreaType().equals("city")) {
            city_code = area.getAreaCode();
        } else if (area.getAreaType().equals("province")) {
            province_code = area.getAreaCode();
        }
    }

    public static CityCode getSelectedCity() {
        try {
            String city = SpUtils.getString(MyApplication.getInstance(), "key_selected_city");
            if (TextUtils.isEmpty(city)) {
                return null;
            }
            // Expects the "name;code;province" order written by saveSelectedCity. With fewer than
            // three parts an ArrayIndexOutOfBoundsException is thrown, caught below, and null is
            // returned.
            String[] array = city.split(";");
            CityCode cityCode = new CityCode();
            cityCode.city_name = array[0];
            cityCode.city_code = array[1];
            cityCode.province_code = array[2];
            return cityCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveSelectedCity(CityCode cityCode) {
        // Passing null stores an empty string, which getSelectedCity treats as no selection.
        String city = cityCode == null ? "" : cityCode.city_name + ";" + cityCode.city_code + ";" + cityCode.province_code;
        SpUtils.saveString(MyApplication.getInstance(), "key_selected_city", city);
    }

    public static CityCode getCityCodeByName(String cityName) {
        try {
            // The asset is read and parsed again on every call.
            String jsonStrings = ResourceUtils.geFileFromAssets(MyApplication.getInstance(), "citycode");
            List<CityCode> list = GsonManager.gson.fromJson(jsonStrings, new TypeToken<List<CityCode>>() {
            }.getType());

            if (list != null && list.size() > 0) {
                for (CityCode dto : list) {
                    // This is a substring match, and the first entry in asset order wins, so "上海"
                    // matches "上海市". A null cityName or a null city_name throws, which is logged
                    // before null is returned.
                    if (dto.city_name.contains(cityName)) {
                        return dto;
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.e(e.toString());
        }

        return null;
    }

    public static CityCode getDefaultCity() {
        // A new instance is built on each call, so callers can change it freely.
        CityCode cityCode = new CityCode();
        cityCode.city_name = "上海市";
        cityCode.city_code = "310100";
        cityCode.province_code = "31";
        return cityCode;
    }


}
