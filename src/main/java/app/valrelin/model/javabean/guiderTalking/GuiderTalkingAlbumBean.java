package app.valrelin.model.javabean.guiderTalking;

import java.util.List;

/**
 * A page of the guide's album: its photos and the number of all photos.
 */
public class GuiderTalkingAlbumBean {
    private int total;
    private List<PhotosBean> guiderAlbumList;

    public int getTotal() {
        return total;
    }

    public List<PhotosBean> getGuiderAlbumList() {
        return guiderAlbumList;
    }

    /** One photo of the album. */
    public static class PhotosBean {
        private String albumId;
        private String picUrl;

        public String getAlbumId() {
            return albumId;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
