/*
 * Adapts a list of GoodsBean to a RecyclerView in one layout chosen at construction. The normal
 * layout is a card with a checkbox tied to a set of selected local item ids, the small layout is
 * an image-only cell, and the selected layout is a numbered card with a delete button. The adapter
 * keeps its own list, which setGoods, appendGoods, resetGoods and removeGoods change and then
 * refresh with notifyDataSetChanged. In the selected layout, the delete button and the
 * ItemTouchAdapter callbacks (onItemMove, onItemDismiss) reorder or remove entries in that list.
 * They then notify the affected range so each card's number and delete tag match its new position.
 * The delete button also reports the remaining list to the SelectionListener.
 */
package app.valrelin.view.liveShow.addcommodity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.view.liveShow.addcommodity.helper.ItemTouchCallback.ItemTouchAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveShowCommodityRecyclerAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {
    /**
     * The constructor accepts only TYPE_SMALL or TYPE_SELECTED; any other value, including
     * TYPE_EMPTY, falls back to TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0, TYPE_SMALL = 1, TYPE_SELECTED = 2, TYPE_EMPTY = 3;
    private static final String TAG = "RecyclerAdapter";
    private Context context;
    private SelectionListener selectionListener;
    /**
     * Ids match by equals; addSelectedId keeps out duplicates, so one removeSelectedId call fully
     * deselects an id.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * One layout type applies to every row of the list.
     */
    private int viewType = TYPE_NORMAL;
    private int unusedViewType;
    /**
     * setGoods copies the caller's elements into this list, so later changes to the caller's list
     * do not show here. getGoods returns this list itself, so a caller's edits to it bypass any
     * notify call.
     */
    private List<GoodsBean> goods = new ArrayList<>();

    public LiveShowCommodityRecyclerAdapter() {
    }

    public LiveShowCommodityRecyclerAdapter(int type) {
        switch (type) {
            case TYPE_SMALL:
                viewType = TYPE_SMALL;
                break;
            case TYPE_SELECTED:
                viewType = TYPE_SELECTED;
                break;
            default:
                viewType = TYPE_NORMAL;
        }
    }

    public void setSelectionListener(SelectionListener l) {
        this.selectionListener = l;
    }

    /**
     * Same effect as resetGoods: clears, copies all given items, then redraws everything.
     */
    public void setGoods(List<GoodsBean> goodsList) {
        this.goods.clear();
        this.goods.addAll(goodsList);
        notifyDataSetChanged();
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void appendGoods(List<GoodsBean> goodsList) {
        this.goods.addAll(goodsList);
        notifyDataSetChanged();
    }

    public void resetGoods(List<GoodsBean> goodsList) {
        this.goods.clear();
        this.goods.addAll(goodsList);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to the given bean; if none matches, nothing is removed, but
     * the list is still fully redrawn.
     */
    public void removeGoods(GoodsBean goodsBean) {
        this.goods.remove(goodsBean);
        notifyDataSetChanged();
    }

    /**
     * Redraws even when the id was already present.
     */
    public void addSelectedId(String localItemId) {
        if (!this.selectedIds.contains(localItemId)) {
            this.selectedIds.add(localItemId);
        }
        notifyDataSetChanged();
    }

    public void removeSelectedId(String localItemId) {
        this.selectedIds.remove(localItemId);
        notifyDataSetChanged();
    }

    public boolean isSelectedId(String localItemId) {
        return this.selectedIds.contains(localItemId);
    }

    @Override
    public int getItemViewType(int position) {
        if (viewType == TYPE_NORMAL && position == goods.size())
            viewType = TYPE_EMPTY;
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Saves the context for onBindViewHolder, which needs it to format prices; a holder is
        // always created before it is bound, so the field is set by then.
        context = parent.getContext();
        if (viewType == TYPE_SMALL) {
            holder = new SmallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_commodity_small, parent, false));
        } else if (viewType == TYPE_SELECTED) {
            // The delete callback works on the adapter's own list, using the position that
            // onBindViewHolder stored in the holder's delete tag.
            holder = new SelectedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_seledted_commodity, parent, false), new DeleteListener() {
                @Override
                public void onDelete(int position) {
                    // Example: with 5 items, deleting position 1 leaves 4. Rows 1 to 3 are then
                    // rebound, so their numbers read 2, 3, 4 and their tags match. Deleting the
                    // last item leaves nothing after it, so the range call is skipped.
                    goods.remove(position);
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(goods);
                    }
                    notifyItemRemoved(position);
                    if (position != goods.size()) {
                        notifyItemRangeChanged(position, goods.size() - position);
                    }
                }
            });
        } else {
            holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_liveshow_commodity, parent, false));
        }
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the bean's hashCode, so two equal-hashing beans share an id.
        return goods.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GoodsBean bean = goods.get(position);
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).itemTvCommodityName.setText(bean.getTitle());
            ((ViewHolder) holder).itemTvPrice.setText(context.getString(R.string.money, String.valueOf(bean.getMemberPrice())));
            ImageLoader.getInstance().displayRoundedImage(bean.getPicUrl(), RoundedCornersTransformation.CornerType.TOP, ((ViewHolder) holder).itemPic);
            // The checkbox is set in both branches because recycled holders keep the state from
            // their previous item.
            if (selectedIds.contains(bean.getLocalItemId())) {
                ((ViewHolder) holder).itemCbCheck.setChecked(true);
            } else {
                ((ViewHolder) holder).itemCbCheck.setChecked(false);
            }
        } else if (holder instanceof SmallViewHolder) {
            ImageLoader.getInstance().displayImage(bean.getPicUrl(), ((SmallViewHolder) holder).itemPic);
        } else if (holder instanceof SelectedViewHolder) {
            ((SelectedViewHolder) holder).itemTvCommodityName.setText(bean.getTitle());
            ((SelectedViewHolder) holder).itemTvNum.setText(String.valueOf(position + 1));
            ((SelectedViewHolder) holder).setDeleteTag(position);
            ((SelectedViewHolder) holder).itemTvPrice.setText(context.getString(R.string.money, String.valueOf(bean.getMemberPrice())));
            ImageLoader.getInstance().displayRoundedImage(bean.getPicUrl(), RoundedCornersTransformation.CornerType.TOP, ((SelectedViewHolder) holder).itemPic);
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Log.e(TAG, "fromPosition: " + fromPosition + "toPosition" + toPosition);
        // Adjacent swaps slide every item in between by one place. Example: moving 0 to 3 turns
        // [A,B,C,D] into [B,C,D,A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(goods, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(goods, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // Rebinds the shifted rows so their numbers and delete tags match their new positions.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(toPosition - fromPosition) + 1, Boolean.TRUE);
    }

    @Override
    public void onItemDismiss(int position) {
        goods.remove(position);
        notifyItemRemoved(position);
        if (position != goods.size()) {
            notifyItemRangeChanged(position, goods.size() - position);
        }
    }

    /**
     * Package-private; the selected-goods screen implements it to update its count label.
     */
    interface SelectionListener {
        void onSelectionChanged(List<GoodsBean> goodsBeanList);
    }

    static class SmallViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_img_small)
        ImageView itemPic;

        SmallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Connects a SelectedViewHolder's delete click back to the adapter that created it.
     */
    private interface DeleteListener {
        void onDelete(int position);
    }

    static class SelectedViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_pic)
        ImageView itemPic;
        @Bind(R.id.item_tv_commodity_name)
        TextView itemTvCommodityName;
        @Bind(R.id.tv_price)
        TextView itemTvPrice;
        @Bind(R.id.item_tv_num)
        TextView itemTvNum;
        @Bind(R.id.item_delete)
        ImageView itemDelete;
        DeleteListener deleteListener;

        SelectedViewHolder(View itemView, DeleteListener deleteListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.deleteListener = deleteListener;
        }

        public void setDeleteTag(int position) {
            itemDelete.setTag(position);
        }

        @OnClick(R.id.item_delete)
        public void onViewClicked() {
            // The tag holds a boxed Integer set by setDeleteTag during binding, so the unboxing
            // cast works only after the holder has been bound.
            deleteListener.onDelete((int) itemDelete.getTag());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_pic)
        ImageView itemPic;
        @Bind(R.id.item_cb_check)
        CheckBox itemCbCheck;
        @Bind(R.id.item_tv_commodity_name)
        TextView itemTvCommodityName;
        @Bind(R.id.item_tv_price)
        TextView itemTvPrice;

        ViewHolder(View view) {
            super(view);
            // itemView is assigned by the super constructor from the view argument, so binding
            // against it targets the same view.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item_pic)
        public void onViewClicked() {

        }
    }

}
