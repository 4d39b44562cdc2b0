package com.eldero.android.weexlib.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.weexlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The eldero plain web page, opened through intentActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebviewActivityTest {

    private WebviewActivity open(String isGoBack, String topType) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewActivity.intentActivity(caller, "https://citycard.example:9443/h5/news/index.html", "城市资讯", isGoBack, topType);
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
    }

    @Test
    public void showsPageWithTitleAndBackClosesWhenAsked() {
        WebviewActivity page = open("1", "0");
        assertEquals("城市资讯", ((TextView) page.findViewById(R.id.webview_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.top_rl).getVisibility());
        assertEquals("https://citycard.example:9443/h5/news/index.html",
                Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.top_back_iv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void topType1HidesTopBar() {
        WebviewActivity page = open("0", "1");
        assertEquals(View.GONE, page.findViewById(R.id.top_rl).getVisibility());
        // back with no history closes the page too
        page.findViewById(R.id.top_back_iv).performClick();
        assertTrue(page.isFinishing());
    }
}
