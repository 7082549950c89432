/*
 * Hands the application context to UIUtils at process start, before any activity is created.
 */
package com.solvador.cdl;

import android.app.Application;

import com.solvador.cdl.utils.UIUtils;

public class CdlApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
    }
}
