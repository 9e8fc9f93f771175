// Stand-in for the maker's RongCloud wrapper (com.u1city.rongcloud.bean.IMPresenceStatusBean): a
// chat user's presence as the backend answers it, status "1" online.
package com.u1city.rongcloud.bean;

public class IMPresenceStatusBean {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
