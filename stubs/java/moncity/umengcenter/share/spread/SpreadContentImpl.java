// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.spread.SpreadContentImpl):
// the share panel's picture with the commission a guide earns by the share.
package moncity.umengcenter.share.spread;

import android.content.Context;

import moncity.umengcenter.share.image.ShareImage;

public class SpreadContentImpl extends ShareImage {
    private String commission;

    public SpreadContentImpl(Context context) {
        super(context);
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
