package com.dalrador.wanzi.ui.mine.livedata;

/**
 * The signed-in user's profile from user/v1/detail. historyBookCount is the number of books in the
 * reading history.
 */
public class UserInfoModel {

    private String name;
    private String avatar;
    private String phone;
    private int historyBookCount;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getHistoryBookCount() {
        return historyBookCount;
    }
}
