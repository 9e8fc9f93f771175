/*
 * Shows a guide's posts as rows under a header row, built on the generic HeaderAdapter defined
 * below. HeaderAdapter owns the item list, puts the header at position 0 and shifts every row down
 * by one, so a subclass only inflates and fills a row. Each post row opens the post's detail
 * screen for a result with request code 7. The header's signature can be set straight through this
 * adapter.
 */
package app.valrelin.view.guiderTalking;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingDynamicBean.DynamicInfoBean;
import app.valrelin.view.guiderTalking.dynamicDetail.DynamicDetailActivity;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's posts under the page's header; a tap opens the post.
 */
public class DynamicAdapter extends HeaderAdapter<DynamicInfoBean> {

    public DynamicAdapter(Activity activity, RecyclerView recyclerView, HeaderView headerView) {
        super(activity, headerView);
    }

    /**
     * Writes into the shared header view directly, so the new text shows without any adapter
     * notify.
     */
    public void setSignature(String signature) {
        headerView.setSignature(signature);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.item_guider_dynamic, parent, false);
    }

    @Override
    protected void bindItem(View view, final DynamicInfoBean item) {
        ((TextView) view.findViewById(R.id.item_dynamic_title_tv)).setText(item.getDynamicTitle());
        ((TextView) view.findViewById(R.id.item_dynamic_time_tv)).setText(item.getCreateTimeInfo());
        ((TextView) view.findViewById(R.id.item_dynamic_count_tv)).setText(item.getPraiseNum() + " / " + item.getCommentNum());
        // Only the first picture is shown. A null or empty picture list gives an empty url instead
        // of throwing.
        String picUrl = item.getPicUrlList() == null || item.getPicUrlList().isEmpty() ? "" : item.getPicUrlList().get(0);
        ImageLoader.getInstance().displayImage(picUrl, R.drawable.img_default02, (ImageView) view.findViewById(R.id.item_dynamic_pic_iv));
        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so a recycled row always opens the post it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DynamicDetailActivity.class);
                intent.putExtra("dynamicId", item.getDynamicId());
                intent.putExtra("info", item);
                // The result comes back to the activity's onActivityResult with request code 7.
                activity.startActivityForResult(intent, 7);
            }
        });
    }
}

/**
 * A list of the guide's page: the page's header, then the rows.
 */
abstract class HeaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Activity activity;
    /**
     * Not final, because TalkingDataManager gives the photo adapter the posts adapter's header
     * after construction.
     */
    protected HeaderView headerView;
    /**
     * Owned by the adapter; callers change it only through setItems.
     */
    private final List<T> items = new ArrayList<>();

    HeaderAdapter(Activity activity, HeaderView headerView) {
        this.activity = activity;
        this.headerView = headerView;
    }

    protected abstract View createItemView(ViewGroup parent);

    protected abstract void bindItem(View view, T item);

    /** Number of rows (the header aside). */
    public int getCount() {
        return items.size();
    }

    /**
     * With replace true the rows are swapped, and with false the new page is appended. A null list
     * adds nothing, so setItems(null, true) empties the list. Either way the whole list redraws.
     */
    void setItems(List<T> list, boolean replace) {
        if (replace) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header (count 1).
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            // A view can have only one parent, and one HeaderView is shared by the posts and album
            // adapters. It is detached from whichever list held it before it is reused.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            // RecyclerView needs its own LayoutParams type on its children; the header fills the
            // width and wraps its height.
            headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view = headerView;
        } else {
            view = createItemView(parent);
        }
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header, which is updated through its own setters and not here. The row
        // at position 3 binds items.get(2).
        if (position > 0) {
            bindItem(holder.itemView, items.get(position - 1));
        }
    }
}
