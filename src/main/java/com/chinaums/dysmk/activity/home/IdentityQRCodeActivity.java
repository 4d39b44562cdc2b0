/*
 * Shows a QR code generated from the "certNo" string in the launching intent, drawn as a 512 by
 * 512 pixel bitmap. onCreate binds the views before reading the extra, because the first attempt
 * to generate the code updates them at once. A null bitmap switches the screen to an error image
 * with a retry button that repeats the generation. A non-null bitmap shows the code and the usage
 * hint instead of the button.
 */
package com.chinaums.dysmk.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.utils.CommonUtils;
import com.chinaums.sddysmk.R;

public class IdentityQRCodeActivity extends BaseActivity implements View.OnClickListener, AbsLayoutActivity.TitleBarLauncher
{
    private Button  btnRetry;

    private Bitmap  qrCodeImage;

    private ImageView ivQRCodeImage;

    private TextView  tvQRCodeHint;

    private String certNo;

    /**
     * Pixel size used for both sides of the generated bitmap.
     */
    private final int width = 512;

    private final int height = 512;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_identity_qr_code, this);

        enableTitleBar();

        // initViews must run first, because initData generates the code immediately and upDataUI
        // writes to these views.
        initViews();
        initData();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean)
    {
        titleBarBean.getTv_titleText().setText(getString(R.string.hint_identity_qr_code_title));
    }

    @Override
    public void onClick(View v)
    {
        // Taps that isFastClick judges too quick are dropped, so rapid taps on retry don't
        // generate the code several times.
        if (isFastClick())
        {
            return;
        }

        switch (v.getId())
        {
        case R.id.btn_retry:
            getQRCodeImage();
            break;
        }

    }

    private void initViews()
    {
        ivQRCodeImage = (ImageView) findViewById(R.id.iv_identity_qr_code);
        btnRetry = (Button) findViewById(R.id.btn_retry);
        tvQRCodeHint = (TextView) findViewById(R.id.tv_identity_qr_code_use_hint);

        btnRetry.setOnClickListener(this);

    }

    private void getQRCodeImage()
    {
        qrCodeImage = CommonUtils.generateQRCodeBitmap(certNo, width, height);
        upDataUI();

    }

    private void initData()
    {
        certNo = getIntent().getStringExtra("certNo");

        getQRCodeImage();
    }

    private void upDataUI()
    {
        boolean hasImage = qrCodeImage != null;

        // The retry button and the usage hint never show together: a bitmap shows the hint, and a
        // null result shows the retry button with the error icon.
        btnRetry.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        tvQRCodeHint.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage)
        {
            ivQRCodeImage.setImageBitmap(qrCodeImage);
        }
        else
        {
            ivQRCodeImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_code_error));
        }
    }

}
