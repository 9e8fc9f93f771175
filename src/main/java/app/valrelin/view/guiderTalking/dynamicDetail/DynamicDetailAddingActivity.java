/*
 * Collects a new post's text, pictures and goods, then starts the submit screen. Pictures live in
 * the static BitmapCache.bitmaps list, which PicActivity fills, so this screen only shows their
 * count. Goods come back from the goods picker as a list. Publishing forwards the result chain so
 * SubmitLoadingActivity answers whoever opened this screen, and backing out clears the picture
 * cache.
 */
package app.valrelin.view.guiderTalking.dynamicDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.ProductInfoBean;
import app.valrelin.model.javabean.guiderTalking.DynamicDetailAddingInfoBean;
import app.valrelin.presenter.guidertalking.BitmapCache;
import app.valrelin.view.BaseActivity;

import java.util.ArrayList;

/**
 * Writing a post: its text, its pictures (into BitmapCache.bitmaps) and its goods; publishing hands
 * them to SubmitLoadingActivity, whose result goes to the guide's page.
 */
public class DynamicDetailAddingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes; onActivityResult only tells the goods result apart.
     */
    private static final int GOODS_REQUEST_CODE = 2;
    private static final int PIC_REQUEST_CODE = 3;

    private EditText contentEdit;
    /**
     * Replaced as a whole by the goods picker's result.
     */
    private ArrayList<ProductInfoBean> products = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initLayout(savedInstanceState, R.layout.activity_dynamic_adding, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_dynamic_adding);
        TextView publish = (TextView) findViewById(R.id.tv_rightBtn);
        publish.setText(R.string.dynamic_adding_publish);
        publish.setVisibility(View.VISIBLE);
        publish.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.dynamic_adding_pic_tv).setOnClickListener(this);
        findViewById(R.id.dynamic_adding_goods_tv).setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.dynamic_adding_content_et);
        // The picture count reflects whatever is already in the static cache when the screen
        // opens.
        showCounts();
    }

    private void showCounts() {
        ((TextView) findViewById(R.id.dynamic_adding_pic_count_tv)).setText(String.valueOf(BitmapCache.bitmaps.size()));
        ((TextView) findViewById(R.id.dynamic_adding_goods_count_tv)).setText(String.valueOf(products.size()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_adding_pic_tv:
                // No "photo" extra, so PicActivity only adds to the cache and returns.
                startActivityForResult(new Intent(this, PicActivity.class), PIC_REQUEST_CODE);
                break;
            case R.id.dynamic_adding_goods_tv:
                startActivityForResult(new Intent(this, DynamicDetailGoodsAddingActivity.class)
                        .putExtra("selectProducts", products), GOODS_REQUEST_CODE);
                break;
            case R.id.tv_rightBtn:
                DynamicDetailAddingInfoBean info = new DynamicDetailAddingInfoBean();
                info.setContent(contentEdit.getText().toString().trim());
                // With this flag, SubmitLoadingActivity's result goes to the activity that started
                // this screen, not here.
                Intent submit = new Intent(this, SubmitLoadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                submit.putExtra("photos", "");
                submit.putExtra("info", info);
                submit.putExtra("ductInfoList", products);
                startActivity(submit, true);
                break;
            // Any other click, which here is the back button, empties the picture cache so the
            // next post starts with no pictures.
            default:
                BitmapCache.bitmaps.clear();
                goBack();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the goods result carries data to read; null data leaves the selection as it was.
        if (requestCode == GOODS_REQUEST_CODE && data != null) {
            products = (ArrayList<ProductInfoBean>) data.getSerializableExtra("shoppingdetels");
        }
        // Runs after every result, so pictures that PicActivity added show up in the count too.
        showCounts();
    }
}
