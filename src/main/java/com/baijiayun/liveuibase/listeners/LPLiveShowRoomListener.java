package com.baijiayun.liveuibase.listeners;

import android.content.Context;

import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;

/**
 * Callbacks a host app registers with CallbackManager for the live-show room: gift and cash taps
 * and the shop's product actions.
 */
public interface LPLiveShowRoomListener {

    interface LPRoomGiftClickListener {
        void onClick(LPLiveRewardConfigModel gift);
    }

    interface LPRoomCashClickListener {
        /**
         * amount as shown, e.g. "6" or a custom amount.
         */
        void onClick(String amount);
    }

    interface LPShopProductCallback {
        void onOpenBrowserToBuy(Context context, LPLiveProductModel product);

        void onOpenProductDetail(Context context, LPLiveProductModel product);

        void onExplainProduct(Context context, LPLiveProductModel product);

        void onProductShelfStateChanged(Context context, LPLiveProductModel product, boolean onShelf);
    }
}
