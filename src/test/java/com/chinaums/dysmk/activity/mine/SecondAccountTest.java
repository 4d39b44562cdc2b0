package com.chinaums.dysmk.activity.mine;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.fill;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.label;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.tap;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.card.EleIdCardActivity;
import com.chinaums.dysmk.activity.login.LoginTestSupport;
import com.chinaums.sddysmk.R;
import com.wildma.idcardcamera.camera.CameraActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import stubserver.Store;

/**
 * The ID-card OCR that opening the second account asks for first (the camera's
 * pictures handed in as the camera would), then the activation and the account's own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondAccountTest {

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    private static Intent photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return new Intent().putExtra(CameraActivity.IMAGE_PATH, f.getPath());
    }

    /** Taps a choice and picks one of the list that it opens. */
    private static void choose(Activity a, int id, int item) {
        tap(a, id);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    @Test
    public void ocrThenOpenTheSecondAccount() throws Exception {
        String phone = "13900000995";
        Store.User u = LoginTestSupport.user(phone, "abc12345", "沈七", "110101199003070298");
        u.realNamed = true;
        Map<String, Object> card = new HashMap<>();
        card.put("cardNo", "6222020200112233777");
        u.cards.add(card);
        LoginTestSupport.loggedIn(phone, "abc12345");

        AccountInfoInputAndActivateActivity form = Robolectric.buildActivity(AccountInfoInputAndActivateActivity.class).setup().get();
        waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        Intent toOcr = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(OCRGetInfoActivity.class.getName(), toOcr.getComponent().getClassName());

        OCRGetInfoActivity ocr = Robolectric.buildActivity(OCRGetInfoActivity.class, toOcr).setup().get();
        tap(ocr, R.id.iv_tianj1);
        shadowOf(ocr).receiveResult(shadowOf(ocr).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo("front.jpg"));
        tap(ocr, R.id.iv_tianj2);
        shadowOf(ocr).receiveResult(shadowOf(ocr).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo("back.jpg"));
        tap(ocr, R.id.bt_compare);
        waitFor(() -> shadowOf(ocr).peekNextStartedActivityForResult() != null);
        Intent confirm = shadowOf(ocr).getNextStartedActivityForResult().intent;
        assertEquals(EleIdCardActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("110101199003070298", confirm.getStringExtra("cardno"));
        shadowOf(ocr).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(ocr.isFinishing());

        choose(form, R.id.tv_account_register, 0);
        choose(form, R.id.et_account_job, 3);
        choose(form, R.id.et_account_marriage, 0);
        assertEquals("商业工作人员", ((TextView) form.findViewById(R.id.et_account_job)).getText().toString());
        fill(form, R.id.et_account_psw, "135790");
        fill(form, R.id.et_account_psw_confirm, "135790");
        tap(form, R.id.ppplugin_setpwd_btn_next);
        waitFor(form::isFinishing);
        assertEquals(AccountMyActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        AccountMyActivity mine = Robolectric.buildActivity(AccountMyActivity.class).setup().get();
        TextView no = mine.findViewById(R.id.tv_account_my_no);
        waitFor(() -> no.getText().length() > 0);
        assertEquals(u.data.get("dybAccountNo"), no.getText().toString());
        assertEquals("电子账户", label(mine, R.id.tv_account_my_no));
    }
}
