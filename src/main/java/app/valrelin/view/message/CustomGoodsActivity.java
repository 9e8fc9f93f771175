/*
 * Lets the user pick goods from a two-level category list with a select-all checkbox. initView
 * creates the presenter once, asks it to load goods, and builds a CustomGoodsSelector over the two
 * list views and the checkbox. The activity registers itself as the selector's SelectionListener.
 * The select-all row toggles the checkbox and passes the new state to the selector, and a selected
 * item is handed back to the selector.
 */
package app.valrelin.view.message;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.message.CustomGoodsBean;
import app.valrelin.presenter.message.CustomGoodsPresenter;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.guiderTalking.CustomGoodsView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class CustomGoodsActivity extends BaseActivity implements CustomGoodsView<CustomGoodsBean>, CustomGoodsSelector.SelectionListener{

    @Bind(R.id.tv_title)
    TextView titleTv;
    @Bind(R.id.custom_goods_select_cb)
    CheckBox allCb;
    @Bind(R.id.custom_goods_one_category_lv)
    ListView firstLv;
    @Bind(R.id.custom_goods_two_category_lv)
    ListView secondLv;
    @Bind(R.id.check_layout)
    View allRl;
    @Bind(R.id.ibt_back)
    ImageButton backIb;
    @Bind(R.id.custom_goods_all_rl)
    View selectedRl;
    @Bind(R.id.custom_goods_enter_tv)
    TextView enterTv;

    private CustomGoodsPresenter presenter;
    private CustomGoodsSelector goodsSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState, R.layout.activity_custom_goods, R.layout.title_default);
    }


    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        titleTv.setText("");
        // The null check keeps an existing presenter if initView runs a second time.
        if (presenter==null) {
            presenter = new CustomGoodsPresenter(this);
        }
        presenter.loadGoods();
        // Select-all starts checked before the selector is given the checkbox.
        allCb.setChecked(true);
        goodsSelector = new CustomGoodsSelector(this,firstLv,secondLv,allCb);
        goodsSelector.setSelectionListener(this);
    }

    @Override
    public void onGoodsListLoaded(List<CustomGoodsBean> categoryList, int page) {

    }


    @OnClick({R.id.ibt_back, R.id.check_layout,R.id.custom_goods_all_rl,R.id.custom_goods_enter_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                goBack();
                break;
            case R.id.check_layout:
                // The tap lands on the surrounding row rather than the box itself, so the checkbox
                // is flipped by hand and its new state is then pushed to the selector.
                if (allCb.isChecked()) {
                    allCb.setChecked(false);
                }else{
                    allCb.setChecked(true);
                }
                goodsSelector.selectAll(allCb.isChecked());
                break;
            case R.id.custom_goods_all_rl:
                break;
            case R.id.custom_goods_enter_tv:
                break;
        }
    }

    @Override
    public void onGoodsSelected(CustomGoodsBean item, int position) {
        // Null items are ignored, so the selector is only asked to select a real entry.
        if (item!=null) {
            goodsSelector.selectGoods(item);
        }
    }

    @Override
    public void onAllSelectChanged(boolean selectAll) {

    }

    @Override
    public void onCategoryChanged(int id) {

    }
}
