package com.dalrador.wanzi.ui.login.livedata;

/**
 * Model of the name, avatar and label posts. Callers read only the envelope's code and message, so it
 * has no members.
 */
public class ChangeNameResult {

}
