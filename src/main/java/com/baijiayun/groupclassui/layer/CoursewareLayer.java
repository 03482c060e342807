/*
 * Shows or hides a CourseManageWindow fragment inside this layer, following Boolean values on the
 * router's CoursewareManageEnable subject. The subscription is made each time the room becomes
 * active while the layer is attached. It is added to compositeDisposable, which the base clears
 * when the room goes inactive. The hosting context is cast to AppCompatActivity for its fragment
 * manager.
 */
package com.baijiayun.groupclassui.layer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.coursewaremanage.CourseManageWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

/**
 * 课件管理
 */
public class CoursewareLayer extends BaseLayerOfProfessionalClass {
    private CourseManageWindow courseManageWindow;

    public CoursewareLayer(@NonNull Context context) {
        super(context);
    }

    private void hideCoursewareWindow() {
        // Hides the fragment only if it is visible; it stays added, so its state is kept for the
        // next show.
        FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction();
        if (courseManageWindow != null && courseManageWindow.isVisible()) {
            transaction.hide(courseManageWindow);
        }
        transaction.commit();
    }

    private void showCoursewareWindow() {
        // Created lazily and reused until onDestroy drops it.
        if (courseManageWindow == null) {
            courseManageWindow = new CourseManageWindow();
        }
        FragmentManager fragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        if (!courseManageWindow.isAdded()) {
            // Adding a fragment needs a container view id, so the layer gets a generated id if it
            // has none.
            if (getId() == View.NO_ID) {
                setId(View.generateViewId());
            }
            tran.add(getId(), courseManageWindow);
        }
        // Covers a window hidden earlier by hideCoursewareWindow.
        if (courseManageWindow.isHidden()) {
            tran.show(courseManageWindow);
        }
        tran.commit();
    }

    private void subscribe() {
        Disposable disposable = router.getSubjectByKey(EventKey.CoursewareManageEnable)
                .ofType(Boolean.class)
                .subscribe(enable -> {
                    if (enable) {
                        showCoursewareWindow();
                        setVisibility(VISIBLE);
                    } else {
                        hideCoursewareWindow();
                        setVisibility(GONE);
                    }
                });
        // Held in compositeDisposable so the base's onRoomInActive stops it.
        compositeDisposable.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Removes the fragment window and drops the reference before the base teardown, so
        // showCoursewareWindow creates a new one.
        if (courseManageWindow != null && courseManageWindow.isAdded()) {
            ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .remove(courseManageWindow).commitAllowingStateLoss();
        }
        courseManageWindow = null;
        super.onDestroy();
    }

    @Override
    public boolean onRoomStatusChange(boolean roomActive) {
        boolean isLayerInit = super.onRoomStatusChange(roomActive);
        // Subscribes only when the change is handled now and the room is active. A stored active
        // change subscribes when the attach replays it through this override.
        if (isLayerInit && roomActive) {
            subscribe();
        }
        return isLayerInit;
    }

    public CoursewareLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoursewareLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CoursewareLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
