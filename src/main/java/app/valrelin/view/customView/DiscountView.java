package app.valrelin.view.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * The price-drop tag of a goods item: shows the item's label, or its discount when it has no label,
 * and hides itself when it has neither.
 */
public class DiscountView extends AppCompatTextView {

    public DiscountView(Context context) {
        super(context);
    }

    public DiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDiscount(String discount, String label) {
        String text = !TextUtils.isEmpty(label) ? label : discount;
        setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
