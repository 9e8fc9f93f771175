/*
 * Shows an options popup at the bottom-right of the screen with camera, light and fb entries, and
 * forwards each choice to an OptionsListener. Tapping the fb entry closes the main popup and opens
 * a second popup, built on first use, that holds five level buttons. The chosen level is saved
 * through AppSettings, and show reads it back to pick the fb icon. Every click passes through one
 * shared ClickGuard. The light entry only reacts while lightEnabled is false, and each camera
 * toggle flips that flag.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.u1city.androidframe.common.click.ClickGuard;

/**
 * 直播选项弹窗
 */
public class StreamOptionsPopup implements View.OnClickListener {
    private Context context;
    private PopupWindow mainPopup, fbPopup;
    private OptionsListener listener;
    private ClickGuard clickGuard;

    private View anchor;
    private TextView fbText, lightText;
    /**
     * One slot per level button, where the index equals the level number 0 to 4; the slots are
     * filled only when the fb popup is built.
     */
    private TextView[] levelViews = new TextView[5];
    /**
     * Starts true, so light taps do nothing until the first camera toggle flips it to false.
     */
    private boolean lightEnabled = true;
    private boolean lightOn;
    /**
     * The highlighted level, -1 until a selection is first applied, so the first in-range
     * selectLevel call always applies.
     */
    private int level = -1;

    public StreamOptionsPopup(Context context, OptionsListener listener) {
        this.context = context;
        this.listener = listener;
        // One guard serves every button in both popups, so a quick tap on one button can also
        // block a tap on another.
        clickGuard = new ClickGuard(1000);
        // The main popup is built eagerly here, while the fb popup waits until its entry is first
        // tapped.
        createMainPopup();
    }

    public void show(View anchor) {
        // Ignores the call while the popup is already showing or when the anchor is null; the
        // anchor is kept because the fb popup is later shown against it.
        if (mainPopup != null && anchor != null && !mainPopup.isShowing()) {
            this.anchor = anchor;
            // A stored level of 0 shows the off icon, and any other value shows the on icon.
            fbText.setCompoundDrawablesWithIntrinsicBounds(AppSettings.getFbLevel() == 0 ? R.drawable.ic_options_fb_off
                    : R.drawable.ic_options_fb_on, 0, 0, 0);
            // Placed 10dp from the right edge and the nav bar height plus 53dp from the bottom.
            mainPopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, SizeUtils.dp2px(10), BarUtils.getNavBarHeight() + SizeUtils.dp2px(53));
        }
    }

    private void createMainPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_stellar_show_options, null);
        // Focusable, outside-touchable and given a background drawable, so a tap outside the popup
        // dismisses it.
        mainPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mainPopup.setOutsideTouchable(true);
        mainPopup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.img_live_show_options_bg));
        fbText = view.findViewById(R.id.fb_tv);
        lightText = view.findViewById(R.id.light_tv);
        fbText.setOnClickListener(this);
        lightText.setOnClickListener(this);
        view.findViewById(R.id.camera_tv).setOnClickListener(this);
    }

    private void createFbPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwin_stellarshow_fb_options, null);
        // Fixed size of 320 by 71 dp, unlike the main popup, which wraps its content.
        fbPopup = new PopupWindow(view, SizeUtils.dp2px(320), SizeUtils.dp2px(71), true);
        fbPopup.setOutsideTouchable(true);
        fbPopup.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.img_live_show_fb_options_bg));
        levelViews[0] = view.findViewById(R.id.level01_tv);
        levelViews[1] = view.findViewById(R.id.level02_tv);
        levelViews[2] = view.findViewById(R.id.level03_tv);
        levelViews[3] = view.findViewById(R.id.level04_tv);
        levelViews[4] = view.findViewById(R.id.level05_tv);
        for (int i = 0; i < levelViews.length; i++) {
            levelViews[i].setOnClickListener(this);
        }
    }

    private void showFbPopup() {
        // The anchor is still null only if show never succeeded.
        if (fbPopup != null && anchor != null) {

            // Highlights the stored level. If that level differs from the current highlight, this
            // also reports it to the listener and saves it again: with level -1 and a stored 2,
            // view 2 gets the highlight and onLevelSelected(2) fires.
            selectLevel(AppSettings.getFbLevel());
            fbPopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, SizeUtils.dp2px(15), BarUtils.getNavBarHeight() + SizeUtils.dp2px(53));
        }
    }

    private void selectLevel(int selected) {
        // Repeated or out-of-range values do nothing: with level 2, selecting 2 again skips the
        // listener and storage, and selecting 5 is ignored.
        if (selected != level && selected >= 0 && selected <= 4) {
            if (level >= 0 && level <= 4) {
                levelViews[level].setBackground(null);
            }
            levelViews[selected].setBackgroundResource(R.drawable.ic_fb_level);
            level = selected;
            if (listener != null) {
                listener.onLevelSelected(level);
            }
            // Saved after the listener runs, so the next show picks the fb icon from the new
            // value.
            AppSettings.setFbLevel(level);
        }
    }

    @Override
    public void onClick(View v) {
        if (!clickGuard.isFastClick()) {
            switch (v.getId()) {
                case R.id.camera_tv:
                    if (listener != null) {
                        listener.onCameraToggled();
                    }
                    // The listener is called before the flag flips. lightOn is reset, the icon
                    // shows the disable image while lightEnabled is true, and it shows the
                    // light_on image otherwise.
                    lightEnabled = !lightEnabled;
                    lightOn = false;
                    if (lightEnabled) {
                        lightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_light_disable, 0, 0, 0);
                    } else {
                        lightText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_options_light_on, 0, 0, 0);
                    }
                    break;
                case R.id.fb_tv:
                    // The main popup is dismissed first, so only one popup is visible at a time.
                    mainPopup.dismiss();
                    if (fbPopup == null) {
                        createFbPopup();
                    }
                    showFbPopup();
                    break;
                case R.id.light_tv:
                    // While lightEnabled is true, a tap only clears lightOn, with no icon change
                    // and no listener call.
                    if (lightEnabled) {
                        lightOn = false;
                    } else {
                        lightOn = !lightOn;
                        lightText.setCompoundDrawablesWithIntrinsicBounds(lightOn ? R.drawable.ic_options_light_off
                                : R.drawable.ic_options_light_on, 0, 0, 0);
                        if (listener != null) {
                            listener.onLightToggled();
                        }
                    }
                    break;
                // Each level view id maps to its index 0 to 4 in levelViews.
                case R.id.level01_tv:
                    selectLevel(0);
                    break;
                case R.id.level02_tv:
                    selectLevel(1);
                    break;
                case R.id.level03_tv:
                    selectLevel(2);
                    break;
                case R.id.level04_tv:
                    selectLevel(3);
                    break;
                case R.id.level05_tv:
                    selectLevel(4);
                    break;
            }
        }
    }

    public interface OptionsListener {
        void onCameraToggled();

        void onLightToggled();

        void onLevelSelected(int level);
    }
}
