// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.bean.ShareImageBody): the
// pictures and title of a share with several pictures.
package moncity.umengcenter.share.bean;

public class ShareImageBody {
    public String[] imageUrls;
    public String title;
}
