/*
 * Shows a small drop-down with two date choices under an anchor view and passes both taps to a
 * listener the caller supplies. One PopupWindow is built per instance and reused: showDropDown
 * rebuilds its content and size on each call, and dismiss hides it.
 */
package app.valrelin.view.analysis;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.valrelin.R;

import com.u1city.module.base.BaseActivity;

public class DatePopupMenu {

	private BaseActivity activity;

	protected PopupWindow popupWindow;

	public DatePopupMenu(BaseActivity activity) {
		this.activity = activity;
		this.popupWindow = new PopupWindow(activity);
		// Touches outside the window close it and are consumed, so they do not reach the views
		// underneath.
		this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// 4 = MotionEvent.ACTION_OUTSIDE
				if (event.getAction() == 4) {
					DatePopupMenu.this.popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 显示下拉菜单
	 */
	public void showDropDown(View v, View.OnClickListener listener) {
		// Width, height and background all come from the same drawable, so the window is exactly
		// that drawable's minimum size.
		this.popupWindow.setWidth(this.activity.getResources().getDrawable(R.drawable.img_drop_box).getMinimumWidth());
		this.popupWindow.setHeight(this.activity.getResources().getDrawable(R.drawable.img_drop_box).getMinimumHeight());
		this.popupWindow.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.img_drop_box));
		this.popupWindow.setTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		// A fresh content view is inflated on every call, so only the listener from the latest
		// call is attached.
		View contentView = this.activity.getLayoutInflater().inflate(R.layout.pop_choose_date, null);
		contentView.findViewById(R.id.tv_sevenday).setOnClickListener(listener);
		contentView.findViewById(R.id.tv_mothdata).setOnClickListener(listener);
		this.popupWindow.setContentView(contentView);
		this.popupWindow.showAsDropDown(v);
	}

	/**
	 * 取消下拉菜单的显示
	 */
	public void dismiss() {
		this.popupWindow.dismiss();
	}
}
