/*
 * Shows the guide's album photos as rows under the shared page header, reusing HeaderAdapter for
 * the list and the header. Each row's edit mark follows the static
 * GuiderTalkingActivity.isEditingPhotos flag. refreshEditState redraws every row after that flag
 * changes.
 */
package app.valrelin.view.guiderTalking;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingAlbumBean.PhotosBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

/**
 * The guide's album under the page's header; while the album is edited each photo shows its mark.
 */
public class PhotoAdapter extends HeaderAdapter<PhotosBean> {

    public PhotoAdapter(Activity activity, RecyclerView recyclerView) {
        // No header yet. TalkingDataManager's constructor hands over the posts adapter's header,
        // and this must happen before the list creates its header row.
        super(activity, null);
    }

    public void refreshEditState() {
        notifyDataSetChanged();
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.item_guider_album, parent, false);
    }

    @Override
    protected void bindItem(View view, PhotosBean item) {
        ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.img_default02,
                (ImageView) view.findViewById(R.id.item_album_pic_iv));
        // Read at bind time, so changing the flag shows nothing until the rows are bound again.
        view.findViewById(R.id.item_album_edit_iv).setVisibility(
                GuiderTalkingActivity.isEditingPhotos ? View.VISIBLE : View.GONE);
    }
}
