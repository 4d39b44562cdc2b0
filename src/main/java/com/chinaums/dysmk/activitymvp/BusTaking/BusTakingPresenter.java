/*
 * Implements the bus-taking payment flow as a chain of server calls, each reporting back through
 * the view held in `mView` by `BasePresenter`. `queryBankCardList` loads the user's cards, and the
 * view or `showSelectDialog` picks one. `getUmsToken` then routes that card either to a
 * card-binding page or to `getBusTakingCodeUrl`, which yields a QR number. `getQrCodePayStatus`
 * maps the order status to view states. `verifyPayPsw` and `notifyVerifyResult` handle the
 * password step and report the outcome.
 */
package com.chinaums.dysmk.activitymvp.BusTaking;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.chinaums.dysmk.activitymvp.BasePresenter;
import com.chinaums.dysmk.adapter.card.AdapterCardBag;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.BankCode;
import com.chinaums.dysmk.model.MyBankCardItemBean;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryBankCardListAction;
import com.chinaums.dysmk.net.dyaction.accountsys.BusTakingCodeAction;
import com.chinaums.dysmk.net.dyaction.accountsys.GetBusQrCodeStatusAction;
import com.chinaums.dysmk.net.dyaction.accountsys.GetTokenForUmsAddCardAction;
import com.chinaums.dysmk.net.dyaction.accountsys.NotifyPayResultAction;
import com.chinaums.dysmk.net.dyaction.accountsys.VerifyPayPwdAction;
import com.chinaums.dysmk.net.dyaction.accountsys.VerifyUmsBindCardAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallToastListener;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.sddysmk.R;

import java.util.List;

public class BusTakingPresenter extends BasePresenter<BusTakingContract.View> implements BusTakingContract.Presenter {

    @Override
    public void queryBankCardList(Context context,String newCardNum) {
        // The card list goes to the view only when the item count is not "0" and the list is
        // non-null; otherwise success does nothing. When `newCardNum` matches a card number, that
        // card is also sent for binding verification.
        ServerAPI.queryBankCardList2(context, true, new AbsNetCallToastListener<AccountQueryBankCardListAction.Response>() {

            @Override
            public void onSuccess(Context context, AccountQueryBankCardListAction.Response response) {
                AccountQueryBankCardListAction.BankCardListData dataObj = response.getDataObj();
                if (!TextUtils.equals(dataObj.getItemCount(),"0")&&dataObj.getCardList()!=null){
                    if (!TextUtils.isEmpty(newCardNum)){
                        for (AccountQueryBankCardListAction.BankCardData data:dataObj.getCardList()) {
                            if (TextUtils.equals(newCardNum,data.getCardNo())){
                                mView.bankCardDataConvert(dataObj.getCardList());
                                mView.verifyUmsBindCard(getMyBankCardItemBean(data));
                                // Returning here keeps `bankCardDataConvert` from running a second
                                // time for the same list.
                                return;
                            }
                        }
                    }
                    mView.bankCardDataConvert(dataObj.getCardList());
                }
            }

            @Override
            public void onError(Context context, String errorCode, String errorMessage, AccountQueryBankCardListAction.Response response) {

					// Code "7501" skips the listener's default error handling and offers a dialog
					// whose confirm action sends the user to add a card. Every other error gets
					// the default handling and then `showUpdate`.
					if (TextUtils.equals(errorCode,"7501")){
						Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
						//还没有绑定银行卡
						Common.showHintDialog(context, context.getResources().getString(R.string.prompt),context.getString(R.string.pls_bind_bank_card)
							,() -> {mView.addBankCard();});

					}else {
						super.onError(context, errorCode, errorMessage, response);
						mView.showUpdate();
					}
            }
        });
    }

    @Override
    public void getBusTakingCodeUrl(Context context, String token, String cardType, String cardPhone) {
        // Only success is overridden, so failures fall to the listener's inherited `onError` and
        // the view gets no QR code.
        ServerAPI.getBusTakingCodeUrl(token, cardType, cardPhone, context, false, new AbsNetCallToastListener<BusTakingCodeAction.Response>(){
            @Override
            public void onSuccess(Context context, BusTakingCodeAction.Response response) {

                mView.showQrCode(response.getDataObj().getQrNo());
            }

        });
    }

    @Override
    public void showSelectDialog(Context context, List<MyBankCardItemBean> cardList){
        // Builds a bottom-anchored card picker. Tapping a card, back or add each closes the dialog
        // after its action.
        Dialog mCameraDialog = new Dialog(context, R.style.POSPassportDialog);
        View root;
        root = LayoutInflater.from(context).inflate(R.layout.pop_bus_select_bank, null);
        ImageView back = root.findViewById(R.id.pop_back);
        ImageView add = root.findViewById(R.id.pop_add);
        ListView rv =  root.findViewById(R.id.rv_pop);
        AdapterCardBag adapter = new AdapterCardBag(context,cardList);
        rv.setAdapter(adapter);

        rv.setOnItemClickListener((parent, view, position, id) -> {
            // Hands the chosen bean to binding verification, the same step `queryBankCardList`
            // takes for a newly added card.
            mView.verifyUmsBindCard(cardList.get(position));
            mCameraDialog.dismiss();
        });

        rv.setAdapter(adapter);


        RxViewUtils.click(back ,aVoid->{mCameraDialog.dismiss();});
        RxViewUtils.click(add ,aVoid->{
            mView.addBankCard();
            mCameraDialog.dismiss();
        });

        mCameraDialog.setContentView(root);
        mCameraDialog.show();
        // Window settings are applied after `show()`. They give a fixed height of 800 pixels, full
        // width and bottom gravity.
        Window dialogWindow = mCameraDialog.getWindow();
        if (dialogWindow != null) {
            // Zero decor padding lets the content reach the screen edges.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = 800;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
                dialogWindow.setWindowAnimations(R.style.show_bottom_dialog);
            }

        }

    }

    @Override
    public void getQrCodePayStatus(Context context, String qrNo) {
        ServerAPI.getBusQrCodeStatus(qrNo, context, false, new AbsNetCallToastListener<GetBusQrCodeStatusAction.Response>(){

            @Override
            public void onSuccess(Context context, GetBusQrCodeStatusAction.Response response) {
                // Any status other than "1" first calls `paying()`, and the switch may then add a
                // final state. For example, "5" gives `paying()` then `payFail()`, "3" gives only
                // `paying()`, and "1" changes nothing.
                if (!TextUtils.equals(response.getOrderstatus(),"1")) {
                    mView.paying();
                }
                switch (response.getOrderstatus()){
                    case "2":
                        //待支付
                        mView.showPwdInput();
                        break;
                    case "5":
                        //支付失败
                        mView.payFail();
                        break;
                    case "6":
                        //支付成功
                        mView.paySuccess();
                }
            }

            // Overridden with an empty body and no super call, so poll failures are neither shown
            // nor passed to the view.
            @Override
            public void onError(Context context, String errorCode, String errorMessage, GetBusQrCodeStatusAction.Response response) {

            }
        });
    }

    @Override
    public MyBankCardItemBean getMyBankCardItemBean(AccountQueryBankCardListAction.BankCardData bankCard) {
        // Builds a display bean from a server card record. It looks up `BankCode.getBank` for
        // colour and resource ids.
        MyBankCardItemBean bean = new MyBankCardItemBean();
        bean.setBankName(bankCard.getBankName());
        // A bank code starting with "99" gets an empty type label. Otherwise card type "1" is
        // labelled credit card and anything else debit card.
        bean.setCardType(bankCard.getBankCode().startsWith("99")?
                "":"1".equals(bankCard.getCardType()) ? "信用卡" : "借记卡");
        bean.setCardNumber(bankCard.getCardNo());
        // `Color.parseColor` throws `IllegalArgumentException` if the bank's colour string cannot
        // be parsed.
        bean.setPrimaryColor(Color.parseColor(BankCode.getBank(bankCard.getBankCode()).primaryColor));
        bean.setLogoId(BankCode.getBank(bankCard.getBankCode()).colorResId);
        bean.setBankCode(bankCard.getBankCode());
        bean.setItemBgId(BankCode.getBank(bankCard.getBankCode()).itemResId);
        bean.setDetailBgId(BankCode.getBank(bankCard.getBankCode()).detailBgResId);
        bean.setCardPhone(bankCard.getCardPhone());
        return bean;
    }

    @Override
    public void verifyPayPsw(Context context, String payPsw) {
        ServerAPI.verifyPayPsw(payPsw, context, true, new AbsNetCallToastListener<VerifyPayPwdAction.Response>(){
            @Override
            public void onSuccess(Context context, VerifyPayPwdAction.Response response) {
                mView.verifyPaySuccess();
            }

            @Override
            public void onError(Context context, String errorCode, String errorMessage, VerifyPayPwdAction.Response response) {
                // After the default error handling, the password prompt is shown again so the user
                // can retry.
                super.onError(context, errorCode, errorMessage, response);
                mView.showPwdInput();
            }
        });
    }

    @Override
    public void notifyVerifyResult(Context context,String orderNo, String payResult){
        // A successful reply is ignored. Only failures surface, through the listener's inherited
        // error handling.
        ServerAPI.notifyPayResult(orderNo, payResult, context, true, new AbsNetCallToastListener<NotifyPayResultAction.Response>(){
            @Override
            public void onSuccess(Context context, NotifyPayResultAction.Response response) {
            }
        });

    }


    @Override
    public void getUmsToken(Context context, MyBankCardItemBean selectBankCard) {
        // On success the card is shown first, then one of three paths runs. If `isVaToken` is
        // "true" with an empty token, binding verification runs with the user's real name and the
        // view opens the returned HTML. If it is "true" with a token, that token fetches the QR
        // code. Any other value, such as "false", fetches the QR code with the card number in the
        // token slot.
        ServerAPI.getUmsAddCardToken(selectBankCard.getCardNumber(), context, true,
                new AbsNetCallToastListener<GetTokenForUmsAddCardAction.Response>(){
            @Override
            public void onSuccess(Context context, GetTokenForUmsAddCardAction.Response response) {
                mView.showBank(selectBankCard);
                if (TextUtils.equals(response.getIsVaToken(),"true")){
                    if (TextUtils.isEmpty(response.getToken())){
                        ServerAPI.verifyUmsBindCard(selectBankCard.getCardPhone(),
                                selectBankCard.getCardNumber(),UserInfoManager.getInstance().getRealName(),
                                context, false, new AbsNetCallToastListener<VerifyUmsBindCardAction.Response>(){
                            @Override
                            public void onSuccess(Context context, VerifyUmsBindCardAction.Response response) {
                                mView.openUmsBindCard(response.getHtml());
                            }
                        });
                    }else {
                        getBusTakingCodeUrl(context,response.getToken(),selectBankCard.getCardType(),
                                selectBankCard.getCardPhone());
                    }

                }else {
                    // The card number stands in the token position here.
                    getBusTakingCodeUrl(context,selectBankCard.getCardNumber(),selectBankCard.getCardType(),
                            selectBankCard.getCardPhone());
                }
            }
        });
    }
}
