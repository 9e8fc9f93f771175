package app.valrelin.presenter.H5;

public interface WebSourceLoader {
	/**
	 * load page title
	 */
	void loadTitle(String title);

	/**
	 * load share title
	 */
	void loadShareTitle(String shareTitle);

	/**
	 * load share content
	 */
	void loadShareContent(String content);

	/**
	 * load share pic url
	 */
	void loadSharePic(String picUrl);

	/**
	 * load share multi pictures
	 */
	void loadShareMultiPictures(String multiPicUrls);

	void loadShareCommission(String commission);

	/**
	 * load app title text
	 */
	void loadAppTitle(String appTitle);

	/**
	 * load like status
	 */
	void loadLike(boolean isLike);

	void loadArticleCreatedTime(String timeStr);
}
