package com.dalrador.wanzi.ui.mine.livedata;

import java.util.List;

/**
 * One user book list. type 0 marks the local "no list yet" placeholder; the server's lists carry a
 * non-zero type. check and deleteSelect are local selection state of the edit screens.
 */
public class CreateBookListBean {

    private String id;
    private String name;
    private int type;
    private int count;
    private List<BooksBean> books;
    private boolean check;
    private boolean deleteSelect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public List<BooksBean> getBooks() {
        return books;
    }

    public boolean getCheck() {
        return check;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDeleteSelect(boolean deleteSelect) {
        this.deleteSelect = deleteSelect;
    }
}
