/*
 * Builds a goods share poster: setData records the share URL, then asks the API for the item by
 * goods id. Only when that response arrives does bindItem fill the picture, the title with an
 * optional level tag, the member price split into large integer and small decimal parts, a
 * struck-through original price, and the QR image. The unbound flag is shared between unbind and
 * the callbacks, so a response that arrives after unbind is dropped instead of touching cleared
 * views.
 */
package app.valrelin.view.poster;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.store.GuiderItemBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.u1city.androidframe.Component.image.ImageRequest;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.text.StringUtils2;
import com.u1city.androidframe.common.toast.ToastUtils;
import com.u1city.androidframe.customView.CornerSpan;
import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import java.text.DecimalFormat;

import moncity.umengcenter.share.ShareContent;

/*
 * 商品海报
 */
public class GoodsPosterView extends LinearLayout implements Poster {
    /**
     * Used for the HTTP callback, toasts, colours and the dp-to-pixel conversion.
     */
    private Context context;
    @Bind(R.id.pic_iv)
    ImageView picIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.current_price_tv)
    TextView currentPriceTv;
    @Bind(R.id.old_price_tv)
    TextView oldPriceTv;
    @Bind(R.id.qrcode_iv)
    ImageView qrcodeIv;
    @Bind(R.id.qrcode_hint_tv)
    TextView qrcodeHintTv;
    /**
     * Always yields two decimals, such as 5 giving "5.00", which the price split in bindItem
     * relies on.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private String itemDetailPosterUrl;
    /**
     * Share URL from setData, used for the QR only when the item has no poster URL.
     */
    private String fallbackUrl;
    /**
     * Set by unbind and read in the callbacks; it is never reset, so an unbound poster ignores
     * every later response.
     */
    private boolean unbound;

    public GoodsPosterView(Context context) {
        this(context, null);
    }

    public GoodsPosterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsPosterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.view_poster_goods, this);
        ButterKnife.bind(this);
    }

    @Override
    public void unbind() {
        // The flag is set before the views are cleared, so a callback that runs afterwards sees it
        // and returns.
        unbound = true;
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(ShareContent shareContent) {
        // Stored before the request because bindItem runs later, inside the callback, and reads it
        // there.
        fallbackUrl = shareContent.getUrl();
        // 获取商品信息
        ApiClient.getInstance().getGuiderItemDetail(shareContent.getGoodsId(), new HttpCallback(context, false, false) {
            @Override
            public void onSuccess(HttpResponse httpResponse) throws Exception {
                if (unbound) {
                    return;
                }
                // A null response, empty data, or JSON that parses to null all end at the "no
                // data" toast below.
                if (httpResponse != null && !StringUtils2.isEmpty(httpResponse.getData())) {
                    GuiderItemBean guiderItemBean = JsonParser.getInstance().fromJson(httpResponse.getData(), GuiderItemBean.class);
                    if (guiderItemBean != null) {
                        bindItem(guiderItemBean);
                        return;
                    }
                }
                ToastUtils.showToast(context, "未获取到数据");
            }

            @Override
            public void onFailure(HttpResponse httpResponse) {
                // The base handling runs even when unbound; only the toast is skipped.
                super.onFailure(httpResponse);
                if (unbound) {
                    return;
                }
                ToastUtils.showToast(context, httpResponse.getMessage());
            }

            // Errors reported here show nothing and leave the poster unfilled.
            @Override
            public void onError(int i) {

            }
        });
    }

    /*
     * 绑定商品
     */
    private void bindItem(GuiderItemBean guiderItemBean) {
        itemDetailPosterUrl = guiderItemBean.getItemDetailPosterUrl();
        // 商品图片
        int wh = (int) (ScreenUtils.getScreenWidth() * 0.878f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wh, wh);
        picIv.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayRoundedImage(guiderItemBean.getPicUrl(), 5, R.drawable.image_base_no_net, RoundedCornersTransformation.CornerType.TOP, picIv);
        // 商品名称
        int isPromotion = guiderItemBean.getIsPromotion();
        String levelTips = guiderItemBean.getLevelName();
        // Only a promotion flag of 1 with a non-empty level name adds the tag; the level name is
        // placed before the title and the rounded span covers just those first characters.
        if (isPromotion == 1 && !StringUtils2.isEmpty(levelTips)) {
            SpannableString spannableString = new SpannableString(levelTips + guiderItemBean.getTitle());
            CornerSpan cornerSpan = new CornerSpan(ContextCompat.getColor(context, R.color.main_color),
                    ContextCompat.getColor(context, R.color.white), 12, 2);
            cornerSpan.setPadding(8);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the tag.
            spannableString.setSpan(cornerSpan, 0, levelTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameTv.setText(spannableString);
        } else {
            nameTv.setText(guiderItemBean.getTitle());
        }
        // 现价
        String priceStr = priceFormat.format(guiderItemBean.getMemberPrice());
        // 将价格拆分成整数部分和小数部分，比如：222.33 拆为 222 和 .33
        String str1 = "";
        String str2 = "";
        // The last three characters are the point and two decimals, so "222.33" gives "222" and
        // ".33"; strings of three characters or fewer leave both parts empty.
        if (!StringUtils2.isEmpty(priceStr) && priceStr.length() > 3) {
            str1 = priceStr.substring(0, priceStr.length() - 3);
            str2 = priceStr.substring(priceStr.length() - 3, priceStr.length());
        }
        // The yen sign and decimals are drawn at size 12 and the integer part at 19, so 222.33
        // shows a large 222 between a small ¥ and a small .33.
        CharSequence spannableStr = new SpanUtils()
                .append((CharSequence) "¥")
                .setFontSize(12, true)
                .append((CharSequence) str1)
                .setFontSize(19, true)
                .append((CharSequence) str2)
                .setFontSize(12, true)
                .create();
        currentPriceTv.setText(spannableStr);
        // 原价
        if (guiderItemBean.getPrice() > guiderItemBean.getMemberPrice()) {
            // setFlags replaces all paint flags, leaving just strike-through and anti-aliasing.
            oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            oldPriceTv.setText("¥" + priceFormat.format(guiderItemBean.getPrice()));
            oldPriceTv.setVisibility(VISIBLE);
        } else {
            oldPriceTv.setVisibility(GONE);
        }
        // 二维码
        String qrcodeUrl = itemDetailPosterUrl;
        if (StringUtils2.isEmpty(qrcodeUrl)) {
            qrcodeUrl = fallbackUrl;
        }
        if (StringUtils2.isEmpty(qrcodeUrl)) {
            qrcodeIv.setVisibility(GONE);
            qrcodeHintTv.setVisibility(GONE);
        } else {
            qrcodeIv.setVisibility(VISIBLE);
            qrcodeHintTv.setVisibility(VISIBLE);
            ImageRequest imageRequest = new ImageRequest();
            // 82dp square, converted to pixels.
            imageRequest.setSize(DensityUtils.dip2px(context, 82.0F), DensityUtils.dip2px(context, 82.0F));
            imageRequest.display(qrcodeUrl, qrcodeIv);
        }
    }
}
