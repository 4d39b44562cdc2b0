/*
 * Shows the pay-center's payment choices (bound bank cards, account balance, an add-card entry and
 * two further pay modes) and lets the user pick one. The rows come from the host activity's `data`
 * list, which the adapter holds by reference, so only changes made in that list appear after
 * `notifyDataSetChanged`. Tapping an enabled row writes `selectedCard` and `defaultPayMode` onto
 * the activity and goes back. The add-card row instead opens `AddBankCardActivity`, and a
 * successful result reloads the supported-card list. That reload stores the cards on the activity,
 * has the `order_detail` fragment rewrap them and then redraws, and drawing reads `defaultPayMode`
 * back to place the check mark.
 */
package com.chinaums.dysmk.fragment.newpaycenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chinaums.dysmk.activity.card.AddBankCardActivity;
import com.chinaums.dysmk.activity.payCenter.NewPayCenterActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.fragment.base.BasicFragment;
import com.chinaums.dysmk.manager.PayCenterManager;
import com.chinaums.dysmk.model.BankCode;
import com.chinaums.dysmk.model.WrapperBindBankCard;
import com.chinaums.dysmk.net.BaseResponse;
import com.chinaums.dysmk.net.action.PayCenterSupportCardListAction;
import com.chinaums.dysmk.net.base.RequestCallback;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.utils.RxViewUtils;
import com.chinaums.sddysmk.R;
import com.jakewharton.rxbinding2.widget.RxAdapterView;

import java.util.List;

public class SelectPaymodeFragment extends BasicFragment {
    @BindView(R.id.icon_back)
    ImageView iconBack;
    @BindView(R.id.lv_card_list)
    ListView listView;
    /**
     * Host activity cast once in initView; the fragment only works inside a NewPayCenterActivity,
     * otherwise the cast throws ClassCastException.
     */
    private NewPayCenterActivity mContext;
    /**
     * Computed once from the activity's payTypeList in initView and passed as extras to the
     * add-card page; sendBindCardListRequest recomputes its own copies for each request.
     */
    private String businessType;
    private String cardType;
    private PaymodeAdapter adapter;
    /**
     * onActivityResult compares only the result code against RESULT_OK, so this code is sent but
     * never checked on return.
     */
    private static final int FOR_ADDBANKCARD_REQCODE = 100;

    @Override
    protected void initView(View view) {
        mContext = (NewPayCenterActivity) mActivity;
        businessType = PayCenterManager.BusinessType.getQuickPayBusinessType(mContext.payTypeList);
        cardType = PayCenterManager.CardType.getCardType(businessType, mContext.payTypeList);
        // The adapter keeps this same list object, so later edits to mContext.data show up once
        // notifyDataSetChanged runs.
        adapter = new PaymodeAdapter(mContext.data);
        listView.setAdapter(adapter);
        initClick();
        // The supported-card list is requested each time the view is built, and again after a card
        // is added.
        sendBindCardListRequest();
    }

    @SuppressLint("CheckResult")
    private void initClick() {
        RxViewUtils.click(iconBack, o -> mContext.onBackPressed());
        RxAdapterView.itemClickEvents(listView)
                .subscribe(event -> {
                    // getView enables a row only when isSupportOrder is 0, so taps on greyed-out
                    // rows fall through and do nothing.
                    if (event.clickedView().isEnabled()) {
                        WrapperBindBankCard cardItem = mContext.data.get(event.position());
                        // itemType picks the row kind: 0 a bound card, 1 account balance, 2 add
                        // card, 3 and 4 the pay modes whose labels are box_pay and
                        // title_cardnumber_pay.
                        if (cardItem.itemType == 0) {
                            mContext.selectedCard = cardItem;
                            // Inside this branch itemType is 0, so the ternary always takes the
                            // card's formatted label; updateCardState later compares that label
                            // for equality to show the check.
                            mContext.defaultPayMode = cardItem.itemType == 0 ?
                                    mContext.formatPayMode(cardItem.cardInfo) : getString(R.string.paycenter_account_balance);
                            adapter.notifyDataSetChanged();
                            mContext.onBackPressed();
                        } else if (cardItem.itemType == 1) {
                            mContext.selectedCard = cardItem;
                            // Here itemType is 1, so the ternary always yields the account-balance
                            // string.
                            mContext.defaultPayMode = cardItem.itemType == 0 ?
                                    mContext.formatPayMode(cardItem.cardInfo) : getString(R.string.paycenter_account_balance);
                            adapter.notifyDataSetChanged();
                            mContext.onBackPressed();
                        } else if (cardItem.itemType == 2) {
                            // Adding a card leaves the current selection unchanged; the new card
                            // only appears after the result returns RESULT_OK and the list is
                            // fetched again.
                            Intent intent = new Intent(mContext, AddBankCardActivity.class);
                            intent.putExtra("pageFrom", "PayCenter");
                            intent.putExtra("key_bussniess_type", businessType);
                            intent.putExtra("key_card_type", cardType);
                            startActivityForResult(intent, FOR_ADDBANKCARD_REQCODE);
                        }else if (cardItem.itemType == 3) {
                            mContext.selectedCard = cardItem;
                            // This label is later matched by substring in updateCardState to tick
                            // the row.
                            mContext.defaultPayMode = getString(R.string.box_pay);
                            mContext.onBackPressed();
                            adapter.notifyDataSetChanged();
                        }else if (cardItem.itemType == 4) {
                            mContext.selectedCard = cardItem;
                            mContext.defaultPayMode = getString(R.string.title_cardnumber_pay);
                            adapter.notifyDataSetChanged();
                            mContext.onBackPressed();
                        }
                    }
                });

    }

    private void sendBindCardListRequest() {
        PayCenterSupportCardListAction.PayCenterSupportCardListRequest request = new PayCenterSupportCardListAction.PayCenterSupportCardListRequest();
        // Same derivation as in initView, repeated so each request uses the current payTypeList.
        request.businessType = PayCenterManager.BusinessType.getQuickPayBusinessType(mContext.payTypeList);
        request.cardType = PayCenterManager.CardType.getCardType(request.businessType, mContext.payTypeList);
        ServerAPI.umsRequest(getContext(), request,
                true, new RequestCallback() {
                    @Override
                    public void onSuccess(BaseResponse t) {
                        PayCenterSupportCardListAction.PayCenterSupportCardListResponse response = t.fromJsonString(PayCenterSupportCardListAction.PayCenterSupportCardListResponse.class);
                        // Stored on the activity before the error check, so an error response
                        // still replaces the previous bindCardList.
                        mContext.bindCardList = response.bindCardDetail;
                        if (!response.hasError()) {
                            // Looks up the order-detail fragment by tag and casts it; the fragment
                            // must already be added under "order_detail", or the call on the next
                            // line fails.
                            OrderDetailFragment order = (OrderDetailFragment) mContext.instanceFragmentByTag("order_detail");
                            // The order-detail fragment rebuilds the wrapped list; the redraw on
                            // the next line shows only what ends up in mContext.data.
                            order.wrapCardList(mContext.bindCardList);
                            adapter.notifyDataSetChanged();
                        } else {
                            // On error the list is not redrawn, and the server's errInfo text is
                            // shown as a toast.
                            showToast(response.errInfo);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful return reloads the card list, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            sendBindCardListRequest();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_paymode;
    }

    class PaymodeAdapter extends BaseAdapter {

        private List<WrapperBindBankCard> mCardList;
        /**
         * Shared builder that formatDiscount clears before each use; it is only touched while rows
         * are being bound.
         */
        private StringBuffer buffer = new StringBuffer();

        public PaymodeAdapter(List<WrapperBindBankCard> cardList) {
            this.mCardList = cardList;
        }

        @Override
        public int getCount() {
            return mCardList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks are resolved by position in mContext.data instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated without a parent, so the ListView supplies the layout params when it
                // adds the row.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_paymode, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            WrapperBindBankCard card = mCardList.get(position);
            // Enabled only for isSupportOrder 0; the click handler reads this flag through
            // isEnabled().
            convertView.setEnabled(card.isSupportOrder == 0);
            //设置icon
            updateIcon(card, holder.ivIcon);
            //设置支付方式
            updatePaymode(card, holder.payMode);
            //设置账户余额
            updateAccountBalance(card, holder.accountBalance);
            //设置状态
            updateCardState(card, holder.cardState);

            // The divider is hidden under the last row only; recycled views need the explicit
            // VISIBLE in the else branch.
            if (position == mCardList.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        private void updateAccountBalance(WrapperBindBankCard card, TextView view) {
            // The first bind caches the view's original ColorStateList under its own id as tag
            // key; each later bind restores it, so a blue discount colour does not leak into a
            // recycled row.
            if (view.getTag(R.id.tv_account_balance) == null) {
                view.setTag(R.id.tv_account_balance, view.getTextColors());
            }
            view.setTextColor((ColorStateList) view.getTag(R.id.tv_account_balance));
            // A bound card shows a line only when it has a discount; for example discountAmt "5"
            // becomes paycenter_discount + "5" + unit_yuan in theme blue.
            if (card.itemType == 0) {
                if (Common.isNullOrEmpty(card.cardInfo.discountAmt)) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    view.setText(formatDiscount(card.cardInfo.discountAmt));
                    view.setTextColor(getResources().getColor(R.color.theme_blue));
                }
            } else if (card.itemType == 1) {
                view.setVisibility(View.VISIBLE);
                if (card.isSupportOrder == 0) {
                    if (Common.isNullOrEmpty(card.cardInfo.discountAmt)) {
                        view.setText(mContext.formatAccountBalance(mContext.accountBalance));
                    } else {
                        view.setText(formatDiscount(card.cardInfo.discountAmt));
                        view.setTextColor(getResources().getColor(R.color.theme_blue));
                    }
                } else if (card.isSupportOrder == 2) {
                    view.setText(mContext.getString(R.string.paycenter_balance_not_support));
                    view.setTextColor(mContext.getResources().getColor(R.color.gray_96));
                } else {
                    view.setText(mContext.getString(R.string.paycenter_balance_not_enough));
                    view.setTextColor(mContext.getResources().getColor(R.color.gray_96));
                }
            } else {
                view.setVisibility(View.GONE);
            }
        }

        /**
         * Sets the main label per itemType; only an unusable balance row is drawn grey.
         */
        private void updatePaymode(WrapperBindBankCard card, TextView view) {
            // Every row starts from the view's original colour, so a grey colour does not carry
            // over to a recycled view.
            if (view.getTag(R.id.tv_default_paymode) == null) {
                view.setTag(R.id.tv_default_paymode, view.getTextColors());
            }
            view.setTextColor((ColorStateList) view.getTag(R.id.tv_default_paymode));
            if (card.itemType == 0) {
                view.setText(mContext.formatPayMode(card.cardInfo));
            } else if (card.itemType == 1) {
                view.setText(mContext.getString(R.string.paycenter_account_balance));
                if (card.isSupportOrder != 0) {
                    view.setTextColor(mContext.getResources().getColor(R.color.gray_96));
                }
            } else if (card.itemType == 2) {
                view.setText(mContext.getString(R.string.paycenter_add_card));
            }else if (card.itemType == 3) {
                view.setText(mContext.getString(R.string.box_pay));
            }else if (card.itemType == 4) {
                view.setText(mContext.getString(R.string.title_cardnumber_pay));
            }
        }

        /**
         * Bank cards use the colour icon looked up by bankCode; balance, box pay and card-number
         * pay switch to a disabled icon when isSupportOrder is not 0.
         */
        private void updateIcon(WrapperBindBankCard card, ImageView view) {
            if (card.itemType == 0) {
                view.setImageResource(BankCode.getBank(card.cardInfo.bankCode).colorResId);
            } else if (card.itemType == 1) {
                view.setImageResource(card.isSupportOrder == 0 ?
                        R.drawable.icon_balance : R.drawable.icon_balance_disable);
            } else if (card.itemType == 2) {
                view.setImageResource(R.drawable.add_new_card);
            }else if (card.itemType == 3) {
                view.setImageResource(card.isSupportOrder == 0 ? R.drawable.icon_box_pay : R.drawable.icon_box_pay_disable);
            }else if (card.itemType == 4) {
                view.setImageResource(card.isSupportOrder == 0 ? R.drawable.icon_cardpay : R.drawable.icon_cardpay_disable);
            }
        }

        /**
         * Shows the blue check on the selected row. A bound card is selected only when
         * defaultPayMode equals its formatted label exactly; the other modes use a substring test
         * on defaultPayMode.
         */
        private void updateCardState(WrapperBindBankCard card, TextView view) {
            if (card.itemType == 0) {
                String cardSimpleInfo = mContext.formatPayMode(card.cardInfo);
                if (mContext.defaultPayMode.equals(cardSimpleInfo)) {
                    view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            mContext.getResources().getDrawable(R.drawable.icon_select_blue), null);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                // Text is cleared so a "not supported" message from a recycled row is not left
                // behind.
                view.setText("");
            } else if (card.itemType == 1) {
                if (card.isSupportOrder == 0) {
                    if (mContext.defaultPayMode.contains(getString(R.string.paycenter_account))) {
                        view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                mContext.getResources().getDrawable(R.drawable.icon_select_blue), null);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    view.setText("");
                } else if (card.isSupportOrder == 1) {
                    view.setVisibility(View.INVISIBLE);
                    view.setText("");
                } else if (card.isSupportOrder == 2) {
                    view.setText(mContext.getString(R.string.paycenter_not_support_order));
                    view.setVisibility(View.VISIBLE);
                }
            } else if (card.itemType == 2) {
                // The add-card row always shows a right arrow with no text and never a check mark.
                view.setText("");
                view.setVisibility(View.VISIBLE);
                view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        mContext.getResources().getDrawable(R.drawable.icon_to_right_pressed), null);
            }else if (card.itemType == 3) {
                if (card.isSupportOrder == 0) {
                    if (mContext.defaultPayMode.contains(getString(R.string.box_pay))) {
                        view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                mContext.getResources().getDrawable(R.drawable.icon_select_blue), null);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    view.setText("");
                } else if (card.isSupportOrder == 2) {
                    view.setText(mContext.getString(R.string.paycenter_not_support_order));
                    view.setVisibility(View.VISIBLE);
                }
            }else if (card.itemType == 4) {
                if (card.isSupportOrder == 0) {
                    if (mContext.defaultPayMode.contains(getString(R.string.title_cardnumber_pay))) {
                        view.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                mContext.getResources().getDrawable(R.drawable.icon_select_blue), null);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                    view.setText("");
                } else if (card.isSupportOrder == 2) {
                    view.setText(mContext.getString(R.string.paycenter_not_support_order));
                    view.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Clears the shared buffer first so one row's discount text does not run into the next;
         * the result is prefix, amount, then the yuan unit.
         */
        private String formatDiscount(String discount) {
            buffer.setLength(0);
            return buffer.append(getString(R.string.paycenter_discount))
                    .append(discount)
                    .append(getString(R.string.unit_yuan)).toString();
        }

        /**
         * Holds the row's five child views, found once by ButterKnife when the row is inflated and
         * then reused through the view tag.
         */
        class ViewHolder {
            @BindView(R.id.icon_bank)
            ImageView ivIcon;
            @BindView(R.id.tv_default_paymode)
            TextView payMode;
            @BindView(R.id.tv_account_balance)
            TextView accountBalance;
            @BindView(R.id.tv_card_state)
            TextView cardState;
            @BindView(R.id.v_divide_line)
            View divider;

            ViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }
    }
}
