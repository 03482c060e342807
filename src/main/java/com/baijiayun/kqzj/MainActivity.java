/*
 * Hosts the React Native screen: an empty layout covered by a full-screen splash dialog showing
 * the app's label, which stays up until hideSplashDialog is called. Each resume passes this
 * activity to the shared bridge context, and destroy dismisses the dialog first.
 */
package com.baijiayun.kqzj;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The React Native host screen. A splash dialog covers it until JS reports that its first page is
 * up (AppActionModule.nativeLinkToReactNativePage).
 */
public class MainActivity extends AppCompatActivity {
    private Dialog splashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        splashDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        TextView splash = new TextView(this);
        splash.setText(getApplicationInfo().loadLabel(getPackageManager()));
        splash.setGravity(Gravity.CENTER);
        splash.setBackgroundColor(Color.WHITE);
        splashDialog.setContentView(splash);
        // Back can't dismiss the splash; only hideSplashDialog closes it.
        splashDialog.setCancelable(false);
        splashDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getReactContext builds the context and its modules on first use, so the first resume may
        // create the bridge.
        MainApplication.getApplication().getReactContext().onHostResume(this);
    }

    @Override
    protected void onDestroy() {
        hideSplashDialog();
        super.onDestroy();
    }

    public void hideSplashDialog() {
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
    }
}
