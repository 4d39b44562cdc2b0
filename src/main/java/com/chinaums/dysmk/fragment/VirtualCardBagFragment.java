/*
 * Shows the card bag: a category strip with a count per card kind, and an add-card dialog whose
 * grid starts the matching add flow. Counts come from the VirtualCardNumManager singleton. The
 * fragment registers as its observer in onCreate, redraws counts when updateFun0 is called back,
 * and unregisters in onDestroy. A click that needs login or real-name certification is first
 * stored as a replay command under hashCode, and then the login or certification jump starts.
 * onResume performs that command when the user comes back, and any RESULT_OK from a started
 * activity asks the manager for fresh counts.
 */
package com.chinaums.dysmk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.chinaums.dysmk.activity.card.AddBankCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualBikeCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualDrivingCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualEducationCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualFoodCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualHospitalCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualLibraryCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualWaterCardActivity;
import com.chinaums.dysmk.activity.card.EleIdCardActivity;
import com.chinaums.dysmk.activity.card.VirtualBankCardListActivity;
import com.chinaums.dysmk.activity.card.VirtualBikeCardListActivity;
import com.chinaums.dysmk.activity.card.VirtualDrivingCardListActivity;
import com.chinaums.dysmk.activity.card.VirtualEducationCardListActivity;
import com.chinaums.dysmk.activity.card.VirtualFoodCardListActivity;
import com.chinaums.dysmk.activity.card.VirtualGuangdianCardListActivity;
import com.chinaums.dysmk.activity.card.VirtualHospitalCardListActivity;
import com.chinaums.dysmk.activity.card.VirtualLibraryCardListActivity;
import com.chinaums.dysmk.activity.card.VirtualPropertyCardListActivity;
import com.chinaums.dysmk.activity.card.VirtualWaterCardListActivity;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.fragment.base.OpenBasicFragment;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.cardbagmanager.ICardNumObserver;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.net.base.VCardModel;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.view.CardBagCategoryLinearLayout;
import com.chinaums.dysmk.view.NoDoubleClickButton;
import com.chinaums.dysmk.view.adapter.CardTypeGridViewAdapter;
import com.chinaums.dysmk.view.adapter.VirtualPropertyCardDisplay;
import com.chinaums.dysmk.view.dialog.SmkDialog;
import com.chinaums.dysmk.viewcommand.AdapterViewClickCommand;
import com.chinaums.dysmk.viewcommand.CardBagCategoryLinearLayoutClickCommand;
import com.chinaums.dysmk.viewcommand.ViewCommandManager;
import com.chinaums.sddysmk.R;

/**
 * 卡包界面
 */
public class VirtualCardBagFragment extends OpenBasicFragment implements View.OnClickListener, CardBagCategoryLinearLayout.OnItemClickListener, AdapterView.OnItemClickListener, ICardNumObserver {
    /**
     * Request codes passed to startActivityForResult and to the login and certification jumps;
     * onActivityResult never compares them, it only checks resultCode.
     */
    private static final int REQUEST_LOGIN = 1001;
    public static final int REQUEST_ADD_CARD = 1002;
    private static final int REQUEST_UNBIND_CARD = 1003;
    private static final int REQUEST_REALNAME_CER = 1004;

    /**
     * 传递当前位置给别的Activity的KEY
     */
    public static final String CARD_TYPE = "cardType";
    @BindView(R.id.ll_cardbag_category)
    CardBagCategoryLinearLayout llCardBagCategory;
    @BindView(R.id.btn_add_card)
    NoDoubleClickButton btn_add_card;


    /**
     * Key for this instance's replay command in ViewCommandManager, also handed to the login and
     * certification jumps; computed once at construction, so register, perform and unregister all
     * use the same string.
     */
    private String hashCode = String.valueOf(hashCode());
    /**
     * Visibility flags for each category, passed in a fixed order to llCardBagCategory.updataUI;
     * initData sets every one to true and no other code here changes them.
     */
    private boolean hasBanckCard;
    private boolean hasIdCard;
    private boolean hasLibraryCard;

    private boolean hasProportyCard;

    private boolean hasWaterCard;
    private boolean hasBikeCard;
    private boolean hasHospitalCard;
    private boolean hasDrivingLicense;

    private boolean hasFoodCard;
    private boolean hasGuangdianCard;
    private boolean hasEduCard;

    /**
     * Opens external business packs by id; created in initData from mActivity and this class's
     * name, and used only by the property-card grid item.
     */
    protected PackOpenHelper openBizPackControl;

    /**
     * Add-card dialog, built on the first add click and reused after that; the cancel and
     * grid-item handlers dismiss it, so they can only run after it exists.
     */
    private SmkDialog mDialog;

    //是否需要加载物业卡数据
    private boolean isNeedLoadPropertyCardDatas;
    @BindView(com.lib.dybanksec.R.id.tv_title)
    TextView tvTitle;

    /**
     * 获取布局layoutID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_bag_v2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags and the pack helper are set up before registering as an observer, so they exist
        // before any count callback arrives.
        initData();
        // Paired with unRegisterObserver in onDestroy; without that pairing the manager would keep
        // calling a destroyed fragment.
        VirtualCardNumManager.getInstance().registerObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the counts the manager already holds; a reload, when one is needed, reports
        // back later through updateFun0.
        updateUI();
        // 如果从物业卡详情页返回,需要强制重新加载物业卡数据
        if (isNeedLoadPropertyCardDatas) {
            // The flag is set when the property-card pack is opened, and updateFun0 clears it, so
            // each resume reloads counts until fresh ones arrive.
            VirtualCardNumManager.getInstance().sendLoadCardCountDataMessage();
        }
        // Replays a click that was stored under hashCode before a login or certification jump, so
        // coming back from that flow continues the original action.
        ViewCommandManager.getInstance().performCommand(hashCode);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also redraws when the fragment becomes visible without a new onResume, such as a tab
        // switch that keeps it resumed.
        if (isVisibleToUser) {
            updateUI();
        }
    }

    @Override
    protected void initView(View view) {
        llCardBagCategory.setOnItemClickListener(this);
        btn_add_card.setOnClickListener(this);

        // First draw; the bound views exist from this point on.
        updateUI();
    }

    @Override
    protected void refreshData() {
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 业务标识
        // 银行卡
        hasBanckCard = true;
        // 电子居住证
        hasIdCard = true;

        hasLibraryCard = true;
        hasProportyCard = true;
        hasWaterCard = true;
        hasBikeCard = true;
        hasHospitalCard = true;
        hasDrivingLicense = true;
        hasFoodCard = true;
        hasGuangdianCard = true;
        hasEduCard = true;
        isNeedLoadPropertyCardDatas = false;

        openBizPackControl = new PackOpenHelper(mActivity, this.getClass().getName());

    }


    /**
     * 更新UI
     */
    private void updateUI() {
        // setUserVisibleHint can run before the views are bound, and then there is nothing to draw
        // yet.
        if (llCardBagCategory == null) {
            return;
        }

        llCardBagCategory.updataUI(hasBanckCard, hasIdCard, hasLibraryCard, hasProportyCard, hasWaterCard, hasBikeCard, hasHospitalCard, hasDrivingLicense, hasFoodCard, hasGuangdianCard, hasEduCard);

        updateCardNumCounts();

    }

    /**
     * Writes each count into a fixed strip slot: 0 bank, 1 library, 2 property, 3 water, 4 bike, 7
     * hospital, 8 driving, 9 food, 10 education, 11 guangdian and 88 electronic ID.
     * onItemClick(int) switches on these same numbers, so a slot change must be made in both
     * places.
     */
    public void updateCardNumCounts() {
        //刷新银行卡数量
        llCardBagCategory.updataCardNum(0, VirtualCardNumManager.getInstance().getVirtualCardNum(VCardModel.vCardType.BANK.value()));
        //刷新身份证数量

        if (UserInfoManager.getInstance().checkPermission("2")) {
            // The ID slot comes from permissions, not from the manager: 1 with permission "2", 0
            // with only "1", otherwise -1.
            llCardBagCategory.updataCardNum(88, 1);
        } else if (UserInfoManager.getInstance().checkPermission("1")) {
            llCardBagCategory.updataCardNum(88, 0);
        } else {
            llCardBagCategory.updataCardNum(88, -1);
        }

        //刷新图书卡数量
        llCardBagCategory.updataCardNum(1, VirtualCardNumManager.getInstance().getVirtualCardNum(VCardModel.vCardType.LIBRARY.value()));
        // 水卡
        llCardBagCategory.updataCardNum(3, VirtualCardNumManager.getInstance().getVirtualCardNum(VCardModel.vCardType.WATER.value()));
        // 物业卡
        llCardBagCategory.updataCardNum(2, VirtualCardNumManager.getInstance().getVirtualCardNum(VCardModel.vCardType.PROPERTY.value()));
        // 公共自行车
         llCardBagCategory.updataCardNum(4, VirtualCardNumManager.getInstance().getVirtualCardNum(VCardModel.vCardType.PUBLICBIKE.value()));
        // 就医卡
        llCardBagCategory.updataCardNum(7, VirtualCardNumManager.getInstance().getVirtualCardNum(VCardModel.vCardType.HOSPITALCARD.value()));
        //驾驶证
        llCardBagCategory.updataCardNum(8, VirtualCardNumManager.getInstance().getVirtualCardNum(VCardModel.vCardType.DRIVINGCARD.value()));
        //食品安全卡
        llCardBagCategory.updataCardNum(9, VirtualCardNumManager.getInstance().getVirtualCardNum(VCardModel.vCardType.FOODCARD.value()));
        //学生证
        llCardBagCategory.updataCardNum(10, VirtualCardNumManager.getInstance().getVirtualCardNum(VCardModel.vCardType.EDUCATIONCARD.value()));

        //广电卡
        llCardBagCategory.updataCardNum(11, VirtualCardNumManager.getInstance().getVirtualCardNum(VCardModel.vCardType.GUANGDIANCARD.value()));
    }

    /**
     * Observer callback from VirtualCardNumManager: redraws every count and clears the pending
     * property reload, because fresh counts have now arrived.
     */
    @Override
    public void updateFun0() {
        updateCardNumCounts();
        isNeedLoadPropertyCardDatas = false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_card:
                //显示dialog
                View view = View.inflate(mActivity, R.layout.dialog_add_card, null);
                // The cancel view routes back into onClick, and the tv_add_cancel case closes the
                // dialog.
                TextView add_cancel = (TextView) view.findViewById(R.id.tv_add_cancel);
                add_cancel.setOnClickListener(this);
                GridView gridView = (GridView) view.findViewById(R.id.gv_add_card);

                // Grid entries come from CardTypeGridViewAdapter.strArr, and their clicks go to
                // onItemClick(AdapterView, ...).
                gridView.setAdapter(new CardTypeGridViewAdapter(mActivity, CardTypeGridViewAdapter.strArr));
                gridView.setOnItemClickListener(this);

                if (mDialog == null) {
                    // Not cancelable, so it closes only through the cancel view or a supported
                    // grid item.
                    mDialog = new SmkDialog.Builder(getActivity()).injcetLayout(view, null).setCancelable(false).build();
                }
                mDialog.show();
                break;

            case R.id.tv_add_cancel:
                // The cancel view exists only inside the dialog, so mDialog is already built when
                // this runs.
                mDialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past SUPPORT_INDEX do nothing and leave the dialog open.
        if (position > CardTypeGridViewAdapter.SUPPORT_INDEX) {
            return;
        }

        mDialog.dismiss();

        // 跳转登录
        if (!UserInfoManager.getInstance().checkPermission("1")) {
            // Without permission "1", this exact click is stored under hashCode and login starts.
            // onResume performs the stored command on return, which calls this method again with
            // the same arguments.
            ViewCommandManager.getInstance().registerCommand(hashCode, new AdapterViewClickCommand(parent, view, position, id));
            Common.jumpLogin(mActivity, hashCode, REQUEST_LOGIN);
            return;
        }

        Intent intent = new Intent();

        // Grid positions are not strip slots: 0 bank, 1 property pack, 2 water, 3 library, 4 bike,
        // 5 hospital, 6 driving, 7 food, 8 education.
        switch (position){
            case 0:
                // Positions 0, 1, 2 and 4 also need permission "2". Without it the click is stored
                // for replay and certification starts, so the add flow resumes after certifying.
                if (!UserInfoManager.getInstance().checkPermission("2")) {
                    ViewCommandManager.getInstance().registerCommand(hashCode, new AdapterViewClickCommand(parent, view, position, id));
                    Common.jumpCertification(mActivity, hashCode, REQUEST_REALNAME_CER);
                    return;
                }
                //添加银行卡
                intent.setClass(mActivity, AddBankCardActivity.class);
                // Every add screen is started for a result, and only RESULT_OK matters in
                // onActivityResult, which then reloads the counts.
                startActivityForResult(intent, REQUEST_ADD_CARD);
                break;
            case 1:
                if (!UserInfoManager.getInstance().checkPermission("2")) {
                    ViewCommandManager.getInstance().registerCommand(hashCode, new AdapterViewClickCommand(parent, view, position, id));
                    Common.jumpCertification(mActivity, hashCode, REQUEST_LOGIN);
                    return;
                }
                // The property pack returns no activity result here, so this flag makes onResume
                // force a count reload instead.
                isNeedLoadPropertyCardDatas = true;
                //进入物业卡绑定界面，由小模块控制
                VirtualPropertyCardDisplay virtualPropertyCardDisplay = new VirtualPropertyCardDisplay();
                virtualPropertyCardDisplay.setOperType("1");//绑定物业卡信息
                virtualPropertyCardDisplay.setUsrSysId(UserInfoManager.getInstance().getUserSysId());
                // Opens the property-card pack by its id with the display object as extra
                // parameters, instead of starting an activity in this app.
                openBizPackControl.openPackWithExtraParas("SD-DONGYING-PRO", virtualPropertyCardDisplay);
                break;
            case 2:
                if (!UserInfoManager.getInstance().checkPermission("2")) {
                    ViewCommandManager.getInstance().registerCommand(hashCode, new AdapterViewClickCommand(parent, view, position, id));
                    Common.jumpCertification(mActivity, hashCode, REQUEST_LOGIN);
                    return;
                }
                //水卡
                intent.setClass(mActivity, AddVirtualWaterCardActivity.class);
                startActivityForResult(intent, REQUEST_UNBIND_CARD);
                break;
            case 3:
                //图书卡
                intent.setClass(mActivity, AddVirtualLibraryCardActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN);
                break;
            case 4:
                if (!UserInfoManager.getInstance().checkPermission("2")) {
                    ViewCommandManager.getInstance().registerCommand(hashCode, new AdapterViewClickCommand(parent, view, position, id));
                    Common.jumpCertification(mActivity, hashCode, REQUEST_LOGIN);
                    return;
                }
                //自行车卡
                intent.setClass(mActivity, AddVirtualBikeCardActivity.class);
                startActivityForResult(intent, REQUEST_REALNAME_CER);
                break;
            case 5:
                //就医卡
                intent.setClass(mActivity, AddVirtualHospitalCardActivity.class);
                startActivityForResult(intent, REQUEST_REALNAME_CER + 1);
                break;
            case 6:
                //驾驶证
                intent.setClass(mActivity, AddVirtualDrivingCardActivity.class);
                startActivityForResult(intent, REQUEST_REALNAME_CER + 2);
                break;

            case 7:
                //就食安卡
                intent.setClass(mActivity, AddVirtualFoodCardActivity.class);
                startActivityForResult(intent, REQUEST_REALNAME_CER +3 );
                break;

            case 8:
                //学生证
                intent.setClass(mActivity, AddVirtualEducationCardActivity.class);
                startActivityForResult(intent, REQUEST_REALNAME_CER +5);
                break;
            // Reached only for positions up to SUPPORT_INDEX that have no case here.
            default:
                showToast("功能开发中，请期待");
                break;
        }
    }

    /**
     * Strip click with a slot number from updateCardNumCounts. Without login it is stored as a
     * CardBagCategoryLinearLayoutClickCommand and replayed in onResume.
     */
    @Override
    public void onItemClick(int category) {
        // 跳转登录
        if (!UserInfoManager.getInstance().checkPermission("1")) {
            ViewCommandManager.getInstance().registerCommand(hashCode, new CardBagCategoryLinearLayoutClickCommand(llCardBagCategory, category));
            Common.jumpLogin(mActivity, hashCode, REQUEST_LOGIN);
            return;
        }

        switch (category) {
            case 0:
                startActivity(new Intent(mActivity, VirtualBankCardListActivity.class));
                break;
            case 88:
                // Needs permission "2" as well; this jump stores no replay command, so the user
                // taps the slot again after certifying.
                if (!UserInfoManager.getInstance().checkPermission("2")) {
                    Common.jumpCertification(mActivity);
                    return;
                }
                startActivity(new Intent(mActivity, EleIdCardActivity.class));
                break;
            case 1:
                startActivity(new Intent(mActivity, VirtualLibraryCardListActivity.class));
                break;
            case 2:
                startActivity(new Intent(mActivity, VirtualPropertyCardListActivity.class));
                break;
            case 3:
                startActivity(new Intent(mActivity, VirtualWaterCardListActivity.class));
                break;
            case 4:
                startActivity(new Intent(mActivity, VirtualBikeCardListActivity.class));
                break;

            case 7:
                startActivity(new Intent(mActivity, VirtualHospitalCardListActivity.class));
                break;
            case 8:
                startActivity(new Intent(mActivity, VirtualDrivingCardListActivity.class));
                break;
            case 9:
                startActivity(new Intent(mActivity, VirtualFoodCardListActivity.class));
                break;
            case 11:
                startActivity(new Intent(mActivity, VirtualGuangdianCardListActivity.class));
                break;

            case 10:
                startActivity(new Intent(mActivity, VirtualEducationCardListActivity.class));
                break;
            // Covers slot numbers without a list screen, such as 5 and 6.
            default:
                showToast("功能开发中，请期待");
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK, whatever the request code, sends a count reload, whose result arrives
        // later through updateFun0.
        if(resultCode!= Activity.RESULT_OK){
            return;
        }
      else {
            //加载小类区域的卡数量
            VirtualCardNumManager.getInstance().sendLoadCardCountDataMessage();

            return;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both the observer and any replay command still stored for this instance.
        VirtualCardNumManager.getInstance().unRegisterObserver(this);
        ViewCommandManager.getInstance().unRegisterCommand(hashCode);
    }
}
