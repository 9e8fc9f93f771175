/*
 * Offers share platforms in a dialog and hands the chosen one to ShareManager. share builds the
 * list of names from the platforms and shows it, with an optional icon. A tap maps the row index
 * back to its platform. shareGoods builds the content for one goods item, including its detail
 * page link, and shares it through the same dialog with no icon and no callback.
 */
package app.valrelin.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customized.HomeGoodsModulesBean;
import app.valrelin.model.share.url.ShareUrlBuilder;
import app.valrelin.util.ShareConfig;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareManager;
import moncity.umengcenter.share.image.ShareImage;

/**
 * 分享：弹出可分享的平台，选中后交给 ShareManager 分享
 */
public class ShareHelper {

    /**
     * @param image    分享面板上显示的图片，可为 null
     * @param callback 分享结果，可为 null
     */
    public static void share(final Context context, final ShareContent content, final Platform[] platforms,
                             ShareImage image, final ShareCallback callback) {
        // With no platforms, no dialog is shown and the callback is never called.
        if (platforms == null || platforms.length == 0) {
            return;
        }
        // The names array is parallel to platforms, so the tapped row index "which" picks the
        // matching platform.
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getDisplayName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ShareManager gets the content and callback unchanged. A null callback is
                        // passed on as null.
                        ShareManager.getInstance().share(context, platforms[which], content, callback);
                    }
                });
        // The icon is set only when there is an image with a drawable.
        if (image != null && image.getDrawable() != null) {
            builder.setIcon(image.getDrawable());
        }
        builder.show();
    }

    /**
     * 分享商品：商品标题、主图与商品详情页链接
     */
    public static void shareGoods(Context context, HomeGoodsModulesBean.ModularData goods) {
        ShareContent content = new ShareContent();
        content.setTitle(goods.getTitle());
        content.setImageUrl(goods.getPicUrl());
        // When no guide is signed in, the link carries an empty guideId.
        String guideId = AppSettings.currentGuider != null ? String.valueOf(AppSettings.currentGuider.getGuiderId()) : "";
        // Goods item 12 and guide 7 give H5 url +
        // "/businessItemDetail?businessItemId=12&guideId=7". The link is not encoded, so build
        // returns it as it is.
        content.setTargetUrl(ShareUrlBuilder.build(AppSettings.getH5Url() + "/businessItemDetail?businessItemId="
                + goods.getLocalItemId() + "&guideId=" + guideId, false));
        share(context, content, ShareConfig.getPlatforms(2), null, null);
    }
}
