package com.baijiayun.liveuibase.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livebase.base.BaseViewModelFactory;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

/**
 * Common base of the room activities: it owns the room's RouterViewModel, which every panel,
 * window and dialog of the activity takes from it (getRouterListener()).
 */
public abstract class LiveRoomBaseActivity extends AppCompatActivity {

    private RouterViewModel routerViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getRouterListener();
    }

    /**
     * The activity-scoped RouterViewModel: the same instance that fragments get through
     * ViewModelProvider(activity).
     */
    public RouterViewModel getRouterListener() {
        if (routerViewModel == null) {
            routerViewModel = new ViewModelProvider(this, new BaseViewModelFactory<>(RouterViewModelFactory.INSTANCE))
                    .get(RouterViewModel.class);
        }
        return routerViewModel;
    }
}
