package com.dalrador.wanzi.ui.login.livedata;

/**
 * Model of the code request (user/v1/code). The caller reads only the envelope's code, so it has no
 * members.
 */
public class LoginResult {

}
