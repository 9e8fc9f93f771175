/*
 * Defines the view callback through which PerformancePresenter hands one parsed
 * PerformanceAndCommissionBean to its screen.
 */
package app.valrelin.view.commission;

import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;

import com.u1city.androidframe.framework.mvp.base.BaseView;

public interface CommissionContract {

    interface View extends BaseView {
        void showPerformance(PerformanceAndCommissionBean bean);
    }
}
