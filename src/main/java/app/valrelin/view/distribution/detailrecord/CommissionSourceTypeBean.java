/*
 * Source filter entry reusing the commission type model; both getters only delegate to the
 * superclass.
 */
package app.valrelin.view.distribution.detailrecord;

public class CommissionSourceTypeBean extends CommissionTypeBean.CommissionType {

    @Override
    public String getTypeId() {
        return super.getTypeId();
    }

    @Override
    public String getTypeName() {
        return super.getTypeName();
    }
}
