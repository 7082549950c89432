/*
 * init must run before any tap, because the click handlers start activities from the stored
 * Activity. A listener must also be set first, because each tap calls shareListener.onStart before
 * anything else. The listener and the Weibo request are static fields, so they outlive this view
 * and a later panel replaces them for every panel.
 */
package com.solvador.cdl.socialshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solvador.cdl.R;
import com.solvador.cdl.utils.StringUtils;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

/**
 * The share panel: its QQ and Weibo entries hand the share to QQShareActivity or WeiboActivity,
 * which report the outcome to the static shareListener.
 */
public class ShareThirdMarketGroup extends LinearLayout {
    /**
     * Static, so each setOnShareListener call replaces it for all panels. It must be set before
     * any entry is tapped.
     */
    public static OnShareListener shareListener;
    /**
     * Built on the Weibo tap for WeiboActivity to pick up. ShareTest expects it to be null again
     * once WeiboActivity has started.
     */
    public static SendMessageToWeiboRequest weiboRequest;

    /**
     * Set by init; serves as both the Context and the starter for the share activities.
     */
    private Activity activity;

    public ShareThirdMarketGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        shareListener = onShareListener;
    }

    /**
     * A non-empty shareType ("qq" or "weibo") shows that channel alone.
     */
    public void bindClickListener(final String shareUrl, final String title, final String content,
                                  final String imgUrl, String shareType) {
        View qq = findViewById(R.id.tv_share_qq);
        View weibo = findViewById(R.id.tv_share_weibo);
        // With an empty type nothing changes here, so both entries keep whatever visibility they
        // already had.
        if (!StringUtils.isEmpty(shareType)) {
            qq.setVisibility("qq".equals(shareType) ? VISIBLE : GONE);
            weibo.setVisibility("weibo".equals(shareType) ? VISIBLE : GONE);
        }
        // Listeners are replaced on each call, so the share content from the last call is the one
        // used.
        qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onStart("qq");
                Intent intent = new Intent(activity, QQShareActivity.class);
                intent.putExtra("shareUrl", shareUrl);
                intent.putExtra("title", title);
                intent.putExtra("content", content);
                // The image address travels under the key shareImage, not imgUrl.
                intent.putExtra("shareImage", imgUrl);
                activity.startActivity(intent);
            }
        });
        weibo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareListener.onStart("weibo");
                weiboRequest = new SendMessageToWeiboRequest();
                weiboRequest.text = title + " " + content + " " + shareUrl;
                weiboRequest.imageUrl = imgUrl;
                activity.startActivity(new Intent(activity, WeiboActivity.class));
            }
        });
    }

    /**
     * The panel itself calls only onStart, passing "qq" or "weibo". The other three carry the
     * share's outcome and are not called here.
     */
    public interface OnShareListener {
        void onStart(String shareType);

        void onCancel();

        void onError();

        void onComplete();
    }
}
