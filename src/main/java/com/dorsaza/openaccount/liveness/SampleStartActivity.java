package com.dorsaza.openaccount.liveness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;

import com.dorsaza.openaccount.Activity.OSignPdfViewerActivity;
import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.constants.AppConfig2;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the face liveness SDK's start screen (the liveness engine and camera are not here): the
 * check captures a small plain placeholder picture (a grey 64x64 JPEG) and hands it on, Base64, as the
 * liveness session that the face sign sends (BaseManager's session token); the sign service judges it.
 * It answers RESULT_OK and opens the agreement's preview, from which the user signs.
 */
public class SampleStartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap face = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 80, out);
        BaseManager.setSessionToken(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        Intent preview = new Intent(this, OSignPdfViewerActivity.class);
        preview.putExtra(OSignPdfViewerActivity.FILENAME_KEY, "agreement.pdf");
        preview.putExtra(AppConfig2.intentParamsKey, BaseManager.getInstance().getAgreementInfo().getAgreementUrl());
        startActivity(preview);
        setResult(RESULT_OK);
        finish();
    }
}
