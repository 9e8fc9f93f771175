/*
 * Opens the target of a banner ad by passing it to PageNavigator.
 */
package app.valrelin.helper;

import android.content.Context;

import app.valrelin.model.javabean.customized.BannerAdBean;
import app.valrelin.util.PageNavigator;

import com.u1city.module.base.BaseActivity;

/**
 * 打开广告的链接（按链接类型，见 PageNavigator.openLinkByType）
 */
public class LinkJumper {

    public static void jump(Context context, BannerAdBean ad) {
        // A null ad does nothing. The context is cast to BaseActivity, so any other context throws
        // ClassCastException.
        if (ad != null) {
            PageNavigator.openLinkByType((BaseActivity) context, ad);
        }
    }
}
