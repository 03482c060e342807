/*
 * Stand-in for com.baijiahulian.common.permission.AppPermissions (the SDK maker's common library, which
 * no registry serves). Only the called members: newPermissions(activity) and request(...), which emits
 * once whether all the permissions are granted. It asks through the RxPermissions stand-in (headless
 * fragment) and shows the given tips view over the activity while the system dialog is up.
 */
package com.baijiahulian.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public class AppPermissions {

    private final Activity activity;

    private AppPermissions(Activity activity) {
        this.activity = activity;
    }

    public static AppPermissions newPermissions(Activity activity) {
        return new AppPermissions(activity);
    }

    /** Emits true when every permission is granted, false otherwise, then completes. */
    public Observable<Boolean> request(String... permissions) {
        return request(null, permissions);
    }

    public Observable<Boolean> request(PermissionTipsView tipsView, String... permissions) {
        return Observable.defer(() -> {
            if (activity == null) {
                return Observable.just(false);
            }
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                return Observable.just(true);
            }
            if (!(activity instanceof FragmentActivity)) {
                return Observable.just(false);
            }
            showTips(tipsView);
            return new RxPermissions((FragmentActivity) activity).request(permissions)
                    .doFinally(() -> hideTips(tipsView));
        });
    }

    private void showTips(PermissionTipsView tipsView) {
        if (tipsView == null || tipsView.getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(tipsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private void hideTips(PermissionTipsView tipsView) {
        if (tipsView != null && tipsView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipsView.getParent()).removeView(tipsView);
        }
    }
}
