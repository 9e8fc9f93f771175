/*
 * Wraps the custom-goods request in an RxJava Observable. Each subscription sends one request with
 * the current guider's id and numeric business id, and on success emits the raw result string once
 * and then completes.
 */
package app.valrelin.model.customgoods;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;

import com.u1city.androidframe.common.number.NumberUtil;
import com.u1city.module.base.BaseActivity;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.common.Logger;

import rx.Observable;
import rx.Subscriber;

/**
 * 类描述: 获取自定义商品的服务
 */
public class CustomGoodsModel {
    public Observable<String> getCustomGoods(final BaseActivity context) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                HttpCallback httpCallback = new HttpCallback(context) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        Logger.debug("CustomGoodsWork", "CustomGoodsBean=" + response.getResult());
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {

                    }
                };

                // The business id is kept on the guider as text, so NumberUtil.toInt turns it back
                // into a number; LoginSaver writes it from an int, so 1024 is stored as "1024" and
                // read back here as 1024.
                ApiClient.getInstance().getCustomGoods(AppSettings.currentGuider.getGuiderId(), NumberUtil.toInt(AppSettings.currentGuider.getBusinessId()), httpCallback);
            }
        });
    }
}
