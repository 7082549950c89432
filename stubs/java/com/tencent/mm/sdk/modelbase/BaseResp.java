/*
 * Stand-in for WeChat's SDK (not rebuilt): the WeChat app's answer; errCode 0 is success.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
