/*
 * Starts sign-in from an Activity. The three login overloads read the saved login role and
 * per-phone gesture settings through SpUtils, then pass the Activity to ElderoWeex.intnetLogin.
 * loginWithPsw instead opens LoginActivity for a result. The login methods are static, so they can
 * be called without the lazily created singleton.
 */
package com.chinaums.dysmk.manager;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.dysmk.activity.login.LoginActivity;
import com.chinaums.dysmk.cons.Consts;
import com.eldero.android.weexlib.ElderoWeex;

public class LoginHelper {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LoginHelper instance;

    private LoginHelper() {
    }

    /**
     * Synchronized so that two threads making the first call at once still share one instance.
     */
    public static synchronized LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    /**
     * Reads the login role from preferences, with a missing role treated as 0. Role 0 looks up
     * per-phone gesture state; role 1 uses the legal-person keys. Other roles do nothing. Every
     * branch calls ElderoWeex.intnetLogin(ctx).
     */
    public static void login(Activity ctx) {
        if (SpUtils.getInt(ctx, SpUtils.KEY_LOGIN_ROLE, 0) == 0) {
            // The gesture state key is the stored phone number followed by a fixed suffix, so each
            // phone has its own state. The count key is a single shared entry. SpUtils.getInt
            // returns 0 for either key when it is absent.
            if (SpUtils.getInt(ctx, SpUtils.getString(ctx, SpUtils.KEY_LOGIN_PHONE) + "gesture_login_state") == Consts.GestureState.SETTED && SpUtils.getInt(ctx, "gesture_login_count") != 0) {
                ElderoWeex.intnetLogin(ctx);
            } else {
                ElderoWeex.intnetLogin(ctx);
            }
        } else if (SpUtils.getInt(ctx, SpUtils.KEY_LOGIN_ROLE, 0) == 1) {
            // Role 1 runs the same test on the legal-person phone number, using its own state and
            // count keys.
            if (SpUtils.getInt(ctx, SpUtils.getString(ctx, SpUtils.KEY_LOGIN_PHONE_LEGAL_MAN) + "gesture_login_state_legal_person") == Consts.GestureState.SETTED && SpUtils.getInt(ctx, "gesture_login_count_legal_man") != 0) {
                ElderoWeex.intnetLogin(ctx);
            } else {
                ElderoWeex.intnetLogin(ctx);
            }
        }
    }

    /**
     * Runs the same role and gesture lookups as login(Activity) and reaches ElderoWeex.intnetLogin
     * in the same cases.
     */
    public static void login(Activity ctx, int requestCode) {
        if (SpUtils.getInt(ctx, SpUtils.KEY_LOGIN_ROLE, 0) == 0) {
            if (SpUtils.getInt(ctx, SpUtils.getString(ctx, SpUtils.KEY_LOGIN_PHONE) + "gesture_login_state") == Consts.GestureState.SETTED && SpUtils.getInt(ctx, "gesture_login_count") != 0) {
                ElderoWeex.intnetLogin(ctx);
            } else {
                ElderoWeex.intnetLogin(ctx);
            }
        } else if (SpUtils.getInt(ctx, SpUtils.KEY_LOGIN_ROLE, 0) == 1) {
            if (SpUtils.getInt(ctx, SpUtils.getString(ctx, SpUtils.KEY_LOGIN_PHONE_LEGAL_MAN) + "gesture_login_state_legal_person") == Consts.GestureState.SETTED && SpUtils.getInt(ctx, "gesture_login_count_legal_man") != 0) {
                ElderoWeex.intnetLogin(ctx);
            } else {
                ElderoWeex.intnetLogin(ctx);
            }
        }
    }

    /**
     * Same lookups and hand-off as the other login overloads.
     */
    public static void login(Activity ctx, int requestCode, Intent data) {
        if (SpUtils.getInt(ctx, SpUtils.KEY_LOGIN_ROLE, 0) == 0) {
            if (SpUtils.getInt(ctx, SpUtils.getString(ctx, SpUtils.KEY_LOGIN_PHONE) + "gesture_login_state") == Consts.GestureState.SETTED && SpUtils.getInt(ctx, "gesture_login_count") != 0) {
                ElderoWeex.intnetLogin(ctx);
            } else {
                ElderoWeex.intnetLogin(ctx);
            }
        } else if (SpUtils.getInt(ctx, SpUtils.KEY_LOGIN_ROLE, 0) == 1) {
            if (SpUtils.getInt(ctx, SpUtils.getString(ctx, SpUtils.KEY_LOGIN_PHONE_LEGAL_MAN) + "gesture_login_state_legal_person") == Consts.GestureState.SETTED && SpUtils.getInt(ctx, "gesture_login_count_legal_man") != 0) {
                ElderoWeex.intnetLogin(ctx);
            } else {
                ElderoWeex.intnetLogin(ctx);
            }
        }
    }

    public static void loginWithPsw(final Activity ctx, final int requestCode) {
        // The result comes back to ctx's onActivityResult tagged with requestCode, so the caller
        // should pick a code it uses nowhere else in that Activity.
        ctx.startActivityForResult(new Intent(ctx, LoginActivity.class), requestCode);
    }

}
