/*
 * Shared string constants: the gender-switch preference key and the page tags and event names
 * passed with log uploads.
 */
package com.dalrador.wanzi.ui.bookcity;

/**
 * 接口常量
 */
public interface Constants {

    /*SharedPreferences*/
    String SHAREDPREFERENCE = "perfect_reader_shared_preference_key_gender_switch";
    /*阿里云*/
    String FROM_INDEX = "INDEX";
    String FROM_MALE = "MALE";
    String FROM_FEMALE = "FEMALE";
    String FROM_YOUNG = "YOUNG";
    String FROM_ER_CI_YUAN = "ER_CI_YUAN";
    String BANG_DAN_CLICK = "BANG_DAN_CLICK";

    /*界面常量*/
    String HOST_LABLE = "热门标签";



}
