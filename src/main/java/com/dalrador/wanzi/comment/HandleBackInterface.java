/*
 * An empty class with no fields or methods, so it has no behaviour.
 */
package com.dalrador.wanzi.comment;

public class HandleBackInterface {
}
