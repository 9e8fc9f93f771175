package app.valrelin.view.guiderTalking;

import android.app.Activity;

import app.valrelin.model.javabean.guiderTalking.GuiderTalkingDynamicBean;

import moncity.umengcenter.share.ShareContent;

/**
 * Keeps what a post's screen shares, and tells the guide's page when the post's comments changed
 * (the page loads its posts again when the screen closes).
 */
public class DynamicShareHelper {
    private final Activity activity;
    private GuiderTalkingDynamicBean.DynamicInfoBean dynamicInfo;
    private ShareContent shareContent;

    public DynamicShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void setDynamicInfo(GuiderTalkingDynamicBean.DynamicInfoBean dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    public void notifyDynamicChanged() {
        activity.setResult(Activity.RESULT_OK);
    }
}
