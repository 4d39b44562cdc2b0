package com.chinaums.pppay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.state.EventData;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.SalesInfoForQuickPayItem;
import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.net.AbstractNetCallback;
import com.chinaums.pppay.net.action.GetBindBankCardListAction;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.GetSalesInfoForQuickPayAction;
import com.chinaums.pppay.net.action.RemoveBindCardAndUpdateAction;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.storage.PrefsStore;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DialogUtil;
import com.chinaums.pppay.util.HandleDialogData;
import com.chinaums.pppay.util.MyListView;
import com.chinaums.securitykeypad.SecurityKeypad;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectBankCardActivity extends BasicActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Simple class name of the launching screen, for example DialogPayActivity or
	 * DialogInputPwdActivity. Most branches compare it with those names, and onCreate sets it to
	 * "" rather than null when the extra is missing.
	 */
	String pageFrom = "";
	private LinearLayout cardLayout;
	private MyListView cardListView;
	private CardListAdapter cardAdapter; 
	public static String pendingMessage = "";
	/**
	 * Card number passed in as the "cardNum" extra. getView highlights the row with this number,
	 * and goBack checks it through isNewCard.
	 */
	private String cardNumFilter = "";
	/**
	 * Card number of the most recently tapped card. It is assigned only when the tap is forwarded
	 * to DialogInputPwdActivity.
	 */
	private String selectedCardNum = "";
	/**
	 * Result of buildDefaultPayInfo for the tapped card or the fallback card. It is read when the
	 * extras of the next screen are built.
	 */
	private DefaultPayInfo selectedPayInfo = new DefaultPayInfo();
	/**
	 * 0 after a server fetch of the card list succeeded outside modes "2", "5" and "4". 1 after an
	 * error, a timeout, an empty list or a refresh from DialogPayActivity. onItemClick forwards to
	 * DialogInputPwdActivity only while it is 0, and adds a state-machine value to the
	 * DisplayViewPayActivity intent while it is 1.
	 */
	int loadState = 0;
	/**
	 * Balance string taken from the latest server card list through
	 * Common.getAcctBalanceFromCardList. It stays empty until a fetch succeeds.
	 */
	String accountBalance="";
	private View textButton;
	/**
	 * Set true on a long-press and cleared before a password screen is opened.
	 */
	private boolean longPressed = false;
	private String merchantId;
	private String merchantUserId;
	private String mobile;
	private TextView titleView;
	private ImageView returnButton;
	/**
	 * Card picked by a long-press. onActivityResult for request code 0 sends its bank code and
	 * card number in the unbind request.
	 */
	private UserPayItemInfo pendingRemoveCard;
	private TextView updateCardListButton;
	/**
	 * Cipher returned as "keyData" by ActivityInputPayPassword. It is sent as acctCipher in both
	 * the unbind request and the refresh request.
	 */
	private String keyCipher;
	private String orderId = "";
	
	/**
	 * Inflated "add card" row. onCreate appends it to the list only under some conditions.
	 */
	private View footerView;
	/**
	 * Cards shown in the list. List positions index straight into it, so it must stay in step with
	 * the adapter; refreshCardList rebuilds both together.
	 */
	private ArrayList<UserPayItemInfo> bankCards;
	/**
	 * Medium passed in as the "paymentMedium" extra and overwritten when a tap is forwarded.
	 * getView highlights rows whose medium equals it.
	 */
	private String paymentMedium;
	/**
	 * Used only to post the delayed retry after an unbind error. Messages sent to it are ignored.
	 */
	Handler handler = new Handler() {
        public final void handleMessage(Message msg) {
        	
        };
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bankcard);
		// Each extra falls back to "" when absent, so the later equals calls on these fields never
		// see null.
		pageFrom = getIntent().hasExtra("pageFrom") ? getIntent().getStringExtra("pageFrom") : "";
		mobile = getIntent().hasExtra("mobile") ? getIntent().getStringExtra("mobile") : "";
		merchantId = getIntent().hasExtra("merchantId") ? getIntent().getStringExtra("merchantId") : "";
		merchantUserId = getIntent().hasExtra("merchantUserId") ? getIntent().getStringExtra("merchantUserId") : "";
		cardNumFilter = getIntent().hasExtra("cardNum") ? getIntent().getStringExtra("cardNum") : "";
		paymentMedium = getIntent().hasExtra("paymentMedium") ? getIntent().getStringExtra("paymentMedium") : "";
		orderId = getIntent().hasExtra("orderId") ? getIntent().getStringExtra("orderId") : "";

		// Fills bankCards from cached data before any view is looked up. refreshCardList below
		// loads it again and binds the adapter.
		loadBankCards();
		
		TextView userNameTextView = (TextView)findViewById(R.id.tv_user_name);
        TextView userPhoneTextView = (TextView)findViewById(R.id.tv_user_tel);
        String showName = "";
        String showPhone = "";
        // When opened from DialogPayActivity, the name and phone come from
        // Common.getUniqueUserInfo; otherwise they come from the static UserBasicInfo fields.
        if(pageFrom.equals(DialogPayActivity.class.getSimpleName())){
			showName = Common.getUniqueUserInfo(getApplicationContext(), "realName");
			showPhone = Common.getUniqueUserInfo(getApplicationContext(), "mobile");
        }else{
			showName = UserBasicInfo.REALNAME;
			showPhone = UserBasicInfo.MOBILE;
        }

        if(!Common.isNullOrEmpty(showName)){
        	// Masks only the first character: "ABC" becomes "*BC", and a one-character name
        	// becomes "*".
        	String showNameStar = showName.substring(1, showName.length());
			userNameTextView.setText("*" + showNameStar);
        }
        
        if(!Common.isNullOrEmpty(showPhone)){
        	// Phone masking is delegated to Common.changePhoneNumber, and the field is left
        	// untouched when no phone is known.
        	String showPhoneStar = Common.changePhoneNumber(showPhone);
        	userPhoneTextView.setText(showPhoneStar);
        }
        
		titleView = (TextView) findViewById(R.id.uptl_title);
		titleView.setText(R.string.ppplugin_select_bankcard_title);
		
		returnButton = (ImageView) findViewById(R.id.uptl_return);
		returnButton.setVisibility(View.VISIBLE);
		
		textButton = findViewById(R.id.uptl_text_btn);
		
		// True unless settingsControlInfo exists and its settingBtn is exactly "0". A null object
		// or an empty value leaves the settings button allowed.
		Boolean bool_settings = (settingsControlInfo == null || Common.isNullOrEmpty(settingsControlInfo.settingBtn) || !"0".equals(settingsControlInfo.settingBtn));
		// The settings text button is never shown when the page is opened from DialogPayActivity.
		if (!pageFrom.equals(DialogPayActivity.class.getSimpleName()) && bool_settings) {
			textButton.setVisibility(View.VISIBLE);
		}
    	cardLayout = (LinearLayout) findViewById(R.id.credit_card_layout);
    	cardListView = (MyListView) findViewById(R.id.credit_card_listview);
    	
    	updateCardListButton = (TextView) findViewById(R.id.ppplugin_update_cardlist);
    	updateCardListButton.setOnClickListener(this);
    	returnButton.setOnClickListener(this);
    	textButton.setOnClickListener(this);
    	// The card area stays hidden until refreshCardList makes it visible.
    	cardLayout.setVisibility(View.GONE);
    	
    	// The footer is inflated with no parent; it shows an arrow and the add icon so that it
    	// reads as an extra list row.
    	footerView = LayoutInflater.from(this).inflate(
				R.layout.adapter_bindcard_item_footer, null);
		View footerViewItem = footerView.findViewById(R.id.bindCard_item_layout_root);
		TextView bindCard_name_and_cardtype_tv = (TextView) footerView.findViewById(R.id.bindCard_name_and_cardtype_tv);
		bindCard_name_and_cardtype_tv.setText(getResources().getString(
				R.string.ppplugin_add_cardnum_title));
		ImageView right_img = (ImageView) footerView.findViewById(R.id.bindCard_item_arrow_img);
		right_img.setVisibility(View.VISIBLE);
		ImageView bankImage = (ImageView) footerView.findViewById(R.id.bindCard_banklogo);
		bankImage.setImageResource(R.drawable.pos_zhifufangshi_add);
		bankImage.setVisibility(View.VISIBLE);
		
		Boolean bool_bindCard = true;
		// Same rule as bool_settings: only an explicit "0" in bindCard disables adding cards.
		if (settingsControlInfo != null && !Common.isNullOrEmpty(settingsControlInfo.bindCard) &&
				("0".equals(settingsControlInfo.bindCard))) {
			bool_bindCard = false;
		}
		
		// The add-card footer is added only when all three hold: the addition mode is not "NAN",
		// the page was not opened from DialogPayActivity, and binding is allowed. Otherwise the
		// list has no footer row.
		if ((WelcomeActivity.specifiedAddtionMode == null || !(WelcomeActivity.specifiedAddtionMode
				.equals("NAN"))) 
				&& !pageFrom.equals(DialogPayActivity.class.getSimpleName()) && bool_bindCard) {
			cardListView.addFooterView(footerView);
		} 
		
		// The listener is set even when the footer is not added; in that case the row never
		// appears, so the listener never fires.
		footerViewItem.setOnClickListener(this);
		
		cardListView.setOnItemClickListener(this);
		cardListView.setOnItemLongClickListener(this);
		
		// Shows the cached list at once; the server fetch below replaces it when it returns.
		refreshCardList();

		// A fresh list is fetched only when the device is online and UserBasicInfo.USRSYSID is
		// set. It also requires mode "1" (except from DialogPayActivity) or one of the modes "2",
		// "5" and "4".
		if(Common.isNetworkConnected(this,false)&&!TextUtils.isEmpty(UserBasicInfo.USRSYSID)
				&&((defaultCouponKind.equals("1")&&!pageFrom.equals(DialogPayActivity.class.getSimpleName()))
				||defaultCouponKind.equals("2")||defaultCouponKind.equals("5")||defaultCouponKind.equals("4"))) {
			// requestRandomKey calls loadBindCardList(keyId, false) when the key arrives.
			requestRandomKey();

			if(defaultCouponKind.equals("2") || defaultCouponKind.equals("5")||defaultCouponKind.equals("4")) {
				// Discounts per card are fetched only in modes "2", "5" and "4", the same check
				// refreshCardList makes.
				loadSalesInfo();
			}
		}
	}
	
	/**
	 * Builds a DefaultPayInfo from one list item and also stores it. In modes "2", "5" and "4" it
	 * becomes historyDefaultPayInfo. From DialogPayActivity it is saved as JSON through PrefsStore
	 * when complete. Otherwise it becomes BasicActivity.defaultPayInfo while isLoading is set.
	 * Account fields come from UserBasicInfo during loading (unless opened from
	 * DialogPayActivity), and from Common.getUniqueUserInfo in every other case.
	 */
	private DefaultPayInfo buildDefaultPayInfo(UserPayItemInfo defaultPayItemInfo) {
		DefaultPayInfo defaultPayInfo = new DefaultPayInfo();
		if (BasicActivity.isLoading && (!pageFrom.equals(DialogPayActivity.class.getSimpleName()))) {
			defaultPayInfo.accountNo = UserBasicInfo.ACCOUNTNO;
			defaultPayInfo.usrsysid = UserBasicInfo.USRSYSID;
			defaultPayInfo.mobile = UserBasicInfo.MOBILE;
		}else{
			defaultPayInfo.accountNo = Common.getUniqueUserInfo(getApplicationContext(), "accountNo");
			defaultPayInfo.usrsysid = Common.getUniqueUserInfo(getApplicationContext(), "usrsysid");
			defaultPayInfo.mobile = Common.getUniqueUserInfo(getApplicationContext(), "mobile");
		}
		defaultPayInfo.bankName = defaultPayItemInfo.bankName;
		defaultPayInfo.cardNum = defaultPayItemInfo.cardNum;
		defaultPayInfo.bankCode = defaultPayItemInfo.bankCode;
		defaultPayInfo.cardType = defaultPayItemInfo.cardType;
		defaultPayInfo.seed = defaultPayItemInfo.seed;
		defaultPayInfo.expDate = defaultPayItemInfo.expDate;
		// savedTime is the current epoch time in milliseconds, as a decimal string.
		defaultPayInfo.savedTime = String.valueOf(System.currentTimeMillis());
		defaultPayInfo.obfuscatedId = defaultPayItemInfo.obfuscatedId;
		defaultPayInfo.paymentMedium = defaultPayItemInfo.paymentMedium;
		
		// Only these modes carry payChannel and requiredFactor over from the item, and they skip
		// every save below.
		if(BasicActivity.defaultCouponKind.equals("2")||BasicActivity.defaultCouponKind.equals("5")||defaultCouponKind.equals("4")){
			defaultPayInfo.payChannel = defaultPayItemInfo.payChannel;
			defaultPayInfo.requiredFactor = defaultPayItemInfo.requiredFactor;
			historyDefaultPayInfo = defaultPayInfo;	
		}else{
			if( pageFrom.equals(DialogPayActivity.class.getSimpleName())){
				 try {
					// The seed is encrypted with Common.encodeLocalInfoWithDESede before the
					// emptiness checks, so an empty encrypted result also blocks saving.
					String seed = Common.encodeLocalInfoWithDESede(defaultPayInfo.seed);
					Boolean bool_9 = true;
					Boolean bool_A = true;
					Boolean bool_6 = true;
					Boolean bool_pp =  true;

					if(TextUtils.isEmpty(defaultPayInfo.accountNo)||TextUtils.isEmpty(defaultPayInfo.usrsysid)
							||TextUtils.isEmpty(defaultPayInfo.cardNum)||TextUtils.isEmpty(defaultPayInfo.expDate)||
							TextUtils.isEmpty(seed)||TextUtils.isEmpty(defaultPayInfo.obfuscatedId)||
							TextUtils.isEmpty(defaultPayInfo.paymentMedium)){
						bool_9 = false;
					}
					// bool_6 and bool_A end up equal, since both need bool_9 plus a bank name.
					// bool_pp also needs a card type.
					if (!bool_9 || TextUtils.isEmpty(defaultPayInfo.bankName)) {
						bool_6 = false;
					}
					if (!bool_9 || TextUtils.isEmpty(defaultPayInfo.bankName)) {
						bool_A = false;
					}
					if(!bool_9 || TextUtils.isEmpty(defaultPayInfo.cardType)||TextUtils.isEmpty(defaultPayInfo.bankName)){
						bool_pp = false;
					}
					
					// Saves when the flag for the entry's medium holds, or whenever bool_pp holds,
					// whatever the medium. For example, medium "6" with a bank name but no card
					// type still saves through bool_6.
					if ((bool_9 && defaultPayInfo.paymentMedium.equals("9")) || (bool_A && defaultPayInfo.paymentMedium.equals("8"))
							 || (bool_6 && defaultPayInfo.paymentMedium.equals("6"))
							 || bool_pp) {
						JSONObject obj = new JSONObject();
						obj.put("accountNo", defaultPayInfo.accountNo);
						obj.put("usrsysid", defaultPayInfo.usrsysid);
						// Stored values are reduced: the mobile passes through
						// Common.changePhoneNumber, and the card number is cut to its last four
						// digits by Common.getCardTail4Nums.
						String mobileNo = !TextUtils.isEmpty(defaultPayInfo.mobile) ? Common
								.changePhoneNumber(defaultPayInfo.mobile) : "";
						obj.put("mobile", mobileNo);
						obj.put("cardType", defaultPayInfo.cardType);
						obj.put("cardNum", Common.getCardTail4Nums(defaultPayInfo.cardNum));
						obj.put("bankCode", defaultPayInfo.bankCode);
						obj.put("bankName", defaultPayInfo.bankName);
						obj.put("seed", seed);
						obj.put("expDate", defaultPayInfo.expDate);
						obj.put("savedTime", defaultPayInfo.savedTime);
						obj.put("obfuscatedId", defaultPayInfo.obfuscatedId);
						obj.put("paymentMedium", defaultPayInfo.paymentMedium);
						// Medium "7" entries go to saveSelectParkCard; every other medium replaces
						// the saved default user card.
						if (defaultPayInfo.paymentMedium.equals("7")) {
							PrefsStore.saveSelectParkCard(getApplicationContext(), obj.toString());
						} else {
							PrefsStore.saveDefaultUserCard(getApplicationContext(), obj.toString());
							}
					}
				} catch (JSONException e) {
				}
			}else {
				// Outside DialogPayActivity, the global default is replaced only while
				// BasicActivity.isLoading is set. The built object is returned in every branch.
				if (BasicActivity.isLoading) {
					BasicActivity.defaultPayInfo = defaultPayInfo;
				}
			}
		}
		return defaultPayInfo;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.uptl_return) {
			goBack();
		} else if (id == R.id.uptl_text_btn) {
			// The real-name check gates the settings screen. Without it, the user is offered
			// AddCardActivity in "registerOrRealName" mode.
			if(Common.checkVARealNameAuth()){
				Intent intent = new Intent(SelectBankCardActivity.this, PaySettingActivity.class);
				startActivity(intent);
			} else {
				Common.showTwoButtonsDialog(SelectBankCardActivity.this,
						getResources().getString(R.string.ppplugin_real_name_prompt),
						getResources().getString(R.string.ppplugin_no_prompt),
						getResources().getString(R.string.ppplugin_yes_prompt),
						Gravity.CENTER, 30, false,
						new HandleDialogData() {
							
							@Override
							public void handle() {
								
							}
						}, new HandleDialogData() {
							
							@Override
							public void handle() {
								Intent intent = new Intent(SelectBankCardActivity.this, 
										AddCardActivity.class);
			        			intent.putExtra("pageFrom", "registerOrRealName");
			        			intent.putExtra("mobile", WelcomeActivity.mobile);
			        			intent.putExtra("merchantId", WelcomeActivity.merchantId);
			        			intent.putExtra("merchantUserId", WelcomeActivity.merchantUserId);
			        			
		        				// statusCode is "0004" unless Common.checkVAActive() holds, in
		        				// which case it is "0005". The footer branch below uses the same
		        				// rule.
		        				String statuscode = "0004";
				    			if (Common.checkVAActive()) {
				    				statuscode = "0005";
				    			}
				    			
			        			intent.putExtra("statusCode", statuscode);
			        			startActivity(intent);
								
							}
						});
			}
		} else if (id == R.id.bindCard_item_layout_root) {
					// The footer "add card" row goes to openAddCard after real-name auth.
					// Otherwise it starts the registration flow with WelcomeActivity's mobile and
					// merchant values.
					if (Common.checkVARealNameAuth()) {
						openAddCard();
					}else{
						Intent intent = new Intent(SelectBankCardActivity.this, 
								AddCardActivity.class);
	        			intent.putExtra("pageFrom", "registerOrRealName");
	        			intent.putExtra("mobile", WelcomeActivity.mobile);
	        			intent.putExtra("merchantId", WelcomeActivity.merchantId);
	        			intent.putExtra("merchantUserId", WelcomeActivity.merchantUserId);
	        			
	        			String statuscode = "";
	        			if (Common.checkVAActive()) {
	        				statuscode = "0005";
	                	}else{
	                		statuscode = "0004";
	                	}
	        			intent.putExtra("statusCode", statuscode);
	        			startActivity(intent);
					}
		} else if (id == R.id.posplugin_forget_pwd_prompt) {
			Intent intent = new Intent(SelectBankCardActivity.this, AddCardActivity.class);
			intent.putExtra("pageFrom", "forgetPwd");
			startActivity(intent);
		} else if (id == R.id.ppplugin_update_cardlist) {
			// Refreshing asks for the pay password first. The result comes back to
			// onActivityResult with request code 1, which reloads the list with seeds requested.
			longPressed = false;

			Intent intent_get = new Intent(SelectBankCardActivity.this,
					ActivityInputPayPassword.class);
			intent_get.putExtra("pageFrom", SelectBankCardActivity.class.getSimpleName());
			intent_get.putExtra("display_forget_password_button", false);
			startActivityForResult(intent_get, 1);
		}
	}
	
	/**
	 * Asks the server for the bound card list. With update_or_first true (a refresh after password
	 * entry), it sends the cipher and asks for seeds. With false (the first load, after
	 * requestRandomKey), it only passes WelcomeActivity's medium filter. On success it stores the
	 * list in a BasicActivity static, updates the balance and calls refreshCardList, which
	 * rebuilds bankCards from that static.
	 */
	private void loadBindCardList(String keyId, final Boolean update_or_first) {
		GetBindBankCardListAction.Request req = new GetBindBankCardListAction.Request();
		req.msgType = "71000683";
		req.mode = defaultCouponKind;
		req.keyId = keyId;
		// The identity comes from Common.getUniqueUserInfo when opened from DialogPayActivity, and
		// from UserBasicInfo otherwise.
		if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
			req.accountNo = Common.getUniqueUserInfo(getApplicationContext(), "accountNo");
			req.customerId = Common.getUniqueUserInfo(getApplicationContext(), "usrsysid");
		} else {
			req.customerId = UserBasicInfo.USRSYSID;
			req.accountNo = UserBasicInfo.ACCOUNTNO;
		}
		
		if (!Common.isNullOrEmpty(WelcomeActivity.merchantId)) {
			req.merchantId = WelcomeActivity.merchantId;
		}
		// The order amount is sent only in modes "2", "5" and "4".
		if ((BasicActivity.defaultCouponKind.equals("2") || defaultCouponKind.equals("5") || defaultCouponKind.equals("4"))) {
			req.amount = WelcomeActivity.amount;
		}

		if(update_or_first){
			req.acctCipher = keyCipher;
			req.isNeedSeed = "1";
		}else{
			if(!Common.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium)) {
				req.filter = WelcomeActivity.specifiedPaymentMedium;
			}
		}

		NetManager.request(this, req, NetManager.TIMEOUT.SLOW, GetBindBankCardListAction.Response.class, new AbstractNetCallback() {

			@Override
			public void onError(final Context context, String errCode, String errInfo, BaseResponse response) {
				super.onError(context, errCode, errInfo, response);
				// loadState 1 stops onItemClick from forwarding to DialogInputPwdActivity and
				// makes it add the state-machine value instead.
				loadState = 1;
			}

			@Override
			public void onTimeout(Context context) {
				super.onTimeout(context);
				loadState = 1;
			}

			@Override
			public void onSuccess(final Context context, BaseResponse baseResponse) {
				GetBindBankCardListAction.Response resp = (GetBindBankCardListAction.Response) baseResponse;

				// Only errCode "0000" counts as success; an empty or different code shows errInfo
				// as a toast.
				if (!(TextUtils.isEmpty(resp.errCode)) && resp.errCode.equals("0000")) {
					ArrayList<SeedItemInfo> tempBindCardList = resp.paymentMediaDetail;
					if (tempBindCardList != null && tempBindCardList.size() > 0) {
						// The balance is read from the returned list. UserBasicInfo.ACCOUNTBALANCE
						// is overwritten only when a non-empty balance comes back.
						accountBalance = Common.getAcctBalanceFromCardList(tempBindCardList);

						if (!Common.isNullOrEmpty(accountBalance)) {
							UserBasicInfo.ACCOUNTBALANCE = accountBalance;
						}

						// This UserInfo is used only by Common.saveBindSeedCardInfo below.
						UserInfo userInfo = new UserInfo();
						if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
							userInfo.accountNo = Common.getUniqueUserInfo(getApplicationContext(), "accountNo");
							userInfo.usrsysid = Common.getUniqueUserInfo(getApplicationContext(), "usrsysid");
						} else {
							userInfo.accountNo = UserBasicInfo.ACCOUNTNO;
							userInfo.usrsysid = UserBasicInfo.USRSYSID;
						}
						userInfo.realName = UserBasicInfo.REALNAME;
						userInfo.mobile = UserBasicInfo.MOBILE;

						// In modes "2", "5" and "4" the list goes to historySeedItemList, and
						// loadState keeps its previous value.
						if ((BasicActivity.defaultCouponKind.equals("2")
								|| BasicActivity.defaultCouponKind.equals("5") || defaultCouponKind
								.equals("4"))) {
							BasicActivity.historySeedItemList = tempBindCardList;
						} else {
							if (update_or_first) {
								// Seeds are saved only when the first entry carries one, and only
								// when not loading or when opened from DialogPayActivity. The
								// check looks at element 0 alone.
								if ((!BasicActivity.isLoading || pageFrom.equals(DialogPayActivity.class.getSimpleName()))
										&& !TextUtils.isEmpty(tempBindCardList.get(0).seed)) {
									Common.saveBindSeedCardInfo(SelectBankCardActivity.this,
											userInfo, tempBindCardList,
											resp.defaultPayCard);
								}
							} else {
								// The first load stores the list in seedItemList, which
								// loadBankCards reads outside DialogPayActivity.
								BasicActivity.seedItemList = tempBindCardList;
							}
							loadState = 0;
						}
						// Rebuilds bankCards and the adapter from whichever static was just
						// updated.
						refreshCardList();
					} else {
						// A null or empty list counts as a failed load.
						loadState = 1;
					}
				} else {
					loadState = 1;
					DialogUtil.showToast(context, resp.errInfo);
				}
			}
		});
	}
	
    /**
     * Picks the card source. In modes "2", "5" and "4" it is historySeedItemList. Next comes
     * seedItemList, when it is set and the page was not opened from DialogPayActivity. Otherwise
     * it falls back to the locally saved bindings from Common.getAllBindCardInfo.
     */
    private void loadBankCards(){
    	if ((defaultCouponKind.equals("2") || defaultCouponKind.equals("5") || defaultCouponKind
				.equals("4"))) {
            bankCards = Common.getAllTempBindCardInfo(this, historySeedItemList, WelcomeActivity.specifiedPaymentMedium);
        } else if ((seedItemList != null) && !(pageFrom.equals(DialogPayActivity.class.getSimpleName()))) {
           bankCards = Common.getAllTempBindCardInfo(this, seedItemList, WelcomeActivity.specifiedPaymentMedium);
        } else {
            bankCards = Common.getAllBindCardInfo(this);
        }
    }
	
	/**
	 * Caches a row's child views in the view's tag, so recycled rows skip findViewById.
	 */
	final class ViewHolder2{
		ImageView bankLogo;
		TextView nameText;	
		TextView tailText;
		TextView couponText;
		LinearLayout balanceLayout;
		TextView  balanceText;
		ImageView arrowImage;
	}
	
	/**
	 * Rebuilds the list view from the current card source. From DialogPayActivity it first forces
	 * loadState to 1, then shows the refresh button when a default card exists and the device is
	 * online.
	 */
	void refreshCardList() {

		if(pageFrom.equals(DialogPayActivity.class.getSimpleName())){
    		loadState = 1;
    		DefaultPayInfo defaultPayInfo = Common
					.getDefaultPayInfo(getApplicationContext());
    		if (defaultPayInfo != null && Common.isNetworkConnected(this, false)) {
            	updateCardListButton.setVisibility(View.VISIBLE);
    			ArrayList<UserPayItemInfo> temp = Common.getAllBindCardInfo(this);
    			// The refresh button is hidden again when exactly one bound card exists and the
    			// default card has medium "8" and bank code "9901".
    			if(temp != null && 1 == temp.size()){
    				if (!TextUtils.isEmpty(defaultPayInfo.paymentMedium) && defaultPayInfo.paymentMedium.equals("8")) {
                		if(!TextUtils.isEmpty(defaultPayInfo.bankCode) && defaultPayInfo.bankCode.equals("9901")){
                			updateCardListButton.setVisibility(View.GONE);
                		}
                	}
    			}
            }
    	}

		loadBankCards();
		cardLayout.setVisibility(View.VISIBLE);
		// A new adapter is created on each call, so discounts set on the old adapter are dropped
		// until loadSalesInfo below delivers them again.
		if(bankCards != null && bankCards.size() >= 0) {
			cardAdapter = new CardListAdapter(SelectBankCardActivity.this, bankCards);
			cardAdapter.notifyDataSetChanged();
			cardListView.setAdapter(cardAdapter);
		} else if ((seedItemList != null) && !(Common.isNullOrEmpty(WelcomeActivity.specifiedPaymentMedium)) && (seedItemList.size() > 0) && !(pageFrom.equals(DialogPayActivity.class.getSimpleName()))) {
			cardAdapter = new CardListAdapter(SelectBankCardActivity.this, bankCards);
			cardAdapter.notifyDataSetChanged();
			cardListView.setAdapter(cardAdapter);
		}
		// Re-fetches discounts in these modes so the new adapter receives them.
		if ((defaultCouponKind.equals("2") || defaultCouponKind.equals("5") || defaultCouponKind.equals("4"))) {
			loadSalesInfo();
		}	
	}
	
	/**
	 * Validates the tapped entry, builds and stores its DefaultPayInfo, then forwards it. The
	 * target depends on pageFrom, the mode, network state and loadState. The position indexes
	 * bankCards directly.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if(defaultCouponKind.equals("1") && !pageFrom.equals(DialogPayActivity.class.getSimpleName())) {		
			
			UserPayItemInfo userPayItemInfo = bankCards.get(position);
			// WelcomeActivity.merchantId and the item's paymentMedium must be non-null here,
			// because trim runs before the emptiness checks.
			String tmpMId = WelcomeActivity.merchantId.trim();
			String tmpPM = userPayItemInfo.paymentMedium.trim();
			// In mode "1", a medium "9" entry with merchant id "000000000000000" needs ID-card
			// real-name auth. Without it, a dialog offers to exit the plugin and the tap is
			// ignored.
			if (!(TextUtils.isEmpty(tmpMId)) && tmpMId.equals("000000000000000") && !(TextUtils.isEmpty(tmpPM)) && (tmpPM.equals("9") && !Common.checkIdCardRealNameAuth())) {
         
				Common.showTwoButtonsDialog(SelectBankCardActivity.this,
						getResources().getString(R.string.ppplugin_qmf_idcard_realname_title),
						getResources().getString(R.string.return_qmf), getResources()
								.getString(R.string.cancel), Gravity.CENTER, 0, false, new HandleDialogData() {
							@Override
							public void handle() {
								Common.exitPlugin(SelectBankCardActivity.this);
							}
						}, null);
				return;
			}
		}

		// In modes "2", "5" and "4", a medium "9" entry is ignored when the balance is unknown or
		// below the order amount. For example, balance "5.00" against amount "10.00" compares to
		// -1, so the tap returns.
		if(BasicActivity.defaultCouponKind.equals("2") || BasicActivity.defaultCouponKind.equals("5") || defaultCouponKind.equals("4")){
			UserPayItemInfo item = bankCards.get(position);
			if(!(TextUtils.isEmpty(item.paymentMedium)) && item.paymentMedium.equals("9")) {
				if (Common.isNullOrEmpty(UserBasicInfo.ACCOUNTBALANCE)) {
					return;
				} else {
					BigDecimal bd_waitpay = new BigDecimal(UserBasicInfo.ACCOUNTBALANCE);
					BigDecimal bd_amount = new BigDecimal(WelcomeActivity.amount);
					boolean bool_isEnoughPay = bd_waitpay.compareTo(bd_amount) == -1;
					if (bool_isEnoughPay) {
						return;
					}
				}
            }
		}

		// In mode "1", when online and signed in, a medium "9" entry is ignored when the local
		// balance is zero or negative. For example, "0.00" compares to 0, which is not 1, so the
		// tap returns; an empty balance lets the tap through.
		if(defaultCouponKind.equals("1") && Common.isNetworkConnected(this,false)
				&&!TextUtils.isEmpty(UserBasicInfo.USRSYSID)&&!pageFrom.equals(DialogPayActivity.class.getSimpleName())){

			UserPayItemInfo item = bankCards.get(position);
			if(!(TextUtils.isEmpty(item.paymentMedium)) && item.paymentMedium.equals("9")) {
				if (!Common.isNullOrEmpty(accountBalance)) {
					if (!Common.isNullOrEmpty(accountBalance)) {
                        BigDecimal bd_waitpay = new BigDecimal(accountBalance);
                        BigDecimal bd_amount = new BigDecimal("0");
                        boolean bool_isCannotPay = bd_waitpay.compareTo(bd_amount) != 1;
                        if (bool_isCannotPay) {
                            return;
                        }
                    }
				}
			}
		}

		// The info is built only after every guard has passed, because buildDefaultPayInfo also
		// stores the card as the default.
		selectedPayInfo = buildDefaultPayInfo(bankCards.get(position));

		// When opened from DialogInputPwdActivity, the choice goes back as the activity result;
		// the balance is added only for medium "9".
		if(pageFrom.equals(DialogInputPwdActivity.class.getSimpleName())) {
			Intent intent = new Intent();
			intent.putExtra("paymentMedium", selectedPayInfo.paymentMedium);
			if("9".equals(selectedPayInfo.paymentMedium)){
				intent.putExtra("accBalance", accountBalance);
			}
			intent.putExtra("cardNum", selectedPayInfo.cardNum);
			intent.putExtra("cardType", selectedPayInfo.cardType);
			intent.putExtra("bankName", selectedPayInfo.bankName);
			intent.putExtra("bankCode", selectedPayInfo.bankCode);
			setResult(Activity.RESULT_OK, intent);
			finish();
    	} else if(Common.isNetworkConnected(this, false)&&!pageFrom.equals(DialogPayActivity.class.getSimpleName())
    			&&!pageFrom.equals(DialogQuickPayActivity.class.getSimpleName()) && loadState == 0){
			
    		// Reached only when online, not opened from DialogPayActivity or
    		// DialogQuickPayActivity, and after a successful fetch (loadState 0). It remembers the
    		// choice, hands it to DialogInputPwdActivity and closes this screen.
    		selectedCardNum = selectedPayInfo.cardNum;
    		paymentMedium = selectedPayInfo.paymentMedium;

			longPressed = false;
			
			Intent intent = new Intent(SelectBankCardActivity.this, DialogInputPwdActivity.class);
				intent.putExtra("pageFrom", SelectBankCardActivity.class.getSimpleName());
			intent.putExtra("accBalance", UserBasicInfo.ACCOUNTBALANCE);
			intent.putExtra("paymentMedium", selectedPayInfo.paymentMedium);
			intent.putExtra("cardNum", selectedPayInfo.cardNum);
			intent.putExtra("mobile", selectedPayInfo.mobile);
			intent.putExtra("bankName", selectedPayInfo.bankName);
			intent.putExtra("cardType", selectedPayInfo.cardType);
			
			startActivity(intent);
			finish();
		} else if(selectedPayInfo.paymentMedium.trim().equals("8") 
				&& selectedPayInfo.bankCode.trim().equals("9902") 
				&& pageFrom.equals(DialogQuickPayActivity.class.getSimpleName())) {
			Intent intent = new Intent(this.getApplicationContext(), ActivitySelectInstall.class);
			intent.putExtra("merchantId", merchantId);
			startActivity(intent);
		} else {
			// Because && binds tighter than ||, this reads as mode "2" from any page, or mode "5"
			// or "4" from DialogQuickPayActivity. Each case restarts DialogQuickPayActivity with
			// reOrderFlag "1" and FLAG_ACTIVITY_CLEAR_TOP.
			if((defaultCouponKind.equals("2") || defaultCouponKind.equals("5")&&pageFrom.equals(DialogQuickPayActivity.class.getSimpleName())
				|| defaultCouponKind.equals("4")&&pageFrom.equals(DialogQuickPayActivity.class.getSimpleName())))  {
				
		        	Intent intent = new Intent(this, DialogQuickPayActivity.class);
		    		Bundle args = new Bundle();
		    		args.putString("amount", WelcomeActivity.amount);
		    		args.putString("merchantId", WelcomeActivity.merchantId);
		    		args.putString("merOrderId", WelcomeActivity.merOrderId);
		    		args.putString("merchantUserId", WelcomeActivity.merchantUserId);
		    		args.putString("notifyUrl", WelcomeActivity.notifyUrl);
		    		args.putString("sign", WelcomeActivity.sign);
		    		args.putString("orderId", orderId);
		    		args.putString("reOrderFlag", "1");
		    		intent.putExtra("extra_args", args);
		    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		startActivity(intent);
		    		finish();
			}else if(pageFrom.equals(DialogPayActivity.class.getSimpleName())){
            	finish();
            } else {
			    Intent intent = new Intent();
			    // After a failed or skipped fetch, the intent carries a state-machine value chosen
			    // by Common.isSupportHCE. This screen stays open after DisplayViewPayActivity
			    // starts.
			    if(loadState == 1){
				    if (Common.isSupportHCE(getApplicationContext())) {
					    intent.putExtra("statusMachineValue", new EventData(20).getValue());
				    } else {
					    intent.putExtra("statusMachineValue", new EventData(18).getValue());
				    }
			    }
			    intent.putExtra("DefaultPayInfo", selectedPayInfo);
			    intent.putExtra("pageFrom", SelectBankCardActivity.class.getSimpleName());
			    intent.putExtra("cardNum", selectedCardNum);
			    intent.setClass(SelectBankCardActivity.this, DisplayViewPayActivity.class);
			    startActivity(intent);

			}
			
        }
		
	}
	
	/**
	 * Always returns true, so the long-press is consumed and no item click follows. The long-press
	 * is ignored when opened from DialogPayActivity, when unBindCard is "0", on the footer row and
	 * when the list is empty.
	 */
	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position,
			long id) {
    	if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
    		return true;
    	}
    	if (settingsControlInfo != null && !Common.isNullOrEmpty(settingsControlInfo.unBindCard) && 
    			("0".equals(settingsControlInfo.unBindCard))) {
    		return true; 
    	}
    	if ((footerView == view) || (position < 0)) {
    		return true;
    	}
    	if (bankCards == null || (bankCards.size() <= 0)) {
    		return true;
    	}
    	// longPressed is set before the medium check, so it stays true even for a medium "9"
    	// entry, which cannot be removed.
    	longPressed = true;
		// The card is kept in a field because the unbind request is sent later, from
		// onActivityResult.
		pendingRemoveCard = bankCards.get(position);
		if (!TextUtils.isEmpty(pendingRemoveCard.paymentMedium) && pendingRemoveCard.paymentMedium.equals("9")) {
			return true;
		}
		Common.showTwoButtonsDialog(SelectBankCardActivity.this,
				getResources().getString(R.string.ppplugin_remove_bindcard_prompt),
				getResources().getString(R.string.confirm),
				getResources().getString(R.string.cancel), 
				getResources().getColor(R.color.color_blue_light_3295E8), 
				getResources().getColor(R.color.color_blue_light_3295E8),
				Gravity.CENTER, 60, false,
				new HandleDialogData() {
					
					@Override
					public void handle() {
						// Request code 0 routes the password result to the unbind branch of
						// onActivityResult.
						Intent intent = new Intent(SelectBankCardActivity.this, 
								ActivityInputPayPassword.class);
						intent.putExtra("pageFrom", SelectBankCardActivity.class.getSimpleName());
						intent.putExtra("keyUnbindCard", true);
						startActivityForResult(intent,0);
					}
				}, new HandleDialogData() {
					
					@Override
					public void handle() {
						
					}
				});
		return true;
	}
	
	/**
	 * Branches on requestCode and on whether data is present. Request code 0 unbinds
	 * pendingRemoveCard, and request code 1 reloads the list; any other code only reaches the
	 * superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 0 && data!=null){
			
			keyCipher = data.getStringExtra("keyData");
            String keyId = data.getStringExtra("keyId");
			
        	// Relies on pendingRemoveCard, which onItemLongClick set before it started the
        	// password screen with request code 0.
        	final UserPayItemInfo card = pendingRemoveCard;
        	String acctCipher = keyCipher;
			
        	RemoveBindCardAndUpdateAction.Request req = new RemoveBindCardAndUpdateAction.Request();
        	req.msgType = "71000680";
        	req.keyId = keyId;
        	if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
        		req.accountNo = Common.getUniqueUserInfo(getApplicationContext(), "accountNo");
        		req.customerId = Common.getUniqueUserInfo(getApplicationContext(), "usrsysid");
        	}else{
        		req.customerId = UserBasicInfo.USRSYSID;
        		req.accountNo = UserBasicInfo.ACCOUNTNO;
        	}
        	req.bankCode = card.bankCode;
        	
        	req.bankCardNo = card.cardNum;
        	
        	req.acctCipher = acctCipher;
        	req.mode = defaultCouponKind;
        	
        	// An agent merchant id takes priority and is sent as both agentMID and merchantId.
        	// Otherwise the plain merchant id is sent, if one is set.
        	if(!Common.isNullOrEmpty(WelcomeActivity.agentMerchantId)){
        		req.agentMID = WelcomeActivity.agentMerchantId;
        		req.merchantId = WelcomeActivity.agentMerchantId;
        	}else if(!Common.isNullOrEmpty(WelcomeActivity.merchantId)){
        		req.merchantId = WelcomeActivity.merchantId;
        	}
        	
        	if(!Common.isNullOrEmpty(WelcomeActivity.merchantUserId)) {
        		req.merchantUserId = WelcomeActivity.merchantUserId;
        	}
        	
        	NetManager.request(this,req, NetManager.TIMEOUT.SLOW, 
        			RemoveBindCardAndUpdateAction.Response.class, new AbstractNetCallback()
        	{
				@Override
				public void onError(Context context, String errCode, String errInfo, BaseResponse response) {
					 // On failure the error is shown, and after 500 ms the password screen reopens
					 // with request code 0. Each retry for the same card therefore uses a new key.
					 DialogUtil.showToast(context,errInfo);
					 // A duration of 0 is Toast.LENGTH_SHORT.
					 Toast.makeText(getApplicationContext(), errInfo, 0).show();
                     handler.postDelayed(new Runnable(){
                         public final void run(){
                           Intent intent = new Intent(SelectBankCardActivity.this,
                                   			ActivityInputPayPassword.class);
							 intent.putExtra("pageFrom", SelectBankCardActivity.class.getSimpleName());
							 intent.putExtra("keyUnbindCard", true);
							 startActivityForResult(intent, 0);
                        }
                     }, 500);
					
				}

				@Override
				public void onSuccess(Context context,
						BaseResponse baseResponse) {
					RemoveBindCardAndUpdateAction.Response resp = (RemoveBindCardAndUpdateAction.Response)baseResponse;
					if(!(TextUtils.isEmpty(resp.errCode)) && resp.errCode.equals("0000")){
						
						ArrayList<SeedItemInfo> tempBindCardList = resp.paymentMediaDetail;
						if(tempBindCardList != null && tempBindCardList.size() > 0) {
							
							accountBalance = Common.getAcctBalanceFromCardList(tempBindCardList);
							
							if(!Common.isNullOrEmpty(accountBalance)){
								UserBasicInfo.ACCOUNTBALANCE = accountBalance;
							}
							
							UserInfo userInfo = new UserInfo();
							if (pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
								userInfo.accountNo = Common.getUniqueUserInfo(
										getApplicationContext(), "accountNo");
								userInfo.usrsysid = Common.getUniqueUserInfo(getApplicationContext(),
										"usrsysid");
							} else {
								userInfo.accountNo = UserBasicInfo.ACCOUNTNO;
								userInfo.usrsysid = UserBasicInfo.USRSYSID;
							}
							userInfo.realName = UserBasicInfo.REALNAME;
							userInfo.mobile = UserBasicInfo.MOBILE;

	                        // In modes "2", "5" and "4", the returned list replaces
	                        // historySeedItemList and is shown at once.
	                        if ((defaultCouponKind.equals("2") || defaultCouponKind.equals("5") || defaultCouponKind.equals("4"))) {
	
	                            historySeedItemList = tempBindCardList;
				    			refreshCardList();
	                            
	                        } else {
	                            // Other modes save the seed list locally when allowed, then call
	                            // requestRandomKey. Its callback calls loadBindCardList(keyId,
	                            // false), which refreshes the view.
	                            if (!isLoading || pageFrom.equals(DialogPayActivity.class.getSimpleName())) {
	                                if(!TextUtils.isEmpty(tempBindCardList.get(0).seed)){
	                                    Common.saveBindSeedCardInfo(SelectBankCardActivity.this, userInfo, 
	                                    		tempBindCardList, resp.defaultPayCard);
	                                }
	                            } 
	                            requestRandomKey();
	                            loadState = 0;
	                        }
	                        
						} else {
							// An empty list after a removal leaves the view as it was and sets
							// loadState to 1.
							loadState = 1;
						}
						
					}else{
						DialogUtil.showToast(context,resp.errInfo);
						return;
					}
					// This success toast shows only when errCode is "0000".
					DialogUtil.showToast(context,context.getResources().getString(R.string.ppplugin_remove_bindcard_ok));
				}
        		
        	});
		}else if(requestCode == 1 && data != null) {
			// Refresh path: stores the new cipher, then loadBindCardList(keyId, true) sends it
			// with isNeedSeed "1".
			keyCipher = data.getStringExtra("keyData");
            String keyId = data.getStringExtra("keyId");
            
            loadBindCardList(keyId, true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
 	/**
 	 * Adapter over the list handed in by refreshCardList. How each row looks depends on its
 	 * payment medium, the activity's balance and mode, and optional discount data keyed by card
 	 * number.
 	 */
 	final class CardListAdapter extends BaseAdapter {
		
		private Context context;
		private ArrayList<UserPayItemInfo> cards;
		private HashMap<String, SalesInfoForQuickPayItem> salesInfoMap;
  
		CardListAdapter(Context context, ArrayList<UserPayItemInfo> cards) {
			this.context = context;
			this.cards = cards;
		}
  	    /**
  	     * An empty map clears any discounts. A non-empty map replaces them and redraws the list.
  	     */
  	    public void setSalesInfo(HashMap<String, SalesInfoForQuickPayItem> info) {
			if (info.isEmpty()) {
				salesInfoMap = null;
				return;
			}   
			salesInfoMap = info;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// A null or empty list gives zero rows.
			if ((cards != null) && (cards.size() > 0)) {
				return cards.size();
			} else {
				return 0;
			}	
		}
		
		@Override
		public Object getItem(int position) {
			return cards.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// The position serves as the row id.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder2 holder;
			// Child views are inflated and cached once per row view; recycled views reuse the
			// holder stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bindcard_item, null);
				holder = new ViewHolder2();
		
				holder.bankLogo = (ImageView) convertView.findViewById(R.id.bindCard_banklogo);
				holder.nameText = (TextView) convertView.findViewById(R.id.bindCard_name_and_cardtype_tv);
				holder.tailText = (TextView) convertView.findViewById(R.id.bindCard_tail_text);
				holder.balanceLayout = (LinearLayout)convertView.findViewById(R.id.bindCard_balance_able_lay);
				holder.balanceText = (TextView)convertView.findViewById(R.id.bindCard_balance_able);
				holder.arrowImage = (ImageView) convertView.findViewById(R.id.bindCard_item_arrow_img);
				holder.couponText = (TextView)convertView.findViewById(R.id.bindCard_coupon_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			
		    String tmpPayMedium = cards.get(position).paymentMedium;
			String tmpCardType = cards.get(position).cardType;
			// The bank name is shortened by Common.getPreBankName with 4; medium "6" rows compute
			// it again with 6.
			String preName = Common.getPreBankName(cards.get(position).bankName, 4);
			// Hidden by default so that a recycled row does not keep another card's discount
			// label.
			holder.couponText.setVisibility(View.GONE);
			
			// Medium "9" rows show the account-pay label and the balance; every other medium goes
			// to the else branch.
			if(!TextUtils.isEmpty(tmpPayMedium)&&tmpPayMedium.equals("9") ) {
                holder.bankLogo.setVisibility(View.VISIBLE);
                holder.bankLogo.setImageResource(R.drawable.qmf_icon);

				holder.nameText.setText(context.getResources().getString(R.string.ppplugin_accountpay_prompt));
				String strAccountTip;

				// The balance-versus-amount check applies in modes "2", "5" and "4", or when
				// opened from DialogQuickPayActivity.
				Boolean needShowTip = defaultCouponKind.equals("2") || BasicActivity.defaultCouponKind.equals("5") || pageFrom
						.equals(DialogQuickPayActivity.class.getSimpleName()) || defaultCouponKind
						.equals("4");

				if (needShowTip && !Common.isNullOrEmpty(accountBalance)) {

					// The tail shows the balance formatted by Common.moneyTran, after the ¥ sign.
					strAccountTip = "(¥" + Common.moneyTran(accountBalance, 1) + ")";
					holder.tailText.setText(strAccountTip);
					BigDecimal bd_waitpay = new BigDecimal(accountBalance);
					BigDecimal bd_amount = new BigDecimal(WelcomeActivity.amount);
					// A balance below the amount greys the row and shows balanceLayout; for
					// example, "5.00" against "10.00" gives -1. onItemClick uses the same rule to
					// ignore the tap.
					boolean bool_isEnoughPay = bd_waitpay.compareTo(bd_amount) == -1;
					if (bool_isEnoughPay) {
						holder.nameText.setTextColor(getResources().getColor(R.color.gray));
						holder.tailText.setTextColor(getResources().getColor(R.color.gray));
						holder.balanceLayout.setVisibility(View.VISIBLE);
					} else {
						holder.nameText.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
						holder.tailText.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
						holder.balanceLayout.setVisibility(View.GONE);
					}

					// Discounts are looked up by the row's cardNum, and the label is built from
					// discountAmt through Common.moneyTran.
					if ((salesInfoMap != null) && (salesInfoMap.containsKey(cards.get(position).cardNum))) {
						SalesInfoForQuickPayItem tmpInfo =  salesInfoMap.get(cards.get(position).cardNum);
						String discount = Common.moneyTran(tmpInfo.discountAmt, 1);
						holder.couponText.setText("优惠"+discount+"元");
						holder.couponText.setVisibility(View.VISIBLE);
					} else {
						holder.couponText.setVisibility(View.GONE);
					}
				} else if (!Common.isNullOrEmpty(accountBalance) && defaultCouponKind.equals("1")) {

					// In mode "1", a zero or negative balance greys the row, matching the tap
					// guard in onItemClick.
					strAccountTip = "(¥" + Common.moneyTran(accountBalance, 1) + ")";
					holder.tailText.setText(strAccountTip);

					BigDecimal bd_waitpay = new BigDecimal(accountBalance);
					BigDecimal bd_amount = new BigDecimal("0");
					boolean bool_isEnoughPay = bd_waitpay.compareTo(bd_amount) != 1;
					if (bool_isEnoughPay) {
						holder.nameText.setTextColor(getResources().getColor(R.color.gray));
						holder.tailText.setTextColor(getResources().getColor(R.color.gray));
						holder.balanceLayout.setVisibility(View.VISIBLE);
					} else {
						holder.nameText.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
						holder.tailText.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
						holder.balanceLayout.setVisibility(View.GONE);
					}
				} else {
					// Otherwise the balance is shown, unless the page was opened from
					// DialogPayActivity or no balance is known.
					if (!pageFrom.equals(DialogPayActivity.class.getSimpleName()) && !(TextUtils.isEmpty(accountBalance))) {
                        strAccountTip = "(¥" + Common.moneyTran(accountBalance, 1) + ")";
                        holder.tailText.setText(strAccountTip);
                    } else {
                        strAccountTip = "";
                        holder.tailText.setText(strAccountTip);
                    }
				}
			} else {
				// Rows other than medium "9" always start in the normal text colour.
				holder.nameText.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));
				holder.tailText.setTextColor(getResources().getColor(R.color.public_color_textcolor_gray_one));

				// Medium "7" rows show no logo, only the name and the last four digits. For
				// example, tail "1234" gives the name followed by "(1234)".
				if(!TextUtils.isEmpty(tmpPayMedium) && (tmpPayMedium.equals("7"))){
					holder.bankLogo.setVisibility(View.GONE);
					holder.balanceLayout.setVisibility(View.GONE);
					String strTail = "";
					String bankCardNumber = Common.getCardTail4Nums(cards.get(position).cardNum);
					if(!Common.isNullOrEmpty(bankCardNumber)) {
						strTail = "(" + bankCardNumber + ")";
					}
					holder.nameText.setText(preName + strTail);
				}else if(!TextUtils.isEmpty(tmpPayMedium) && (tmpPayMedium.equals("8"))){
					// Medium "8" rows show the special logo only when the shortened bank name
					// contains that label text. No card tail is added.
					if(preName.indexOf("全民花")!=-1){
						holder.bankLogo.setVisibility(View.VISIBLE);
						holder.bankLogo.setImageResource(R.drawable.bankimg_quanminhua);
					}else{
						holder.bankLogo.setVisibility(View.GONE);
					}
					holder.balanceLayout.setVisibility(View.GONE);
					holder.nameText.setText(preName);
				}else if(!TextUtils.isEmpty(tmpPayMedium) && (tmpPayMedium.equals("6"))){
					// Medium "6" rows use the longer name prefix and the tail in brackets, with no
					// logo.
					holder.bankLogo.setVisibility(View.GONE);
					holder.balanceLayout.setVisibility(View.GONE);
					preName = Common.getPreBankName(cards.get(position).bankName, 6);
					String strTail = "";
					String bankCardNumber = Common.getCardTail4Nums(cards.get(position).cardNum);
					if(!Common.isNullOrEmpty(bankCardNumber)){
						strTail = "(" + bankCardNumber + ")";
					}
					holder.nameText.setText(preName + strTail);
				} else {
					// Other mediums show a logo from Common.getBankImg for the shortened name, or
					// the default logo when the name is empty.
					holder.bankLogo.setVisibility(View.VISIBLE);
					holder.bankLogo.setImageResource(TextUtils.isEmpty(preName) ?
							R.drawable.bank_logo_default : Common.getBankImg(preName));
					holder.balanceLayout.setVisibility(View.GONE);
					String strTail = "";
					String bankCardNumber = Common.getCardTail4Nums(cards.get(position).cardNum);
					if(!Common.isNullOrEmpty(bankCardNumber)){
						strTail = "(" + bankCardNumber + ")";
					}

					// Card type "1" or "c" shows as credit, "0" or "d" as debit, "8" appends the
					// literal label; any other type shows the bank name and tail only.
					if (tmpCardType.equals("1") || tmpCardType.equalsIgnoreCase("c")) {
						holder.nameText.setText(preName
								+ context.getResources().getString(R.string.ppplugin_add_card_supportcard_credit) + strTail);
					} else if (tmpCardType.equals("0") || tmpCardType.equalsIgnoreCase("d")) {
						holder.nameText.setText(preName
								+ context.getResources().getString(R.string.ppplugin_add_card_supportcard_debit) + strTail);
					} else if (tmpCardType.equals("8")) {
						holder.nameText.setText(preName + "全民花" + strTail);
					} else {
						holder.nameText.setText(preName + strTail);
					}

					// Discount lookup works as for medium "9" rows, keyed by card number.
					if ((salesInfoMap != null) && (salesInfoMap.containsKey(cards.get(position).cardNum))) {
						SalesInfoForQuickPayItem tmpInfo = salesInfoMap.get(cards.get(position).cardNum);
						String discount = Common.moneyTran(tmpInfo.discountAmt, 1);
						holder.couponText.setText("优惠"+discount+"元");
						holder.couponText.setVisibility(View.VISIBLE);
					} else {
						holder.couponText.setVisibility(View.GONE);
					}
				}
				// Clears the tail for every row other than medium "9", since the card tail is
				// already part of nameText.
				holder.tailText.setText("");
			}
		
			// Only rows whose medium equals the activity's paymentMedium can be marked. Medium "9"
			// rows are marked by medium alone; other rows must also match cardNumFilter.
			if (!TextUtils.isEmpty(tmpPayMedium) && (tmpPayMedium.equals(paymentMedium))) {
				if(tmpPayMedium.equals("9")){
					holder.arrowImage.setImageResource(R.drawable.pos_zhifufangshi_choice);
					holder.arrowImage.setVisibility(View.VISIBLE);
					holder.nameText.setTextColor(getResources().getColor(R.color.btn_text_red));
					holder.tailText.setTextColor(getResources().getColor(R.color.btn_text_red)); 
				} else if (cards.get(position).cardNum.equals(cardNumFilter)) {
					holder.arrowImage.setImageResource(R.drawable.pos_zhifufangshi_choice);
					holder.arrowImage.setVisibility(View.VISIBLE);
					holder.nameText.setTextColor(getResources().getColor(R.color.btn_text_red));
				} else {
					holder.arrowImage.setVisibility(View.GONE);
					holder.nameText.setTextColor(getResources().getColor(R.color.black_282626));
				}
			} else {
				// Unmatched rows reset the arrow and the colours, which removes a highlight left
				// on a recycled view.
				holder.arrowImage.setVisibility(View.GONE);
				holder.nameText.setTextColor(getResources().getColor(R.color.black_282626));
				holder.tailText.setTextColor(getResources().getColor(R.color.black_282626)); 
			}
			
			return convertView;
		}
	} 

	/**
	 * A back-key press is handled by goBack and consumed; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	// true when no card filter is set, the list is empty, or the card is in the list
	private boolean isNewCard(String newCardNum, ArrayList<UserPayItemInfo> cardList){
		// The list is scanned only when a filter is set, and the first exact cardNum match ends
		// the loop. cardList must be non-null.
		if(!Common.isNullOrEmpty(cardNumFilter) && cardList.size() > 0){
			boolean flag = false;
			for(UserPayItemInfo item : cardList){
				if(item.cardNum.equals(newCardNum)){
					flag = true;
					break;
				}
			}
			return flag;
		}else{
			return true;
		}
	}

	/**
	 * Opens AddCardActivity in "bindCard" mode. It uses the mobile and merchant extras this
	 * activity was started with, not WelcomeActivity's values.
	 */
	private void openAddCard() {
		Intent intent = new Intent(SelectBankCardActivity.this, 
				AddCardActivity.class);
		intent.putExtra("pageFrom", "bindCard");
		intent.putExtra("mobile", mobile);
		intent.putExtra("merchantId", merchantId);
		intent.putExtra("merchantUserId", merchantUserId);
		startActivity(intent);
	}
	


	/**
	 * With addition mode "NAN", only the exit-plugin dialog is shown. Otherwise the user chooses
	 * between exiting the whole app through AppManager2 and adding a card.
	 */
	private void showBindCardPrompt(Context context) {
		if ((WelcomeActivity.specifiedAddtionMode != null) && WelcomeActivity.specifiedAddtionMode
				.equals("NAN")) {
			Common.showExitPluginDialog(SelectBankCardActivity.this,
					SelectBankCardActivity.class.getSimpleName());
		} else {
	        Common.showTwoButtonsDialog(
	        		context,
	        		context.getResources().getString(
	        				R.string.ppplugin_if_giveup_app_or_bindcard_prompt),
	        		context.getResources().getString(R.string.exit),
	        		context.getResources().getString(
	        				R.string.ppplugin_bindcard_add_prompt), getResources()
	        				.getColor(R.color.bg_red), getResources().getColor(
	        				R.color.color_blue_light_3295E8), Gravity.CENTER, 30, false,
	        	 
	                new HandleDialogData() {
	
	                    @Override
	                    public void handle() {
	                        AppManager2.getInstance().exitApp();
	                    }
	                },
	                
	                new HandleDialogData() {
	
	                    @Override
	                    public void handle() {
	                    	openAddCard();
	                    }
	                });
        }
    }

	/**
	 * Requests a key id, sending the security keypad version, and on success starts the first list
	 * load with loadBindCardList(keyId, false). Only onSuccess is overridden, so errors and
	 * timeouts get AbstractNetCallback's handling and no list load follows.
	 */
	public final void requestRandomKey() {
		SecurityKeypad keypad = new SecurityKeypad();

		GetRandomKeyAction.Request req = new GetRandomKeyAction.Request();
		req.msgType = "71000085";
		req.keyboardVer = keypad.getVersion();

		NetManager.request(this, req, NetManager.TIMEOUT.SLOW, GetRandomKeyAction.Response.class, new AbstractNetCallback() {

			@Override
			public void onSuccess(Context context, BaseResponse baseResponse) {
				GetRandomKeyAction.Response resp = (GetRandomKeyAction.Response) baseResponse;
				String keyId = resp.keyId;
				loadBindCardList(keyId, false);
			}
		});
	}

	/**
	 * Back handling depends on the launching screen. From DialogInputPwdActivity it returns a card
	 * to the caller. From DialogQuickPayActivity, or in mode "4", it reopens
	 * DialogQuickPayActivity with a card. From DialogPayActivity it just closes, and from any
	 * other screen it asks whether to leave the plugin.
	 */
	private void goBack() {
		if(pageFrom.equals(DialogInputPwdActivity.class.getSimpleName())){
	    	// bankCards must be non-null here.
	    	int size = bankCards.size();
			if(size <= 0){
				showBindCardPrompt(this);
			} else {
			    	// When isNewCard is true, the caller gets RESULT_OK with no data and keeps its
			    	// own card.
			    	if (isNewCard(cardNumFilter, bankCards)) {
			    		setResult(Activity.RESULT_OK, null);
			    		finish();
			    		return;
			    	}

			  		// Falls back to the first entry, skipping a leading medium "9" entry. For
			  		// example, [medium "9", card A] picks card A at index 1, while a list holding
			  		// only a medium "9" entry shows the bind-card prompt.
			  		int index = 0;
			  		String paymentMedium = bankCards.get(index).paymentMedium;
			    		if(!TextUtils.isEmpty(paymentMedium) && (paymentMedium.equals("9"))){
			    			if(1 == size) {
			    				showBindCardPrompt(this);
			    				return;
			    			}
			    			else {
			    				index = 1;
			    			}
			    		}
			    		
			    		// buildDefaultPayInfo also stores this fallback as the default card.
			    		selectedPayInfo = buildDefaultPayInfo(bankCards.get(index));
			    		Intent intent = new Intent();
			    		intent.putExtra("paymentMedium", selectedPayInfo.paymentMedium);
			    		if("9".equals(selectedPayInfo.paymentMedium)){
			    			intent.putExtra("accBalance", accountBalance);
			    		}
			    		intent.putExtra("cardNum", selectedPayInfo.cardNum);
			    		intent.putExtra("cardType", selectedPayInfo.cardType);
			    		intent.putExtra("bankName", selectedPayInfo.bankName);
			    		setResult(Activity.RESULT_OK, intent);
			    		finish();
			    }
			      	
		}else if(pageFrom.equals(DialogPayActivity.class.getSimpleName())){
			finish();
		} else if (((defaultCouponKind.equals("2") || defaultCouponKind.equals("5")) && pageFrom.equals(DialogQuickPayActivity.class.getSimpleName())
				|| defaultCouponKind.equals("4"))) {

			// Because && binds tighter than ||, this branch runs for mode "2" or "5" opened from
			// DialogQuickPayActivity, or for mode "4" from any page. The intent carries the order
			// data from WelcomeActivity and clears the activities above DialogQuickPayActivity.
			Intent intent_back = new Intent(SelectBankCardActivity.this, DialogQuickPayActivity.class);
			Bundle args = new Bundle();
			args.putString("amount", WelcomeActivity.amount);
			args.putString("merchantId", WelcomeActivity.merchantId);
			args.putString("merOrderId", WelcomeActivity.merOrderId);
			args.putString("merchantUserId", WelcomeActivity.merchantUserId);
			args.putString("notifyUrl", WelcomeActivity.notifyUrl);
			args.putString("sign", WelcomeActivity.sign);
			args.putString("orderId", orderId);
			intent_back.putExtra("extra_args", args);
			intent_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


			// Same empty-list and fallback rules as the DialogInputPwdActivity branch, but the
			// chosen card goes as extras on the DialogQuickPayActivity intent. When isNewCard is
			// true, that activity starts without card extras.
			int size = bankCards.size();
			if(size <= 0){
				 showBindCardPrompt(this);
			} else {
			    	if (isNewCard(cardNumFilter, bankCards)) {
			    		startActivity(intent_back);
			    		finish();
			    		return;
			    	}
				
			  		int index = 0;
			  		String paymentMedium = bankCards.get(index).paymentMedium;

			  		if(!TextUtils.isEmpty(paymentMedium) && (paymentMedium.equals("9"))){
						if(1 == size) {
							showBindCardPrompt(this);
							return;
						}
						else {
							index = 1;
						}
					}
		
			  		selectedPayInfo = buildDefaultPayInfo(bankCards.get(index));
			  		intent_back.putExtra("paymentMedium", selectedPayInfo.paymentMedium);
			  		if("9".equals(selectedPayInfo.paymentMedium)){
			    			intent_back.putExtra("accBalance", accountBalance);
			  		}
                    intent_back.putExtra("cardNum", selectedPayInfo.cardNum);
                    intent_back.putExtra("cardType", selectedPayInfo.cardType);
                    intent_back.putExtra("bankName", selectedPayInfo.bankName);
			  		
		    		startActivity(intent_back);	
		    		finish();
		    }
		} else {
			// Any other caller gets the exit-plugin dialog.
			Common.showExitPluginDialog(this, SelectBankCardActivity.class.getSimpleName());
		}
	}

	/**
	 * Fetches discount info for the order amount and, on "0000", hands a map keyed by card number
	 * to the current adapter. It relies on cardAdapter having been set by refreshCardList, which
	 * onCreate runs first. Each callback cancels the loading dialog.
	 */
	private void loadSalesInfo() {
		GetSalesInfoForQuickPayAction.Request req = new GetSalesInfoForQuickPayAction.Request();
		if(!Common.isNullOrEmpty(WelcomeActivity.merchantId)){
			req.merchantId = WelcomeActivity.merchantId;
		}
		req.amount =WelcomeActivity.amount;
		// devId is copied from the request's own riskAndroidId field.
		req.devId = req.riskAndroidId;
		req.accountNo = UserBasicInfo.ACCOUNTNO;

		if(!Common.isNullOrEmpty(WelcomeActivity.agentMerchantId)){
			req.agentMID = WelcomeActivity.agentMerchantId;
		}

		NetManager.request(this, req, NetManager.TIMEOUT.SLOW, GetSalesInfoForQuickPayAction.Response.class, true, new AbstractNetCallback() {

			@Override
			public void onError(Context context, String errCode, String errInfo, BaseResponse response) {
				DialogUtil.cancelLoading();
			}

			@Override
			public void onSuccess(Context context, BaseResponse baseResponse) {
				DialogUtil.cancelLoading();
				GetSalesInfoForQuickPayAction.Response resp = (GetSalesInfoForQuickPayAction.Response)baseResponse;
				if (!(TextUtils.isEmpty(resp.errCode)) && resp.errCode.equals("0000")) {
					// A null rstList leaves the adapter's discounts as they were.
					if(resp.rstList != null){
						HashMap<String,SalesInfoForQuickPayItem> tmpMap = new HashMap<String, SalesInfoForQuickPayItem>();
						for (int i = 0; i < resp.rstList.size(); i++) {
							SalesInfoForQuickPayItem item = resp.rstList.get(i);
							// When two items share a cardNo, the later one wins.
							tmpMap.put(item.cardNo, item);
						}						
						cardAdapter.setSalesInfo(tmpMap);
					}
				}else {
					DialogUtil.showToast(context,resp.errInfo);
				}
			}

			@Override
			public void onTimeout(Context context) {
				DialogUtil.cancelLoading();
			}
		});
	}
    
}
