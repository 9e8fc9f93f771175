/*
 * Backs the relevance list with a header row followed by one row per statistic item. Position 0 is
 * always the header, so `getItemCount` is the item count plus one, and item rows read `items` at
 * position minus one. `addItems` appends data and stores the formatted total shown in the header.
 * Taps on the header's notice text pass through a private callback to the `OnHeadClickListener`
 * given to the constructor.
 */
package app.valrelin.view.liveShow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.liveShow.LiveItemStatisticBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveShowRelevanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; `getItemViewType` returns TYPE_HEAD only for position 0.
     */
    private static final int TYPE_HEAD = 1;
    public static final int TYPE_ITEM = 0;
    /**
     * Taken from the parent in `onCreateViewHolder`; RecyclerView always creates a holder before
     * binding it, so `onBindViewHolder` can use it.
     */
    private Context context;
    private List<LiveItemStatisticBean.ItemList> items;
    /**
     * Pre-formatted text shown as-is in the header.
     */
    private String totalAmount;
    private OnHeadClickListener listener;

    interface OnHeadClickListener {
        void onHeadClick();
    }

    /**
     * The list starts empty, so before any data arrives the adapter holds only the header row.
     */
    public LiveShowRelevanceAdapter(OnHeadClickListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        // Example: with three items the positions are 0 to 3; position 0 is the header and
        // positions 1 to 3 map to items 0 to 2.
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same list shows each item twice.
     */
    public void addItems(List<LiveItemStatisticBean.ItemList> items, String totalAmount) {
        this.items.addAll(items);
        // The rebind that this requests happens on a later layout pass, so the header still picks
        // up the total assigned on the next line.
        this.notifyDataSetChanged();
        this.totalAmount = totalAmount;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for the price and turnover formatting in `onBindViewHolder`.
        context = parent.getContext();
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEAD) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_relevance, parent, false);
            // The header holder gets a callback instead of the listener itself; the null check
            // inside means a tap does nothing when no listener was passed.
            holder = new HeadViewHolder(itemView, new ClickCallback() {
                @Override
                public void onClicked() {
                    if (listener != null)
                        listener.onHeadClick();
                }
            });
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_relevance, parent, false);
            holder = new ViewHolder(itemView);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item rows are told apart by holder class rather than by view type; any other holder is
        // the header.
        if (holder instanceof ViewHolder) {
            // the first position is taken by the header
            position--;
            ((ViewHolder) holder).itemTvName.setText(items.get(position).getTitle());
            ((ViewHolder) holder).itemTvPrice.setText(context.getString(R.string.money, items.get(position).getPrice()));
            ((ViewHolder) holder).itemTvTurnover.setText(context.getString(R.string.money, items.get(position).getOrderAmount()));
            ((ViewHolder) holder).itemTvVolume.setText(items.get(position).getOrderNum());
            // The product picture is loaded from the item's URL into the row's image view.
            ImageLoader.getInstance().display(items.get(position).getPicUrl(), ((ViewHolder) holder).itemImg);
        } else {
            // With no items the header's main layout keeps its layout-defined visibility and
            // amount; it is made visible only once data has arrived.
            if (items.size() > 0) {
                ((HeadViewHolder) holder).tvMoney.setText(totalAmount);
                ((HeadViewHolder) holder).layoutMain.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, which is counted even when `items` is empty.
        return items.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;
        @Bind(R.id.item_tv_name)
        TextView itemTvName;
        @Bind(R.id.item_tv_volume)
        TextView itemTvVolume;
        @Bind(R.id.item_tv_price)
        TextView itemTvPrice;
        @Bind(R.id.item_tv_turnover)
        TextView itemTvTurnover;

        ViewHolder(View view) {
            super(view);
            // Binding happens per holder, so each inflated row has its own field references.
            ButterKnife.bind(this, view);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.layout_main)
        View layoutMain;
        @Bind(R.id.tv_notif)
        TextView tvNotif;
        /**
         * Called from the notice text's click handler below.
         */
        ClickCallback callback;

        HeadViewHolder(View itemView, ClickCallback callback) {
            super(itemView);
            this.callback = callback;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.tv_notif)
        public void onViewClicked() {
            callback.onClicked();
        }
    }

    /**
     * Lets the holder report a click without referring to the outer listener field.
     */
    private interface ClickCallback {
        void onClicked();
    }
}
