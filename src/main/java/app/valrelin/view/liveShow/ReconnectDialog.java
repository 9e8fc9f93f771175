/*
 * Shows a fixed-width dialog telling the user a connection timed out, and lets them reconnect or,
 * after repeated timeouts, cancel. A tap outside does not close it. Each show() call raises a
 * counter kept for the dialog's lifetime. From the third show onward, the cancel button appears
 * and the message changes. Both buttons call the matching ReconnectListener method and then
 * dismiss the dialog.
 */
package app.valrelin.view.liveShow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.presenter.live.LiveChatPresenter;
import app.valrelin.util.ViewStyler;

import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.module.dialog.BaseDialog;
import com.u1city.module.common.Logger;

/**
 * 重新连接
 */

public class ReconnectDialog extends BaseDialog {
    private LiveChatPresenter.ReconnectListener listener;
    /**
     * Never reset, so it counts every show() over the whole life of this dialog instance, not just
     * consecutive timeouts.
     */
    private int showCount = 0;
    TextView titleTv, cancelBtn;

    public ReconnectDialog(Activity context, LiveChatPresenter.ReconnectListener listener) {
        super(context);
        this.listener = listener;
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_push_flow_reconnect, null));
        // Runs after setContentView so findViewById can find the inflated views; show() depends on
        // titleTv and cancelBtn being set here.
        initView();
        setCanceledOnTouchOutside(false);//禁止点击外部
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 298 dp is converted to pixels for the current screen density; the height follows the
        // content.
        params.width = DensityUtils.dip2px(context, 298f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void initView() {
        super.initView();
        titleTv = (TextView) findViewById(R.id.dialog_title_tv);
        TextView connBtn = (TextView) findViewById(R.id.push_connect_btn);
        connBtn.setOnClickListener(this);
        ViewStyler.getInstance().styleSolidMain(connBtn, DensityUtils.dip2px(context, 2f));
        LinearLayout ll = (LinearLayout) findViewById(R.id.dialog_push_flow_ll);
        ViewStyler.getInstance().styleSolidWhite(ll, DensityUtils.dip2px(context, 6f));
        cancelBtn = (TextView) findViewById(R.id.cancle_live_view);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void show() {
        showCount++;
        // The first and second shows hide cancel and ask for a reconnect; the third and every
        // later show reveal cancel and suggest ending the live show.
        if (showCount >= 3) {
            cancelBtn.setVisibility(View.VISIBLE);
            titleTv.setText("连接超时!\n若多次连接超时，建议取消直播，联系商家重新创建直播");
        } else {
            cancelBtn.setVisibility(View.GONE);
            titleTv.setText("连接超时!\n请尝试重新连接");
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.push_connect_btn:
                Logger.log("推流测试", "重连请求");
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing; a null listener passed to the constructor would throw here.
                listener.onReconnect();
                dismiss();
                break;
            case R.id.cancle_live_view:
                Logger.log("推流测试", "关闭弹窗");
                listener.onClose();
                dismiss();
                break;
            default:
                break;
        }
    }
}
