// Stand-in for the maker's framework: com.u1city.androidframe.common.javabean.ErrorBean, a failed
// load's kind and message.
package com.u1city.androidframe.common.javabean;

public class ErrorBean {
    private int errorType;
    private String errorMessage;

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
