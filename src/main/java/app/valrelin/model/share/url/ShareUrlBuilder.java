package app.valrelin.model.share.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 生成分享出去的链接
 */
public class ShareUrlBuilder {

    /**
     * @param url    页面链接，null 视为 ""
     * @param encode 为 true 时整个链接做 UTF-8 URL 编码（作为其他链接的参数时用）
     */
    public static String build(String url, boolean encode) {
        if (url == null) {
            return "";
        }
        if (!encode) {
            return url;
        }
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }
}
