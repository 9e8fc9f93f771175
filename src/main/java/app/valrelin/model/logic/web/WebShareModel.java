/*
 * Fills gaps in the share content from the web page's own title and URL, and picks the share
 * platforms from the page type.
 */
package app.valrelin.model.logic.web;

import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.util.ShareConfig;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

/**
 * 网页分享：页面没有给出的分享内容用页面自己的标题与链接补上，分享平台按页面类型
 */
public class WebShareModel {

    public void fillShareContent(ShareContent content, WebPageBean webPageBean) {
        // Only null fields are filled, so a title the page already set, even an empty one, is kept
        // as is.
        if (content.getTitle() == null) {
            content.setTitle(webPageBean.getTitle());
        }
        if (content.getWebUrl() == null) {
            content.setWebUrl(webPageBean.getWebPageUrl());
        }
    }

    /** 商品详情（12）按商品分享，其他页面用默认平台 */
    public Platform[] getPlatforms(WebPageBean webPageBean) {
        // Page type 12 asks ShareConfig for platform set 2; every other type asks for set 4.
        return ShareConfig.getPlatforms(webPageBean.getWebPageType() == 12 ? 2 : 4);
    }
}
