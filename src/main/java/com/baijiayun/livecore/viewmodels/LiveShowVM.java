/*
 * Declares the view model for a live-selling room: like counts, products on and off sale and the
 * one being explained, phone verification, orders, balance and recharge, gift rewards with their
 * effects and config, visibility flags, and distribution recommendation cards. Its members take
 * three shapes: void request or set methods, synchronous getters for the current value, and RxJava
 * Observables that push changes or one-off results. start and destroy are separate no-argument
 * lifecycle calls.
 */
package com.baijiayun.livecore.viewmodels;

import io.reactivex.Observable;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPProductLinkClickEventModel;
import com.baijiayun.livecore.models.httpresponse.LPLiveCardModel;
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel;
import com.baijiayun.livecore.models.livereward.LPRewardConfigResponse;
import com.baijiayun.livecore.models.livereward.LPRewardModel;
import com.baijiayun.livecore.models.livereward.LPRewardResultModel;
import com.baijiayun.livecore.models.roomresponse.LPResActiveModel;
import com.baijiayun.livecore.models.roomresponse.LPResRecommendCardModel;
import com.baijiayun.livecore.models.roomresponse.LPResSellProductModel;
import com.baijiayun.livecore.models.roomresponse.LPResVirtualGoodsModel;


import java.util.List;

public interface LiveShowVM {
    void start();

    void destroy();

    void requestLiveLikeCount();

    /**
     * innerCount is a plain int, and the signature sets no range on it. The call returns nothing,
     * so a new count can only be read through getLiveLikeCount or the observable below.
     */
    void requestSendLiveLike(int innerCount);

    int getLiveLikeCount();

    /**
     * RxJava 2 does not allow null items, so subscribers only ever receive non-null boxed counts.
     */
    Observable<Integer> getObservableOfLiveLikeCountChange();

    int getProductCount();

    int getLiveShowType();

    Observable<Integer> getObservableOfProductCount();

    Observable<List<LPLiveProductModel>> getObservableOfSellProducts();

    List<LPLiveProductModel> getProductsOnSale();

    List<LPLiveProductModel> getProductsNotSale();

    List<LPLiveProductModel> getSellProductsAll();

    /**
     * Unlike requestChangeSaleState, which returns nothing, this returns an Observable<Boolean>. A
     * caller can subscribe to it for the outcome of this one sort request.
     */
    Observable<Boolean> requestSortOnSellProducts(List<LPLiveProductModel> onSellProductList);

    void requestChangeSaleState(String productId, boolean isOnSale);

    Observable<Integer> getObservableOfGiftCountChange();

    void requestNextPage();

    LPLiveProductModel getExplainProduct();

    Observable<LPLiveProductModel> getObservableOfProductExplain();

    void requestExplainProduct(String productId);

    /**
     * From here through recharge, every member returns an Observable instead of a value. Callers
     * get codes, order status, balance and recharge parameters only by subscribing.
     */
    Observable<Boolean> getVerificationCode(String phone);

    Observable<String> checkPhoneCode(String phone, String code);

    Observable<Boolean> checkLastOrderStatus(String courseId, String orderId);

    Observable<Integer> getAccountBalance(String userId);

    Observable<LPRechargeParamsModel> getObservableOfStartRecharge(int rechargeMoney, String payPlatform);

    /**
     * Speak-apply, product and product-price visibility each come as an observable, a boolean
     * getter and a setter. Callers can read the current flag or follow its changes.
     */
    Observable<Boolean> getObservableOfSpeakApplyVisible();

    boolean isSpeakApplyVisible();

    void setSpeakApplyVisible(boolean visible);

    void refreshProductList();

    Observable<Boolean> getObservableOfProductVisible();

    Observable<Boolean> getObservableOfProductPriceVisible();

    void setProductVisible(boolean visible);

    void setProductPriceVisible(boolean visible);

    boolean isProductPriceVisible();

    boolean isProductVisible();

    Observable<LPResActiveModel> getObservableOfActivePublish();

    Observable<LPResVirtualGoodsModel> getObservableOfActiveInfoChange();

    /**
     * 分销推荐卡片
     * @return 推荐卡片信息
     */
    Observable<LPResRecommendCardModel> getObservableOfRecommendCard();

    /**
     * 根据推荐卡片ID获取推荐卡片信息
     * @param cardId 推荐卡片ID
     */
    Observable<LPLiveCardModel> requestRecommendCardInfo(String cardId);

    /**
     * 搜索商品
     *
     * @param keyword 关键字
     * @return Observable
     */
    Observable<LPResSellProductModel> getObservableOfSearchResults(String keyword);

    /**
     * 设置某个特效展示
     *
     * @return 特效
     */
    Observable<LPLiveRewardConfigModel> getObservableOfSpecialEffectsDisplay();

    /**
     * 获取礼物配置更新信息
     *
     * @return Observable
     */
    Observable<LPRewardConfigResponse> getObservableOfRewardConfigUpdate();

    /**
     * 触发获取更新礼物信息
     */
    void triggerUpdateRewardConfig();

    /**
     * 礼物打赏
     *
     * @param rewardModel 打赏数据模型
     * @return LPRewardResultModel
     */
    Observable<LPRewardResultModel> startReward(LPRewardModel rewardModel);

    /**
     * 上报分销上链接点击数据
     *
     * @param linkClickEventModel 链接点击数据模型
     */
    void uploadProductLinkClickEvent(LPProductLinkClickEventModel linkClickEventModel);
}
