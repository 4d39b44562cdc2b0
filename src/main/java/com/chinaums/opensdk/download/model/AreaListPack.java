/*
 * Parses area.json into Area records keyed by area code, in file order, and links each record to
 * its parent. parse works in two passes, so a child listed before its parent still gets linked.
 * getAreaByCode reads the resulting map, which each parse clears first.
 */
package com.chinaums.opensdk.download.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 地区包: area.json 的 {"areas":[{areaCode,areaName,areaType(province/city/district),parentCode}]}
 */
public class AreaListPack extends AbsListPack {

    public static class Area {
        private String areaCode;
        private String areaName;
        private String areaType;
        /**
         * Set in parse's second pass. It stays null for top-level areas and when parentCode names
         * a code missing from the file.
         */
        private Area parent;

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaType() {
            return areaType;
        }

        public Area getParent() {
            return parent;
        }
    }

    private final Map<String, Area> areas = new LinkedHashMap<String, Area>();

    public Area getAreaByCode(String code) {
        return code == null ? null : areas.get(code);
    }

    @Override
    public String getDataFileName() {
        return "area.json";
    }

    @Override
    public void parse(String json) throws Exception {
        areas.clear();
        JSONArray array = JSON.parseObject(json).getJSONArray("areas");
        // Holds each area's pending parent code, resolved only after every area exists. A later
        // duplicate areaCode replaces both its Area and its parent code.
        Map<String, String> parents = new LinkedHashMap<String, String>();
        for (int n = 0; n < array.size(); n++) {
            JSONObject o = array.getJSONObject(n);
            Area area = new Area();
            area.areaCode = o.getString("areaCode");
            area.areaName = o.getString("areaName");
            area.areaType = o.getString("areaType");
            areas.put(area.areaCode, area);
            parents.put(area.areaCode, o.getString("parentCode"));
        }
        for (Map.Entry<String, String> e : parents.entrySet()) {
            if (e.getValue() != null) {
                areas.get(e.getKey()).parent = areas.get(e.getValue());
            }
        }
    }
}
