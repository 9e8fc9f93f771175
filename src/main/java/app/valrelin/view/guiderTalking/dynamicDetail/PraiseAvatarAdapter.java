/*
 * Turns each liker of a post into a fixed-size avatar image for a list or grid. It needs no layout
 * file, because it builds the ImageView in code and reuses it as the row.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.guiderTalking.DynamicDetailPraiseBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DensityUtils;

import java.util.List;

/**
 * The pictures of a post's likers, in a row.
 */
public class PraiseAvatarAdapter extends BaseAdapter {
    private final Context context;
    private final List<DynamicDetailPraiseBean> users;

    public PraiseAvatarAdapter(Context context, List<DynamicDetailPraiseBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row itself is the ImageView, so a recycled row is reused directly.
        ImageView avatar = (ImageView) convertView;
        if (avatar == null) {
            // 32dp converted to pixels for the screen's density, for example 64px at density 2.
            // Only newly built views get the size.
            int size = DensityUtils.dip2px(context, 32);
            avatar = new ImageView(context);
            avatar.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // The default customer picture is given to the loader as the placeholder.
        ImageLoader.getInstance().displayAvatar(users.get(position).getPraiseLogo(), R.drawable.img_default_customer, avatar);
        return avatar;
    }
}
