/*
 * Turns two callback-based ApiClient requests into RxJava Observables: one for the home layout
 * type and one for the tab list of a template. Each request starts only when its Observable is
 * subscribed. It then either emits the parsed bean once and completes, or signals an error built
 * from the error code or the response message.
 */
package app.valrelin.view.customized;

import android.content.Context;

import app.valrelin.api.ApiClient;
import app.valrelin.model.javabean.customized.CustomerLayoutTypeBean;
import app.valrelin.model.javabean.customized.TemplateTabListBean;

import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;
import com.u1city.module.http.JsonParser;

import rx.Observable;
import rx.Subscriber;

/**
 * 有关自定义页面的基础数据，仓库
 */

public class CustomizedRepository {

    /**
     * 根据模板id获取tab列表
     *
     * @param context    context
     * @param templateId 模板id
     * @return tab列表
     */
    public Observable<TemplateTabListBean> fetchTemplateTabs(final Context context, final String templateId) {
        // Every subscription sends a new request, since the call is made inside OnSubscribe.
        return Observable.create(new Observable.OnSubscribe<TemplateTabListBean>() {
            @Override
            public void call(final Subscriber<? super TemplateTabListBean> subscriber) {
                ApiClient.getInstance().getTemplateTabList(templateId, new HttpCallback(context, false, false) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        TemplateTabListBean result = new JsonParser<TemplateTabListBean>().fromJson(response.getResult(), TemplateTabListBean.class);
                        // onNext comes before onCompleted, so on success a subscriber sees exactly
                        // one value.
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        // The numeric error code becomes the Throwable's message; for example,
                        // code 500 gives the message "500".
                        subscriber.onError(new Throwable(String.valueOf(errorCode)));
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // A failed response passes on its message text instead of a code.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });


    }

    /**
     * 获取主页的布局类型
     *
     * @param context context
     * @return 布局的类型
     */
    public Observable<CustomerLayoutTypeBean> fetchLayoutType(final Context context) {
        // Wraps the request the same way as fetchTemplateTabs, but for the home layout type and
        // without a template id.
        return Observable.create(new Observable.OnSubscribe<CustomerLayoutTypeBean>() {
            @Override
            public void call(final Subscriber<? super CustomerLayoutTypeBean> subscriber) {
                ApiClient.getInstance().getHomeLayoutType(new HttpCallback(context, true, true) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        // Parsed the same way into CustomerLayoutTypeBean; CustomizedPageFragment
                        // reads its home template id to choose which tabs to fetch.
                        CustomerLayoutTypeBean result = new JsonParser<CustomerLayoutTypeBean>().fromJson(response.getResult(), CustomerLayoutTypeBean.class);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int errorCode) {
                        subscriber.onError(new Throwable(String.valueOf(errorCode)));
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }
}
