/*
 * Contract of the poster views: fill from a ShareContent with setData, then release them with
 * unbind.
 */
package app.valrelin.view.poster;

import moncity.umengcenter.share.ShareContent;

public interface Poster {
    void unbind();

    void setData(ShareContent shareContent);
}
