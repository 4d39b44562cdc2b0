// Stand-in for the Wintone online-authorisation service (vendor SDK; its server can't be reached).
// Authorisation always refuses.
package com.kernal.bankcard;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class AuthService extends Service {

    /** Refusal code, the one BankCardRecogUtils starts with. */
    private static final int REFUSED = -10012;

    public class authBinder extends Binder {
        public int getIDCardAuth(AuthParameterMessage params) {
            return REFUSED;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new authBinder();
    }
}
