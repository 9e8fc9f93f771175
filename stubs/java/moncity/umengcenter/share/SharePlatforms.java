// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.SharePlatforms): the
// platform list of each kind of share, without the WeChat, QQ or Sina platforms that the settings
// switch off.
package moncity.umengcenter.share;

import java.util.ArrayList;
import java.util.List;

public class SharePlatforms {
    private static final Platform[] SOCIAL = {Platform.WEIXIN, Platform.WEIXIN_CIRCLE, Platform.QQ, Platform.QZONE, Platform.SINA};

    public static Platform[] distributorGoodsPlatforms(ShareSettings settings) {
        return filter(settings, SOCIAL, Platform.SMS, Platform.COPY_LINK);
    }

    public static Platform[] messagePlatforms(ShareSettings settings) {
        return filter(settings, SOCIAL, Platform.COPY_LINK);
    }

    public static Platform[] goodsPlatforms(ShareSettings settings) {
        return filter(settings, SOCIAL, Platform.COPY_LINK, Platform.POSTER);
    }

    public static Platform[] simplePlatforms(ShareSettings settings) {
        return filter(settings, SOCIAL);
    }

    public static Platform[] defaultPlatforms(ShareSettings settings) {
        return filter(settings, SOCIAL, Platform.COPY_LINK);
    }

    public static Platform[] guidePlatforms(ShareSettings settings) {
        return filter(settings, SOCIAL);
    }

    /** The list does not depend on dataSource in the stand-in. */
    public static Platform[] distributorLogoPlatforms(String dataSource, ShareSettings settings) {
        return filter(settings, SOCIAL, Platform.COPY_LINK);
    }

    public static Platform[] miniProgramPlatforms(ShareSettings settings) {
        return filter(settings, new Platform[]{Platform.MINI_PROGRAM, Platform.WEIXIN_CIRCLE}, Platform.COPY_LINK, Platform.POSTER);
    }

    private static Platform[] filter(ShareSettings settings, Platform[] social, Platform... others) {
        List<Platform> list = new ArrayList<>();
        for (Platform platform : social) {
            boolean wx = platform == Platform.WEIXIN || platform == Platform.WEIXIN_CIRCLE || platform == Platform.MINI_PROGRAM;
            boolean qq = platform == Platform.QQ || platform == Platform.QZONE;
            if ((wx && settings.isWxEnabled()) || (qq && settings.isQqEnabled()) || (platform == Platform.SINA && settings.isSinaEnabled())) {
                list.add(platform);
            }
        }
        for (Platform platform : others) {
            list.add(platform);
        }
        return list.toArray(new Platform[0]);
    }
}
