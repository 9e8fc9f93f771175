// Stand-in for the maker's framework (com.u1city.androidframe.common.javabean.ToastBean): a message to
// toast and its kind.
package com.u1city.androidframe.common.javabean;

public class ToastBean {
    private int type;
    private String message;

    public void setType(int type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
