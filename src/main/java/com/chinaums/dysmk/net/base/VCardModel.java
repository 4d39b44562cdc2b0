/*
 * Links card-bag card codes to card categories, opens the screen for adding a card of a given
 * code, and turns a category value into its localized display name. mapCardType and
 * jumpToAddActivity handle the same ten code strings. convertToCardName instead compares against
 * the string values carried by the vCardType constants, such as "0" or "10", so callers pass a
 * category value rather than a code there.
 */
package com.chinaums.dysmk.net.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.chinaums.dysmk.activity.card.AddBankCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualBikeCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualDrivingCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualEducationCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualFoodCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualGuangdianCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualHospitalCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualLibraryCardActivity;
import com.chinaums.dysmk.activity.card.AddVirtualWaterCardActivity;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.utils.PackOpenHelper;
import com.chinaums.dysmk.view.adapter.VirtualPropertyCardDisplay;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.sddysmk.R;

/**
 * 卡包中卡的类别
 */

public class VCardModel {

    /**
     * 转换cardCode到cardType的映射
     */
    public static vCardType mapCardType(String cardCode) {
        // Switching on a String throws NullPointerException for a null code; any code not listed
        // maps to UNKNOWNTYPE.
        switch (cardCode) {
            case "BIZ-NATIONAL-POS":
                return vCardType.BANK;
            case "SD-DONGYING-PRO":
                return vCardType.PROPERTY;
            case "BIZ-NATIONAL-H5-TSG":
                return vCardType.LIBRARY;
            case "SD-DONGYING-WATER":
                return vCardType.WATER;
            case "BIZ-LOCAL-SD_DY-BIKE":
                return vCardType.PUBLICBIKE;
            case "BIZ-LOCAL-SD_DY-WJW":
                return vCardType.HOSPITALCARD;
            case "BIZ-NATIONAL-TRAFFIC":
                return vCardType.DRIVINGCARD;
            case "BIZ-LOCAL-SD_DY-JGST":
                return vCardType.FOODCARD;
            case "BIZ-LOCAL-SD_DY-GDJF":
                return vCardType.GUANGDIANCARD;
            case "BIZ-LOCAL-SD_DY-JYJF":
                return vCardType.EDUCATIONCARD;
            default:
                return vCardType.UNKNOWNTYPE;
        }
    }

    /**
     * 根据code将用户引导到对应的增加界面
     */
    public static void jumpToAddActivity(Activity context, BasePack basePack) {
        Intent intent;
        // Switching on the pack code throws NullPointerException if getCode returns null.
        switch (basePack.getCode()) {
            // The property card is opened as a pack with an extra holding operType "1" and the
            // current user's system id. The virtual card count manager is then marked dirty.
            case "SD-DONGYING-PRO":
                VirtualPropertyCardDisplay extra = new VirtualPropertyCardDisplay();
                extra.setOperType("1");
                extra.setUsrSysId(UserInfoManager.getInstance().getUserSysId());
                new PackOpenHelper(context, context.getClass().getSimpleName()).openPackWithExtraParas("SD-DONGYING-PRO", extra);
                VirtualCardNumManager.getInstance().setDirty(true);
                break;
            case "BIZ-NATIONAL-H5-TSG":
                // Every other known code starts its own add activity with no extras.
                intent = new Intent(context, AddVirtualLibraryCardActivity.class);
                context.startActivity(intent);
                break;
            case "SD-DONGYING-WATER":
                intent = new Intent(context, AddVirtualWaterCardActivity.class);
                context.startActivity(intent);
                break;
            case "BIZ-LOCAL-SD_DY-BIKE":
                intent = new Intent(context, AddVirtualBikeCardActivity.class);
                context.startActivity(intent);
                break;
            case "BIZ-LOCAL-SD_DY-WJW":
                intent = new Intent(context, AddVirtualHospitalCardActivity.class);
                context.startActivity(intent);
                break;
            case "BIZ-NATIONAL-TRAFFIC":
                intent = new Intent(context, AddVirtualDrivingCardActivity.class);
                context.startActivity(intent);
                break;
            case "BIZ-LOCAL-SD_DY-JGST":
                intent = new Intent(context, AddVirtualFoodCardActivity.class);
                context.startActivity(intent);
                break;
            case "BIZ-LOCAL-SD_DY-GDJF":
                intent = new Intent(context, AddVirtualGuangdianCardActivity.class);
                context.startActivity(intent);
                break;
            case "BIZ-LOCAL-SD_DY-JYJF":
                intent = new Intent(context, AddVirtualEducationCardActivity.class);
                context.startActivity(intent);
                break;
            case "BIZ-NATIONAL-POS":
                intent = new Intent(context, AddBankCardActivity.class);
                context.startActivity(intent);
                break;
            // Unknown codes do nothing, so the user stays on the current screen.
            default:
                break;
        }
    }

    /**
     * 根据cardType转换成对应中文
     */
    public static String convertToCardName(Context context, String cardType) {

        // cardType must be a vCardType value such as "4" for LIBRARY, and a null value throws
        // NullPointerException. Values with no branch here, including POWER, HOSPITAL and
        // UNKNOWNTYPE, return an empty string.
        if (cardType.equals(vCardType.BANK.value())) {
            return context.getString(R.string.title_banck_card_category);
        }
        if (cardType.equals(vCardType.LIBRARY.value())) {
            return context.getString(R.string.title_library_card_category);
        }
        if (cardType.equals(vCardType.WATER.value())) {
            return context.getString(R.string.title_water_card_category);
        }
        if (cardType.equals(vCardType.PROPERTY.value())) {
            return context.getString(R.string.title_property_card_category);
        }
        if (cardType.equals(vCardType.PUBLICBIKE.value())) {
            return context.getString(R.string.title_bike_card_category);
        }
        if (cardType.equals(vCardType.HOSPITALCARD.value())) {
            return context.getString(R.string.title_hospital_card_category);
        }
        if (cardType.equals(vCardType.DRIVINGCARD.value())) {
            return context.getString(R.string.title_driving_card_category);
        }
        if (cardType.equals(vCardType.FOODCARD.value())) {
            return context.getString(R.string.title_food_card_category);
        }
        if (cardType.equals(vCardType.GUANGDIANCARD.value())) {
            return context.getString(R.string.title_guangdian_card_category);
        }
        if (cardType.equals(vCardType.EDUCATIONCARD.value())) {
            return context.getString(R.string.title_education_card_category);
        }
        return "";
    }

    /**
     * Each constant carries a numeric string that value() returns and convertToCardName compares
     * against. POWER and HOSPITAL are never produced by mapCardType. UNKNOWNTYPE uses "1024".
     */
    public static enum vCardType {
        BANK("0"),
        WATER("1"),
        POWER("2"),
        PROPERTY("3"),
        LIBRARY("4"),
        HOSPITAL("5"),
        PUBLICBIKE("6"),
        HOSPITALCARD("7"),
        DRIVINGCARD("8"),
        FOODCARD("9"),
        EDUCATIONCARD("10"),
        GUANGDIANCARD("11"),
        UNKNOWNTYPE("1024");
        private String value;

        vCardType(String v) {
            this.value = v;
        }

        public String value() {
            return this.value;
        }
    }

}
