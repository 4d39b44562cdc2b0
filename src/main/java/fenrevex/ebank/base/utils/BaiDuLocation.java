/*
 * Starts an asynchronous location request that asks for an address and stores the first result in
 * a static field.
 */
package fenrevex.ebank.base.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** One location request through the Baidu location client; the result is kept in {@link #lastLocation}. */
public class BaiDuLocation {
    /**
     * Null until a result arrives, and each later request overwrites it.
     */
    public static BDLocation lastLocation;

    public static void getLocation(Context context) {
        final LocationClient client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                lastLocation = location;
                // Stopping on the first result makes each getLocation call a single-shot request.
                client.stop();
            }
        });
        client.start();
    }
}
