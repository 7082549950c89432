/*
 * Bottom-anchored share sheet that hosts a third-party share panel and relays its outcomes. The
 * caller supplies the share URL, title, text, image URL, type and an optional status listener
 * through the setters. initData then hands those values to the panel, so they must be set before
 * it runs. Each outcome goes to the caller's listener first; cancel, error and completion then
 * show a toast and close the sheet, while start only forwards.
 */
package com.solvador.cdl.dialogs;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.solvador.cdl.R;
import com.solvador.cdl.socialshare.ShareThirdMarketGroup;

public class DialogShare extends BaseDialog{
    private ShareThirdMarketGroup stmg_share_thirdparty_panel;
    private String imgUrl;
    private String title;
    private String shareUrl;
    private String content;
    private Activity activity;
    private ShareThirdMarketGroup.OnShareListener onShareListener;
    private String shareType;
    public DialogShare(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void initView() {
        // Pins the dialog window to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_share);
        stmg_share_thirdparty_panel = (ShareThirdMarketGroup) findViewById(R.id.stmg_share_thirdparty_panel);
    }

    @Override
    protected void initData() {
        stmg_share_thirdparty_panel.init(activity);
        stmg_share_thirdparty_panel.setOnShareListener(new ShareThirdMarketGroup.OnShareListener() {
            @Override
            public void onStart(String shareType) {
                if (onShareListener!=null){
                    onShareListener.onStart(shareType);
                }
            }
            @Override
            public void onCancel() {
                if (onShareListener!=null){
                    onShareListener.onCancel();
                }
                Toast.makeText(mContext,"分享取消",Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onError() {
                if (onShareListener!=null){
                    onShareListener.onError();
                }
                Toast.makeText(mContext,"分享错误",Toast.LENGTH_SHORT).show();
                dismiss();
            }

            @Override
            public void onComplete() {
                if (onShareListener!=null){
                    onShareListener.onComplete();
                }
                Toast.makeText(mContext,"分享成功",Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        // The strings are passed by value here, so calling the setters after this point no longer
        // changes what the panel shares.
        stmg_share_thirdparty_panel.bindClickListener(shareUrl,title,content,imgUrl,shareType);
    }

    public void setShareImageUrl(String imgUrl){
        this.imgUrl = imgUrl;
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence): a String argument selects
     * this method, which only stores the share title and leaves the window title untouched.
     */
    public void setTitle(String title){
        this.title = title;
    }
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public void setShareStutesListener(ShareThirdMarketGroup.OnShareListener onShareListener){
        this.onShareListener = onShareListener;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
