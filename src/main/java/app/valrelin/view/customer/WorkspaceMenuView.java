package app.valrelin.view.customer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Menu tile with an icon, a label, optional right and bottom dividers and a message count badge,
 * configured from WorkspaceMenuView XML attributes.
 */
public class WorkspaceMenuView extends FrameLayout {
    private Context context;
    @Bind(R.id.iv_menu_icon)
    ImageView ivMenuIcon;
    @Bind(R.id.tv_menu_text)
    TextView tvMenuText;
    @Bind(R.id.view_right)
    View viewRight;
    @Bind(R.id.view_bottom)
    View viewBottom;
    @Bind(R.id.tv_message_count)
    TextView tvMessageCount;
    @Bind(R.id.ll_menu)
    LinearLayout llMenu;

    private int iconResId;
    private String menuText;
    private boolean showRightDivider;
    private boolean showBottomDivider;
    private String messageCountText;
    private boolean messageCountVisible;
    private float textTopMargin;
    private float iconWidth;
    private float iconHeight;
    private boolean alignLeft;
    private boolean alignRight;
    private boolean alignTop;
    private int textColor;

    public WorkspaceMenuView(Context context) {
        this(context, null);
    }

    public WorkspaceMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkspaceMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflation must come before ButterKnife.bind, and binding before applyAttributes, which
        // uses every bound view.
        inflate(context, R.layout.layout_workspace_menu, this);
        ButterKnife.bind(this, this);

        // Attributes are read by index, so indices 0 to 12 must follow the declaration order of
        // the WorkspaceMenuView styleable. Reordering it silently swaps values.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WorkspaceMenuView);
        iconResId = a.getResourceId(0, 0);
        menuText = a.getString(1);
        showRightDivider = a.getBoolean(2, false);
        showBottomDivider = a.getBoolean(3, false);
        messageCountText = a.getString(4);
        messageCountVisible = a.getBoolean(5, false);
        textTopMargin = a.getDimension(6, 0.0f);
        alignLeft = a.getBoolean(9, false);
        alignRight = a.getBoolean(10, false);
        alignTop = a.getBoolean(11, false);
        // getDimension returns pixels, and the 27.0f default is raw pixels, not dp.
        iconWidth = a.getDimension(7, 27.0f);
        iconHeight = a.getDimension(8, 27.0f);
        // Falls back to dark_text_color when the attribute is absent.
        textColor = a.getColor(12, getResources().getColor(R.color.dark_text_color));
        applyAttributes();
    }

    private void applyAttributes() {
        ivMenuIcon.setImageResource(iconResId);
        tvMenuText.setText(menuText);
        tvMenuText.setTextColor(textColor);
        viewRight.setVisibility(showRightDivider ? View.VISIBLE: View.GONE);
        viewBottom.setVisibility(showBottomDivider ? View.VISIBLE : View.GONE);
        tvMessageCount.setText(messageCountText);
        tvMessageCount.setVisibility(messageCountVisible ? View.VISIBLE : View.GONE);
        // The cast requires tv_menu_text and iv_menu_icon to sit directly in a LinearLayout. The
        // margin is truncated, so 7.9 px becomes 7.
        LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) tvMenuText.getLayoutParams();
        textLayoutParams.topMargin = (int) textTopMargin;
        tvMenuText.setLayoutParams(textLayoutParams);

        /**
         * 设置菜单对齐方式
         */
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Precedence is left, then right, then top, then center, and only the first true flag
        // applies. Vertical centering is always added.
        linearLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int rule = 0;

        if (alignLeft) {
            rule = RelativeLayout.ALIGN_PARENT_LEFT;
        } else if (alignRight) {
            rule = RelativeLayout.ALIGN_PARENT_RIGHT;
        } else if (alignTop) {
            rule = RelativeLayout.ALIGN_PARENT_TOP;
        } else {
            rule = RelativeLayout.CENTER_IN_PARENT;
        }
        linearLayoutParams.addRule(rule);
        // Setting RelativeLayout params requires ll_menu to be a direct child of a RelativeLayout.
        llMenu.setLayoutParams(linearLayoutParams);

        /**
         * 设置图标大小
         */
        LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams) ivMenuIcon.getLayoutParams();
        iconLayoutParams.width = (int) iconWidth;
        iconLayoutParams.height = (int) iconHeight;
        ivMenuIcon.setLayoutParams(iconLayoutParams);
    }

    /**
     * 设置菜单文字
     * @param menuText
     */
    public void setMenuText(String menuText) {
        tvMenuText.setText(menuText);
    }

    /**
     * 更新触点消息数
     * @param unreadCount
     */
    public void setMessageCount(String unreadCount) {
        tvMessageCount.setText(unreadCount);
    }

    /**
     * 显示或者隐藏消息数
     * @param visible
     */
    public void setTvCountVisible(int visible) {
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
        tvMessageCount.setVisibility(visible);
    }

    /**
     * 设置底部分割线显示或者隐藏
     * @param visible
     */
    public void setViewBottomVisible(int visible) {
        viewBottom.setVisibility(visible);
    }

    /**
     * 对齐方式
     * @param rule
     */
    public void setMneuRule(int rule) {
        // Only the given rule is applied, and the CENTER_VERTICAL set by applyAttributes is
        // dropped.
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.addRule(rule);
        llMenu.setLayoutParams(linearLayoutParams);
    }

    /**
     * 左对齐
     */
    public void alignMenuLeft() {
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llMenu.setLayoutParams(linearLayoutParams);
    }

    public void alignMenuRight() {
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llMenu.setLayoutParams(linearLayoutParams);
    }

    public void centerMenu() {
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT already centers vertically, so no separate CENTER_VERTICAL rule is
        // needed.
        linearLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        llMenu.setLayoutParams(linearLayoutParams);

    }
}
