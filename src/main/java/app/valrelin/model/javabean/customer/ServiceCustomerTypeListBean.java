/*
 * Holds a list of entries. Each entry pairs a service type code with a customer count kept as a
 * string. The class never assigns its fields.
 */
package app.valrelin.model.javabean.customer;

import java.util.ArrayList;

/**
 * The guide's customers counted by service type (0 serving, 1 transferred).
 */
public class ServiceCustomerTypeListBean {

    private ArrayList<ServiceCustomerTypeBean> serviceCustomerTypeList;

    public ArrayList<ServiceCustomerTypeBean> getServiceCustomerTypeList() {
        return serviceCustomerTypeList;
    }

    public static class ServiceCustomerTypeBean {
        /**
         * An entry whose type was never set reads 0, which is the serving case.
         */
        private int type;
        private String num;

        public int getType() {
            return type;
        }

        public String getNum() {
            return num;
        }
    }
}
