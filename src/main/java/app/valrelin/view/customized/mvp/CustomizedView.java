/*
 * Callbacks the presenter drives: first refresh, one loaded page with its total, and stop.
 */
package app.valrelin.view.customized.mvp;

import app.valrelin.model.javabean.customized.BaseDataBean;

import java.util.List;

/**
 * 自定义页面的一页：显示模块
 */
public interface CustomizedView {
    /** 第一次加载（下拉刷新的样子） */
    void startRefreshing();

    void showData(List<BaseDataBean> data, int total);

    void stopLoading();
}
