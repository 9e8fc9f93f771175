/*
 * Loads one page of goods through GoodsListModel when the screen starts. The JSON answer is parsed
 * into GoodsBean items, and their titles are shown one per line. Any error shows the goods load
 * failure.
 */
package app.valrelin.view.store;

import app.valrelin.R;
import app.valrelin.model.javabean.store.GoodsBean;
import app.valrelin.model.store.GoodsListModel;
import app.valrelin.view.common.SimpleTitleActivity;

import com.u1city.androidframe.utils.json.JsonParser;

import java.util.List;

import rx.functions.Action1;

/**
 * The guide's goods (extra "type" 0), or a brand's goods (type 1 with "brandId"), one title a line,
 * through GoodsListModel; a failed load says so.
 */
public class GoodsListActivity extends SimpleTitleActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_goods_list;
    }

    @Override
    public void initData() {
        super.initData();
        // A missing "type" extra gives 0 and a missing "brandId" gives null; the request asks for
        // page 1 with 20 items.
        GoodsListModel.getInstance(this).getGoodsList(getIntent().getIntExtra("type", 0), getIntent().getStringExtra("brandId"),
                1, 20, "", 0, "", "").subscribe(new Action1<String>() {
            @Override
            public void call(String list) {
                List<GoodsBean> goods = JsonParser.getInstance().fromJsonList(list, GoodsBean.class);
                StringBuilder titles = new StringBuilder();
                for (GoodsBean item : goods) {
                    // The separator goes only before the second and later titles, so titles A and
                    // B give "A\nB". An empty list shows nothing.
                    titles.append(titles.length() > 0 ? "\n" : "").append(item.getTitle());
                }
                showLines(titles);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Every error shows the goods message; the brands message is reached only through
                // showLoadError(1).
                showLoadError(0);
            }
        });
    }

    /** 0: the goods failed to load, 1: the brands. */
    public void showLoadError(int which) {
        showLines(getString(which == 0 ? R.string.goods_load_failed : R.string.brands_load_failed));
    }
}
