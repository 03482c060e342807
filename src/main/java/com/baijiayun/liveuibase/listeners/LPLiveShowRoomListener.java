package com.baijiayun.liveuibase.listeners;

import android.content.Context;

import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;

/**
 * Callbacks of the live-show room that the host app sets on CallbackManager: a gift or cash
 * amount tapped in the reward panel, and the shop's buy / detail / explain / shelf actions.
 */
public interface LPLiveShowRoomListener {

    interface LPRoomGiftClickListener {
        void onClick(LPLiveRewardConfigModel gift);
    }

    interface LPRoomCashClickListener {
        void onClick(String amount);
    }

    interface LPShopProductCallback {
        void onOpenBrowserToBuy(Context context, LPLiveProductModel product);

        void onOpenProductDetail(Context context, LPLiveProductModel product);

        void onExplainProduct(Context context, LPLiveProductModel product);

        void onProductShelfStateChanged(Context context, LPLiveProductModel product, boolean onShelf);
    }
}
