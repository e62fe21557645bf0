package com.dalrador.wanzi.ui.login.livedata;

/**
 * Model of the phone check, reset and bind posts. Callers read only the envelope's code and message,
 * so it has no members.
 */
public class ChangePhoneResult {

}
