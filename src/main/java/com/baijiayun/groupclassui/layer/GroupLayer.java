/*
 * Runs the group-setup flow: init subscribes to two router event subjects and opens a centred
 * window for choosing a group count, and once that window reports a count it is replaced by a
 * full-size group management window. A DisplayWindowAllDissolve event hides the management window
 * and opens a confirmation dialog. The dialog's buttons only publish true or false on
 * GroupDissolveAllEnable, and the layer's own subscription to that subject does the work: true
 * sends a divide-group request with an empty groups map, false shows the management window again.
 * Both subscriptions are disposed in onDestroy.
 */
package com.baijiayun.groupclassui.layer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.group.GroupManageWindow;
import com.baijiayun.groupclassui.window.group.SetGroupCountWindow;
import com.baijiayun.livebase.widgets.dialog.CommonDialog;
import com.baijiayun.livecore.models.LPDivideGroupModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class GroupLayer extends BaseLayerOfProfessionalClass {
    private final String TAG = GroupLayer.class.getCanonicalName();
    /**
     * Created on first use and then reused, so later dissolve events show the same dialog again
     * instead of building a new one.
     */
    private CommonDialog dissolveDialog;
    private SetGroupCountWindow setGroupCountWindow;
    private GroupManageWindow groupManageWindow;
    /**
     * Null until init runs and again after onDestroy, which is why onDestroy checks it first.
     */
    private List<Disposable> disposables;

    public GroupLayer(@NonNull Context context) {
        super(context);
    }

    public GroupLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GroupLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The management window is hidden rather than removed, so the cancel path can make the same
     * window visible again with its state kept.
     */
    private void showAllDissolve() {
        if (groupManageWindow != null) {
            groupManageWindow.getView().setVisibility(INVISIBLE);
        }
        if (dissolveDialog == null) {
            dissolveDialog = new CommonDialog(getContext(), CommonDialog.ChoiceMode.Double_Red)
                    .setMainDisplayText(getContext().getResources().getString(R.string.bjysc_group_all_dissolve_tips))
                    .setNegative(getContext().getResources().getString(R.string.bjysc_cancel), (dialog, which) -> {
                        // False reaches the GroupDissolveAllEnable subscription set up in init,
                        // which makes the hidden management window visible again.
                        router.getSubjectByKey(EventKey.GroupDissolveAllEnable).onNext(false);
                        dialog.dismiss();
                    })
                    .setPositive(getContext().getResources().getString(R.string.bjysc_confirm), (dialog, which) -> {
                        // True reaches the same subscription, which starts the dissolve request.
                        router.getSubjectByKey(EventKey.GroupDissolveAllEnable).onNext(true);
                        dialog.dismiss();
                    });
        }
        dissolveDialog.show();
    }

    /**
     * groupCount is the value handed over by SetGroupCountWindow's next-step listener; the count
     * window is removed before the management window fills the layer.
     */
    private void showGroupManage(int groupCount) {
        if (setGroupCountWindow != null) {
            removeWindow(setGroupCountWindow);
        }
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Each call overwrites the field, and the dissolve handlers act only on this latest
        // window.
        groupManageWindow = new GroupManageWindow(getContext(), groupCount);
        addWindow(groupManageWindow, viewParams);
    }

    private void showSetGroupCount() {
        setGroupCountWindow = new SetGroupCountWindow(getContext());
        addWindow(setGroupCountWindow, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // Passing the chosen count to showGroupManage is the step that moves the flow from picking
        // a count to managing groups.
        setGroupCountWindow.setOnNextStepListener(this::showGroupManage);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init() {
        super.init();
        Disposable rxDisposable1 = router.<Boolean>getSubjectByKey(EventKey.DisplayWindowAllDissolve)
                .ofType(Boolean.class)
                .filter(aBoolean -> aBoolean)
                .subscribe(aBoolean -> {
                    Log.d(TAG, "DisplayWindowAllDissolve: " + aBoolean);
                    showAllDissolve();
                });
        Disposable rxDisposable2 = router.<Boolean>getSubjectByKey(EventKey.GroupDissolveAllEnable)
                .ofType(Boolean.class)
                .subscribe(aBoolean -> {
                    Log.d(TAG, "GroupDissolveAllEnable: " + aBoolean);
                    if (aBoolean) {
                        // Publishes false on GroupManageLayout first, then sends the request. The
                        // request uses an empty, non-null groups map.
                        router.<Boolean>getSubjectByKey(EventKey.GroupManageLayout).onNext(false);
                        LPDivideGroupModel lpDivideGroupModel = new LPDivideGroupModel();
                        lpDivideGroupModel.groups = new HashMap<>();
                        router.getLiveRoom().requestDivideGroup(lpDivideGroupModel);
                    } else {
                        if (groupManageWindow != null) {
                            groupManageWindow.getView().setVisibility(VISIBLE);
                        }
                    }
                });

        disposables = new ArrayList<>();
        disposables.add(rxDisposable1);
        disposables.add(rxDisposable2);
        // The count window opens only after both subscriptions are registered, so later events in
        // the flow already have handlers.
        showSetGroupCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy harmless if init never ran or if onDestroy is called
        // twice.
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                RxUtils.dispose(disposable);
            }
            disposables.clear();
            disposables = null;
        }
    }

}
