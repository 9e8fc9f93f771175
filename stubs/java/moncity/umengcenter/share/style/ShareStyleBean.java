// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.style.ShareStyleBean): the
// look of the share sheet (the stand-in's sheet has one look).
package moncity.umengcenter.share.style;

public class ShareStyleBean {
}
