/*
 * Loads a guider's private info, dynamic list and album through GuiderTalkingDataSource and shows
 * each on a GuiderTalkingActivity. Each load maps the data source's JSON string to a bean with
 * JsonParser and subscribes on the io scheduler. It observes on the main thread and is bound to
 * the activity's lifecycle. Every failure, including a parse error thrown inside map, goes to
 * LOG_ERROR. That handler only writes a debug log, so the screen is never told.
 */
package app.valrelin.presenter.guidertalking;

import app.valrelin.model.javabean.guider.MyInfoBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingAlbumBean;
import app.valrelin.model.javabean.guiderTalking.GuiderTalkingDynamicBean;
import app.valrelin.model.source.guidertalking.GuiderTalkingDataSource;
import app.valrelin.view.guiderTalking.GuiderTalkingActivity;

import com.u1city.module.http.JsonParser;
import com.u1city.module.common.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShoppersSaidPresenter extends GuiderTalkingBasePresenter<GuiderTalkingActivity, MyInfoBean>{
	private static final String TAG = "ShoppersSaidPresenter";
	/**
	 * A single static handler serves all three loads, since it keeps no per-call state.
	 */
	private static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
		@Override
		public void call(Throwable throwable) {
			Logger.debug(TAG, "load error=" + throwable);
		}
	};
	private GuiderTalkingActivity activity;
	private final GuiderTalkingDataSource model;

	public ShoppersSaidPresenter(GuiderTalkingActivity view) {
		super(view);
		activity = view;
		// The activity is kept twice: once as the base presenter's view, and once here for the
		// calls the base does not forward.
		model = GuiderTalkingDataSource.getInstance(view);
	}

	public void loadGuiderInfo() {
		model.getGuiderPrivateInfo().map(new Func1<String, MyInfoBean>() {
			@Override
			public MyInfoBean call(String s) {
				Logger.debug(TAG, "getGuiderPrivateInfo=" + s);
				MyInfoBean myInfoBean = new JsonParser<MyInfoBean>().fromJson(s,
						MyInfoBean.class);
				return myInfoBean;
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.<MyInfoBean> bindToLifecycle()).subscribe(new Action1<MyInfoBean>() {
			@Override
			public void call(MyInfoBean myInfoBean) {
				// This calls the activity directly rather than going through showItem, and always
				// passes position 0.
				activity.onMyInfoData(myInfoBean, 0);
			}
		}, LOG_ERROR);
	}

	public void loadDynamicList(int position, int pageSize) {
		// position and pageSize go to the data source unchanged, and the parsed bean is passed
		// whole to showDynamics.
		model.getGuiderDynamicList(position, pageSize).map(new Func1<String, GuiderTalkingDynamicBean>() {
			@Override
			public GuiderTalkingDynamicBean call(String s) {
				Logger.debug(TAG, "getGuiderDynamicList=" + s);
				GuiderTalkingDynamicBean dynamicBean = new JsonParser<GuiderTalkingDynamicBean>().fromJson(s,
						GuiderTalkingDynamicBean.class);
				return dynamicBean;
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.<GuiderTalkingDynamicBean> bindToLifecycle()).subscribe(
				new Action1<GuiderTalkingDynamicBean>() {
					@Override
					public void call(GuiderTalkingDynamicBean guiderTalkingDynamicBean) {
						activity.showDynamics(guiderTalkingDynamicBean);
					}
				}, LOG_ERROR);
	}

	public void loadAlbum(int position, int pageSize) {
		// Same flow as loadDynamicList, except that it makes the album request and passes the bean
		// to showAlbum.
		model.getGuiderAlbumList(position, pageSize).map(new Func1<String, GuiderTalkingAlbumBean>() {
			@Override
			public GuiderTalkingAlbumBean call(String s) {
				Logger.debug(TAG, "getGuiderDynamicList photos=" + s);
				GuiderTalkingAlbumBean albumBean = new JsonParser<GuiderTalkingAlbumBean>().fromJson(s,
						GuiderTalkingAlbumBean.class);
				return albumBean;
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.<GuiderTalkingAlbumBean> bindToLifecycle()).subscribe(
				new Action1<GuiderTalkingAlbumBean>() {
					@Override
					public void call(GuiderTalkingAlbumBean guiderTalkingAlbumBean) {
						activity.showAlbum(guiderTalkingAlbumBean);
					}
				}, LOG_ERROR);
	}
}
