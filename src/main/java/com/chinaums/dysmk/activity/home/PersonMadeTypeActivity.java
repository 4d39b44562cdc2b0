package com.chinaums.dysmk.activity.home;

import android.text.TextUtils;

import com.chinaums.dysmk.manager.DbManager;

/**
 * The service customising screen for one recommended-service list (extra "type"): reads and saves
 * that type's list instead of the personal one.
 */
public class PersonMadeTypeActivity extends PersonMadeActivity {

    private String type() {
        return String.valueOf(getIntent().getIntExtra("type", 0));
    }

    @Override
    protected String querySavedServices() {
        return DbManager.querySettingService(this, type());
    }

    @Override
    protected void saveServices(String codes) {
        if (TextUtils.isEmpty(DbManager.querySettingService(this, type()))) {
            DbManager.insertService(this, codes, type());
        } else {
            DbManager.updateService(this, codes, type());
        }
    }
}
