/*
 * Declares an empty class with no fields or methods.
 */
package com.dalrador.wanzi.ui.mine;

public class Changepage {
}
