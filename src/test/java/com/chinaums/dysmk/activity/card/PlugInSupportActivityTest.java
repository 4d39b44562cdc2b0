package com.chinaums.dysmk.activity.card;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.chinaums.sddysmk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackEnd;

/** Job 86: the plug-in's list of supported banks comes from the plug-in's front server (79903194). */
@RunWith(RobolectricTestRunner.class)
public class PlugInSupportActivityTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    @Test
    public void listsTheSupportedBanks() throws Exception {
        login("13900000086");
        // the plug-in's modules, as its own screens set them up when the plug-in starts
        com.chinaums.pppay.app.AppManager2.init(org.robolectric.RuntimeEnvironment.getApplication());
        Intent start = new Intent().putExtra("pageFrom", "bindCard");
        PlugInSupportActivity a = Robolectric.buildActivity(PlugInSupportActivity.class, start).setup().get();
        ListView list = a.findViewById(R.id.ppplugin_support_card_list);
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        assertTrue(texts(a).toString(), waitUntil(() -> texts(a).contains("工商银行")));
    }
}
