// Stand-in for the maker's framework: com.u1city.androidframe.common.javabean.BaseModel, a link
// item (banner, ad) read from the server's JSON.
package com.u1city.androidframe.common.javabean;

public class BaseModel {

    /** 1 and 2: an H5 page by link id; 3: the url. */
    private int type;
    private String linkId;
    private String url;

    public int getType() {
        return type;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getUrl() {
        return url;
    }

    /** The picture of an item (banner, album). */
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
