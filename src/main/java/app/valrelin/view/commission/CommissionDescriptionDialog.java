/*
 * Builds a dialog from a layout (dialog_commission_description by default), anchors it full-width
 * at the bottom of the screen and lets the close view or a touch outside dismiss it. The role
 * value from AppSettings.getJiFenYi() is read once in the constructor: the server-commission texts
 * are shown only when it is 2, while the spread texts are always shown. Callers then use
 * setHeadVisible to show or hide the head section and showCommission to fill in the tip texts.
 */
package app.valrelin.view.commission;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;

import com.u1city.module.dialog.BaseDialog;

public class CommissionDescriptionDialog extends BaseDialog {

    private View contentView;
    private ImageView closeButton;

    private LinearLayout headLayout;
    private TextView calculateTipsText;
    private TextView serverCommissionText;
    private TextView serverCommissionTipsText;
    private TextView spreadCommissionText;
    private TextView spreadCommissionTipsText;
    /**
     * Read once at construction, so later changes to AppSettings do not change which rows this
     * dialog shows.
     */
    private int role;

    public CommissionDescriptionDialog(Activity context) {
        this(context, R.layout.dialog_commission_description);
    }

    public CommissionDescriptionDialog(Activity context, int layoutId) {
        super(context, layoutId);
        // The window gets a transparent background, so only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The layout is inflated with no parent, so its root's layout params are ignored; the
        // window attributes set at the end of the constructor decide the size.
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(contentView);
        role = AppSettings.getJiFenYi();
        this.closeButton = (ImageView) contentView.findViewById(R.id.llyt_close);
        // The dialog is its own click listener; onClick routes the close view to dismiss.
        this.closeButton.setOnClickListener(this);

        this.headLayout = (LinearLayout) contentView.findViewById(R.id.llyt_head);
        this.calculateTipsText = (TextView) contentView.findViewById(R.id.tv_commission_calculate_tips);
        this.serverCommissionText= (TextView) contentView.findViewById(R.id.tv_server_commission);
        this.serverCommissionTipsText= (TextView) contentView.findViewById(R.id.tv_server_commission_tips);
        this.spreadCommissionText= (TextView) contentView.findViewById(R.id.tv_spread_commission);
        this.spreadCommissionTipsText= (TextView) contentView.findViewById(R.id.tv_spread_commission_tips);
        // The server-commission title and tips are visible only for role 2 and GONE for any other
        // value. The spread pair below is forced visible for every role.
        serverCommissionText.setVisibility(role == 2?View.VISIBLE:View.GONE);
        serverCommissionTipsText.setVisibility(role == 2?View.VISIBLE:View.GONE);
        spreadCommissionText.setVisibility(View.VISIBLE);
        spreadCommissionTipsText.setVisibility(View.VISIBLE);

        // Bottom gravity, full width and content height together make the dialog sit as a strip
        // along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_close:
                dismiss();
                break;
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden head also gives up its space in the layout.
     */
    public void setHeadVisible(boolean isVisible) {
        if (isVisible) {
            this.headLayout.setVisibility(View.VISIBLE);
        } else {
            this.headLayout.setVisibility(View.GONE);
        }
    }

    public void showCommission(String calculateTips,String sales,String spread){
        // The leading newline starts the tips text on its own line. The sales text is also set
        // when role is not 2, but it then stays hidden.
        this.calculateTipsText.setText("\n"+calculateTips);
        this.serverCommissionTipsText.setText(sales);
        this.spreadCommissionTipsText.setText(spread);
    }
}
