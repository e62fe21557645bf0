/*
 * Contract for UI components that can show the user a message of any object type.
 */
package com.ixnovan.base.ui;

public interface IBaseUI {
    void showToast(Object message);
}
