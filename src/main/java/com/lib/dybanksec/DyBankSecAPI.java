/*
 * Passes the host application's lifecycle callbacks to the ExternalCallApplication singleton and
 * opens SplashActivity with a jsonData and a signature extra. The lifecycle methods keep no state
 * of their own. One start overload sends a fixed payload through an implicit intent matched by
 * action; the other names the class directly and sends values supplied by the caller.
 */
package com.lib.dybanksec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.iss.dbank.dongying.SplashActivity;

import fenrevex.ebank.base.ExternalCallApplication;

public class DyBankSecAPI {

    /**
     * The private constructor means only the static members are used.
     */
    private DyBankSecAPI() {

    }

    public static void applicationOnCreate(Context context) {
        ExternalCallApplication.getInstance().applicationOnCreate(context);
    }

    public static void onTrimMemory(int level, Context context) {
        ExternalCallApplication.getInstance().applicationOnTrimMemory(level, context);
    }

    public static void attachBaseContext(Context context) {
        ExternalCallApplication.getInstance().applicationAttachBaseContext(context);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();

        // The same fixed encoded payload and signature are sent on every call, under the same
        // extra keys that the three-argument overload uses.
        String jsonData = "eyJyZXFEYXRhIjp7Im1vYmlsZU5vIjoiMTU3MjYxODkyMDAiLCJjZXJ0Tm8iOiIzNzA5MTExOTkyMTAyNDQwMTUiLCJjc3ROYW1lIjoi5L6v5Lyg5pmWIn0sInJlcUhlYWQiOnsiYmtJZCI6IjgxMiIsInBsYXRmb3JtSWQiOiI4MTJTTUswMDAxIiwidXNlcl9pZCI6IjAxMjM0NTY3ODkiLCJhY2Nlc3NfdG9rZW4iOiI5OTc0ZTQzNi1kMjcxLTQ5ZjAtODMzNS0yZDM3YjI4NTFlOWEiLCJ0aW1lU3RhbXAiOiIyMDE4MTEzMDE2MDgwMDAwIn19";
        String signature = "123";
        intent.putExtra("jsonData", jsonData);
        intent.putExtra("signature", signature);
        // The activity is found by action string rather than by class, so it needs a matching
        // intent filter, or else startActivity throws ActivityNotFoundException.
        intent.setAction("com.iss.dbank.dongying.SplashActivity");

        activity.startActivity(intent);
    }

    public static void start(Activity activity, String jsonData, String signature) {

        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("jsonData", jsonData);
        intent.putExtra("signature", signature);

        activity.startActivity(intent);
    }


}
