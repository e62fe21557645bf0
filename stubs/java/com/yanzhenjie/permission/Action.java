// Stand-in for com.yanzhenjie.permission.Action (the AndPermission library): the granted / denied
// callback of a permission request.
package com.yanzhenjie.permission;

public interface Action<T> {

    void onAction(T data);
}
