package com.chinaums.dysmk.model;

import android.support.v4.app.Fragment;

/**
 * One tab of the main tab host: its id, title, icon and the fragment class it shows; hint is the
 * badge text ("" or "0" for none), fragment the page once it is made.
 */
public class TabInfo {
    private int id;
    private String name;
    private int icon;
    private Class<? extends Fragment> clss;
    public String hint = "";
    public boolean hasTips;
    public Fragment fragment;

    public TabInfo(int id, String name, int icon, Class<? extends Fragment> clss) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.clss = clss;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Fragment createFragment() {
        if (fragment == null) {
            try {
                fragment = clss.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }
}
