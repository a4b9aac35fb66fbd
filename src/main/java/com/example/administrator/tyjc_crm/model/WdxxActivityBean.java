/*
 * Mutable data holder for one message row, storing the id, title and read flag as text with no
 * checks.
 */
package com.example.administrator.tyjc_crm.model;

/**
 * 我的消息: one received message; readState "0" means unread.
 */
public class WdxxActivityBean {
    private String id;
    private String title;
    /**
     * A string, not a boolean, so checks need string equality, and it is null when the reply omits
     * it.
     */
    private String readState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReadState() {
        return readState;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }
}
