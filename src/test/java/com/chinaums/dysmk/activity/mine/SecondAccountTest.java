/*
 * Walks through opening the second account. The form starts OCR by itself; the OCR screen's two
 * camera requests are answered with small JPEG files written to the cache directory; the
 * comparison leads to the electronic ID confirmation; then the form's pickers and passwords are
 * filled in and submitted. Before login, the stub user is stored as certified with one bound card.
 * The last check compares the account number shown on the account screen with the one the back end
 * stored under dybAccountNo.
 */
package com.chinaums.dysmk.activity.mine;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.type;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import stubserver.Store;

/**
 * Jobs 31 and 32: the ID-card OCR that opening the second account asks for first (the camera's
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

    /**
     * Writes a blank 40 by 25 ARGB bitmap as a JPEG at quality 80 into the cache directory. It
     * returns a result Intent that carries the file's path under CameraActivity.IMAGE_PATH.
     */
    private static Intent photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return new Intent().putExtra(CameraActivity.IMAGE_PATH, f.getPath());
    }

    /**
     * Fills a picker-backed field without opening the picker: the label goes in as text and its
     * code as the content description. For example, the register type shows 城镇 and carries code 1.
     */
    private static void choose(Activity a, int id, String text, String code) {
        TextView v = a.findViewById(id);
        v.setText(text);
        v.setContentDescription(code);
    }

    @Test
    public void ocrThenOpenTheSecondAccount() throws Exception {
        String phone = "13900000995";
        Store.User u = LoginTestSupport.user(phone, "abc12345", "沈七", "110101199003070298");
        // Marks the stored user certified and adds one bound card before logging in, so that the
        // app sees both at login.
        u.realNamed = true;
        Map<String, Object> card = new HashMap<>();
        card.put("cardNo", "6222020200112233777");
        u.cards.add(card);
        LoginTestSupport.loggedIn(phone, "abc12345");

        AccountInfoInputAndActivateActivity form = Robolectric.buildActivity(AccountInfoInputAndActivateActivity.class).setup().get();
        // Building the form is enough for it to start the OCR screen for a result, so the test
        // polls until that happens.
        waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        Intent toOcr = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(OCRGetInfoActivity.class.getName(), toOcr.getComponent().getClassName());

        OCRGetInfoActivity ocr = Robolectric.buildActivity(OCRGetInfoActivity.class, toOcr).setup().get();
        // Each image view starts the camera for a result. Answering with photo() hands back a
        // saved file, the front first and then the back.
        ocr.findViewById(R.id.iv_tianj1).performClick();
        shadowOf(ocr).receiveResult(shadowOf(ocr).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo("front.jpg"));
        ocr.findViewById(R.id.iv_tianj2).performClick();
        shadowOf(ocr).receiveResult(shadowOf(ocr).getNextStartedActivityForResult().intent, Activity.RESULT_OK, photo("back.jpg"));
        // Compare works with the back end, and its answer starts the ID confirmation. The
        // recognised number in cardno has to equal the ID number the user was created with.
        ocr.findViewById(R.id.bt_compare).performClick();
        waitFor(() -> shadowOf(ocr).peekNextStartedActivityForResult() != null);
        Intent confirm = shadowOf(ocr).getNextStartedActivityForResult().intent;
        assertEquals(EleIdCardActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("110101199003070298", confirm.getStringExtra("cardno"));
        shadowOf(ocr).receiveResult(confirm, Activity.RESULT_OK, null);
        // Confirming the ID finishes the OCR screen.
        assertTrue(ocr.isFinishing());

        // Codes for household register, job and marital status are set next to their labels, and
        // the two password fields must match.
        choose(form, R.id.tv_account_register, "城镇", "1");
        choose(form, R.id.et_account_job, "职员", "4");
        choose(form, R.id.et_account_marriage, "未婚", "10");
        type(form, R.id.et_account_psw, "135790");
        type(form, R.id.et_account_psw_confirm, "135790");
        // Submitting finishes the form and starts the account screen.
        form.findViewById(R.id.ppplugin_setpwd_btn_next).performClick();
        waitFor(form::isFinishing);
        assertEquals(AccountMyActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        AccountMyActivity mine = Robolectric.buildActivity(AccountMyActivity.class).setup().get();
        TextView no = mine.findViewById(R.id.tv_account_my_no);
        // The account number loads asynchronously, so the test waits until the text is not empty.
        waitFor(() -> no.getText().length() > 0);
        assertEquals(u.data.get("dybAccountNo"), no.getText().toString());
    }
}
