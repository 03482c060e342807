/*
 * Hosts the shop UI by showing a ShopFragment as a child of this fragment once its view exists,
 * passing it the live room from the inherited routerViewModel.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import android.os.Bundle;
import android.view.View;

import com.baijiayun.liveuibase.base.BasePadFragment;

import androidx.annotation.NonNull;

public class ShopContainerFragment extends BasePadFragment {
    private ShopFragment shopFragment;

    public ShopContainerFragment() {
    }

    @Override
    public int getLayoutId() {
        return com.baijiayun.liveuibase.R.layout.bjy_base_shop_container_layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reuses the same child across view recreation; the live room is set again each time, and
        // the isAdded check keeps it from being shown twice.
        if (shopFragment == null) {
            shopFragment = new ShopFragment();
        }
        shopFragment.setLiveRoom(routerViewModel.liveRoom);
        if (!shopFragment.isAdded()) {
            shopFragment.show(getChildFragmentManager(), ShopFragment.class.getSimpleName());
        }
    }
}
