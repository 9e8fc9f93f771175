/*
 * Holds a web page's address and title with a share flag, an int page type, a second page address
 * and an id, as one serializable value. The first four fields have getter and setter pairs.
 * filterPageUrl and id have only getters, so nothing in this class's API sets them after the
 * object is filled.
 */
package app.valrelin.model.javabean.H5;

import java.io.Serializable;

public class WebPageBean implements Serializable {

    /**
     * Pins the serialization stream version; without it the JVM would compute one from the class
     * shape, and adding a field would stop older streams from reading.
     */
    private static final long serialVersionUID = 1L;

    private String webPageUrl;
    private String title;

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private boolean sharePage;
    private int webPageType;
    private String filterPageUrl;
    private String id;

    public boolean isSharePage() {
        return sharePage;
    }

    public void setSharePage(boolean sharePage) {
        this.sharePage = sharePage;
    }

    public int getWebPageType() {
        return webPageType;
    }

    public void setWebPageType(int webPageType) {
        this.webPageType = webPageType;
    }

    public String getFilterPageUrl() {
        return filterPageUrl;
    }

    public String getId() {
        return id;
    }
}
