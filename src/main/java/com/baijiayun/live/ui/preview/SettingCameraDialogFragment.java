package com.baijiayun.live.ui.preview;

import android.os.Bundle;

import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.utils.ExtensionKt;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment;
import com.baijiayun.liveuibase.widgets.setting.fragment.SettingCameraFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u0000 \u00072\u00020\u0001:\u0001\u0007B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0016J\b\u0010\u0005\u001a\u00020\u0006H\u0016\u00a8\u0006\b"}, d2 = {"Lcom/baijiayun/live/ui/preview/SettingCameraDialogFragment;", "Lcom/baijiayun/live/ui/preview/PreviewSettingDialogFragment;", "()V", "getSettingFragment", "Lcom/baijiayun/liveuibase/widgets/setting/BaseSettingFragment;", "realWindowWidth", "", "Companion", "liveplayer-sdk-ui_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
public final class SettingCameraDialogFragment extends PreviewSettingDialogFragment {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Metadata(d1 = {"\u0000\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005"}, d2 = {"Lcom/baijiayun/live/ui/preview/SettingCameraDialogFragment$Companion;", "", "()V", "newInstance", "Lcom/baijiayun/live/ui/preview/SettingCameraDialogFragment;", "liveplayer-sdk-ui_release"}, k = 1, mv = {1, 7, 1}, xi = 48)
    public static final class Companion {
        private Companion() {
        }

        @NotNull
        public final SettingCameraDialogFragment newInstance() {
            Bundle bundle = new Bundle();
            SettingCameraDialogFragment fragment = new SettingCameraDialogFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    @NotNull
    public BaseSettingFragment getSettingFragment() {
        BaseSettingFragment settingFragment = new SettingCameraFragment();
        settingFragment.setRouterViewModel(ExtensionKt.getRouterViewModel(this));
        return settingFragment;
    }

    @Override
    public int realWindowWidth() {
        RouterViewModel routerViewModel = ExtensionKt.getRouterViewModel(this);
        Intrinsics.checkNotNull(routerViewModel);
        int count = BaseUtilsKt.getResolutionList(routerViewModel.getLiveRoom()).size();
        // widen the window for each resolution option beyond the first two
        if (count > 2) {
            return super.realWindowWidth() + 15 * (count - 2);
        }
        return super.realWindowWidth();
    }
}
