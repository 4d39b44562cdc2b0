package com.fenrevex.jsbridge.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenrevex.jsbridge.activity.PushActivity;
import com.fenrevex.jsbridge.util.ActivityManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The H5 window stack's popTo (SBAHandlerDelegate$11): back to a page by its URL or by a negative index. */
@RunWith(RobolectricTestRunner.class)
public class PopToHandlerTest {
    private final PushActivity[] windows = new PushActivity[3];
    private String answer;

    @Before
    public void openThreeWindows() {
        String[] urls = {"file:///a.html", "file:///b.html", "file:///c.html"};
        for (int i = 0; i < urls.length; i++) {
            windows[i] = Robolectric.buildActivity(PushActivity.class,
                    new Intent().putExtra(PushActivity.EXTRA_URL, urls[i])).setup().get();
        }
    }

    @After
    public void closeAll() {
        ActivityManager.getInstance().popActivitys(ActivityManager.getInstance().getCount());
    }

    private void popTo(JSONObject request) {
        new SBAHandlerDelegate$11(null).handle(request, data -> answer = data);
    }

    @Test
    public void urlPatternClosesTheWindowsAboveThatPage() throws Exception {
        popTo(new JSONObject().put("urlPattern", "file:///a.html"));
        assertEquals(1, ActivityManager.getInstance().getCount());
        assertFalse(windows[0].isFinishing());
        assertTrue(windows[1].isFinishing() && windows[2].isFinishing());
        assertNull(answer);
    }

    @Test
    public void negativeIndexClosesThatManyWindows() throws Exception {
        popTo(new JSONObject().put("index", -1));
        assertEquals(2, ActivityManager.getInstance().getCount());
        assertTrue(windows[2].isFinishing());
    }

    @Test
    public void unknownPageOrIndexIsRefusedAndNothingCloses() throws Exception {
        popTo(new JSONObject().put("urlPattern", "file:///x.html"));
        assertEquals("005003", new JSONObject(answer).getJSONObject("fail").getString("errorCode"));
        popTo(new JSONObject().put("index", 0));
        assertEquals("005002", new JSONObject(answer).getJSONObject("fail").getString("errorCode"));
        popTo(new JSONObject().put("index", -4));
        assertEquals("005002", new JSONObject(answer).getJSONObject("fail").getString("errorCode"));
        assertEquals(3, ActivityManager.getInstance().getCount());
    }
}
