package com.chinaums.dysmk.activity.login;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.smsCode;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.type;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.sddysmk.R;
import com.wildma.idcardcamera.utils.FileUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import stubserver.BackEnd;
import stubserver.Store;

/** The account appeal of a user (or legal person) who lost the phone, from the login screen to the appeal under review. */
@RunWith(RobolectricTestRunner.class)
public class AccountAppealTest {

    @BeforeClass
    public static void backEnd() {
        LoginTestSupport.backEnd();
    }

    @Before
    public void setUp() {
        LoginTestSupport.start();
    }

    /** Fills the appeal form with the SMS code sent to the new phone (or the code given) and goes on. */
    private static void appeal(AppealGetUserInfoActivity info, String name, String idNo, String oldPhone, String newPhone, String code) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type(info, R.id.edt_id_card_name, name);
        type(info, R.id.edt_identity_id, idNo);
        type(info, R.id.edt_old_phoneNumber, oldPhone);
        type(info, R.id.edt_newPhoneNumber, newPhone);
        String sent = smsCode(newPhone, () -> info.findViewById(R.id.btn_getVerifyCode).performClick());
        type(info, R.id.edt_verifyCode, code == null ? sent : code);
        info.findViewById(R.id.btn_complete).performClick();
    }

    /** Takes a photo through the camera that the screen starts, into the file it names. */
    private static void photo(AppealGetIdentityIdActivity a, int view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(view).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // where the screen reads the photo back (the storage root of this test; the app's Constant holds the first test's)
        File file = new File(FileUtils.getRootPath() + uri.getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the photo screen, takes both sides of the ID card and submits the appeal. */
    private static AppealGetIdentityIdActivity submit(Intent intent) throws Exception {
        AppealGetIdentityIdActivity photos = Robolectric.buildActivity(AppealGetIdentityIdActivity.class, intent).setup().get();
        photo(photos, R.id.iv_front_photo);
        photo(photos, R.id.iv_back_photo);
        photos.findViewById(R.id.bt_compare).performClick();
        return photos;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> record(Store.User u) {
        return (Map<String, Object>) u.data.get("appeal");
    }

    @Test
    public void aUserWhoLostThePhoneAppealsWithTheIdCardPhotos() throws Exception {
        Store.User u = LoginTestSupport.user("13900000918", "abc12345", "周七", "110101199003070097");
        SpUtils.saveInt(RuntimeEnvironment.getApplication(), "data_key_user_login_role", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_appeal).performClick();
        AppealInstructionActivity instruction = Robolectric.buildActivity(AppealInstructionActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        instruction.findViewById(R.id.btn_complete).performClick();
        AppealGetUserInfoActivity info = Robolectric.buildActivity(AppealGetUserInfoActivity.class,
                shadowOf(instruction).getNextStartedActivity()).setup().get();
        appeal(info, "周七", "110101199003070097", "13900000918", "13900000919", null);
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);

        Intent next = shadowOf(info).getNextStartedActivity();
        AppealGetIdentityIdActivity photos = submit(next);
        waitFor(photos::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        shadowOf(info).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(info.isFinishing());
        assertEquals("submitted", record(u).get("status"));
        assertEquals("13900000919", record(u).get("newPhone"));
        assertFalse(((String) record(u).get("backPhoto")).isEmpty());
    }

    @Test
    public void aLegalPersonAppealsOnTheLegalPath() throws Exception {
        LoginTestSupport.legalPerson("91370500MA3C000018", "13900000936", "abc12345");
        AppealGetUserInfoActivity info = Robolectric.buildActivity(AppealGetUserInfoActivity.class,
                new Intent().putExtra("curRole", 1)).setup().get();
        appeal(info, "陈三", "110101199003070273", "13900000936", "13900000937", null);
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        AppealGetIdentityIdActivity photos = submit(shadowOf(info).getNextStartedActivity());
        waitFor(photos::isFinishing);
        assertEquals("submitted", record(BackEnd.get().store().user("91370500MA3C000018")).get("status"));
    }

    /** The back end refuses an unknown account, another person's ID, a wrong code, and a second appeal under review. */
    @Test
    public void appealsThatDoNotMatchTheAccountAreRefused() throws Exception {
        Store.User u = LoginTestSupport.user("13900000934", "abc12345", "吴八", "110101199003070118");
        AppealGetUserInfoActivity info = Robolectric.buildActivity(AppealGetUserInfoActivity.class).setup().get();
        String[][] cases = {
                {"13900000939", "110101199003070118", "123456", "申诉账户不存在"},
                {"13900000934", "110101199003070257", "123456", "身份信息与账户不一致"},
                {"13900000934", "110101199003070118", "000000", "短信验证码错误"},
        };
        for (String[] c : cases) {
            appeal(info, "吴八", c[1], c[0], "13900000935", c[2]);
            waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertNull(u.data.get("appeal"));
        assertNull(shadowOf(info).peekNextStartedActivity());

        // the screen needs both photos; an appeal sent without its check is refused
        AppealGetIdentityIdActivity photos = Robolectric.buildActivity(AppealGetIdentityIdActivity.class).setup().get();
        photos.findViewById(R.id.bt_compare).performClick();
        assertEquals("请提供本人手持身份证照片！", ShadowToast.getTextOfLatestToast());
        photos = submit(new Intent().putExtra("certNo", "110101199003070118").putExtra("realName", "吴八")
                .putExtra("oldPhoneNo", "13900000934").putExtra("newPhoneNo", "13900000935").putExtra("verifyCode", "123456"));
        waitFor(() -> "申诉信息未校验或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(photos.isFinishing());
        // once an appeal is under review, another is not taken
        u.data.put("appeal", new java.util.HashMap<>(java.util.Collections.singletonMap("status", "submitted")));
        appeal(info, "吴八", "110101199003070118", "13900000934", "13900000935", null);
        waitFor(() -> "申诉审核中，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
    }
}
