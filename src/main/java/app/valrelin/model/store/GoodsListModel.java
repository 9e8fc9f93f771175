/*
 * Wraps goods-list and brand-list requests in RxJava Observables for the goods list screen. Each
 * subscription sends one request for the current guider and emits the JSON text of one array, then
 * completes, or signals onError. One shared instance is kept and rebound to the latest activity,
 * which the callbacks use for the request and for showLoadError. The goods-list callback also
 * stores the response's total in totalCount, which is read through getTotalCount.
 */
package app.valrelin.model.store;

import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.view.store.GoodsListActivity;

import com.u1city.androidframe.common.javabean.ErrorBean;
import com.u1city.module.http.HttpCallback;
import com.u1city.module.http.HttpResponse;

import rx.Observable;
import rx.Subscriber;

public class GoodsListModel {

    /**
     * Holds the single instance. It outlives activities and keeps the last totalCount until the
     * next goods-list success.
     */
    private static GoodsListModel instance;
    private GoodsListActivity activity;
    private int totalCount;

    private GoodsListModel(GoodsListActivity activity){
        this.activity = activity;
    }

    /**
     * The shared instance is bound to the activity passed on the most recent call.
     */
    public static GoodsListModel getInstance(GoodsListActivity activity){
        if(instance==null){
            instance = new GoodsListModel(activity);
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * Holds the total from the latest successful goods-list response, and 0 before any.
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 获取商品列表
     * @param type 商品列表类型，type=0为全部商品，type=1为品牌下商品
     * @param brandId 品牌id
     * @param page 分页
     * @param pageNum 分页数
     * @param sortType 排序类型
     * @param name 排序查询字
     * @return
     */
    public Observable<String> getGoodsList(final int type, final String brandId, final int page, final int pageNum,final String sortType,final int sort,final String name,String categoryId){
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The activity field is read when call runs, at subscribe time, and again when
                // onFailure runs, so a later getInstance call can change which screen shows the
                // error.
                HttpCallback callback = new HttpCallback(activity, false, false) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        // The total is stored before onNext, so a subscriber can read
                        // getTotalCount while handling the emitted list.
                        totalCount = response.getInt("total");
                        // The two endpoints name their array differently: list for all goods and
                        // itemList for brand goods.
                        if(type==0) {
                            subscriber.onNext(response.getString("list"));
                        }else{
                            subscriber.onNext(response.getString("itemList"));
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Exception("status " + statusCode));
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        ErrorBean error = new ErrorBean();
                        error.setErrorType(1);
                        error.setErrorMessage(response.getMessage());
                        // Argument 0 marks a goods-list failure; getBrandList passes 1.
                        activity.showLoadError(0);
                        subscriber.onError(new Exception(response.getMessage()));
                    }
                };
                // Type 0 sends an empty string in the second position along with categoryId, and
                // ignores brandId and sort. Any other type sends brandId and sort and ignores
                // categoryId.
                if(type==0){
                    ApiClient.getInstance().getGoodsList(AppSettings.currentGuider.getGuiderId(),"",page,pageNum,categoryId,sortType,name,callback);
                }else{
                    ApiClient.getInstance().getBrandGoodsList(AppSettings.currentGuider.getGuiderId(),brandId,page,pageNum,sortType,sort,name,callback);
                }
            }
        });
    }

    /**
     * 获取品牌列表
     * @return
     */
    public Observable<String> getBrandList() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                HttpCallback callback = new HttpCallback(activity, false, false) {
                    @Override
                    public void onSuccess(HttpResponse response) throws Exception {
                        subscriber.onNext(response.getString("brandList"));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Exception("status " + statusCode));
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        ErrorBean error = new ErrorBean();
                        error.setErrorType(2);
                        error.setErrorMessage(response.getMessage());
                        activity.showLoadError(1);
                        subscriber.onError(new Exception(response.getMessage()));
                    }
                };
                // This endpoint takes the guider id as text.
                ApiClient.getInstance().getBrandList(AppSettings.currentGuider.getGuiderId() + "", callback);
            }
        });
    }

}
