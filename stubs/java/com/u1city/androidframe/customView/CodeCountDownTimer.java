// Stand-in for the maker's framework: com.u1city.androidframe.customView.CodeCountDownTimer, the
// countdown on a "send verification code" button. Written from its callers (made with the button's
// TextView, then started): for 60 seconds the button is disabled and shows the seconds left; then its
// own text comes back and it is enabled again.
package com.u1city.androidframe.customView;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CodeCountDownTimer extends CountDownTimer {

    private static final long DURATION = 60 * 1000L;
    private static final long TICK = 1000L;

    private final TextView textView;
    private final CharSequence originalText;

    public CodeCountDownTimer(TextView textView) {
        super(DURATION, TICK);
        this.textView = textView;
        this.originalText = textView.getText();
        textView.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText((millisUntilFinished + TICK - 1) / TICK + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setEnabled(true);
    }
}
