// Stand-in for the maker's Umeng share wrapper (moncity.umengcenter.share.content.ImageTextContent):
// the same pictures and title as ShareImageBody, under the name the search screen uses.
package moncity.umengcenter.share.content;

import moncity.umengcenter.share.bean.ShareImageBody;

public class ImageTextContent extends ShareImageBody {
}
