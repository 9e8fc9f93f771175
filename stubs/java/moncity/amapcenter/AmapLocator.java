// Stand-in for the AMap location service (moncity.amapcenter), which cannot be had here: there is no
// device to locate. startLocation reports the location of the setting "valrelin.location" (system
// property, "latitude,longitude"; 0,0 when unset or unreadable) to the listener, on the main thread.
package moncity.amapcenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import moncity.amapcenter.listener.LocationListener;

public class AmapLocator {
    private static final AmapLocator INSTANCE = new AmapLocator();

    public static AmapLocator getInstance() {
        return INSTANCE;
    }

    public void startLocation(Context context, final LocationListener listener) {
        final double[] latLng = new double[2];
        String[] parts = System.getProperty("valrelin.location", "0,0").split(",");
        try {
            latLng[0] = Double.parseDouble(parts[0].trim());
            latLng[1] = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            latLng[0] = 0;
            latLng[1] = 0;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(new LocationInfo(latLng[0], latLng[1]));
            }
        });
    }
}
