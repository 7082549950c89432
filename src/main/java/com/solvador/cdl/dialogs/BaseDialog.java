package com.solvador.cdl.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.solvador.cdl.R;

/**
 * A dialog that builds its views in initView and fills them in initData.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context) {
        super(context, R.style.dialog_public_style);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();
}
