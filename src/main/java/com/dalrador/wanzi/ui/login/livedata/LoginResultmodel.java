/*
 * Holds a string value and an int isNew flag, each with a getter and a setter. toString prints
 * both fields. isNew is 0 until setIsNew is called.
 */
package com.dalrador.wanzi.ui.login.livedata;

public class LoginResultmodel {

    private String value;
    private int isNew;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIsNew() {
        return isNew;
    }

    @Override
    public String toString() {
        return "LoginResultmodel{" +
                "value='" + value + '\'' +
                ", isNew=" + isNew +
                '}';
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
