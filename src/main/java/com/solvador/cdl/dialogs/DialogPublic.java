/*
 * Shows a dialog with a title, body text and OK and Cancel buttons, and both buttons dismiss it by
 * default. The title and content are copied into the views in onCreate. The setters look up views
 * by id and replace button text and listeners, so they only work once the content view exists,
 * which is after show() or create(). Each setter returns the dialog so calls can be chained.
 */
package com.solvador.cdl.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvador.cdl.R;

public class DialogPublic extends Dialog {

    private Context context;

    /**
     * These are read once in onCreate, so assigning them after the dialog is created does not
     * change the shown text.
     */
    public String title = "";
    public String content = "";

    /**
     * This constructor uses the default dialog theme, and the title and content stay empty
     * strings.
     */
    public DialogPublic(Context context) {
        super(context);
        this.context = context;
    }

    public DialogPublic(Context context, String title, String content) {
        super(context, R.style.dialog_public_style);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_public);
        TextView tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
        tv_dialog_title.setText(title);
        tv_dialog_content.setText(content);
        findViewById(R.id.rl_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.rl_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * When onlyok is true, the Cancel button and its divider are hidden so only OK shows, and the
     * rest is delegated.
     */
    public DialogPublic setOKButtonTitle(String buttonTitle, View.OnClickListener ok, boolean onlyok) {
        if (onlyok) {
            findViewById(R.id.rl_dialog_cancel).setVisibility(View.GONE);
            findViewById(R.id.ll_divider).setVisibility(View.GONE);
        }
        return setOKButtonTitle(buttonTitle, ok);
    }

    public DialogPublic setOKButtonTitle(String buttonTitle, View.OnClickListener ok) {
        // A null or empty title keeps the layout's existing OK text.
        if (!TextUtils.isEmpty(buttonTitle))
            ((TextView) findViewById(R.id.tv_dialog_ok)).setText(buttonTitle);
        // This replaces the default dismiss listener, so the dialog stays open unless ok dismisses
        // it, and a null ok leaves the button with no action.
        findViewById(R.id.rl_dialog_ok).setOnClickListener(ok);
        return this;
    }

    /**
     * Unlike the OK setter, this always sets the text, even when it is empty. A null cancel
     * reinstates a listener that only dismisses.
     */
    public DialogPublic setCancelButtonTitle(String buttonTitle, View.OnClickListener cancel) {
        ((TextView) findViewById(R.id.tv_dialog_cancel)).setText(buttonTitle);
        if (cancel != null)
            findViewById(R.id.rl_dialog_cancel).setOnClickListener(cancel);
        else findViewById(R.id.rl_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return this;
    }

}
