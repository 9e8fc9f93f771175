/*
 * Builds an article share poster as a LinearLayout: the constructor inflates the article layout
 * into itself and binds its widgets, and setData then fills them from a ShareContent. The cover
 * picture is hidden when there is no image URL, the avatar and name come from the current guider
 * in AppSettings, and title, time and content are copied as text. The share URL goes to the QR
 * image at 76dp square. setData needs the bound widgets, so it belongs between construction and
 * unbind.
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

import com.u1city.androidframe.Component.image.ImageRequest;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import com.u1city.androidframe.common.display.DensityUtils;
import com.u1city.androidframe.common.text.StringUtils2;

import moncity.umengcenter.share.ShareContent;

public class ArticlePosterView extends LinearLayout implements Poster {
    /**
     * Kept so setData can turn the QR size from dp into pixels.
     */
    private Context context;
    @Bind(R.id.pic_iv)
    ImageView picIv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.icon_iv)
    ImageView iconIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.qrcode_iv)
    ImageView qrcodeIv;

    public ArticlePosterView(Context context) {
        this(context, null);
    }

    public ArticlePosterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticlePosterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as root attaches the layout's children to this view, and only then
        // can the bind call below find them by id.
        inflate(context, R.layout.view_poster_article, this);
        ButterKnife.bind(this);
    }

    @Override
    public void unbind() {
        ButterKnife.unbind(this);
    }

    @Override
    public void setData(ShareContent shareContent) {
        // 图片
        String picUrl = shareContent.getImageUrl();
        // A null or empty URL removes the picture with GONE, so it takes no space in the poster.
        if(StringUtils2.isEmpty(picUrl)){
            picIv.setVisibility(GONE);
        }else{
            picIv.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayRoundedImage(picUrl, 5, R.drawable.image_base_no_net, RoundedCornersTransformation.CornerType.TOP, picIv);
        }

        // 头像
        String headUrl = "";
        String headName = "";
        // With no current guider both values stay empty, and the check below hides the avatar and
        // name.
        if (AppSettings.currentGuider != null) {
            // The business logo and name win; only when the business logo is empty are the app
            // logo and app name used, and the name always comes from the same pair as the logo,
            // even if that name is empty.
            if (StringUtils2.isEmpty(AppSettings.currentGuider.getBusinessLogo())) {
                headUrl = AppSettings.currentGuider.getAppLogo();
                headName = AppSettings.currentGuider.getAppName();
            } else {
                headUrl = AppSettings.currentGuider.getBusinessLogo();
                headName = AppSettings.currentGuider.getBusinessName();
            }
        }
        // Both are hidden only when URL and name are both empty; INVISIBLE keeps their space so
        // the rows below do not shift. If either one is present, both views are shown.
        if (StringUtils2.isEmpty(headUrl) && StringUtils2.isEmpty(headName)) {
            iconIv.setVisibility(INVISIBLE);
            nameTv.setVisibility(INVISIBLE);
        } else {
            iconIv.setVisibility(VISIBLE);
            nameTv.setVisibility(VISIBLE);
            nameTv.setText(headName);
            ImageLoader.getInstance().displayAvatar(headUrl, R.drawable.img_default_guider, iconIv);
        }

        // 标题
        titleTv.setText(shareContent.getTitle());
        // 时间
        timeTv.setText(shareContent.getTime());
        // 介绍
        contentTv.setText(shareContent.getContent());

        // 二维码
        ImageRequest imageRequest = new ImageRequest();
        // Both sides are 76dp converted to pixels for this context's density, and the share URL is
        // handed to ImageRequest for the QR image.
        imageRequest.setSize(DensityUtils.dip2px(context, 76.0F), DensityUtils.dip2px(context, 76.0F));
        imageRequest.display(shareContent.getUrl(), qrcodeIv);
    }
}
