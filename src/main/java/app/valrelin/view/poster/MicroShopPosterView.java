/*
 * Builds a shop share poster from a ShareContent, reading its item list by position: entry 0 is
 * the notice text and entries 1 to 3 are image URLs, all cast to String. With at least three
 * entries it fills a row of thumbnails; otherwise it shows the single cover image if one is set.
 * The avatar and fallback shop name come from the current guider in AppSettings, and the QR
 * prefers the share's QR URL over its plain URL.
 */
package app.valrelin.view.poster;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.Component.image.ImageRequest;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.util.ListUtils;
import com.u1city.androidframe.common.text.StringUtils2;

import java.util.List;

import moncity.umengcenter.share.ShareContent;

/*
 * 小店海报
 */
public class MicroShopPosterView extends LinearLayout implements Poster {
    private Context context;
    @Bind(R.id.goods_ll)
    LinearLayout goodsLl;
    @Bind(R.id.pic_iv)
    ImageView picIv;
    @Bind(R.id.head_iv)
    ImageView headIv;
    @Bind(R.id.shop_name_tv)
    TextView shopNameTv;
    @Bind(R.id.notice_tv)
    TextView noticeTv;
    @Bind(R.id.qrcode_iv)
    ImageView qrcodeIv;
    @Bind(R.id.qrcode_hint_tv)
    TextView qrcodeHintTv;
    /**
     * Both URLs are written by setData only and read only within that call.
     */
    private String qrcodeUrl;
    private String fallbackUrl;

    public MicroShopPosterView(Context context) {
        this(context, null);
    }

    public MicroShopPosterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroShopPosterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.view_poster_microshop, this);
        ButterKnife.bind(this);
    }

    @Override
    public void unbind() {
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(ShareContent shareContent) {
        // Both areas start hidden so a repeated setData does not leave an earlier one showing.
        goodsLl.setVisibility(GONE);
        picIv.setVisibility(GONE);
        // 商品
        List<Object> items = shareContent.getItemList();
        // Null, empty, or fewer than three entries use the cover image; with exactly three, the
        // loop below shows two thumbnails, from entries 1 and 2.
        if (ListUtils.isEmpty(items) || items.size() < 3) {
            // 图片
            String picUrl = shareContent.getImageUrl();
            if (!StringUtils2.isEmpty(picUrl)) {
                picIv.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayRoundedImage(picUrl, 5, R.drawable.image_base_no_net, RoundedCornersTransformation.CornerType.TOP, picIv);
            }
        } else {
            // Clearing first keeps a repeated setData from appending a second set of thumbnails.
            goodsLl.removeAllViews();
            goodsLl.setVisibility(VISIBLE);
            // Row width is 87.8% of the screen minus 24dp; e.g. 1080 px at density 3 gives 948 -
            // 72 = 876, each thumbnail 273 px square and a 28 px right margin.
            int wh = (int) (ScreenUtils.getScreenWidth() * 0.878f) - SizeUtils.dp2px(24.0F);
            int wh1 = (int) (wh * 0.312f);
            // One LayoutParams object is shared by every thumbnail, so all get the same size and
            // margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wh1, wh1);
            int margin = (int) (wh * 0.032);
            layoutParams.setMargins(0, 0, margin, 0);
            // Starts at 1 because entry 0 is the notice, and the break stops after index 3, so at
            // most three thumbnails.
            for (int i = 1; i < items.size(); i++) {
                if (i > 3) {
                    break;
                }
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(layoutParams);
                goodsLl.addView(imageView);
                // The cast needs every entry to be a String, or it throws ClassCastException.
                ImageLoader.getInstance().displayImage((String) items.get(i), R.drawable.image_base_no_net, imageView);
            }
        }
        // 店铺名称
        String guiderName = "";
        String guiderHead = "";
        // The nickname wins over the shop name and the logo over the shop logo; a missing guider
        // leaves both empty.
        if (AppSettings.currentGuider != null) {
            if (!StringUtils2.isEmpty(AppSettings.currentGuider.getGuiderNick())) {
                guiderName = AppSettings.currentGuider.getGuiderNick();
            } else if (!StringUtils2.isEmpty(AppSettings.currentGuider.getGuiderShopName())) {
                guiderName = AppSettings.currentGuider.getGuiderShopName();
            }
            if (!StringUtils2.isEmpty(AppSettings.currentGuider.getGuiderLogo())) {
                guiderHead = AppSettings.currentGuider.getGuiderLogo();
            } else if (!StringUtils2.isEmpty(AppSettings.currentGuider.getGuiderShopLogo())) {
                guiderHead = AppSettings.currentGuider.getGuiderShopLogo();
            }
        }
        ImageLoader.getInstance().displayAvatar(guiderHead, R.drawable.img_default_guider, headIv);
        String shopName = shareContent.getTitle();
        // A non-empty title wins; otherwise the guider name gets the shop suffix, which stands
        // alone when the name is empty.
        if (StringUtils2.isEmpty(shopName)) {
            shopName = guiderName + "的小店";
        }
        shopNameTv.setText(shopName);
        // 公告【注意是要取第一项】
        String shopNotice = null;
        // The empty check comes first, so get(0) only runs on a list with at least one entry.
        if (!ListUtils.isEmpty(items) && !StringUtils2.isEmpty((String) items.get(0))) {
            shopNotice = (String) items.get(0);
        }
        // A missing or empty first entry falls back to the default welcome text.
        if (StringUtils2.isEmpty(shopNotice)) {
            shopNotice = "欢迎光临小店";
        }
        noticeTv.setText(shopNotice);
        // 二维码
        fallbackUrl = shareContent.getUrl();
        // The QR URL is preferred, the share URL is the fallback, and if both are empty the QR and
        // its hint are removed.
        qrcodeUrl = shareContent.getQrcodeUrl();
        String url = qrcodeUrl;
        if (StringUtils2.isEmpty(url)) {
            url = fallbackUrl;
        }
        if (StringUtils2.isEmpty(url)) {
            qrcodeIv.setVisibility(GONE);
            qrcodeHintTv.setVisibility(GONE);
        } else {
            qrcodeIv.setVisibility(VISIBLE);
            qrcodeHintTv.setVisibility(VISIBLE);
            ImageRequest imageRequest = new ImageRequest();
            imageRequest.setSize(DensityUtils.dip2px(context, 82.0F), DensityUtils.dip2px(context, 82.0F));
            imageRequest.display(url, qrcodeIv);
        }

    }
}
