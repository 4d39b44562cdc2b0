package com.dorsaza.openaccount.Activity;

import static com.chinaums.dysmk.activity.login.LoginTestSupport.smsCode;
import static com.chinaums.dysmk.activity.login.LoginTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.R;
import com.dorsaza.openaccount.constants.AppConfig2;
import com.dorsaza.openaccount.constants.ParamKeys;
import com.dorsaza.openaccount.liveness.SampleStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BankArea;

/**
 * The e-sign flow after the agreement is created: the liveness check hands its capture on and opens the
 * agreement's preview; the user signs by hand with the face and the caller gets the signed agreement. A face
 * the sign service refuses offers the bank card instead: its SMS code, the preview, the hand sign.
 */
@RunWith(RobolectricTestRunner.class)
public class OSignSignFlowTest {
    private static final String PHONE = "13900139001";

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity a, Class<?> expected) throws InterruptedException {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void sign(OSignSignNameActivity a) {
        android.view.View pad = a.findViewById(R.id.iou_signname_pv_canvas);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 60, 40, 0));
        a.findViewById(R.id.iou_common_toolbar_ly_right).performClick();
    }

    /** The preview's button, once its PDF has loaded, opens the hand-sign screen. */
    private static OSignSignNameActivity agreeOn(OSignPdfViewerActivity preview) throws InterruptedException {
        TextView pages = preview.findViewById(R.id.iou_pdfviewer_tv_pages);
        waitFor(() -> "1/1".contentEquals(pages.getText()));
        preview.findViewById(R.id.iou_pdfviewer_tv_signname).performClick();
        return open(OSignSignNameActivity.class, next(preview, OSignSignNameActivity.class));
    }

    /** The caller starts the flow; the liveness check runs and its preview opens. */
    private static OSignPdfViewerActivity afterTheLiveness(ActivityController<OSignActivateActivity> caller) throws Exception {
        Intent toLiveness = next(caller.get(), SampleStartActivity.class);
        SampleStartActivity liveness = open(SampleStartActivity.class, toLiveness);
        assertTrue(liveness.isFinishing());
        shadowOf(caller.get()).receiveResult(toLiveness, shadowOf(liveness).getResultCode(), shadowOf(liveness).getResultIntent());
        assertTrue(!caller.get().isFinishing());
        return open(OSignPdfViewerActivity.class, next(liveness, OSignPdfViewerActivity.class));
    }

    private static ActivityController<OSignActivateActivity> start() {
        BankArea.get();
        BaseManager.setAppKey(ParamKeys.DEFAULT_APP_KEY); // as in a new process: the other test's bank-card key is static
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OSignActivateActivity.class)
                .putExtra(ParamKeys.PLAT_CODE, "DYSMK").putExtra(ParamKeys.TEMPLATE_NO, "T001")
                .putExtra(ParamKeys.NEED_USER_INFO, true).putExtra(ParamKeys.REAL_NAME, "李四")
                .putExtra(ParamKeys.CERT_ID, "37050219850505123X").putExtra(ParamKeys.PHONE, PHONE)
                .putExtra(ParamKeys.BANK_CARD_NO, "6222020200112233445").putExtra(ParamKeys.BANK_CARD_TEMPLATE_NO, "T002");
        return Robolectric.buildActivity(OSignActivateActivity.class, start).setup();
    }

    /** The hand sign is accepted; the signed PDF's done button returns the signed agreement to the caller. */
    private static void signedAndReturned(ActivityController<OSignActivateActivity> caller, OSignSignNameActivity hand,
                                          String signType) throws Exception {
        sign(hand);
        Intent toSigned = next(hand, OSignPdfViewerActivity.class);
        String contractNo = BaseManager.getInstance().getAgreementInfo().getContractNo();
        assertEquals("signed", BankArea.get().agreement(contractNo).get("state").getAsString());
        OSignPdfViewerActivity signed = open(OSignPdfViewerActivity.class, toSigned);
        TextView signedPages = signed.findViewById(R.id.iou_pdfviewer_tv_pages);
        waitFor(() -> "1/1".contentEquals(signedPages.getText()));
        signed.findViewById(R.id.iou_pdfviewer_tv_signname).performClick();

        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(caller.get()).getResultCode());
        Intent result = shadowOf(caller.get()).getResultIntent();
        assertTrue(result.getBooleanExtra(ParamKeys.isSignedKey, false));
        assertEquals(contractNo, result.getStringExtra(ParamKeys.contractNoAltKey));
        assertEquals(signType, result.getStringExtra(ParamKeys.signTypeKey));
        assertTrue(!new java.io.File(AppConfig2.idCardNumber).exists());
    }

    @Test
    public void livenessThenFaceSignAndSignedAgreementReturned() throws Exception {
        ActivityController<OSignActivateActivity> caller = start();
        signedAndReturned(caller, agreeOn(afterTheLiveness(caller)), ParamKeys.signTypeFaceValue);
    }

    @Test
    public void faceRefusedThenBankCardSmsSignAndSignedAgreementReturned() throws Exception {
        ActivityController<OSignActivateActivity> caller = start();
        OSignSignNameActivity face = agreeOn(afterTheLiveness(caller));
        // a capture that is no picture: the sign service refuses the face, the dialog offers the bank card instead
        BaseManager.setSessionToken(android.util.Base64.encodeToString("no face".getBytes(), android.util.Base64.NO_WRAP));
        sign(face);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_showmsg_tv_cancle) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("人脸验证未通过", ((TextView) offer.findViewById(R.id.dialog_showmsg_tv_content)).getText().toString());
        offer.findViewById(R.id.dialog_showmsg_tv_cancle).performClick();
        Intent toRegister = next(face, OSignRegisterActivity.class);

        // bank card: a new agreement, its SMS code, the unsigned preview, the hand sign with the SMS code
        OSignRegisterActivity register = open(OSignRegisterActivity.class, toRegister);
        String code = smsCode(PHONE, () -> register.findViewById(R.id.iou_register_btn_next).performClick());
        OSignSmsVerifyActivity sms = open(OSignSmsVerifyActivity.class, next(register, OSignSmsVerifyActivity.class));
        assertTrue(((TextView) sms.findViewById(R.id.osign_smsverify_tv_desc)).getText().toString().contains("3445"));
        ((EditText) sms.findViewById(R.id.osign_smsverify_ipedt_smsverify)).setText(code);
        sms.findViewById(R.id.osign_smsverify_btn_next).performClick();
        OSignPdfViewerActivity preview = open(OSignPdfViewerActivity.class, next(sms, OSignPdfViewerActivity.class));
        signedAndReturned(caller, agreeOn(preview), ParamKeys.signTypeBankCardValue);
    }
}
