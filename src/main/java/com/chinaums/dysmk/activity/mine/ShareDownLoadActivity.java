/*
 * Shows a QR code for an app download link with the user's invite code and invitation count, and
 * lets the user copy the invite code to the clipboard. onCreate sets the layout and title bar,
 * then initData asks the server for the share data. The success callback stores the URL and code
 * in fields and, only when the invite code is non-empty, fills the texts and calls upDataUI.
 * upDataUI draws the QR bitmap and attaches the copy handler, and onDestroy recycles that bitmap.
 */
package com.chinaums.dysmk.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.accountsys.ShareDownloadAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.CommonUtils;
import com.chinaums.sddysmk.R;

public class ShareDownLoadActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_share_code)
    TextView tvShareCode;
    @BindView(R.id.tv_share_men)
    TextView tvShareMen;
    @BindView(R.id.tv_share_copy)
    TextView tvShareCopy;

    private String mAndroidPhoneUrl;//apk下载的地址
    private Bitmap qrAndroidCodeImage;//二维码图片，通过代码画出来
    /**
     * The QR bitmap is drawn at 512 by 512 pixels whatever the size of the image view.
     */
    private final int width = 512, height = 512;//二维码图片的宽高
    private String inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_share_download, this);
        enableTitleBar();
        initData();
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        titleBarBean.getTv_titleText().setText(getString(R.string.share_download_qr_code));
    }

    private void initData() {

        ServerAPI.getShareDownloadUrl(ShareDownLoadActivity.this, true, new AbsNetCallToastListener<ShareDownloadAction.Response>() {
            @Override
            public void onSuccess(Context context, ShareDownloadAction.Response response) {
              mAndroidPhoneUrl =  response.getDataObj().getAndroidPhoneUrl();
              inviteCode = response.getDataObj().getInviteCode();
              int numberInvitations = response.getDataObj().getNumberInvitations();

                // With an empty invite code the texts stay unset and the copy view gets no
                // handler, even if a download URL arrived.
                if(TextUtils.isEmpty(inviteCode)){
                    return;
                }
                tvShareCode.setText(inviteCode);
                // Appending an empty string turns the int into text, so setText takes the string
                // form rather than treating the number as a resource id.
                tvShareMen.setText(numberInvitations+"");
                upDataUI();

            }
        });
    }

    private void upDataUI() {
        // Without a URL no bitmap is made, so qrAndroidCodeImage stays null and onDestroy has
        // nothing to recycle.
        if (!TextUtils.isEmpty(mAndroidPhoneUrl)) {//如果url不为空，就描绘二维码图像
            qrAndroidCodeImage = CommonUtils.generateQRCodeBitmap(mAndroidPhoneUrl, width, height);
            ivCode.setImageBitmap(qrAndroidCodeImage);//显示二维码
        }
        tvShareCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(inviteCode)){
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, inviteCode));
                showToast("复制成功");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (qrAndroidCodeImage != null)
        {
            // Recycling frees the bitmap's pixel memory; nulling the field keeps the recycled
            // bitmap from being used again.
            qrAndroidCodeImage.recycle();
            qrAndroidCodeImage = null;
        }
    }
}
