package com.dalrador.wanzi.ui.login;

import android.content.Intent;

/**
 * tencent openapi onActivityResult 监控事件
 */
public interface ITencentForResult {
    /**
     * Receives the onActivityResult arguments as passed. The data Intent may be null.
     */
    void result(int requestCode, int resultCode, Intent data);
}
