package app.valrelin.view.customer.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The linear layout manager of the member and ranking lists.
 */
public class MemberLinearLayoutManager extends LinearLayoutManager {

    public MemberLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
