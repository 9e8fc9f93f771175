// Stand-in for the AMap location service (moncity.amapcenter): told of each location fix.
package moncity.amapcenter.listener;

import moncity.amapcenter.LocationInfo;

public interface LocationListener {
    void onLocationChanged(LocationInfo locationInfo);
}
