/*
 * Stand-in for the Weibo SDK (not rebuilt): the Weibo app can't be used.
 */
package com.sina.weibo.sdk.exception;

public class WeiboShareException extends Exception {
    public WeiboShareException(String message) {
        super(message);
    }
}
