/*
 * Renders payment-method rows, each with an icon, a title and a check mark. The selection flag
 * lives in the PayModel objects themselves, so the list passed in is changed in place.
 */
package app.valrelin.view.pay;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.model.javabean.pay.PayModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import java.util.List;

public class PayMethodAdapter extends BaseQuickAdapter {
	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindItem(helper, (PayModel) item);
	}

	public PayMethodAdapter(@LayoutRes int layoutResId, @Nullable List data) {
		super(layoutResId, data);
	}

	public void setSelectedPosition(int position) {
		// Every row's flag is rewritten, leaving only the given position checked. For example,
		// position 2 in a three-row list gives false, false, true, and a position outside the list
		// clears all three.
		for (int i = 0; i < getData().size(); i++) {
			if (i == position) {
				((PayModel) getData().get(i)).setCheck(true);
			} else {
				((PayModel) getData().get(i)).setCheck(false);
			}
		}
		// A full refresh, so the previously checked row is redrawn unchecked.
		notifyDataSetChanged();

	}

	protected void bindItem(BaseViewHolder holder, PayModel model) {
		ImageLoader.getInstance().display(model.getPicUrl(), (ImageView)holder.getView(R.id.img_pay));
		holder.setText(R.id.name_pay, model.getTitle());
		holder.setChecked(R.id.check, model.isCheck());
	}

}
