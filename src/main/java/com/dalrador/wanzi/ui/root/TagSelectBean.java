package com.dalrador.wanzi.ui.root;

/**
 * One interest tag of the first-run chooser, read from the assets man.json / woman.json (keys name,
 * isCheck, gende). gende is the gender the tag file belongs to; isCheck is the chooser's selection.
 */
public class TagSelectBean {

    public String name;
    public boolean isCheck;
    public String gende;
}
