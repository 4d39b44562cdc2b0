/*
 * Turns a numeric card type, plus an edition number for a few types, into a display name read from
 * the app's string resources. The single static method switches on the card type and finds a
 * string resource by its name at run time with getIdentifier, scoped to the calling context's
 * package. It then returns that resource's text. An unknown type gives an empty string rather than
 * an error. Some cases have no return on every path and continue into the next case when the
 * edition does not match.
 */
package kernal.idcard.camera;

import android.content.Context;

/**
 * Holds no state, and its only member is static, so callers never need an instance.
 */
public class IdCardType {
    
    /**
     * Each name is found by resource name, so if a named string is missing, getIdentifier returns
     * 0 and getString then throws Resources.NotFoundException instead of returning an empty
     * string. The context must come from the package that holds these strings, because
     * getPackageName sets the package searched. edtionType is read only for types 1001, 2010, 2012
     * and 2013; for every other type any edition value gives the same result.
     */
    public static String getIdName(Context context, int cardType, int edtionType) {

        // Most cases return directly, so their order does not matter. Order only matters where a
        // case can end without returning and so runs on into the case written after it.
        switch (cardType) {
            case 2:
                // The identifier is looked up by name on every call rather than taken from a
                // generated constant, so the string only has to exist in the resources of the
                // package the context belongs to.
                return context.getString(context.getResources().getIdentifier("ID_card", "string", context.getPackageName()));
            case 16:
                return context.getString(context.getResources().getIdentifier("Household_Register", "string", context.getPackageName()));
            case 4:
                return context.getString(context.getResources().getIdentifier("Interim_ID_card", "string", context.getPackageName()));
            case 5:
                return context.getString(context.getResources().getIdentifier("china_driver", "string", context.getPackageName()));
            case 6:
                return context.getString(context.getResources().getIdentifier("china_driving_license", "string", context.getPackageName()));
            case 7:
                return context.getString(context.getResources().getIdentifier("ChineseOfficer", "string", context.getPackageName()));
            case 9:
                return context.getString(context.getResources().getIdentifier("EPT_HK_Macau", "string", context.getPackageName()));
            case 10:
                return context.getString(context.getResources().getIdentifier("TRTTTMTP", "string", context.getPackageName()));
            case 11:
                return context.getString(context.getResources().getIdentifier("MRTTTP", "string", context.getPackageName()));
            case 12:
                return context.getString(context.getResources().getIdentifier("visa", "string", context.getPackageName()));
            case 13:
                return context.getString(context.getResources().getIdentifier("passport", "string", context.getPackageName()));
            case 14:
                return context.getString(context.getResources().getIdentifier("HRPO", "string", context.getPackageName()));
            case 15:
                return context.getString(context.getResources().getIdentifier("HRPR", "string", context.getPackageName()));
            case 1001:
                // Type 1001 depends on the edition: 1 and 2 pick two different names, while any
                // other edition, for example 0, returns the same name as type 16.
                if (edtionType == 1) {
                    return context.getString(context.getResources().getIdentifier("HK_IDcard", "string", context.getPackageName()));
                } else if (edtionType == 2) {
                    return context.getString(context.getResources().getIdentifier("HK_IDcard_2018", "string", context.getPackageName()));
                } else {
                    return context.getString(context.getResources().getIdentifier("Household_Register", "string", context.getPackageName()));
                }
            case 1021:
                return context.getString(context.getResources().getIdentifier("Beijingsscard", "string", context.getPackageName()));
            case 3000:
                return context.getString(context.getResources().getIdentifier("mrz", "string", context.getPackageName()));
            case 22:
                return context.getString(context.getResources().getIdentifier("NEEPT_HK_Macau", "string", context.getPackageName()));
            case 25:
                return context.getString(context.getResources().getIdentifier("NTRTTTMTP", "string", context.getPackageName()));
            case 26:
                return context.getString(context.getResources().getIdentifier("NTRTTTMTP_01", "string", context.getPackageName()));
            case 1012:
                return context.getString(context.getResources().getIdentifier("New_IDCard_Macau", "string", context.getPackageName()));
            case 2002:
                return context.getString(context.getResources().getIdentifier("California_driver_license", "string", context.getPackageName()));
            case 2003:
                return context.getString(context.getResources().getIdentifier("Driver_license", "string", context.getPackageName()));
            case 29:
                return context.getString(context.getResources().getIdentifier("New_MRTTTP", "string", context.getPackageName()));
            case 30:
                return context.getString(context.getResources().getIdentifier("China_Driving_License_Vice_Page", "string", context.getPackageName()));
            case 31:
                return context.getString(context.getResources().getIdentifier("Residence_permitforHMT_residents_Portrait_Page", "string", context.getPackageName()));
            case 32:
                return context.getString(context.getResources().getIdentifier("Residence_permitforHMT_residents_Authority_Page", "string", context.getPackageName()));
            case 33:
                return context.getString(context.getResources().getIdentifier("Permanent_Residence_Permit_for_Aliens_Portrait_Page", "string", context.getPackageName()));
            case 1030:
                return context.getString(context.getResources().getIdentifier("National_health_insurance_card", "string", context.getPackageName()));
            case 1031:
                return context.getString(context.getResources().getIdentifier("Taiwan_IDcard_front", "string", context.getPackageName()));
            case 1032:
                return context.getString(context.getResources().getIdentifier("Taiwan_IDcard_reverse", "string", context.getPackageName()));
            case 1013:
                return context.getString(context.getResources().getIdentifier("Shenzhen_Resident_Permit", "string", context.getPackageName()));
            case 28:
                return context.getString(context.getResources().getIdentifier("china_driver01", "string", context.getPackageName()));
            case 1005:
                return context.getString(context.getResources().getIdentifier("IDCard_Macau", "string", context.getPackageName()));
            case 1039:
                return context.getString(context.getResources().getIdentifier("CXSS_Card_Portrait_Page", "string", context.getPackageName()));
            case 1041:
                return context.getString(context.getResources().getIdentifier("CFSS_Card_Portrait_Page", "string", context.getPackageName()));
            case 2001:
                return context.getString(context.getResources().getIdentifier("MyKad", "string", context.getPackageName()));
            case 2004:
                return context.getString(context.getResources().getIdentifier("Singapore_IDcard", "string", context.getPackageName()));
            case 2010:
                // For 2010, editions 1 and 2 pick their own names. Any other edition, say 0,
                // leaves the if chain without returning and runs on into case 2011, so type 2010
                // with edition 0 yields exactly the same string as type 2011.
                if (edtionType == 1) {
                    return context.getString(context.getResources().getIdentifier("Indonesia_Id_Card_KEPT", "string", context.getPackageName()));
                } else if (edtionType == 2) {
                    return context.getString(context.getResources().getIdentifier("Indonesia_Id_Card_KPT", "string", context.getPackageName()));
                }
                // other editions fall through to the next case
            case 2011:
                return context.getString(context.getResources().getIdentifier("Thailand_id_card", "string", context.getPackageName()));
            case 2031:
                return context.getString(context.getResources().getIdentifier("Singapore_Driving_License", "string", context.getPackageName()));
            case 2041:
                return context.getString(context.getResources().getIdentifier("Indonesia_Driving_License", "string", context.getPackageName()));
            case 2051:
                return context.getString(context.getResources().getIdentifier("Japan_Driving_License", "string", context.getPackageName()));
            case 2009:
                return context.getString(context.getResources().getIdentifier("TD1_Machine_Readable_Travel_Documents", "string", context.getPackageName()));
            case 2012:
                // For 2012, an edition other than 1 or 2 continues into case 2013. There the
                // edition is tested again against 1, 2 and 3 before control can reach case 2014.
                if (edtionType == 1) {
                    return context.getString(context.getResources().getIdentifier("Thailand_Driving_License", "string", context.getPackageName()));
                } else if (edtionType == 2) {
                    return context.getString(context.getResources().getIdentifier("Thailand_Driving_License_private", "string", context.getPackageName()));
                }
                // other editions fall through to the next case
            case 2013:
                // Editions 1 to 3 of type 2013 each pick a separate page name. An edition such as
                // 0 or 4 matches none of them and continues into case 2014, so it returns the same
                // name as type 2014.
                if (edtionType == 1) {
                    return context.getString(context.getResources().getIdentifier("Mexico_I_Portrait_Page_AB", "string", context.getPackageName()));
                } else if (edtionType == 2) {
                    return context.getString(context.getResources().getIdentifier("Mexico_I_Portrait_Page_C", "string", context.getPackageName()));
                } else if (edtionType == 3) {
                    return context.getString(context.getResources().getIdentifier("Mexico_I_Portrait_Page_DE", "string", context.getPackageName()));
                }
                // other editions fall through to the next case
            case 2014:
                // This case is the end point of the run-on from 2013, and also from 2012 when the
                // 2013 edition checks fail, so changing its name affects those inputs too.
                return context.getString(context.getResources().getIdentifier("Mexico_I_Reverse_Page", "string", context.getPackageName()));
            case 2022:
                return context.getString(context.getResources().getIdentifier("Philippine_ID_card", "string", context.getPackageName()));
            case 2021:
                return context.getString(context.getResources().getIdentifier("Malaysia_Driving_license", "string", context.getPackageName()));
            // Any unlisted type, such as 0 or a negative number, returns an empty string without
            // touching the context or its resources, so this path cannot throw a resource lookup
            // exception.
            default:
                return "";
        }
    }

}
