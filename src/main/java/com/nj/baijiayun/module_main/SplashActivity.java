/*
 * Launch screen that decides whether to ask for permissions and then opens MainActivity. If the
 * reminder is needed, it is shown first and leads to the permission dialog. Otherwise the stored
 * "is_apply_permissions" flag chooses between the permission request and going straight to
 * MainActivity.
 */
package com.nj.baijiayun.module_main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.nj.baijiayun.module_common.SPUtil;
import com.nj.baijiayun.module_public.helper.AppConfigHelper;
import com.nj.baijiayun.module_public.widget.dialog.PermissionDialog;
import com.nj.baijiayun.module_public.widget.dialog.ReminderDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.utils.LogUtils;

public class SplashActivity extends AppCompatActivity {


    /**
     * Waits 1500 ms, opens MainActivity with no transition, and finishes the splash.
     */
    private void goToMain() {
        new Handler().postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }, 1500);
    }

    @SuppressLint("CheckResult")
    final void requestPermissions() {
                PermissionDialog permissionDialog = new PermissionDialog(this);
                permissionDialog.setOnConfirmListener(() -> new RxPermissions(SplashActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                        .subscribe(granted -> {
                            SPUtil.put("is_apply_permissions",granted);
                            goToMain();
                        }));
                permissionDialog.show();

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d("premiss","SplashActivity");
        if (AppConfigHelper.needShowReminder()) {
            LogUtils.d("premiss","needShowReminder");
            ReminderDialog reminderDialog = new ReminderDialog(this);
            reminderDialog.setOnConfirmListener(this::requestPermissions);

            reminderDialog.show();
        } else {

            // The flag defaults to true, so a first launch goes straight to MainActivity. After a
            // request, granted (true) keeps skipping the request, while denied (false) makes the
            // next launch ask again.
            boolean isfirst = SPUtil.get("is_apply_permissions", true);
            LogUtils.d("premiss","is_apply_permissions ");
            if (!isfirst) {
                LogUtils.d("premiss","is_apply_permissions tryApplyPermissions");
                requestPermissions();

            } else {
                LogUtils.d("premiss","is_apply_permissions goMain");
                goToMain();
            }

        }
    }
}
