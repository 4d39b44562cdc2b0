/*
 * Shows the card-bag categories as a vertical column of eleven rows. All rows are inflated from
 * one item layout and then given their own background, icon and title. bindView builds the rows
 * once; updataUI then decides which rows show and whether the whole column shows, and
 * updataCardNum fills or hides each row's count badge. A tap on a row is turned into a category
 * code and handed to the OnItemClickListener the caller set. The integer codes are the shared
 * vocabulary: updataCardNum takes them in and onClick sends them out, so callers must use the
 * constants below.
 */
package com.chinaums.dysmk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.dysmk.utils.DisplayUtil;
import com.chinaums.sddysmk.R;

public class CardBagCategoryLinearLayout extends LinearLayout implements View.OnClickListener{
    /**
     * Holds one inflated row per category; onClick compares these fields by identity to work out
     * which row was tapped.
     */
    private View vBankCard;
    private View vIdCard;
    private View vLibraryCard;
    private View vPropertyCard;
    private View vWaterCard;
    private View vPublicBike;
    private View vHospitalCard;
    private View vDrivindCard;
    private View vFoodCard;
    private View vGuangdianCard;
    private View vEducationCard;

    /**
     * Category codes that updataCardNum accepts and onClick reports. They are not row positions:
     * the ID-card row is second on screen but its code is 88, and the values 5 and 6 are not
     * assigned here.
     */
    public static final int BANK_CARD = 0;
    public static final int LIBRARY_CARD = 1;
    public static final int PROPERTY_CARD = 2;
    public static final int WATER_CARD = 3;
    public static final int BIKE_CARD = 4;
    public static final int ELECTRONIC_ID_CARD = 88;
    public static final int HOSPITAL_CARD = 7;
    public static final int DRIVE_CARD = 8;
    public static final int FOOD_CARD = 9;
    public static final int GUANGDIAN_CARD = 11;
    public static final int EDUCATION_CARD = 10;




    /**
     * Holds the count badges, each the rl_card_num_container found inside one row. All start
     * hidden, and only updataCardNum shows them.
     */
    private RelativeLayout rlLibraryCardNumContainer;
    private RelativeLayout rlPropertyCardNumContainer;
    private RelativeLayout rlWaterCardNumContainer;
    private RelativeLayout rlBankCardNumContainer;
    private RelativeLayout rlPublicBikeContainer;
    private RelativeLayout rlIdCardContainer;
    private RelativeLayout rlHospitalContainer;
    private RelativeLayout rlDriveCardContainer;
    private RelativeLayout rlFoodCardContainer;
    private RelativeLayout rlGuangdianCardContainer;
    private RelativeLayout rlEducationCardContainer;




    /**
     * Row height, passed with the context to DisplayUtil.dip2px when the shared LayoutParams is
     * built.
     */
    private static final int CARD_CATEGORTY_UI_HIGHT = 90;
    /**
     * Receives row taps; it is null until setOnItemClickListener is called, and while it is null
     * taps are dropped.
     */
    private OnItemClickListener listener;

    public CardBagCategoryLinearLayout(Context context) {
        super(context);
        bindView(context);
    }

    public CardBagCategoryLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindView(context);
    }

    public CardBagCategoryLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindView(context);
    }

    /**
     * Shared by all three constructors, so a row set built in code matches one inflated from XML.
     * Rows must exist before their children are looked up and before their click listeners are
     * set, which fixes the order of the steps below.
     */
    private void bindView(Context context){
        setOrientation(VERTICAL);
        // A single LayoutParams object serves all eleven rows, giving each full width and the
        // fixed height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, CARD_CATEGORTY_UI_HIGHT));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent means the item layout's own root size is not applied; the
        // setLayoutParams call right after supplies the size instead.
        vBankCard = inflater.inflate(R.layout.item_fragment_cardbag_category, null);
        vBankCard.setLayoutParams(layoutParams);
        vIdCard = inflater.inflate(R.layout.item_fragment_cardbag_category, null);
        vIdCard.setLayoutParams(layoutParams);
        vLibraryCard = inflater.inflate(R.layout.item_fragment_cardbag_category, null);
        vLibraryCard.setLayoutParams(layoutParams);
        vPropertyCard = inflater.inflate(R.layout.item_fragment_cardbag_category, null);
        vPropertyCard.setLayoutParams(layoutParams);
        vWaterCard = inflater.inflate(R.layout.item_fragment_cardbag_category, null);
        vWaterCard.setLayoutParams(layoutParams);
        vPublicBike = inflater.inflate(R.layout.item_fragment_cardbag_category, null);
        vPublicBike.setLayoutParams(layoutParams);
        // The bike, hospital and food rows start hidden, while the others show until updataUI
        // decides.
        vPublicBike.setVisibility(GONE);
        vHospitalCard = inflater.inflate(R.layout.item_fragment_cardbag_category, null);
        vHospitalCard.setLayoutParams(layoutParams);
        vHospitalCard.setVisibility(GONE);
        vDrivindCard = inflater.inflate(R.layout.item_fragment_cardbag_category, null);
        vDrivindCard.setLayoutParams(layoutParams);
        vFoodCard = inflater.inflate(R.layout.item_fragment_cardbag_category, null);
        vFoodCard.setLayoutParams(layoutParams);
        vFoodCard.setVisibility(GONE);

        vGuangdianCard = inflater.inflate(R.layout.item_fragment_cardbag_category, null);
        vGuangdianCard.setLayoutParams(layoutParams);
        vEducationCard = inflater.inflate(R.layout.item_fragment_cardbag_category, null);
        vEducationCard.setLayoutParams(layoutParams);

        // The addView order is the on-screen order from top to bottom: bank, ID, library,
        // property, water, bike, hospital, driving, food, guangdian, education.
        addView(vBankCard);
        addView(vIdCard);
        addView(vLibraryCard);
        addView(vPropertyCard);
        addView(vWaterCard);
        addView(vPublicBike);
        addView(vHospitalCard);
        addView(vDrivindCard);
        addView(vFoodCard);
        addView(vGuangdianCard);
        addView(vEducationCard);

        // Each row gets its own background and icon drawables. The title uses getString for the
        // first two rows and getText for the rest, and getText keeps any styling in the string
        // resource.
        vBankCard.findViewById(R.id.iv_category_bg).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_bankcard_category));
        vBankCard.findViewById(R.id.iv_card_icon).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_bankcard_category));
        ((TextView)vBankCard.findViewById(R.id.tv_category_type)).setText(context.getString(R.string.title_banck_card_category));

        vIdCard.findViewById(R.id.iv_category_bg).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_idcard_category));
        vIdCard.findViewById(R.id.iv_card_icon).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_id_card));
        ((TextView)vIdCard.findViewById(R.id.tv_category_type)).setText(context.getString(R.string.title_id_card_category));

        vLibraryCard.findViewById(R.id.iv_category_bg).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_librarycard_category));
        vLibraryCard.findViewById(R.id.iv_card_icon).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_librarycard_category));
        ((TextView)vLibraryCard.findViewById(R.id.tv_category_type)).setText(context.getResources().getText(R.string.title_library_card_category));

        vPropertyCard.findViewById(R.id.iv_category_bg).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_propertycard_category));
        vPropertyCard.findViewById(R.id.iv_card_icon).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_propertycard_category));
        ((TextView)vPropertyCard.findViewById(R.id.tv_category_type)).setText(context.getResources().getText(R.string.title_property_card_category));

        vWaterCard.findViewById(R.id.iv_category_bg).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_watercard_category));
        vWaterCard.findViewById(R.id.iv_card_icon).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_watercard_category));
        ((TextView)vWaterCard.findViewById(R.id.tv_category_type)).setText(context.getResources().getText(R.string.title_water_card_category));

        vPublicBike.findViewById(R.id.iv_category_bg).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_bikecard_category));
        vPublicBike.findViewById(R.id.iv_card_icon).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_bikecard_category));
        ((TextView)vPublicBike.findViewById(R.id.tv_category_type)).setText(context.getResources().getText(R.string.title_bike_card_category));

        vHospitalCard.findViewById(R.id.iv_category_bg).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_hospitalcard_category));
        vHospitalCard.findViewById(R.id.iv_card_icon).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_hospitalcard_category));
        ((TextView)vHospitalCard.findViewById(R.id.tv_category_type)).setText(context.getResources().getText(R.string.title_hospital_card_category));

        vDrivindCard.findViewById(R.id.iv_category_bg).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_drivecard_category));
        vDrivindCard.findViewById(R.id.iv_card_icon).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_drive_card));
        ((TextView)vDrivindCard.findViewById(R.id.tv_category_type)).setText(context.getResources().getText(R.string.title_driving_card_category));

        vFoodCard.findViewById(R.id.iv_category_bg).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_foodcard_category));
        vFoodCard.findViewById(R.id.iv_card_icon).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_food_card));
        ((TextView)vFoodCard.findViewById(R.id.tv_category_type)).setText(context.getResources().getText(R.string.title_food_card_category));

        vGuangdianCard.findViewById(R.id.iv_category_bg).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_watchcard_category));
        vGuangdianCard.findViewById(R.id.iv_card_icon).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_watchcard_category));
        ((TextView)vGuangdianCard.findViewById(R.id.tv_category_type)).setText(context.getResources().getText(R.string.title_guangdian_card_category));

        vEducationCard.findViewById(R.id.iv_category_bg).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_education_category));
        vEducationCard.findViewById(R.id.iv_card_icon).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_edu_card));
        ((TextView)vEducationCard.findViewById(R.id.tv_category_type)).setText(context.getResources().getText(R.string.title_education_card_category));

        // Each badge is looked up inside its own row, because every row carries the same ids from
        // the shared layout; a lookup on this whole layout would return only the first row's
        // match.
        rlBankCardNumContainer = (RelativeLayout) vBankCard.findViewById(R.id.rl_card_num_container);
        rlBankCardNumContainer.setVisibility(GONE);
        rlIdCardContainer = (RelativeLayout) vIdCard.findViewById(R.id.rl_card_num_container);
        rlIdCardContainer.setVisibility(GONE);
        rlLibraryCardNumContainer = (RelativeLayout) vLibraryCard.findViewById(R.id.rl_card_num_container);
        rlLibraryCardNumContainer.setVisibility(GONE);
        rlPropertyCardNumContainer = (RelativeLayout) vPropertyCard.findViewById(R.id.rl_card_num_container);
        rlPropertyCardNumContainer.setVisibility(GONE);
        rlWaterCardNumContainer = (RelativeLayout) vWaterCard.findViewById(R.id.rl_card_num_container);
        rlWaterCardNumContainer.setVisibility(GONE);
        rlPublicBikeContainer = (RelativeLayout) vPublicBike.findViewById(R.id.rl_card_num_container);
        rlPublicBikeContainer.setVisibility(GONE);
        rlHospitalContainer = (RelativeLayout) vHospitalCard.findViewById(R.id.rl_card_num_container);
        rlHospitalContainer.setVisibility(GONE);
        rlDriveCardContainer = (RelativeLayout) vDrivindCard.findViewById(R.id.rl_card_num_container);
        rlDriveCardContainer.setVisibility(GONE);
        rlFoodCardContainer = (RelativeLayout) vFoodCard.findViewById(R.id.rl_card_num_container);
        rlFoodCardContainer.setVisibility(GONE);

        rlGuangdianCardContainer = (RelativeLayout) vGuangdianCard.findViewById(R.id.rl_card_num_container);
        rlGuangdianCardContainer.setVisibility(GONE);

        rlEducationCardContainer = (RelativeLayout) vEducationCard.findViewById(R.id.rl_card_num_container);
        rlEducationCardContainer.setVisibility(GONE);

        // Every row uses this class as its click listener, so all taps arrive in onClick.
        vBankCard.setOnClickListener(this);
        vIdCard.setOnClickListener(this);
        vLibraryCard.setOnClickListener(this);
        vPropertyCard.setOnClickListener(this);
        vWaterCard.setOnClickListener(this);
        vPublicBike.setOnClickListener(this);
        vHospitalCard.setOnClickListener(this);
        vDrivindCard.setOnClickListener(this);
        vFoodCard.setOnClickListener(this);
        vGuangdianCard.setOnClickListener(this);
        vEducationCard.setOnClickListener(this);
    }

    /**
     * Arguments follow the on-screen row order. If every flag is false, the whole column is hidden
     * and the rows keep whatever visibility they had. Otherwise the column is shown and each row
     * follows its own flag; for example, updataUI(true, false, ..., false) shows the column with
     * only the bank-card row.
     */
    public void updataUI(boolean isVisibleBankCard, boolean isVisibleIdCard, boolean isVisibleLibrary, boolean isVisibleProperty, final boolean isVisibleWater, boolean isVisiblePublicBike, boolean isVisibleHospitalCard, boolean isVisibleDrivingCard, boolean isVisibleFood, boolean guangdianCard, boolean educationCard){
        // True when at least one of the eleven flags is set.
        final boolean isVisibleCategory = isVisibleBankCard || isVisibleIdCard || isVisibleLibrary || isVisibleProperty || isVisibleWater || isVisiblePublicBike || isVisibleHospitalCard || isVisibleDrivingCard || isVisibleFood || guangdianCard || educationCard;

        setVisibility(isVisibleCategory ? VISIBLE : GONE);
        if(!isVisibleCategory){
            return;
        }

        // Past the early return isVisibleCategory is always true here, so each row's visibility
        // depends only on its own flag.
        vBankCard.setVisibility(isVisibleCategory && isVisibleBankCard ? VISIBLE : GONE);
        vIdCard.setVisibility(isVisibleCategory && isVisibleIdCard ? VISIBLE : GONE);
        vLibraryCard.setVisibility(isVisibleCategory && isVisibleLibrary ? VISIBLE : GONE);
        vPropertyCard.setVisibility(isVisibleCategory && isVisibleProperty ? VISIBLE : GONE);
        vWaterCard.setVisibility(isVisibleCategory && isVisibleWater ? VISIBLE : GONE);
        vPublicBike.setVisibility(isVisibleCategory && isVisiblePublicBike ? VISIBLE : GONE);
        vHospitalCard.setVisibility(isVisibleCategory && isVisibleHospitalCard ? VISIBLE : GONE);
        vDrivindCard.setVisibility(isVisibleCategory && isVisibleDrivingCard ? VISIBLE : GONE);
        vFoodCard.setVisibility(isVisibleCategory && isVisibleFood ? VISIBLE : GONE);
        vGuangdianCard.setVisibility(isVisibleCategory && guangdianCard ? VISIBLE : GONE);
        vEducationCard.setVisibility(isVisibleCategory && educationCard ? VISIBLE : GONE);
    }

    /**
     * Shows or hides the count badge of one row, chosen by category code, without changing whether
     * the row itself is visible. An accountNum of -1 hides the badge; any other value, 0 included,
     * shows the badge with that number. The if chain picks at most one container because the codes
     * are distinct.
     */
    public void updataCardNum(int category, int accountNum){
        RelativeLayout relativeLayout = null;
        // Precondition: category must be one of the eleven codes above. Any other value leaves
        // relativeLayout null, and the first call on it below throws a NullPointerException.
        if(category == WATER_CARD){
            relativeLayout = rlWaterCardNumContainer;
        }
        if(category == LIBRARY_CARD){
            relativeLayout = rlLibraryCardNumContainer;
        }
        if(category == PROPERTY_CARD){
            relativeLayout = rlPropertyCardNumContainer;
        }

        if(category == BANK_CARD){
            relativeLayout = rlBankCardNumContainer;
        }

        if(category == BIKE_CARD){
            relativeLayout = rlPublicBikeContainer;
        }

        if(category == HOSPITAL_CARD){
            relativeLayout = rlHospitalContainer;
        }

        if(category == ELECTRONIC_ID_CARD){
            relativeLayout = rlIdCardContainer;
        }

        if(category == DRIVE_CARD){
            relativeLayout = rlDriveCardContainer;
        }

        if(category == FOOD_CARD){
            relativeLayout = rlFoodCardContainer;
        }

        if(category == GUANGDIAN_CARD){
            relativeLayout = rlGuangdianCardContainer;
        }

        if(category == EDUCATION_CARD){
            relativeLayout = rlEducationCardContainer;
        }

        // -1 means no count: the badge is hidden and its previous text is left as it was.
        if(accountNum == -1){
            relativeLayout.setVisibility(GONE);
            return;
        }

        // The badge has to be made visible here because bindView leaves every badge GONE; its text
        // is then replaced with formateNumDes(accountNum).
        if(relativeLayout.getVisibility() != VISIBLE){
            relativeLayout.setVisibility(VISIBLE);
        }
        ((TextView)relativeLayout.findViewById(R.id.tv_card_num)).setText(formateNumDes(accountNum));
    }

    /**
     * Appends the hint_card_num_des_right string to the decimal number, so 3 becomes "3" followed
     * by that suffix. Negative values other than -1 also reach this method and print with their
     * minus sign.
     */
    private String formateNumDes(int numDes){
        return String.valueOf(numDes) + getResources().getString(R.string.hint_card_num_des_right);
    }

    /**
     * Replaces any earlier listener, and passing null turns tap reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    /**
     * Maps the tapped row back to its category code by comparing view identity against the row
     * fields.
     */
    @Override
    public void onClick(View view) {
        if(listener == null)
            return;

        if(view == vLibraryCard){
            listener.onItemClick(LIBRARY_CARD);
        }else if(view == vPropertyCard){
            listener.onItemClick(PROPERTY_CARD);
        }else if(view == vWaterCard){
            listener.onItemClick(WATER_CARD);
        }else if(view == vBankCard){
            listener.onItemClick(BANK_CARD);
        }else if(view == vGuangdianCard){
            listener.onItemClick(GUANGDIAN_CARD);
        }else if(view == vEducationCard){
            listener.onItemClick(EDUCATION_CARD);
        }else if(view == vPublicBike){
            listener.onItemClick(BIKE_CARD);
        }else if(view == vHospitalCard){
            listener.onItemClick(HOSPITAL_CARD);
        }else if(view == vDrivindCard){
            listener.onItemClick(DRIVE_CARD);
        }else if(view == vFoodCard){
            listener.onItemClick(FOOD_CARD);
        }else{
            // Of the eleven rows registered in bindView, only vIdCard is left for this branch, so
            // it reports ELECTRONIC_ID_CARD (88).
            listener.onItemClick(ELECTRONIC_ID_CARD);
        }
    }

    /**
     * The viewType passed to the implementer is one of the category constants, never a row
     * position.
     */
    public interface OnItemClickListener{
        void onItemClick(int viewType);
    }
}
