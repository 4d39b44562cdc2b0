/*
 * Holds the entries of bizlist.json, bound by fastjson as BizPack objects, and finds one of them
 * by code.
 */
package com.chinaums.opensdk.download.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务列表包: bizlist.json 的 {"bizList":[{code,name,type,openUrl,resUrl,resSign,params,...}]}
 */
public class BizListPack extends AbsListPack {

    private List<BasePack> basePacks = new ArrayList<BasePack>();

    public List<BasePack> getBasePacks() {
        return basePacks;
    }

    /**
     * Scans the list and returns the first pack whose code equals the argument. A null code never
     * matches, and the cast holds because parse builds only BizPack entries.
     */
    public BizPack getBiz(String code) {
        for (BasePack pack : basePacks) {
            if (pack.getCode() != null && pack.getCode().equals(code)) {
                return (BizPack) pack;
            }
        }
        return null;
    }

    @Override
    public String getDataFileName() {
        return "bizlist.json";
    }

    @Override
    public void parse(String json) throws Exception {
        JSONObject root = JSON.parseObject(json);
        List<BasePack> list = new ArrayList<BasePack>();
        list.addAll(root.getJSONArray("bizList").toJavaList(BizPack.class));
        // The list reference is replaced only after the whole array has converted, so a parse
        // failure keeps the previous list.
        basePacks = list;
    }
}
