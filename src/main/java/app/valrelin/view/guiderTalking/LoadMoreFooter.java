package app.valrelin.view.guiderTalking;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.valrelin.R;

/**
 * Shown at the bottom of the guide's page while more posts or photos load.
 */
public class LoadMoreFooter extends FrameLayout {

    public LoadMoreFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_load_more, this, true);
        findViewById(R.id.load_more_load_end_view).setVisibility(GONE);
    }
}
