// Stand-in for com.tencent.sonic.sdk.SonicSessionClient (Tencent's web page accelerator): the
// session client type that runtime callbacks name.
package com.tencent.sonic.sdk;

public abstract class SonicSessionClient {
}
