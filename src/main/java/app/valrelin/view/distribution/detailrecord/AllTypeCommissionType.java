/*
 * Fixes both fields in the constructor, so every instance is the same filter entry.
 */
package app.valrelin.view.distribution.detailrecord;

/**
 * 类型筛选里的“全部类型”：id 为空，即不按类型筛选
 */
public class AllTypeCommissionType extends CommissionTypeBean.CommissionType {

    public AllTypeCommissionType() {
        setCommissionType("");
        setCommissionTypeName("全部类型");
    }
}
