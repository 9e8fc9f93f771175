/*
 * Loads the custom goods categories through CustomGoodsModel and parses the categoryList field of
 * the answer into CustomGoodsBean items. The list goes to the activity, which must also implement
 * CustomGoodsView.
 */
package app.valrelin.presenter.message;

import app.valrelin.model.customgoods.CustomGoodsModel;
import app.valrelin.model.javabean.message.CustomGoodsBean;
import app.valrelin.view.guiderTalking.CustomGoodsView;

import com.u1city.androidframe.utils.json.JsonParser;
import com.u1city.module.base.BaseActivity;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 加载自定义商品的类目（CustomGoodsModel），交给页面
 */
public class CustomGoodsPresenter {
    private final BaseActivity activity;

    /** The activity is also the CustomGoodsView that gets the categories. */
    public CustomGoodsPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity is cast to CustomGoodsView<CustomGoodsBean>. An activity that does not
     * implement it throws ClassCastException when the result arrives.
     */
    @SuppressWarnings("unchecked")
    public void loadGoods() {
        // The subscription has no error action.
        new CustomGoodsModel().getCustomGoods(activity).subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                // Starts as an empty object, so text that fails to parse leaves an object whose
                // categoryList value is "".
                JSONObject answer = new JSONObject();
                try {
                    answer = new JSONObject(result);
                } catch (Exception e) {
                    // A parse failure is only logged. The view is still called with whatever
                    // categoryList yields.
                    e.printStackTrace();
                }
                ((CustomGoodsView<CustomGoodsBean>) activity).onGoodsListLoaded(JsonParser.getInstance()
                        .fromJsonList(answer.optString("categoryList"), CustomGoodsBean.class), 1);
            }
        });
    }
}
