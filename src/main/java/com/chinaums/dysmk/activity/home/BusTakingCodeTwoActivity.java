/*
 * Shows a bus-ride payment QR code for one selected bank card and keeps it fresh until a payment
 * completes. The presenter does the network work and reports back through the View methods here:
 * the card list arrives in bankCardDataConvert and showBank, a new code in showQrCode, and the
 * payment steps in showPwdInput, paying, paySuccess and payFail. showQrCode draws the code off the
 * main thread and then starts two tickers: a 60-second countdown that asks for a new code and a
 * 3-second poll of the payment status. The shared flags isPayStatus and isStopQueryStatus pause
 * the countdown and the poll during password entry, payment and teardown. An upward swipe on the
 * scan area opens the code scanner.
 */
package com.chinaums.dysmk.activity.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.base.AbsLayoutActivity;
import com.chinaums.dysmk.activity.card.AddBankCardActivity;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.activitymvp.AbsBaseActivity;
import com.chinaums.dysmk.activitymvp.BusTaking.BusTakingContract;
import com.chinaums.dysmk.activitymvp.BusTaking.BusTakingPresenter;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.BankCode;
import com.chinaums.dysmk.model.MyBankCardItemBean;
import com.chinaums.dysmk.model.TitleBarBean;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryBankCardListAction;
import com.chinaums.dysmk.net.dyaction.accountsys.GetPayInfoAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.CommonUtils;
import com.chinaums.dysmk.utils.DialogUtil;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.dysmk.utils.xmencryptutils.XmEncryptUtils;
import com.chinaums.dysmk.view.RoundImageView;
import com.chinaums.sddysmk.R;
import com.chinaums.zxing.CaptureActivity;
import com.galdara.inputpasswdlib.extInterface.ExtPKBAPI;
import com.galdara.inputpasswdlib.extInterface.ExtPKBConfig;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRecall;
import com.galdara.inputpasswdlib.extInterface.ExtPKBRequest;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BusTakingCodeTwoActivity extends AbsBaseActivity<BusTakingPresenter> implements BusTakingContract.View, AbsLayoutActivity.TitleBarLauncher {

    /**
     * Y of the last ACTION_MOVE, or of the press until a move arrives; an upward swipe on the scan
     * area is measured against mPosY.
     */
    private float mCurPosY;
    private float mPosY;

    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.iv_cardIcon)
    RoundImageView ivCardIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_card_type)
    TextView tvCardType;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.ll_change_card)
    LinearLayout llChangeCard;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    /**
     * Card the code is issued for; it is read from the "cardNum" extra in initView and replaced in
     * verifyUmsBindCard. It must be non-null before initView calls getCardNumber on it.
     */
    private MyBankCardItemBean selectBankCard;
    /**
     * Filled by bankCardDataConvert and refilled in place, so showSelectDialog always gets this
     * same list instance. An empty list means the cards are not loaded yet, so the refresh button
     * reloads them instead of asking for a code.
     */
    private List<MyBankCardItemBean> mBankCardItemBeanList = new ArrayList<>();
    /**
     * Request codes, each matched to its branch in onActivityResult.
     */
    private final int REQUEST_CODE_ADD_CARD = 101;
    private final int REQUEST_CODE_UMS_ADD = 102;
    private final int REQUEST_CODE_PAY_SUCCESS = 103;
    /**
     * Seconds left before the code is refreshed automatically; showQrCode and startTimer reset it
     * to 60.
     */
    private int time = 60;
    /**
     * Countdown ticker; mSubscribe1 is the payment-status poll and mQrDisposable is the bitmap
     * generation, and onDestroy disposes all three.
     */
    private Disposable mSubscribe;
    private Disposable mSubscribe1;
    private Disposable mQrDisposable;
    private Bitmap qrAndroidCodeImage;
    private String qrCode;
    /**
     * Blocks a second password keyboard while one is open; it is cleared when the keyboard returns
     * data or when a new code is shown.
     */
    private boolean isShowPwdInput;
    /**
     * While true, countdown ticks change nothing, so the timer text and the automatic refresh
     * freeze.
     */
    private boolean isPayStatus = false;
    /**
     * While true, poll ticks skip the status request; the ticker keeps running.
     */
    private boolean isStopQueryStatus;
    @BindView(R.id.scan_code)
    LinearLayout scanCodeLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this as the TitleBarLauncher makes the base class call initTitleBar.
        setContentLayout(R.layout.activity_bus_take_code_two,this);
        initView();
        // The password keyboard library gets its environment here, before showPwdInput can call
        // it.
        ExtPKBConfig.getInstance().setEnvironment(Common.currentEnvironment);
        // FLAG_SECURE keeps the window holding the payment code out of screenshots and screen
        // recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void initView() {
        // Refresh button: with no cards loaded it re-queries the list for the current card number;
        // otherwise it requests a new code for the selected card.
        RxViewUtils.click(ivUpdate,o->{
            if (mBankCardItemBeanList.size() == 0) {
                mPresenter.queryBankCardList(this, selectBankCard.getCardNumber());
            } else {
                mPresenter.getUmsToken(this, selectBankCard);
            }
        });
        //扫码乘车
        setGestureListener();
        RxViewUtils.click(llChangeCard, o-> mPresenter.showSelectDialog(this,mBankCardItemBeanList));
        // Tapping the code itself requests a fresh one.
        RxViewUtils.click(ivCode, o-> mPresenter.getUmsToken(this, selectBankCard));

        selectBankCard = (MyBankCardItemBean) getIntent().getSerializableExtra("cardNum");
        mPresenter.queryBankCardList(this,selectBankCard.getCardNumber());
    }

    /**
     * Resets the countdown and starts each ticker only when it is absent or disposed, so repeated
     * showQrCode calls never stack subscriptions; showUpdate disposes both so they are recreated
     * here. onBackpressureDrop discards ticks the main thread has not taken yet.
     */
    private void startTimer() {
        time = 60;
        tvTimer.setText(time + getString(R.string.bus_s_update));
        if (mSubscribe == null || mSubscribe.isDisposed()) {
            // Example: 60 becomes 59, 58 and so on; on the tick that reaches 0 the count goes back
            // to 60 and a new token is requested. While isPayStatus is true, time stays where it
            // is.
            mSubscribe = Flowable.interval(1,TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                if (!isPayStatus) {
                    --time;
                    tvTimer.setText(time + getString(R.string.bus_s_update));
                    if (time <= 0) {
                        time = 60;
                        mPresenter.getUmsToken(BusTakingCodeTwoActivity.this, selectBankCard);
                    }
                }
            });
        }
        // The poll starts only once a code exists. Each tick reads the qrCode field at that
        // moment, so it follows codes shown later without a restart.
        if ((mSubscribe1 == null || mSubscribe1.isDisposed()) && !TextUtils.isEmpty(qrCode)) {
            mSubscribe1 = Flowable.interval(3,TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                if (!isStopQueryStatus) {
                    mPresenter.getQrCodePayStatus(BusTakingCodeTwoActivity.this, qrCode);
                }
            });
        }
    }


    @Override
    public void initTitleBar(TitleBarBean bean) {
        bean.getTv_titleText().setText(getString(R.string.take_bus));
    }

    @Override
    protected BusTakingPresenter createPresenter() {
        return new BusTakingPresenter();
    }


    /**
     * Returning true consumes every event, so the layout keeps getting MOVE and UP after its DOWN.
     * Example: press at y=400, move to 360, release: 360-400 = -40, below 0 and 40 > 25, so the
     * scanner opens; a release at 390 gives only 10 and is ignored.
     */
    private void setGestureListener() {
        scanCodeLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mPosY = event.getY();
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release more than 25 px above the press counts as a swipe up and opens
                        // the scanner. mCurPosY starts at the press position, so a tap with no
                        // move does not count as a swipe.
                        if (mCurPosY - mPosY < 0.0f
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            Intent intent = new Intent(BusTakingCodeTwoActivity.this, CaptureActivity.class);
                            intent.putExtra("from", "BusTakingCodeTwoActivity");
                            startActivity(intent);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosY = event.getY();
                        break;

                }
                return true;
            }
        });
    }

    /**
     * Pauses status polling while the keyboard is open. The request is signed from the app id,
     * account number, timestamp and salt. Returned encrypted input is encrypted again with the
     * account number and sent to verifyPayPsw. A null result requests a new code instead, and
     * isShowPwdInput stays true until showQrCode clears it.
     */
    @Override
    public void showPwdInput() {
        if (!isShowPwdInput){
            isStopQueryStatus = true;
            isShowPwdInput = true;
            ExtPKBRequest request = new ExtPKBRequest();
            request.userName = UserInfoManager.getInstance().getUserName();
            request.accountNo = UserInfoManager.getInstance().getAccountNo();
            request.appid = "YOUR_APP_ID";
            request.timeStamp = ExtPKBAPI.getDefaultTimeStamp();
            request.saltVal = ExtPKBAPI.getDefaultSaltVal();
            request.encrypt = "0";
            request.sign=ExtPKBAPI.getDefaultSign(request.appid ,request.accountNo, request.timeStamp, request.saltVal, "YOUR_SIGN_KEY");
            //callEncryptKeyBoard 进行软键盘调用
            ExtPKBAPI.callEncryptKeyBoard(this, ExtPKBAPI.toPKBString(request), new ExtPKBRecall.CommonResultRecall() {
                @Override
                public void comonResult(int code, Bundle result) {
                    if (result != null){
                        String accoutSysEncryptData = XmEncryptUtils.getAccoutSysEncryptData(result.getString("encry_data"), UserInfoManager.getInstance().getAccountNo());
                        mPresenter.verifyPayPsw(BusTakingCodeTwoActivity.this,accoutSysEncryptData);
                        isShowPwdInput = false;
                    } else {
                        //未返回密码数据，重新获取二维码
                        mPresenter.getUmsToken(BusTakingCodeTwoActivity.this,selectBankCard);
                    }
                }
            });
        }
    }

    /**
     * Sends result "00" for the current code at once, but polling resumes only after a 500 ms
     * delay posted on llBank.
     */
    @Override
    public void verifyPaySuccess() {
        //验密成功
        llBank.postDelayed(()->{
            isStopQueryStatus = false;
        },500);
        mPresenter.notifyVerifyResult(this, qrCode, "00");
    }

    /**
     * Freezes the countdown and the poll, fetches the payment details for the current code and
     * opens the success screen for a result; when it returns, onActivityResult asks for a new
     * code.
     */
    @Override
    public void paySuccess() {
        //支付成功
        isPayStatus = true;
        isStopQueryStatus = true;
        ServerAPI.getPayInfo(qrCode, this, true, new AbsNetCallToastListener<GetPayInfoAction.Response>() {
            @Override
            public void onSuccess(Context context, GetPayInfoAction.Response response) {
                GetPayInfoAction.BusPayInfo dataObj = response.getDataObj();
                Intent intent = new Intent(BusTakingCodeTwoActivity.this, BusTakingCodeSuccessActivity.class);
                intent.putExtra("info", dataObj);
                startActivityForResult(intent, REQUEST_CODE_PAY_SUCCESS);
            }
        });
    }

    /**
     * Freezes like paySuccess, but asks for a new code right away without waiting for the details.
     * The dialog text falls back to the default message when the server message is empty or
     * reading it throws, for example on a null data object. onError is empty, so a failed lookup
     * shows no dialog.
     */
    @Override
    public void payFail() {
        //支付失败
        isPayStatus = true;
        isStopQueryStatus = true;
        ServerAPI.getPayInfo(qrCode, this, true, new AbsNetCallToastListener<GetPayInfoAction.Response>() {
            @Override
            public void onSuccess(Context context, GetPayInfoAction.Response response) {
                String payFailMsg = "支付失败";
                try {
                    payFailMsg = response.getDataObj().getPayFailMsg();
                    if (TextUtils.isEmpty(payFailMsg)) {
                        payFailMsg = "支付失败";
                    }
                } catch (Exception e) {
                    payFailMsg = "支付失败";
                }
                DialogUtil.showSingleBtnDialog(BusTakingCodeTwoActivity.this, getResources().getString(R.string.prompt),
                        payFailMsg,
                        getResources().getString(fenrevex.ebank.app.R.string.button_ok), Gravity.CENTER, false, () -> { });

            }

            @Override
            public void onError(Context context, String code, String msg, GetPayInfoAction.Response data) {
            }
        });
        mPresenter.getUmsToken(this,selectBankCard);
    }

    @Override
    public void addBankCard() {
        startActivityForResult(new Intent(BusTakingCodeTwoActivity.this,
                AddBankCardActivity.class),REQUEST_CODE_ADD_CARD);
    }

    /**
     * Stores the code and clears every flag, so a code arriving after a payment or a failed
     * password entry restarts polling and the countdown. The bitmap is a square two thirds of the
     * display width, for example 720×720 on a 1080-px screen, built on a new thread. On success
     * the window is brightened and the tickers start; a null bitmap only shows a toast and starts
     * no tickers.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showQrCode(String qrCode) {
        ivUpdate.setVisibility(View.GONE);
        ivCode.setVisibility(View.VISIBLE);
        BusTakingCodeTwoActivity.this.qrCode = qrCode;
        time = 60;
        isShowPwdInput = false;
        isPayStatus = false;
        isStopQueryStatus = false;
        //生成二维码显示
        mQrDisposable = Observable.create(emitter -> {
            int width = BusTakingCodeTwoActivity.this.getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;//宽度
            emitter.onNext(CommonUtils.generateQRCodeBitmap(qrCode, width, width));
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    qrAndroidCodeImage = (Bitmap) o;
                    if (qrAndroidCodeImage != null) {
                        ivCode.setImageBitmap(qrAndroidCodeImage);
                        setBrightness(this,200);
                        startTimer();
                    } else {
                        showToast("获取二维码信息失败");
                    }
                });
    }

    /**
     * Swaps the code for the refresh button and stops both tickers; startTimer rebuilds them later
     * because it checks isDisposed.
     */
    @Override
    public void showUpdate() {
        ivUpdate.setVisibility(View.VISIBLE);
        ivCode.setVisibility(View.GONE);
        if (mSubscribe != null && !mSubscribe.isDisposed()){
            mSubscribe.dispose();
        }
        if (mSubscribe1 != null && !mSubscribe1.isDisposed()){
            mSubscribe1.dispose();
        }
    }

    /**
     * 设置亮度
     * @param context
     */
    public static void setBrightness(Activity context,int brightness){
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.screenBrightness = brightness*(1/255f);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Clears the list and refills it, converting each item through the presenter; a null or empty
     * input leaves the list empty.
     */
    @Override
    public void bankCardDataConvert(List<AccountQueryBankCardListAction.BankCardData> dataList) {
        //转换数据到集合中
        if (mBankCardItemBeanList != null && mBankCardItemBeanList.size()>0){
            mBankCardItemBeanList.clear();
        }
        if (dataList!=null&&dataList.size()>0){
            for (AccountQueryBankCardListAction.BankCardData data:dataList){
                MyBankCardItemBean myBankCardItemBean = mPresenter.getMyBankCardItemBean(data);
                mBankCardItemBeanList.add(myBankCardItemBean);
            }
        }
    }

    @Override
    public void showBank(MyBankCardItemBean cardItemBean) {
        llChangeCard.setVisibility(View.VISIBLE);
        tvBankName.setText(selectBankCard.getBankName());
        ivCardIcon.setImageResource(BankCode.getBank(selectBankCard.getBankCode()).colorResId);
        tvCardType.setText(selectBankCard.getCardType());
        tvCardNumber.setText(Common.formatBankCardNO(selectBankCard.getCardNumber()));
    }

    /**
     * Switches the selected card and requests a code for it.
     */
    @Override
    public void verifyUmsBindCard(MyBankCardItemBean selectCardItem) {
        this.selectBankCard = selectCardItem;
        mPresenter.getUmsToken(this,selectBankCard);
    }

    /**
     * Freezes the countdown and replaces the timer text; polling continues.
     */
    @Override
    public void paying() {
        isPayStatus = true;
        tvTimer.setText("支付中");
    }

    /**
     * Opens the help web page with help code 129 and the given key data; whatever the result, on
     * return a new code is requested for the selected card.
     */
    @Override
    public void openUmsBindCard(String helpCode) {
        Intent intent = new Intent(this, HelpWebActivity.class);
        intent.putExtra("helpCode", 129);
        intent.putExtra("keyData", helpCode);
        startActivityForResult(intent, REQUEST_CODE_UMS_ADD);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful card binding re-queries the card list, passing the returned "bindCard"
        // string the same way initView passes a card number.
        if (requestCode == REQUEST_CODE_ADD_CARD && resultCode == RESULT_OK){
            //绑卡成功
            String stringExtra = data.getStringExtra("bindCard");
            mPresenter.queryBankCardList(this,stringExtra);
        } else if (requestCode == REQUEST_CODE_UMS_ADD){
            //银联绑卡页面返回
            mPresenter.getUmsToken(this,selectBankCard);
        } else if (requestCode == REQUEST_CODE_PAY_SUCCESS){
            //支付成功
            isPayStatus = true;
            isStopQueryStatus = true;
            mPresenter.getUmsToken(this,selectBankCard);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPayStatus = true;
        isStopQueryStatus = true;
        if (mQrDisposable != null && !mQrDisposable.isDisposed()){
            mQrDisposable.dispose();
        }
        if (qrAndroidCodeImage != null){
            qrAndroidCodeImage.recycle();
            qrAndroidCodeImage = null;
        }
        if (mSubscribe != null && !mSubscribe.isDisposed()){
            mSubscribe.dispose();
        }
        if (mSubscribe1 != null && !mSubscribe1.isDisposed()){
            mSubscribe1.dispose();
        }
    }
}
