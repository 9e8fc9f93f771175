/*
 * Base presenter that forwards list data, a single item or a count straight to a
 * GuiderTalkingView, along with a position where one is given.
 */
package app.valrelin.presenter.guidertalking;

import app.valrelin.view.guiderTalking.GuiderTalkingView;

import java.util.List;

public class GuiderTalkingBasePresenter<V extends GuiderTalkingView, T>{
	private GuiderTalkingView view;

	public GuiderTalkingBasePresenter(V view){
		this.view = view;
	}

	public void showList(List<T> list, int position) {
		view.onListData(list, position);
	}

	public void showItem(T att, int position) {
		view.onMyInfoData(att, position);
	}

	public void showCount(int count) {
		view.onCountChanged(count);
	}

}
