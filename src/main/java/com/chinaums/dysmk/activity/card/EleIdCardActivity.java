/*
 * Shows a user's electronic ID card in one of two modes, chosen by the "from" extra. When it is
 * "OCRGetInfoActivity", the screen previews fields passed in as extras and offers next and retry
 * buttons that finish with RESULT_OK or RESULT_CANCELED. Otherwise it queries the server and fills
 * the same views from the response. If the server says no OCR data exists, it starts
 * OCRGetInfoActivity for a result and queries again on return. setIdCardText is the single path
 * that fills the views and reveals the content.
 */
package com.chinaums.dysmk.activity.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.cloudwalk.libproject.util.Base64Util;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.base.BaseActivity;
import com.chinaums.dysmk.activity.mine.OCRGetInfoActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.model.info.EleIdCardInfoBean;
import com.chinaums.dysmk.net.dyaction.accountsys.IdCardQueryInfoAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastWithErrorListener;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.sddysmk.R;

public class EleIdCardActivity extends BaseActivity implements AbsLayoutActivity.TitleBarLauncher {

    /**
     * Request code for the OCR capture started from queryInfo and checked in onActivityResult.
     */
    private static final int ELE_ID_CARD_REQUEST = 101;

    @BindView(R.id.btn_reload)
    Button btnReload;
    @BindView(R.id.ll_reload)
    LinearLayout llReload;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_zu)
    TextView tvZu;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_tou)
    ImageView ivTou;
    @BindView(R.id.tv_cerid)
    TextView tvCerid;
    @BindView(R.id.tv_id_card_gov)
    TextView tvIdCardGov;
    @BindView(R.id.tv_id_card_date)
    TextView tvIdCardDate;

    @BindView(R.id.view_head)
    View viewHead;

    @BindView(fenrevex.ebank.app.R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_next)
    NoDoubleClickButton btnNext;
    @BindView(R.id.btn_retry)
    NoDoubleClickButton btnRetry;


    /**
     * Holds the bitmap decoded from a server head image so onDestroy can recycle it.
     */
    private Bitmap mBitmap;

    /**
     * Filled only in preview mode, from the OCR screen's intent extras.
     */
    private String mName;
    private String mSex;

    private String mAddress;
    private String mCardno;
    private String mAuthority;
    private String mValiddate;
    private String mBirthday;
    private String mFolk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ele_id_card, this);

        // Both calls touch bound views, so they run after the layout is set.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // Preview mode reveals the tip and the two result buttons and hides the head view; no
        // server call is made.
        if (TextUtils.equals(intent.getStringExtra("from"), "OCRGetInfoActivity")) {
            viewHead.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.VISIBLE);

            mAddress = intent.getStringExtra("address");
            mAuthority = intent.getStringExtra("authority");
            mBirthday = intent.getStringExtra("birthday");
            mCardno = intent.getStringExtra("cardno");
            mFolk = intent.getStringExtra("folk");
            mName = intent.getStringExtra("name");
            mSex = intent.getStringExtra("sex");
            mValiddate = intent.getStringExtra("validdate");

            // Maps the OCR sex label to the server's code. Any other value, including null,
            // becomes "2".
            mSex = TextUtils.equals(mSex, "男") ? "1" : "2";
            // Strips the date unit characters, so "1990年01月02日" becomes "19900102", the 8-digit
            // form setIdCardText splits.
            mBirthday = mBirthday.replace("年", "").replace("月", "").replace("日", "");
            // An empty head image makes setIdCardText pick a default picture from the stored
            // certificate number.
            setIdCardText(mName, "", mSex, mFolk, mBirthday, mAddress, mCardno, mAuthority, mValiddate);
        } else
            queryInfo();
    }

    private void queryInfo() {
        ServerAPI.queryEleIdCardInfo(this, true, new AbsNetCallToastWithErrorListener<IdCardQueryInfoAction.Response>() {
            @Override
            public void onSuccess(Context context, IdCardQueryInfoAction.Response response) {
                EleIdCardInfoBean EleIdCardInfoBean = response.getDataObj();

                // Status "0" means no real-name data yet: a dialog leads to OCR capture, and the
                // card views stay hidden until a later query succeeds.
                if (TextUtils.equals(EleIdCardInfoBean.getOcrStatus(), "0")) {
                    Common.showHintDialog(context, context.getResources().getString(R.string.prompt),
                            context.getResources().getString(R.string.hint_real_info_needed), () -> {
                                Intent intent = new Intent(EleIdCardActivity.this, OCRGetInfoActivity.class);
                                intent.putExtra("from", "EleIdCardActivity");
                                EleIdCardActivity.this.startActivityForResult(intent, ELE_ID_CARD_REQUEST);
                            });
                    return;
                }

                setIdCardText(EleIdCardInfoBean.getCertName(), EleIdCardInfoBean.getHeadImg(), EleIdCardInfoBean.getSex(), EleIdCardInfoBean.getNation(),
                        EleIdCardInfoBean.getBirthdate(), EleIdCardInfoBean.getAddress(), EleIdCardInfoBean.getCertNo(), EleIdCardInfoBean.getEvaOrg(), EleIdCardInfoBean.getCerExpDate());
            }

            @Override
            protected void onFailure() {
                // Shows the reload area, whose button calls queryInfo again.
                llReload.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Any exception while filling fields, such as a null sex or address or a short date, is
     * caught. The name and certificate number are then taken from UserInfoManager, and fields set
     * before the failure keep their values. The reload area is hidden and the content shown in
     * both cases.
     */
    final void setIdCardText(String name, String headImg, String sex, String nation, String birthday,
                             String address, String cardNo, String validOrg, String validDate) {
        try {
            tvName.setText(name);

            // 无人像照时，按用户证件号第17位（性别位）显示默认图
            if (TextUtils.isEmpty(headImg)) {
                // Matches an 18-character ID (final check character a digit or X) whose 17th
                // digit is odd, which selects the icon_id_card_n default; anything else,
                // including other lengths, gets icon_id_card_g.
                if (UserInfoManager.getInstance().getCertifID().matches("\\d{16}[13579][\\dXx]"))
                    ivTou.setImageResource(R.drawable.icon_id_card_n);
                else
                    ivTou.setImageResource(R.drawable.icon_id_card_g);
            } else {
                // The head image arrives as Base64 text and is decoded to bytes, then to a bitmap.
                mBitmap = BitmapFactory.decodeByteArray(Base64Util.decode(headImg), 0, Base64Util.decode(headImg).length);
                ivTou.setImageBitmap(mBitmap);
            }

            // Codes outside "1", "2", "9" and "0" leave the sex view unchanged.
            switch (sex) {
                case "1":
                    tvSex.setText("男");
                    break;
                case "2":
                    tvSex.setText("女");
                    break;
                case "9":
                    tvSex.setText("未说");
                    break;
                case "0":
                    tvSex.setText("未知");
                    break;
            }

            tvZu.setText(nation);

            // Only an 8-character value is split; "19900102" gives year 1990, month 01, day 02.
            // Other lengths leave the three views untouched.
            if (!TextUtils.isEmpty(birthday) && birthday.length() == 8) {
                tvYear.setText(birthday.substring(0, 4));
                tvMonth.setText(birthday.substring(4, 6));
                tvDay.setText(birthday.substring(6, 8));
            }

            // Breaks the address into lines of 11 characters, up to three lines; a 15-character
            // address becomes 11 characters, a newline, then 4. Addresses of 11 characters or
            // fewer, or over 33, are passed through unbroken.
            if (address.length() > 11 && address.length() <= 22) {
                tvAddress.setText(Common.formatCertNoWithoutBlank(address.substring(0, 11) + "\n" + address.substring(11, address.length())));
            } else if (address.length() > 22 && address.length() <= 33) {
                tvAddress.setText(Common.formatCertNoWithoutBlank(address.substring(0, 11) + "\n" + address.substring(11, 22) + "\n" + address.substring(22, address.length())));
            } else {
                tvAddress.setText(Common.formatCertNoWithoutBlank(address));
            }

            tvCerid.setText(Common.formatCertNoWithoutBlank(cardNo));
            tvIdCardGov.setText(validOrg);

            // Expects two 8-digit dates joined by a hyphen, for example "20200101-20400101", shown
            // as "2020.01.01-2040.01.01". A value without a hyphen leaves the date view unchanged.
            // A value ending in a hyphen yields one split part, so reading index 1 throws and the
            // catch branch runs.
            if (validDate.contains("-")) {
                String startDate = validDate.split("-")[0];
                String endDate = validDate.split("-")[1];

                String startYear = startDate.substring(0, 4);
                String startMonth = startDate.substring(4, 6);
                String startDay = startDate.substring(6, 8);
                // A short end part, such as a long-term marker, is shown as it is.
                String endText = endDate;
                if (endDate.length() >= 8) {
                    String endYear = endDate.substring(0, 4);
                    String endMonth = endDate.substring(4, 6);
                    String endDay = endDate.substring(6, 8);
                    endText = endYear + "." + endMonth + "." + endDay;
                }

                tvIdCardDate.setText(
                        startYear + "." + startMonth + "." + startDay + "-" + endText
                );
            }
        } catch (Exception e) {
            tvName.setText(UserInfoManager.getInstance().getRealName());
            tvCerid.setText(Common.formatCertNoWithoutBlank(UserInfoManager.getInstance().getCertifID()));
        }

        llReload.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
    }

    private void initView() {
        EleIdCardActivity activity = this;

        // Reload repeats the server query, for use after onFailure.
        RxViewUtils.click(btnReload, v -> activity.queryInfo());
        // In preview mode these buttons return the user's decision to the caller: next accepts the
        // OCR data, retry rejects it.
        RxViewUtils.click(btnNext, v -> {
            activity.setResult(RESULT_OK);
            activity.finish();
        });
        RxViewUtils.click(btnRetry, v -> {
            activity.setResult(RESULT_CANCELED);
            activity.finish();
        });
    }

    @Override
    public void initTitleBar(TitleBarBean titleBarBean) {
        // Uses the same "from" test as initData, so the title matches the mode.
        if (TextUtils.equals(getIntent().getStringExtra("from"), "OCRGetInfoActivity"))
            titleBarBean.getTv_titleText().setText("身份证信息预览");
        else
            titleBarBean.getTv_titleText().setText("身份证信息");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The query runs if the request code matches or the result is RESULT_OK, so returning from
        // OCR capture refreshes the card.
        if (requestCode == ELE_ID_CARD_REQUEST || resultCode == RESULT_OK) {
            queryInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Only set when a head image was decoded; default icons come from resources and need no
        // recycling.
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        super.onDestroy();
    }
}
