package com.chinaums.dysmk.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chinaums.dysmk.view.defineviews.InteractView;
import com.chinaums.dysmk.view.defineviews.MenuImgView;
import com.chinaums.sddysmk.R;
import com.flipboard.bottomsheet.BottomSheetLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomeTabsViewsTest {

    /** The address opens the area sheet; a county only says it is being built, and the sheet closes. */
    @Test
    public void choosingACountyShowsTheHintAndClosesTheSheet() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        BottomSheetLayout sheet = new BottomSheetLayout(activity);
        sheet.setId(R.id.bottomsheet);
        activity.setContentView(sheet);

        new HomeBottomFragment().show(activity.getSupportFragmentManager(), R.id.bottomsheet);
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.isSheetShowing());

        RadioButton kenli = sheet.getSheetView().findViewById(R.id.county_kenli);
        kenli.performClick();
        assertEquals("县区分栏正在建设中。。。", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isSheetShowing());
    }

    /** The hotline entries of the "互动" tab show their own title and detail (styleable read by index). */
    @Test
    public void interactEntriesShowTitleAndDetail() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_interact, null);
        InteractView call = root.findViewById(R.id.call_12345);
        assertNotNull(call);
        assertEquals("12345市民热线", ((TextView) call.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("政务服务便民热线", ((TextView) call.findViewById(R.id.txt_detail)).getText().toString());
    }

    /** A menu entry of the home page, whose icon box has a plain colour, takes the checked state. */
    @Test
    public void homeMenuEntryTakesTheCheckedState() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_home, null);
        MenuImgView find = root.findViewById(R.id.menu_find);
        find.setChecked(true);
        assertArrayEquals(new int[]{android.R.attr.state_checked}, find.findViewById(R.id.lin_img).getBackground().getState());
    }
}
