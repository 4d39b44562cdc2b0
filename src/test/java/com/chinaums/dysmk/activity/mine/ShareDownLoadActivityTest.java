package com.chinaums.dysmk.activity.mine;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.label;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.tap;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.login.LoginTestSupport;
import com.chinaums.sddysmk.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;

/** The share screen shows the user's invite code (copied with a tap), its QR code and how many registered with the code. */
@RunWith(RobolectricTestRunner.class)
public class ShareDownLoadActivityTest {

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    @Test
    public void inviteCodeAndTheRegistrationsWithIt() throws Exception {
        String phone = "13900000991";
        LoginTestSupport.user(phone, "abc12345", "卫五", "110101199003070239");
        LoginTestSupport.loggedIn(phone, "abc12345");
        ShareDownLoadActivity share = Robolectric.buildActivity(ShareDownLoadActivity.class).setup().get();
        TextView code = share.findViewById(R.id.tv_share_code);
        waitFor(() -> code.getText().length() == 6);
        assertEquals("0", ((TextView) share.findViewById(R.id.tv_share_men)).getText().toString());
        assertNotNull(((ImageView) share.findViewById(R.id.iv_code)).getDrawable());
        assertEquals("我的邀请码", label(share, R.id.tv_share_code));
        assertEquals("已邀请人数", label(share, R.id.tv_share_men));
        tap(share, R.id.tv_share_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        LoginTestSupport.register("蒋六", "110101199003070255", "13900000992", "abc12345", code.getText().toString());
        waitFor(() -> BackEnd.get().store().user("13900000992") != null);
        LoginTestSupport.loggedIn(phone, "abc12345");
        ShareDownLoadActivity again = Robolectric.buildActivity(ShareDownLoadActivity.class).setup().get();
        TextView count = again.findViewById(R.id.tv_share_men);
        waitFor(() -> "1".contentEquals(count.getText()));
    }
}
