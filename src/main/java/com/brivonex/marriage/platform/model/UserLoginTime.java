package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

// Last-login time shown for a user, in epoch milliseconds (persisted by LitePal).
public class UserLoginTime extends DataSupport {
    private String user_id;
    private String me_user_id;
    private long time;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMe_user_id(String me_user_id) {
        this.me_user_id = me_user_id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
