/*
 * Keeps the live-selling state of a room and exposes it as RxJava streams: like count, the product
 * catalogue with on-shelf flags, the product being explained, visibility flags, reward config and
 * gift count. The constructor calls start(), which loads the first product page, subscribes to
 * like responses, broadcast key/value updates (live and cached) and sell-update events, then
 * requests cached broadcasts and the reward config. Shelf broadcasts go through applyShelfUpdate,
 * which marks products in productMap and parks ids not yet loaded in pendingOnShelfIds;
 * onProductPageLoaded merges each page and resolves those parked ids. Teacher or assistant actions
 * send shelf models as broadcasts instead of marking products locally.
 */
package com.baijiayun.livecore.viewmodels.impl;

import android.text.TextUtils;

import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.livecore.models.LPProductLinkClickEventModel;
import com.baijiayun.livecore.models.LPSpeakVisibleModel;
import com.baijiayun.livecore.models.httpresponse.LPLiveCardModel;
import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;
import com.baijiayun.livecore.models.livereward.LPRechargeParamsModel;
import com.baijiayun.livecore.models.livereward.LPRewardConfigResponse;
import com.baijiayun.livecore.models.livereward.LPRewardCountModel;
import com.baijiayun.livecore.models.livereward.LPRewardDataModel;
import com.baijiayun.livecore.models.livereward.LPRewardMessageModel;
import com.baijiayun.livecore.models.livereward.LPRewardModel;
import com.baijiayun.livecore.models.livereward.LPRewardResultModel;
import com.baijiayun.livecore.models.request.LPReqStartRechargeModel;
import com.baijiayun.livecore.models.roomresponse.LPResActiveModel;
import com.baijiayun.livecore.models.roomresponse.LPResLiveLikeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRecommendCardModel;
import com.baijiayun.livecore.models.roomresponse.LPResSellProductModel;
import com.baijiayun.livecore.models.roomresponse.LPResShelfUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResVirtualGoodsModel;
import com.baijiayun.livecore.network.LPWSServer;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.LiveShowVM;
import com.baijiayun.network.model.LPShortResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Role matters throughout: teacher or assistant sessions see every loaded product and the server
 * total, while other users see only on-shelf products and a count of them.
 */
public class LPLiveShowViewModel extends LPBaseViewModel implements LiveShowVM {

    public static final String TAG = "LPLiveShowViewModel";

    /**
     * Key under which createMessageRequest stores the request type.
     */
    public static final String MESSAGE_TYPE_KEY = "message_type";
    public static final String LIVE_LIKE_REQ = "live_like_req";
    public static final String LIVE_LIKE_COUNT_REQ = "live_like_count_req";
    public static final String LIVE_LIKE = "live_like";

    /**
     * Broadcast key for gift special effects, read only from the live broadcast stream in start().
     */
    public static final String CUSTOM_IMAGE = "custom_image";

    /**
     * Keys dispatched by onBroadcastKVChanged; start() requests the cached value of the first
     * four, while ACTIVITY_INFO_CHANGE is requested only for a cached, still-shown activity
     * publish.
     */
    public static final String PRODUCT_SHELF_CHANGE = "bjy_product_shelf_change";
    public static final String SPEAK_APPLY_VISIBILITY_CHANGE = "live_speak_apply_visibility_change";
    public static final String RECOMMEND_CARD_CHANGE = "bjy_recommend_card_change";
    public static final String ACTIVITY_PUBLISH = "bjy_activity_publish";
    public static final String ACTIVITY_INFO_CHANGE = "bjy_activity_info_change";

    /**
     * Set from the total count of each like response.
     */
    public final LPKVOSubject<Integer> liveLikeCount;
    /**
     * Product id to product; the LinkedHashMap keeps load order, a page at offset 0 replaces it
     * and later pages are added to the same map.
     */
    public final LPKVOSubject<Map<String, LPLiveProductModel>> productMap;
    /**
     * For audience users the number of shelf ids found in productMap; for teacher or assistant it
     * is the server total from the last page.
     */
    public final LPKVOSubject<Integer> productCount;
    /**
     * Holds an empty LPLiveProductModel, not null, when no product is being explained.
     */
    public final LPKVOSubject<LPLiveProductModel> explainProduct;

    /**
     * Created lazily by getLiveLikeObservable and reused afterwards.
     */
    public Observable<LPResLiveLikeModel> liveLikeObservable;
    /**
     * Publish subject, so a subscriber only sees effects that arrive after it subscribes; the
     * behavior subjects below replay their latest value.
     */
    public PublishSubject<LPLiveRewardConfigModel> specialEffectsSubject;
    public BehaviorSubject<Boolean> productVisibleSubject;
    public BehaviorSubject<Boolean> productPriceVisibleSubject;
    public BehaviorSubject<Boolean> speakApplyVisibleSubject;
    public BehaviorSubject<LPRewardConfigResponse> rewardConfigSubject;
    public BehaviorSubject<Integer> giftCountSubject;
    public BehaviorSubject<LPResRecommendCardModel> recommendCardSubject;
    public BehaviorSubject<LPResActiveModel> activePublishSubject;
    public BehaviorSubject<LPResVirtualGoodsModel> activeInfoChangeSubject;

    /**
     * pageOffset is sent with PAGE_SIZE on each product request, goes back to 0 on refresh or sell
     * update and rises by one after every merged page.
     */
    public static final int PAGE_SIZE = 20;
    public int pageOffset;
    public boolean hasMorePages;
    /**
     * Shelf ids from the latest shelf update that carried ids; null until one arrives.
     */
    public String[] shelfIds;
    /**
     * Last shelf model applied from a broadcast or created by the visibility setters; its enable,
     * showPrice and refProductId are copied into outgoing shelf models.
     */
    public LPResShelfUpdateModel shelfUpdateModel;
    /**
     * Shelf ids whose products were not loaded when the shelf update arrived; onProductPageLoaded
     * marks them once a page brings them in.
     */
    public final List<String> pendingOnShelfIds = new ArrayList<>();

    public LPLiveShowViewModel(LPSDKContext context) {
        super(context);
        liveLikeCount = new LPKVOSubject<>(0);
        productMap = new LPKVOSubject<>(new LinkedHashMap<String, LPLiveProductModel>());
        productCount = new LPKVOSubject<>(0);
        explainProduct = new LPKVOSubject<>(new LPLiveProductModel());
        // Runs after the fields above are set, so every subject exists before any getter or
        // callback can reach it.
        start();
    }

    @Override
    public void start() {
        // productVisibleSubject starts empty, so isProductVisible is false until a shelf update;
        // price and speak-apply visibility default to true and the gift count to 0.
        specialEffectsSubject = PublishSubject.create();
        productVisibleSubject = BehaviorSubject.create();
        productPriceVisibleSubject = BehaviorSubject.createDefault(true);
        speakApplyVisibleSubject = BehaviorSubject.createDefault(true);
        rewardConfigSubject = BehaviorSubject.create();
        giftCountSubject = BehaviorSubject.createDefault(0);
        recommendCardSubject = BehaviorSubject.create();
        activePublishSubject = BehaviorSubject.create();
        activeInfoChangeSubject = BehaviorSubject.create();
        pageOffset = 0;

        // pageOffset was just set to 0, so this builds productMap afresh.
        loadProductPage();
        getLiveLikeObservable().as(AutoDispose.autoDisposable(this))
                .subscribe(this::updateLiveLikeCount);
        // Cached and live broadcasts share one handler, so the cache requests at the end of
        // start() update state the same way live changes do.
        getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastCacheRev()
                .mergeWith(getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev())
                .as(AutoDispose.autoDisposable(this)).subscribe(this::onBroadcastKVChanged);

        // Any sell-update event restarts paging from the first page; its Boolean value is ignored.
        getLPSDKContext().getGlobalVM().getObservableOfSellUpdate().as(AutoDispose.autoDisposable(this))
                .subscribe(this::resetAndReload);

        // Only live broadcasts are filtered here, so a cached custom_image value does not replay
        // an effect.
        getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev()
                .filter(lpKvModel -> CUSTOM_IMAGE.equals(lpKvModel.key))
                .as(AutoDispose.autoDisposable(this)).subscribe(this::onSpecialEffectsReceived);

        // Requested after the subscriptions above are in place, so the cached replies reach
        // onBroadcastKVChanged.
        getLPSDKContext().getGlobalVM().requestBroadcastCache(PRODUCT_SHELF_CHANGE);
        getLPSDKContext().getGlobalVM().requestBroadcastCache(SPEAK_APPLY_VISIBILITY_CHANGE);
        getLPSDKContext().getGlobalVM().requestBroadcastCache(RECOMMEND_CARD_CHANGE);
        getLPSDKContext().getGlobalVM().requestBroadcastCache(ACTIVITY_PUBLISH);

        loadRewardConfig();
    }

    private void resetAndReload(Boolean bool) throws Exception {
        pageOffset = 0;
        loadProductPage();
    }

    private void updateLiveLikeCount(LPResLiveLikeModel data) throws Exception {
        liveLikeCount.setParameter(data.getTotalCount());
    }


    /**
     * A missing custom_img becomes "" while a missing gift_url stays null; special_effects 0 ends
     * here without raising the gift count or emitting an effect.
     */
    private void onSpecialEffectsReceived(LPKVModel model) throws Exception {
        JsonObject jsonObject = LPJsonUtils.toJsonObject(model.value);
        String customImg = jsonObject.get("custom_img") == null ? "" : jsonObject.get("custom_img").getAsString();
        String giftUrl = jsonObject.get("gift_url") == null ? null : jsonObject.get("gift_url").getAsString();
        int specialEffects = jsonObject.get("special_effects").getAsInt();
        if (specialEffects == 0) {
            return;
        }
        // The gift count goes up by one per displayed effect, e.g. 3 becomes 4, before the effect
        // is emitted.
        giftCountSubject.onNext(giftCountSubject.getValue() + 1);
        specialEffectsSubject.onNext(new LPLiveRewardConfigModel(giftUrl, customImg, specialEffects));
    }


    /**
     * Not called by start(); when the response has no rewardGift, 0 is emitted and replaces the
     * current count.
     */
    public final void loadGiftCount() {
        getLPSDKContext().getWebServer().getRewardCount(String.valueOf(getLPSDKContext().getRoomInfo().roomId))
                .map(response -> {
                    LPRewardCountModel rewardGift = response.rewardGift;
                    return rewardGift == null ? 0 : rewardGift.totalCount;
                }).as(AutoDispose.autoDisposable(this)).subscribe(this::onGiftCountReceived);
    }

    /**
     * Completes the subjects so subscribers receive onComplete, and drops parked shelf ids.
     */
    @Override
    public void destroy() {
        super.destroy();
        specialEffectsSubject.onComplete();
        productVisibleSubject.onComplete();
        productPriceVisibleSubject.onComplete();
        speakApplyVisibleSubject.onComplete();
        pendingOnShelfIds.clear();

        rewardConfigSubject.onComplete();
        giftCountSubject.onComplete();
    }

    @Override
    public int getLiveLikeCount() {
        return liveLikeCount.getParameter();
    }

    @Override
    public void requestSendLiveLike(int count) {
        // Zero or negative counts send no request.
        if (count <= 0) return;
        // The request carries live_like_req, the current user as JSON and like_count.
        JsonObject jsonObject = createMessageRequest(LIVE_LIKE_REQ);
        jsonObject.addProperty("like_count", count);
        getLPSDKContext().getRoomServer().sendRequest(jsonObject);
    }

    @Override
    public int getProductCount() {
        return productCount.getParameter();
    }

    @Override
    public void requestLiveLikeCount() {
        // Sends only the type and the current user; nothing is returned to the caller.
        JsonObject jsonObject = createMessageRequest(LIVE_LIKE_COUNT_REQ);
        getLPSDKContext().getRoomServer().sendRequest(jsonObject);
    }

    @Override
    public Observable<LPResSellProductModel> getObservableOfSearchResults(String id) {
        // Searches the whole range {1, 9999}, marks on-shelf flags from shelfIds and filters by
        // role; productMap is not changed.
        return getLPSDKContext().getWebServer().getSellProducts(String.valueOf(getLPSDKContext().getRoomInfo().roomId), id,
                new int[]{1, 9999})
                .map(this::markOnShelfProducts);
    }

    @Override
    public Observable<List<LPLiveProductModel>> getObservableOfSellProducts() {
        // Each change of productMap is mapped to the role-filtered list.
        return productMap.newObservableOfParameterChanged()
                .toObservable().map(this::getVisibleProducts);
    }

    @Override
    public List<LPLiveProductModel> getProductsNotSale() {
        List<LPLiveProductModel> products = new ArrayList<>();
        // Unlike getSellProductsAll, this and getProductsOnSale ignore the role and split purely
        // on the on-shelf flag.
        for (LPLiveProductModel liveProductModel : productMap.getParameter().values()) {
            if (!liveProductModel.isOnShelf()) {
                products.add(liveProductModel);
            }
        }
        return products;
    }

    @Override
    public List<LPLiveProductModel> getProductsOnSale() {
        List<LPLiveProductModel> products = new ArrayList<>();
        for (LPLiveProductModel liveProductModel : productMap.getParameter().values()) {
            if (liveProductModel.isOnShelf()) {
                products.add(liveProductModel);
            }
        }
        return products;
    }


    @Override
    public List<LPLiveProductModel> getSellProductsAll() {
        return getVisibleProducts(productMap.getParameter());
    }

    @Override
    public int getLiveShowType() {
        // Returns the room's enableLiveSell value as is.
        return getLPSDKContext().getRoomInfo().enableLiveSell;
    }

    @Override
    public boolean isProductPriceVisible() {
        // Null-checked before unboxing; true unless a shelf update turned prices off.
        return productPriceVisibleSubject.getValue() != null && productPriceVisibleSubject.getValue();
    }

    @Override
    public boolean isProductVisible() {
        // False until the first shelf update or partner default is pushed.
        return productVisibleSubject.getValue() != null && productVisibleSubject.getValue();
    }

    @Override
    public Observable<LPLiveCardModel> requestRecommendCardInfo(String cardId) {
        return getLPSDKContext().getWebServer()
                .getLiveCard(String.valueOf(getLPSDKContext().getRoomInfo().roomId), cardId).map(lpLiveCardResModel -> lpLiveCardResModel.cardModelList.get(0));
    }

    @Override
    public Observable<Boolean> requestSortOnSellProducts(List<LPLiveProductModel> products) {
        // display_order is the 1-based list position: for [A, B], A gets 1 and B gets 2.
        JsonArray array = new JsonArray();
        for (int i = 0; i < products.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("goods_id", products.get(i).getId());
            jsonObject.addProperty("display_order", i + 1);
            array.add(jsonObject);
        }
        return getLPSDKContext().getWebServer().publishGoodsList(String.valueOf(getLPSDKContext().getRoomInfo().roomId), array.toString());
    }

    @Override
    public void refreshProductList() {
        // Resets to the first page, so the next loaded page rebuilds productMap.
        pageOffset = 0;
        loadProductPage();
    }

    @Override
    public void requestNextPage() {
        // hasMorePages is set by the last merged page and is false before any page loads.
        if (hasMorePages) {
            loadProductPage();
        }
    }

    @Override
    public void requestChangeSaleState(String itemId, boolean putOnShelf) {
        // Other roles are ignored without any message.
        if (!getLPSDKContext().isTeacherOrAssistant()) return;
        List<String> itemIds = new ArrayList<>();
        // 获取当前在售商品，并剔除itemId
        Map<String, LPLiveProductModel> currentProducts = new HashMap<>(productMap.getParameter());
        for (Map.Entry<String, LPLiveProductModel> entry : currentProducts.entrySet()) {
            // Example with A and B on shelf: putting C on yields [A, B, C], taking B off yields
            // [A].
            if (putOnShelf) {
                // 上架商品时，类似于追加行为，不需要管商品自身在售态
                if (entry.getValue().isOnShelf() || itemId.equals(entry.getKey())) {
                    itemIds.add(entry.getKey());
                }
            } else {
                if (entry.getValue().isOnShelf() && !itemId.equals(entry.getKey())) {
                    itemIds.add(entry.getKey());
                }
            }
        }
        // Shelf ids whose products are not loaded are kept too, except itemId when taking a
        // product off, so unloaded on-shelf items survive the change.
        if (shelfIds != null) {
            for (String id : shelfIds) {
                if (!currentProducts.containsKey(id) && !itemIds.contains(id) && (putOnShelf || !itemId.equals(id))) {
                    itemIds.add(id);
                }
            }
        }
        String[] array = new String[itemIds.size()];
        for (int i = 0; i < itemIds.size(); i++) {
            array[i] = itemIds.get(i);
        }
        // Action is 1 to put on and 0 to take off, with itemId as the changed item.
        LPResShelfUpdateModel model = new LPResShelfUpdateModel(array, putOnShelf ? 1 : 0, itemId);
        // Keeps the visibility, price and explained product of the last shelf update; before any
        // update, enable comes from the partner default.
        if (shelfUpdateModel != null) {
            model.enable = shelfUpdateModel.enable;
            model.showPrice = shelfUpdateModel.showPrice;
            model.refProductId = shelfUpdateModel.refProductId;
        } else {
            model.enable = getLPSDKContext().getPartnerConfig().enableShoppingCartDefaultShow;
        }
        // Local products are not changed here; they follow when the shelf broadcast is handled by
        // applyShelfUpdate.
        getLPSDKContext().getGlobalVM().sendBroadCast(PRODUCT_SHELF_CHANGE, model, true);
    }

    @Override
    public void requestExplainProduct(String itemId) {
        if (!getLPSDKContext().isTeacherOrAssistant()) return;
        // An empty id skips the shelf check below and is sent with the current shelf and the last
        // visibility flags, or the partner default before any shelf update.
        if (TextUtils.isEmpty(itemId)) {
            LPResShelfUpdateModel model = new LPResShelfUpdateModel(shelfIds, itemId);
            if (shelfUpdateModel != null) {
                model.enable = shelfUpdateModel.enable;
                model.showPrice = shelfUpdateModel.showPrice;
            } else {
                model.enable = getLPSDKContext().getPartnerConfig().enableShoppingCartDefaultShow;
            }
            getLPSDKContext().getGlobalVM().sendBroadCast(PRODUCT_SHELF_CHANGE, model, true);
            return;
        }

        // A null shelfIds counts as empty, and an id not on the current shelf sends nothing.
        boolean inShelf = false;
        for (String shelfId : shelfIds == null ? new String[0] : shelfIds) {
            if (TextUtils.equals(shelfId, itemId)) {
                inShelf = true;
                break;
            }
        }
        if (inShelf) {
            // Sends the current shelf with itemId and the flags of the last shelf update.
            LPResShelfUpdateModel model = new LPResShelfUpdateModel(shelfIds, itemId);
            model.enable = shelfUpdateModel.enable;
            model.showPrice = shelfUpdateModel.showPrice;
            getLPSDKContext().getGlobalVM().sendBroadCast(PRODUCT_SHELF_CHANGE, model, true);
        }


    }

    @Override
    public void setSpeakApplyVisible(boolean enable) {
        // Broadcasts {"enable": value}; speakApplyVisibleSubject changes when
        // SPEAK_APPLY_VISIBILITY_CHANGE is handled.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("enable", enable);
        getLPSDKContext().getGlobalVM().sendBroadCast(SPEAK_APPLY_VISIBILITY_CHANGE, jsonObject, true);
    }

    @Override
    public Observable<LPRechargeParamsModel> getObservableOfStartRecharge(int giftId, String incomeAppId) {
        // Built from the LiveSDK app id constant, the room id, the current user's number and name,
        // the gift id and incomeAppId.
        LPReqStartRechargeModel reqStartRechargeModel = new LPReqStartRechargeModel(LiveSDK.WX_PAY_APP_ID,
                String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                getLPSDKContext().getCurrentUser().getNumber(),
                getLPSDKContext().getCurrentUser().getName(),
                giftId,
                incomeAppId);
        return getLPSDKContext().getWebServer().startRecharge(reqStartRechargeModel);
    }

    @Override
    public Observable<String> checkPhoneCode(String mobile, String code) {
        return getLPSDKContext().getWebServer().loginWithPhoneCode(mobile, code);
    }

    @Override
    public Observable<Boolean> getVerificationCode(String mobile) {
        // Sends the room id with the mobile number.
        return getLPSDKContext().getWebServer().verifyPhoneNumber(String.valueOf(getLPSDKContext().getRoomInfo().roomId), mobile);
    }

    @Override
    public LPLiveProductModel getExplainProduct() {
        return explainProduct.getParameter();
    }

    @Override
    public Observable<Boolean> checkLastOrderStatus(String mobile, String incomeAppId) {
        return getLPSDKContext().getWebServer().checkPayResult(mobile, incomeAppId);
    }

    @Override
    public Observable<LPResVirtualGoodsModel> getObservableOfActiveInfoChange() {
        // Replays the latest activity info to new subscribers.
        return activeInfoChangeSubject;
    }


    @Override
    public Observable<Integer> getObservableOfGiftCountChange() {
        return giftCountSubject;
    }

    @Override
    public Observable<Integer> getObservableOfProductCount() {
        // Emits on each change of productCount, which depends on role as described at the field.
        return productCount.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<LPLiveProductModel> getObservableOfProductExplain() {
        return explainProduct.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<LPLiveRewardConfigModel> getObservableOfSpecialEffectsDisplay() {
        return specialEffectsSubject;
    }

    @Override
    public Observable<Integer> getObservableOfLiveLikeCountChange() {
        return liveLikeCount.newObservableOfParameterChanged().toObservable();
    }

    @Override
    public Observable<Boolean> getObservableOfProductVisible() {
        return productVisibleSubject;
    }

    @Override
    public Observable<Boolean> getObservableOfProductPriceVisible() {
        return productPriceVisibleSubject;
    }

    @Override
    public Observable<Boolean> getObservableOfSpeakApplyVisible() {
        return speakApplyVisibleSubject;
    }

    @Override
    public Observable<LPResRecommendCardModel> getObservableOfRecommendCard() {
        return recommendCardSubject;
    }

    @Override
    public Observable<LPResActiveModel> getObservableOfActivePublish() {
        return activePublishSubject;
    }

    @Override
    public boolean isSpeakApplyVisible() {
        // Null-checked subject, then its value is unboxed; defaults to true.
        return speakApplyVisibleSubject != null && speakApplyVisibleSubject.getValue();
    }

    @Override
    public Observable<Integer> getAccountBalance(String url) {
        return getLPSDKContext().getWebServer().getBalance(url);
    }

    @Override
    public Observable<LPRewardResultModel> startReward(final LPRewardModel model) {
        // doAfterNext posts the chat message after each result has reached the subscriber, and
        // only when the subscriber subscribes.
        return getLPSDKContext().getWebServer().sendReward(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                getLPSDKContext().getCurrentUser().getNumber(), getLPSDKContext().getCurrentUser().getName(), model)
                .doAfterNext(lpRewardResultModel -> sendRewardMessage(model, lpRewardResultModel));
    }

    @Override
    public Observable<LPRewardConfigResponse> getObservableOfRewardConfigUpdate() {
        return rewardConfigSubject;
    }

    @Override
    public void triggerUpdateRewardConfig() {
        // Each call emits a new config, or an empty one on error.
        loadRewardConfig();
    }

    @Override
    public void uploadProductLinkClickEvent(LPProductLinkClickEventModel model) {
        getLPSDKContext().getWebServer().reportProductLinkClick(model);
    }

    /**
     * Shared shape of room-server requests: message_type plus the current user as JSON.
     */
    public final JsonObject createMessageRequest(String type) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(MESSAGE_TYPE_KEY, type);
        jsonObject.add("user", LPJsonUtils.toJsonObject(getLPSDKContext().getCurrentUser()));
        return jsonObject;
    }

    /**
     * Iterates an ordered copy, keeping load order; teacher or assistant get every product, others
     * only on-shelf ones.
     */
    public final List<LPLiveProductModel> getVisibleProducts(Map<String, LPLiveProductModel> products) {
        products = new LinkedHashMap<>(products);
        List<LPLiveProductModel> list = new ArrayList<>();
        if (getLPSDKContext().isTeacherOrAssistant()) {
            list.addAll(products.values());
        } else {
            for (Map.Entry<String, LPLiveProductModel> entry : products.entrySet()) {
                LPLiveProductModel model = entry.getValue();
                if (model.isOnShelf()) {
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * Returns a new model; for audience users total counts only on-shelf items, e.g. 5 products
     * with 2 on shelf give total 2.
     */
    public final LPResSellProductModel filterVisibleProducts(LPResSellProductModel response) {
        LPResSellProductModel model = new LPResSellProductModel();

        if (getLPSDKContext().isTeacherOrAssistant()) {
            model.setTotal(response.getTotal());
            model.setProductModels(new ArrayList<>(response.getProductModels()));
        } else {
            model.setTotal(0);
            model.setProductModels(new ArrayList<LPLiveProductModel>());
            for (LPLiveProductModel liveProductModel : response.getProductModels()) {
                if (liveProductModel.isOnShelf()) {
                    model.setTotal(model.getTotal() + 1);
                    model.getProductModels().add(liveProductModel);
                }
            }
        }
        return model;
    }

    private LPResSellProductModel markOnShelfProducts(LPResSellProductModel response) throws Exception {
        // Flags come from shelfIds and overwrite what the server sent; with no shelf ids every
        // result is marked off shelf.
        List<String> shelfIdList = shelfIds == null ? new ArrayList<String>() : Arrays.asList(shelfIds);
        for (LPLiveProductModel liveProductModel : response.getProductModels()) {
            liveProductModel.setOnShelf(shelfIdList.contains(liveProductModel.getId()));
        }
        return filterVisibleProducts(response);
    }

    public final Observable<LPResLiveLikeModel> getLiveLikeObservable() {
        // Listens on the room server, cast to LPWSServer, for LIVE_LIKE responses parsed as
        // LPResLiveLikeModel.
        if (liveLikeObservable == null)
            liveLikeObservable = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPResLiveLikeModel.class, LIVE_LIKE));
        return liveLikeObservable;
    }

    /**
     * Dispatches by key; unknown keys are ignored.
     */
    private void onBroadcastKVChanged(LPKVModel kv) throws Exception {
        switch (kv.key) {
            case PRODUCT_SHELF_CHANGE:
                // 更新商品列表
                LPResShelfUpdateModel model =
                        LPJsonUtils.parseString(LPJsonUtils.toString(kv.value), LPResShelfUpdateModel.class);
                if (model != null) {
                    // A payload without show_price keeps prices shown.
                    if (!LPJsonUtils.toJsonObject(kv.value).has("show_price")) {
                        model.showPrice = true;
                    }
                    applyShelfUpdate(model);
                } else if (null != productVisibleSubject) {
                    productVisibleSubject.onNext(getLPSDKContext().getPartnerConfig().enableShoppingCartDefaultShow);
                }
                break;
            case SPEAK_APPLY_VISIBILITY_CHANGE:
                LPSpeakVisibleModel speakVisibleModel = LPJsonUtils.parseString(LPJsonUtils.toString(kv.value), LPSpeakVisibleModel.class);
                if (speakVisibleModel != null) {
                    speakApplyVisibleSubject.onNext(speakVisibleModel.enable);
                }
                break;

            case RECOMMEND_CARD_CHANGE:
                LPResRecommendCardModel cardModel = LPJsonUtils.parseString(LPJsonUtils.toString(kv.value), LPResRecommendCardModel.class);
                // An unparseable card is emitted as an empty model, so subscribers still get an
                // update.
                if (cardModel != null) {
                    recommendCardSubject.onNext(cardModel);
                } else {
                    recommendCardSubject.onNext(new LPResRecommendCardModel());
                }
                break;

            case ACTIVITY_PUBLISH:
                LPResActiveModel activeModel = LPJsonUtils.parseString(LPJsonUtils.toString(kv.value), LPResActiveModel.class);
                activeModel = activeModel == null ? new LPResActiveModel() : activeModel;
                // Activity info is requested only for a cached publish with status 1 and
                // isKeepShow; the activity itself is emitted in every case.
                if (kv.isFromCache && activeModel.status == 1 && activeModel.isKeepShow) {
                    getLPSDKContext().getGlobalVM().requestBroadcastCache(ACTIVITY_INFO_CHANGE);
                }
                activePublishSubject.onNext(activeModel);
                break;

            case ACTIVITY_INFO_CHANGE:
                LPResVirtualGoodsModel infoModel = LPJsonUtils.parseString(LPJsonUtils.toString(kv.value), LPResVirtualGoodsModel.class);
                if (infoModel != null) {
                    activeInfoChangeSubject.onNext(infoModel);
                } else {
                    activeInfoChangeSubject.onNext(new LPResVirtualGoodsModel());
                }
                break;
            default:
                break;
        }


    }


    /**
     * Example: shelf [A, X] with loaded {A, B} sets A on and B off, parks X, and gives audience
     * users a count of 1.
     */
    public final void applyShelfUpdate(LPResShelfUpdateModel model) {
        shelfUpdateModel = model;
        if (productVisibleSubject != null) {
            productVisibleSubject.onNext(model.enable);
        }
        if (productPriceVisibleSubject != null) {
            productPriceVisibleSubject.onNext(model.showPrice);
        }
        Map<String, LPLiveProductModel> productModels = productMap.getParameter();
        shelfIds = model.getShelfIds();
        // With no ids only the flags change; products, count and explained product keep their
        // current values.
        if (shelfIds == null) return;
        // 最新的shelf信息则为清空商品上架态之后，重新赋值，这样也不需要在意不在最新shelf中的商品是否已有shelf信息
        for (Map.Entry<String, LPLiveProductModel> entry : productModels.entrySet()) {
            entry.getValue().setOnShelf(false);
        }
        pendingOnShelfIds.clear();
        for (String itemId : shelfIds) {
            LPLiveProductModel productModel = productModels.get(itemId);
            if (productModel == null) {
                pendingOnShelfIds.add(itemId);
            } else {
                productModel.setOnShelf(true);
            }
        }
        // Only the audience count is computed here; the teacher or assistant count comes from the
        // server total.
        if (!getLPSDKContext().isTeacherOrAssistant()) {
            int count = 0;
            for (String id : shelfIds) {
                if (productModels.containsKey(id)) {
                    count++;
                }
            }
            productCount.setParameter(count);
        }
        productMap.setParameter(productModels);
        // A non-empty refProductId loads that product; otherwise the explained product is cleared
        // to an empty model.
        if (!TextUtils.isEmpty(model.refProductId)) {
            loadExplainProduct(model.refProductId);
        } else {
            explainProduct.setParameter(new LPLiveProductModel());
        }
    }

    /**
     * A null product is stored as an empty model so getExplainProduct keeps returning a non-null
     * value.
     */
    private void onExplainProductChanged(LPLiveProductModel product) throws Exception {
        if (product == null) {
            explainProduct.setParameter(new LPLiveProductModel());
        } else {
            explainProduct.setParameter(product);
        }
    }


    public final void loadProductPage() {
        // firstElement takes a single response per request.
        getLPSDKContext().getWebServer().getSellProducts(String.valueOf(getLPSDKContext().getRoomInfo().roomId)
                , null, new int[]{pageOffset, PAGE_SIZE}).firstElement().as(AutoDispose.autoDisposable(this)).subscribe(this::onProductPageLoaded);
    }

    public final void loadExplainProduct(String id) {
        getLPSDKContext().getWebServer().getLiveProduct(getLPSDKContext().getRoomToken(), getLPSDKContext().getPartnerId(),
                String.valueOf(getLPSDKContext().getRoomInfo().roomId), id)
                .firstElement().as(AutoDispose.autoDisposable(this)).subscribe(this::onExplainProductChanged);
    }

    /**
     * Offset 0 starts a new map; later offsets add into the current productMap instance.
     */
    private void onProductPageLoaded(LPResSellProductModel response) throws Exception {
        List<LPLiveProductModel> list = response.getProductModels();
        Map<String, LPLiveProductModel> additionProductMap = pageOffset == 0 ? new LinkedHashMap<String, LPLiveProductModel>()
                : productMap.getParameter();
        if (list != null) {
            for (LPLiveProductModel product : list) {
                if (product == null) continue;
                // Looked up in the current productMap, not the new map, so on a page-0 reload
                // flags from the previous list are kept.
                LPLiveProductModel existingProduct = productMap.getParameter().get(product.getId());
                if (existingProduct != null) {
                    // 商品信息更新，但商品上架状态由上下架事件决定，需要将旧商品的状态保存到新的商品
                    product.setOnShelf(existingProduct.isOnShelf());
                }
                additionProductMap.put(product.getId(), product);
            }
        }
        // 处理上架商品，每次商品列表更新（游标分页更新时同样）对商品再遍历一次
        List<String> pendingList = new ArrayList<>(pendingOnShelfIds);
        for (String itemId : pendingList) {
            LPLiveProductModel productModel = additionProductMap.get(itemId);
            if (productModel != null) {
                productModel.setOnShelf(true);
                pendingOnShelfIds.remove(itemId);
            }
        }
        // 当response不返回商品且当前map.size < total，就重新加载
        if (additionProductMap.size() < response.getTotal() && (list == null || list.isEmpty())) {
            pageOffset = 0;
            loadProductPage();
            return;
        }

        // Audience count: shelf ids present in the merged map.
        if (!getLPSDKContext().isTeacherOrAssistant() && shelfIds != null) {
            int shelfCount = 0;
            for (String id : shelfIds) {
                if (additionProductMap.containsKey(id)) {
                    shelfCount++;
                }
            }
            productCount.setParameter(shelfCount);
        }
        productMap.setParameter(additionProductMap);
        // For teacher or assistant the count is the server total.
        if (response.getTotal() != productCount.getParameter() && getLPSDKContext().isTeacherOrAssistant()) {
            productCount.setParameter(response.getTotal());
        }
        // Example with total 45: after two pages of 20 the map holds 40, so more pages remain;
        // after the third it holds 45 and paging stops.
        hasMorePages = additionProductMap.size() < response.getTotal();
        // Incremented only after a page is merged, so the next request asks for the following
        // page.
        pageOffset++;
    }

    @Override
    public void setProductVisible(boolean isVisible) {
        // Before any shelf update, a model is made from the current shelfIds with action 0 and an
        // empty item id.
        if (shelfUpdateModel == null) {
            shelfUpdateModel = new LPResShelfUpdateModel(shelfIds, 0, "");
        }
        shelfUpdateModel.enable = isVisible;
        // Hiding also clears refProductId, so once applied, applyShelfUpdate clears the explained
        // product.
        if (!isVisible) {
            shelfUpdateModel.refProductId = "";
        }
        getLPSDKContext().getGlobalVM().sendBroadCast(PRODUCT_SHELF_CHANGE, shelfUpdateModel, true);
    }


    @Override
    public void setProductPriceVisible(boolean isVisible) {
        // Same lazy model as setProductVisible; only showPrice changes before broadcasting.
        if (shelfUpdateModel == null) {
            shelfUpdateModel = new LPResShelfUpdateModel(shelfIds, 0, "");
        }
        shelfUpdateModel.showPrice = isVisible;
        getLPSDKContext().getGlobalVM().sendBroadCast(PRODUCT_SHELF_CHANGE, shelfUpdateModel, true);
    }

    /**
     * Success and error both end with a value on rewardConfigSubject.
     */
    public final void loadRewardConfig() {
        getLPSDKContext().getWebServer().getRawResponse(String.valueOf(getLPSDKContext().getRoomInfo().roomId))
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onRewardConfigResult, this::onRewardConfigError);
    }

    private void onRewardConfigResult(LPShortResult shortResult) throws Exception {
        LPRewardConfigResponse response = new LPRewardConfigResponse();
        // Non-object entries are skipped, types other than "1" and "2" are ignored, and a later
        // entry of the same type overwrites an earlier one.
        JsonArray array = (JsonArray) shortResult.data;
        Iterator<JsonElement> iterator = array.iterator();
        while (iterator.hasNext()) {
            JsonElement next = iterator.next();
            if (!(next instanceof JsonObject)) continue;
            JsonObject jsonObject = (JsonObject) next;
            String type = jsonObject.get("type").getAsString();
            if ("1".equals(type)) {//现金
                response.cashRewardModel = LPJsonUtils.parseJsonObject(jsonObject, new TypeToken<LPRewardDataModel<String>>() {
                }.getType());
            } else if ("2".equals(type)) {//礼物
                response.giftRewardModel = LPJsonUtils.parseJsonObject(jsonObject,
                        new TypeToken<LPRewardDataModel<LPLiveRewardConfigModel>>() {
                        }.getType());
            }
        }

        rewardConfigSubject.onNext(response);
    }

    private void onRewardConfigError(Throwable throwable) throws Exception {
        // Failure emits an empty config so subscribers still get a value.
        rewardConfigSubject.onNext(new LPRewardConfigResponse());
    }

    private void onGiftCountReceived(Integer giftCount) throws Exception {
        giftCountSubject.onNext(giftCount);
    }


    private void sendRewardMessage(LPRewardModel model, LPRewardResultModel resultModel) throws Exception {

        // The message is built from the request model only; the reward result is not used.
        LPRewardMessageModel messageModel = buildRewardMessage(model);
        getLPSDKContext().getChatVM().sendMessage(messageModel.content, messageModel.dataModel);
    }

    /**
     * Content is always ""; a type other than 1 or 2 gives a data model with no type set.
     */
    public final LPRewardMessageModel buildRewardMessage(LPRewardModel model) {
        LPMessageDataModel dataModel = new LPMessageDataModel();
        switch (model.type) {
            case 2:
                dataModel.type = "reward-gift";
                dataModel.giftImg = model.customImg;
                dataModel.giftName = model.rewardName;
                dataModel.isFloat = model.isFloat ? 1 : 0;
                break;
            case 1:
                dataModel.type = "reward-cash";
                // money is divided by 100 and formatted, e.g. 1250 becomes "12.5".
                dataModel.price = String.valueOf(model.money / 100f);
                break;
            default:
                break;
        }
        return new LPRewardMessageModel("", dataModel);
    }
}
