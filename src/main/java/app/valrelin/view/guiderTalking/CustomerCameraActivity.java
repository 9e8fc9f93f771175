package app.valrelin.view.guiderTalking;

import app.valrelin.R;
import app.valrelin.view.common.SimpleTitleActivity;

/**
 * Taking a photo for the guide's album (extra WayStationState).
 */
public class CustomerCameraActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_customer_camera;
    }
}
