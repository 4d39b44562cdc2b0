package com.chinaums.dysmk.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.DeatilActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.login.LoginTestSupport;
import com.chinaums.dysmk.net.action.GroupBuyItemAction;
import com.chinaums.sddysmk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about and privacy pages, the account info rows, a preferential bill, and the detail page of a policy. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    private static String loaded(android.app.Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.vb_web_view)).getLastLoadedUrl();
    }

    @Test
    public void aboutPrivacyAndStaticPagesLoadTheirAddresses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(loaded(about).endsWith("/dy-city-static-files/about_us.html"));
        assertEquals(about.getString(R.string.update_version),
                ((TextView) ((ListView) about.findViewById(R.id.lv_about)).getAdapter()
                        .getView(0, null, about.findViewById(R.id.lv_about)).findViewById(R.id.tv_name)).getText().toString());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals("https://portal.example/img/zst/zstyszc.htm", loaded(privacy));
        DeatilActivity detail = Robolectric.buildActivity(DeatilActivity.class, new Intent().putExtra("id", "7")).setup().get();
        assertEquals("file:///android_asset/policy/views/jrcsdetail.html?id=7", loaded(detail));
    }

    @Test
    public void accountInfoRowsAndAPreferentialBill() {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals(2, ((ListView) info.findViewById(R.id.lv_user_info)).getAdapter().getCount());
        assertEquals(1, ((ListView) info.findViewById(R.id.lv_user_sex)).getAdapter().getCount());

        GroupBuyItemAction.GroupBuyItemResponse.ResultSetBean bill = new GroupBuyItemAction.GroupBuyItemResponse.ResultSetBean();
        bill.productName = "优惠套餐";
        bill.payAmt = "1250";
        bill.discountAmt = "250";
        bill.totalAmt = "1500";
        bill.payState = "1";
        bill.bankName = "工商银行";
        bill.cardTypeName = "借记卡";
        bill.cardNoPostfix4 = "3445";
        bill.txnDate = "20261214";
        bill.txnTime = "101500";
        AccountBillPreferentialDetailActivity detail = Robolectric.buildActivity(AccountBillPreferentialDetailActivity.class,
                new Intent().putExtra(BaseActivity.ACTIVITY_TRANSMIT_BUNDLE, bill)).setup().get();
        assertEquals("12.50", ((TextView) detail.findViewById(R.id.tv_pay_account)).getText().toString());
        assertEquals("交易成功", ((TextView) detail.findViewById(R.id.tv_preferential_state)).getText().toString());
        assertEquals("工商银行借记卡(3445)", ((TextView) detail.findViewById(R.id.tv_pay_bank_info)).getText().toString());
        detail.findViewById(R.id.ll_haveQuestion).performClick();
        assertEquals("tel:95534", shadowOf(detail).getNextStartedActivity().getData().toString());
    }
}
