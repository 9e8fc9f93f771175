/*
 * Gathers share data for a web page into one ShareContent and shows the share sheet. loadShareData
 * asks the page for its share fields through WebSourceJsHandler, and the set methods store
 * non-empty values into the same ShareContent. showShareDialog and showPosterShare fill in the
 * remaining fields through WebShareModel, pick the platforms and open a poster dialog when that
 * option is chosen.
 */
package app.valrelin.presenter.H5;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;

import app.valrelin.model.javabean.H5.WebPageBean;
import app.valrelin.model.logic.web.WebShareModel;
import app.valrelin.share.ShareHelper;
import app.valrelin.util.ShareConfig;
import app.valrelin.view.poster.PosterDialog;

import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.content.MultiImageContent;
import moncity.umengcenter.share.style.ShareSheetStyle;
import moncity.umengcenter.share.style.ShareStyleBean;

public class WebShareHelper {
	private WebSourceJsHandler sourceHandler;
	/**
	 * Shared by every setter and both dialogs. It is created once and kept, so values from earlier
	 * calls stay until they are overwritten.
	 */
	private ShareContent shareAction;

	public WebShareHelper(@NonNull WebSourceJsHandler sourceHandler) {
		this.shareAction = new ShareContent();
		this.sourceHandler = sourceHandler;
	}

	public void loadShareData(WebPageBean webPageBean) {
		// Only beans whose share flag is set have their share fields requested; for other beans
		// the content is left untouched.
		if (webPageBean.isSharePage()) {
			shareAction.setWebUrl(webPageBean.getWebPageUrl());
			sourceHandler.getShareTitle();
			sourceHandler.getShareContent();
			sourceHandler.getSharePicUrl();
			sourceHandler.getShareMultiPictures();
			sourceHandler.getShareCommission();
			sourceHandler.getArticleCreatedTime();
		}
	}

	public void setShareTitle(String shareTitle) {
		// Empty values are ignored, so an earlier non-empty title is kept; the other setters
		// follow the same rule.
		if (!StringUtils2.isEmpty(shareTitle)) {
			shareAction.setTitle(shareTitle);
		}
	}

	public void setShareContent(String content) {
		if (!StringUtils2.isEmpty(content)) {
			shareAction.setContent(content);
		}
	}

	public void setSharePicUrl(String picUrl) {
		if (!StringUtils2.isEmpty(picUrl)) {
			shareAction.setImageUrl(picUrl);
		}
	}

	public void setShareMultiPictures(String multiPictureUrls) {
		if (!StringUtils2.isEmpty(multiPictureUrls)) {
			String[] images = multiPictureUrls.split("");
			if (!com.u1city.androidframe.common.util.ArrayUtils.isEmpty(images)) {
				MultiImageContent imageContent = new MultiImageContent();
				// The text is copied as it is at this moment, so a later change to the share text
				// does not reach the image content.
				imageContent.text = shareAction.getText();
				imageContent.images = images;
				shareAction.setMultiImageContent(imageContent);
			}
		}
	}

	public void setShareCommission(String commission) {
		if (!StringUtils2.isEmpty(commission)) {
			shareAction.setCommission(commission);
		}
	}

	public void setShareLink(String url) {
		if (!StringUtils2.isEmpty(url)) {
			shareAction.setLink(url);
		}
	}

	public void showShareDialog(WebPageBean webPageBean, final Activity activity) {
		WebShareModel shareModel = new WebShareModel();
		shareModel.fillShareContent(shareAction, webPageBean);

		Platform[] platforms;
		// Type 1, the article page type from resolveWebPageType, uses platform set 7 from
		// ShareConfig; other types let WebShareModel choose.
		if (webPageBean.getWebPageType() == 1) {
			platforms = ShareConfig.getPlatforms(7);
		} else {
			platforms = shareModel.getPlatforms(webPageBean);
		}


		ShareHelper.share(activity, shareAction, platforms, null, new ShareCallback() {
			@Override
			public void onShareResult(int shareType, Platform platform) {
				if (shareType == 8) {//生成海报
					// Poster mode 2 is used here, while showPosterShare uses mode 1.
					new PosterDialog(activity).showPoster(shareAction, 2);
				} else if (shareType == 3) {
					ToastUtils.show(activity, "");
				}
			}
		});
	}

	public void showPosterShare(WebPageBean webPageBean, final Activity activity) {
		WebShareModel shareModel = new WebShareModel();
		shareModel.fillShareContent(shareAction, webPageBean);

		Platform[] platforms = ShareConfig.getPlatforms(2);
		ShareStyleBean shareStyle = new ShareStyleBean();

		// Defaults to the bean id. If parsing the link URL throws, the stack trace is printed and
		// this default is kept; otherwise it is replaced by the query parameter read from the
		// link.
		String itemId = webPageBean.getId();
		try {
			Uri uri = Uri.parse(shareAction.getLinkUrl());
			itemId = uri.getQueryParameter("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		shareAction.setItemId(itemId);

		// The sheet style carries the page URL as its share URL.
		ShareSheetStyle sheetStyle = new ShareSheetStyle(activity, shareStyle);
		sheetStyle.setShareUrl(shareAction.getWebUrl());

		ShareHelper.share(activity, shareAction, platforms, sheetStyle, new ShareCallback() {
			@Override
			public void onShareResult(int shareType, Platform platform) {
				if (shareType == 8) {//生成海报
					new PosterDialog(activity).showPoster(shareAction, 1);
				} else if (shareType == 3) {
					ToastUtils.show(activity, "");
				}
			}
		});
	}
}
