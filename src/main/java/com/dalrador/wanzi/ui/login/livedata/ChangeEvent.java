/*
 * Declares an empty class with no fields or methods.
 */
package com.dalrador.wanzi.ui.login.livedata;

public class ChangeEvent {

}
