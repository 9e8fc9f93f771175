/*
 * Renders the top bar of the streaming overlay: anchor avatar, audience count, elapsed time, a
 * timed notice and a close button. The host pushes data in through setLiveDetail, setAudienceNum,
 * setElapsedTime and showNotice. The close button forwards to the contract view's hideLoading.
 */
package app.valrelin.view.liveShow.streaming;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;
import app.valrelin.util.ViewStyler;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.androidframe.common.text.StringUtils2;

public class StreamingHeadView extends LinearLayout {
    private LiveTaskBean liveTask;

    @Bind(R.id.water_mark_iv)
    ImageView mWaterMarkIv;
    @Bind(R.id.info_rl)
    RelativeLayout mInfoRl;
    @Bind(R.id.num_tv)
    TextView mNumTv;
    @Bind(R.id.close_iv)
    ImageView mCloseIv;// 关闭
    @Bind(R.id.head_iv)
    ImageView mHeadIv;
    @Bind(R.id.notice_tv)
    TextView mNoticeTv;// 公告
    @Bind(R.id.time_tv)
    TextView mTimeTv;// 直播时间

    private StreamContract.View liveShowView;

    private Context context;

    public StreamingHeadView(Context context) {
        this(context, null);
    }

    public StreamingHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamingHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        inflate(context, R.layout.view_live_show_streaming_head, this);
        ButterKnife.bind(this);

        // Gives the info area a translucent background with 3dp rounded corners.
        ViewStyler.getInstance().styleSolid(mInfoRl, SizeUtils.dp2px(3.0F), Color.parseColor("#99000000"));
    }

    public void release() {
        ButterKnife.unbind(this);
    }

    public void setLiveShowView(StreamContract.View liveShowView) {
        this.liveShowView = liveShowView;
    }

    /** ----------------------- ↓ ↓ 直播信息 ↓ ↓  ------------------------- */
    public void setLiveDetail(LiveTaskBean liveDetail) {
        // A null detail is ignored. The avatar is requested at size 100 with a default image, and
        // the audience count is parsed from the detail with NumberUtil.toInt.
        if (liveDetail != null) {
            this.liveTask = liveDetail;

            // 头像
            String logo = ImageUrlUtils.getSizedUrl(context, liveDetail.getAnchorLogoUrl(), 100);
            ImageLoader.getInstance().display(logo, R.drawable.img_default_customer, mHeadIv);

            // 人数
            setAudienceNum(NumberUtil.toInt(liveDetail.getAudienceNum()));
        }
    }

    /** 设置人数 */
    public void setAudienceNum(int num) {
        // Negative counts are clamped, e.g. -3 shows 0.
        num = num < 0 ? 0 : num;
        mNumTv.setText(String.format("观众：%d人", num));
    }

    /** 设置时间 */
    public void setElapsedTime(int seconds) {
        // Builds a zero-padded H:M:S string. Example: 3725 gives hour 1, minutes 125 / 60 = 2,
        // seconds 125 % 60 = 5, so "已进行 01:02:05". Hours above 99 simply print more digits.
        StringBuilder timeBuff = new StringBuilder();
        timeBuff.append("已进行 ");
        int hour = seconds / 3600;
        if (hour < 10) {
            timeBuff.append("0");
        }
        timeBuff.append(hour).append(":");
        int min = seconds % 3600 / 60;
        if (min < 10) {
            timeBuff.append("0");
        }
        timeBuff.append(min).append(":");
        int sec = seconds % 3600 % 60;
        if (sec < 10) {
            timeBuff.append("0");
        }
        timeBuff.append(sec);

        // mTimeTv is null after release(), so late timer ticks are skipped.
        if (mTimeTv != null) {
            mTimeTv.setText(timeBuff.toString());
        }
    }

    /** 显示公告 */
    public void showNotice(String notice, int duration) {
        // An empty notice is ignored. Otherwise the notice hides itself after duration seconds,
        // e.g. 5 gives 5000ms.
        if (!StringUtils2.isEmpty(notice)) {
            mNoticeTv.setVisibility(VISIBLE);
            mNoticeTv.setText(notice);

            mNoticeTv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mNoticeTv != null) {
                        mNoticeTv.setVisibility(GONE);
                    }
                }
            }, duration * 1000);
        }
    }

    @OnClick(R.id.close_iv)
    public void onViewClicked() {
        // The close tap only reaches the host when a contract view has been set.
        if (liveShowView != null) {
            liveShowView.hideLoading();
        }
    }
}
