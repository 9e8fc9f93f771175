// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.content.MultiImageContent):
// several pictures shared with one text.
package moncity.umengcenter.share.content;

public class MultiImageContent {
    public String text;
    public String[] images;
}
