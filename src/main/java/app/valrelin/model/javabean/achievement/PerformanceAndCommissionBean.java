package app.valrelin.model.javabean.achievement;

import java.io.Serializable;

/**
 * 业绩与佣金
 */
public class PerformanceAndCommissionBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
