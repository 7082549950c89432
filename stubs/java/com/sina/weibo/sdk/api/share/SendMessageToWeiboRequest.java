/*
 * Stand-in for the Weibo SDK (not rebuilt): a post for the Weibo app to share.
 */
package com.sina.weibo.sdk.api.share;

public class SendMessageToWeiboRequest {
    public String text;
    public String imageUrl;
}
