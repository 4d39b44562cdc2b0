/*
 * Parses category.json into ordered lists of icon packs keyed by category code. Each entry is
 * bound as a StdIconPack and tagged with its category code. When setBaseDir was called before
 * parse, each entry also gets an icon file path under that directory; without a base dir, icons
 * get no path. getIconPacks and getAllIconPacks read the map that parse rebuilds.
 */
package com.chinaums.opensdk.download.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类包: category.json 的 {"categories":[{"code":..,"packs":[{code,name,openUrl,tip,icon}]}]},
 * icon 为包内图标文件的相对路径
 */
public class CategoryListPack extends AbsListPack {

    private final Map<String, List<IconPack>> categories = new LinkedHashMap<String, List<IconPack>>();

    /**
     * Directory the category pack was unzipped to. DynamicResourceManager.loadListPack sets it
     * before parse so that icon paths resolve.
     */
    private File baseDir;

    public void setBaseDir(File baseDir) {
        this.baseDir = baseDir;
    }

    public List<IconPack> getIconPacks(String category) {
        List<IconPack> list = categories.get(category);
        // An unknown category yields a new empty list, never null. A known category returns the
        // stored list itself, not a copy.
        return list == null ? new ArrayList<IconPack>() : list;
    }

    public List<IconPack> getAllIconPacks() {
        List<IconPack> all = new ArrayList<IconPack>();
        for (List<IconPack> list : categories.values()) {
            all.addAll(list);
        }
        return all;
    }

    @Override
    public String getDataFileName() {
        return "category.json";
    }

    @Override
    public void parse(String json) throws Exception {
        categories.clear();
        JSONArray array = JSON.parseObject(json).getJSONArray("categories");
        for (int n = 0; n < array.size(); n++) {
            JSONObject c = array.getJSONObject(n);
            List<IconPack> packs = new ArrayList<IconPack>();
            JSONArray items = c.getJSONArray("packs");
            // A category without a packs array produces an empty list rather than failing.
            for (int k = 0; items != null && k < items.size(); k++) {
                JSONObject item = items.getJSONObject(k);
                StdIconPack pack = item.toJavaObject(StdIconPack.class);
                pack.setCategory(c.getString("code"));
                String icon = item.getString("icon");
                if (icon != null && baseDir != null) {
                    pack.setIconPath(new File(baseDir, icon).getPath());
                }
                packs.add(pack);
            }
            categories.put(c.getString("code"), packs);
        }
    }
}
