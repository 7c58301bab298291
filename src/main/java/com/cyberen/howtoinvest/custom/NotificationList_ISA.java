package com.cyberen.howtoinvest.custom;

/**
 * Plain data holder for one notification.
 */
public class NotificationList_ISA {
    private String msg;
    private String date;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
