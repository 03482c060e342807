/*
 * Shows the live-show product list inside a dialog and keeps it in sync with the room's show view
 * model. setLiveRoom must be called before the view is created, because onViewCreated reads
 * liveRoom right away. onViewCreated binds the views and builds a layout for either teachers and
 * assistants or other users. It fills the list and then calls subscribe(), whose streams refresh
 * the list, the counts and the visibility until onDestroyView disposes them. Product actions go to
 * the global shop callback when one is registered, and otherwise open the buy URL in the embedded
 * web view. Search, sort and settings open as child fragments in overlay containers.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.livebase.base.BaseDialogFragment;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPLiveProductModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.listeners.CallbackManager;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the room, the adapter and the child containers. Every setup path dereferences liveRoom, so
 * it has to be injected before the view exists.
 */
public class ShopFragment extends BaseDialogFragment {
    private ProductAdapter productAdapter;
    private LiveRoom liveRoom;
    private CompositeDisposable disposables;
    /**
     * Time in milliseconds of the last next-page request. The touch listener and the scroll
     * listener both skip a request made within 1000 ms of it, so one drag at the bottom does not
     * send a burst of requests.
     */
    private long lastReqNextPageTime;
    /**
     * Vertical scroll offset in pixels, recorded on every scroll; -1 means there is nothing to
     * restore. It is a fragment field rather than a view field, so it outlives a recreated view,
     * and onViewCreated scrolls back by this amount.
     */
    private int lastRecyclerPos = -1;

    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private FrameLayout flContainer;
    private FrameLayout moreContainer;
    private ImageView ivEmptyIcon;
    private TextView tvEmptyDesc;
    private Button btEmptyRefresh;
    private ControllerWebView mWebView;
    private ImageView ivSort;
    private TextView tvSort;
    private ImageView ivSearch;
    private TextView tvSearch;
    private ImageView ivMore;
    private TextView tvMore;
    private Switch swShowShop;
    private TextView tvShowShop;
    private TextView tvStuCount;
    private RouterViewModel routerViewModel;

    /**
     * Registered only for teachers and assistants. Tab 0 shows the on-sale products with the
     * explained product moved to the top, and any other tab shows the not-on-sale list unchanged.
     */
    private TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tabLayout.getSelectedTabPosition() == 0) {
                updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()));
            } else {
                updateProductList(liveRoom.getLiveShowVM().getProductsNotSale());
            }

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Returns originList itself when the explained product has an empty id. Otherwise it builds a
     * new list with the explained product first and then every original entry with a different id.
     * Example: with origin [A, B, C], explaining B gives [B, A, C], and explaining D gives [D, A,
     * B, C].
     */
    private List<LPLiveProductModel> generateTopExplainModelList(List<LPLiveProductModel> originList) {
        if (TextUtils.isEmpty(liveRoom.getLiveShowVM().getExplainProduct().getId())) {
            return originList;
        }
        LPLiveProductModel liveProductModel = liveRoom.getLiveShowVM().getExplainProduct();
        // The explained item is shown as on shelf whichever list it came from.
        liveProductModel.setOnShelf(true);
        ArrayList<LPLiveProductModel> list = new ArrayList<>();
        list.add(liveProductModel);
        for (LPLiveProductModel tempModel : originList) {
            if (!Objects.equals(tempModel.getId(), liveProductModel.getId())) {
                list.add(tempModel);
            }
        }
        return list;
    }

    /**
     * Loads the URL into the embedded web view and shows it; the opt listener set in onViewCreated
     * hides it again.
     */
    private void openProductDetail(String buyUrl) {
        mWebView.resetUrl(buyUrl);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Scoped to the activity, so this fragment shares state with the activity and its other
        // fragments. It has to be ready before onViewCreated and setWindowParams read
        // isSupportLiveShow.
        routerViewModel = new ViewModelProvider(getActivity()).get(RouterViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Stops the on-screen keyboard from resizing or panning the dialog window.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener was added only in the teacher or assistant branch; removing it here stops
        // tab callbacks from reaching views that are being torn down.
        tabLayout.removeOnTabSelectedListener(listener);
        // Tells whoever observes the router that the shop panel has closed.
        routerViewModel.getActionCloseShopFragment().setValue(true);
        // Disposing the subscriptions keeps stream emissions from updating views that no longer
        // exist.
        RxUtils.dispose(disposables);
    }

    @Override
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentBackgroundColor(Color.TRANSPARENT);
        flContainer = view.findViewById(R.id.fragment_replace_container);
        moreContainer = view.findViewById(R.id.fragment_more_container);
        // Each of the four background views dismisses the dialog. dismissAllowingStateLoss does
        // not throw if the instance state has already been saved.
        view.findViewById(R.id.live_show_product_close_bg_top).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.live_show_product_close_bg_bottom).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.live_show_product_close_bg_left).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.live_show_product_close_bg_right).setOnClickListener(v -> dismissAllowingStateLoss());
        // Buy and detail actions both go to the registered global shop callback; without one, they
        // open the product's buy URL here, and a null model is ignored. Explain and shelf-change
        // actions are forwarded only when a callback is registered and are dropped otherwise.
        productAdapter = new ProductAdapter(contextReference, liveRoom, false,
                new ProductAdapter.ProductCallback() {
                    @Override
                    public void onOpenBrowserToBuy(@Nullable LPLiveProductModel productModel) {
                        if (CallbackManager.getInstance().getShopProductCallback() != null) {
                            CallbackManager.getInstance().getShopProductCallback().onOpenBrowserToBuy(contextReference, productModel);
                        } else {
                            // Detail falls back to the buy URL too, because the model exposes only
                            // that URL here.
                            if (productModel != null) {
                                openProductDetail(productModel.getBuyUrl());
                            }
                        }
                    }

                    @Override
                    public void onOpenProductDetail(@Nullable LPLiveProductModel productModel) {
                        if (CallbackManager.getInstance().getShopProductCallback() != null) {
                            CallbackManager.getInstance().getShopProductCallback().onOpenProductDetail(contextReference, productModel);
                        } else {
                            if (productModel != null) {
                                openProductDetail(productModel.getBuyUrl());
                            }
                        }
                    }

                    @Override
                    public void onExplainProduct(@Nullable LPLiveProductModel productModel) {
                        if (CallbackManager.getInstance().getShopProductCallback() != null) {
                            CallbackManager.getInstance().getShopProductCallback().onExplainProduct(contextReference, productModel);
                        }
                    }

                    @Override
                    public void onProductShelfStateChanged(@Nullable LPLiveProductModel productModel, boolean onShelf) {
                        if (CallbackManager.getInstance().getShopProductCallback() != null) {
                            CallbackManager.getInstance().getShopProductCallback().onProductShelfStateChanged(contextReference, productModel, onShelf);
                        }
                    }

                    @Override
                    public void onBackToShop(@NonNull Fragment backFragment) {
                        // Called by the search and sort children to close themselves; hiding
                        // flContainer shows the list again.
                        getChildFragmentManager().beginTransaction().remove(backFragment).commitAllowingStateLoss();
                        flContainer.setVisibility(View.GONE);
                    }
                },
                routerViewModel.isSupportLiveShow());
        tvStuCount = view.findViewById(R.id.tv_stu_count);
        tabLayout = view.findViewById(R.id.tl_shop);
        mWebView = view.findViewById(R.id.live_show_product_detail_webview);
        // The web view's own control hides it, and the list behind it stays as it was.
        mWebView.setOnOptListener(() -> mWebView.setVisibility(View.GONE));
        ivEmptyIcon = view.findViewById(R.id.live_show_product_empty_icon);
        tvEmptyDesc = view.findViewById(R.id.live_show_product_empty_desc);
        btEmptyRefresh = view.findViewById(R.id.live_show_product_empty_refresh);
        ivSort = view.findViewById(R.id.iv_sort);
        tvSort = view.findViewById(R.id.tv_sort);
        ivSearch = view.findViewById(R.id.iv_search);
        tvSearch = view.findViewById(R.id.tv_search);
        ivMore = view.findViewById(R.id.iv_more);
        tvMore = view.findViewById(R.id.tv_more);
        swShowShop = view.findViewById(R.id.show_shop_sw);
        tvShowShop = view.findViewById(R.id.show_shop_tv);
        // Replaces whatever child currently sits in flContainer, such as a sort page. The search
        // page gets the adapter's callback, so its actions follow the same routing as list rows.
        ivSearch.setOnClickListener(v -> {
            flContainer.setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().replace(flContainer.getId(),
                    new SearchFragment(productAdapter.getCallback())).commitAllowingStateLoss();
        });
        // Each text label just forwards its click to the matching icon.
        tvSearch.setOnClickListener(v -> ivSearch.performClick());
        // Teachers and assistants get tabs, sorting, settings and a visibility switch; everyone
        // else gets only a count label.
        if (liveRoom.isTeacherOrAssistant()) {
            // One settings instance is created and reused on every open. Its close listener hides
            // the container and removes the fragment, and it returns null to satisfy a
            // function-typed listener.
            ProductSettingFragment productSettingFragment = new ProductSettingFragment();
            productSettingFragment.setCloseListener(childFragment -> {
                moreContainer.setVisibility(View.GONE);
                getChildFragmentManager().beginTransaction().remove(childFragment).commitAllowingStateLoss();
                return null;
            });
            ivMore.setOnClickListener(v -> {
                moreContainer.setVisibility(View.VISIBLE);
                getChildFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.live_dialog_send_msg_enter, R.anim.live_dialog_send_msg_exit)
                        .replace(moreContainer.getId(), productSettingFragment).commitAllowingStateLoss();
            });
            tvMore.setOnClickListener(v -> ivMore.performClick());

            tabLayout.setVisibility(View.VISIBLE);
            // Labels both tabs with their list sizes before the list is shown.
            setTvTeaCount();

            tabLayout.addOnTabSelectedListener(listener);
            // The list is also filled explicitly later in onViewCreated, so the first view does
            // not depend on this selection firing onTabSelected.
            tabLayout.selectTab(tabLayout.getTabAt(0));
            tvStuCount.setVisibility(View.GONE);
            ivSort.setVisibility(View.VISIBLE);
            tvSort.setVisibility(View.VISIBLE);
            // Sort takes over flContainer the same way search does, with the same callback.
            ivSort.setOnClickListener(v -> {
                flContainer.setVisibility(View.VISIBLE);
                getChildFragmentManager().beginTransaction().replace(flContainer.getId(),
                        new SortFragment(productAdapter.getCallback())).commitAllowingStateLoss();
            });
            tvSort.setOnClickListener(v -> ivSort.performClick());

            swShowShop.setVisibility(View.VISIBLE);
            // Turns off state saving, so a restored switch state cannot override the view-model
            // value applied below.
            swShowShop.setSaveEnabled(false);
            swShowShop.setShowText(false);
            // Updates the label text and colour, then writes to the view model only when the value
            // differs. This skips a redundant write when the observer at subscribe() sets the
            // switch to match the model.
            swShowShop.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    tvShowShop.setText(getString(R.string.bjy_base_show_show_shop));
                    tvShowShop.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_main_text_color));
                } else {
                    tvShowShop.setText(getString(R.string.bjy_base_show_hide_shop));
                    tvShowShop.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(getContext(), R.attr.base_theme_window_assistant_text_color));
                }
                if (liveRoom.getLiveShowVM().isProductVisible() != isChecked) {
                    liveRoom.getLiveShowVM().setProductVisible(isChecked);
                }
            });
            // Applied after the listener is attached, so a change of state also updates the label.
            swShowShop.setChecked(liveRoom.getLiveShowVM().isProductVisible());
        } else {
            tabLayout.setVisibility(View.GONE);
            tvStuCount.setVisibility(View.VISIBLE);
            ivSort.setVisibility(View.GONE);
            tvSort.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            swShowShop.setVisibility(View.GONE);
            tvShowShop.setVisibility(View.GONE);
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutWrapManager(getContext()));
        recyclerView.setAdapter(productAdapter);
        // On any touch while the list cannot scroll further down, requests the next page if more
        // than 1000 ms have passed. Example: after a request at 4500 ms, a touch at 5000 is
        // skipped and a touch at 5600 requests. Returning the view's own onTouchEvent keeps normal
        // scrolling working.
        recyclerView.setOnTouchListener((v, event) -> {
            if (!recyclerView.canScrollVertically(2) &&
                    System.currentTimeMillis() - lastReqNextPageTime > 1000) {
                liveRoom.getLiveShowVM().requestNextPage();
                lastReqNextPageTime = System.currentTimeMillis();
            }
            return v.onTouchEvent(event);
        });
        // Posted so the scroll runs after the first layout. The field is reset to -1 so the offset
        // is restored only once per view creation.
        if (lastRecyclerPos != -1) {
            int restorePos = lastRecyclerPos;
            recyclerView.post(() -> recyclerView.scrollBy(0, restorePos));
            lastRecyclerPos = -1;
        }
        // A second paging trigger for flings: when scrolling stops with the last item fully
        // visible, the most recent scroll moved down, and the 1000 ms throttle allows it, it
        // requests the next page.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager == null) return;
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个完全显示的item position
                    int lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
                    int itemCount = manager.getItemCount();
                    if (lastVisibleItemPosition == itemCount - 1 && isSlidingToLast) {
                        if (System.currentTimeMillis() - lastReqNextPageTime > 1000) {
                            liveRoom.getLiveShowVM().requestNextPage();
                            lastReqNextPageTime = System.currentTimeMillis();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records only the direction of the latest scroll step; a step upward cancels the
                // bottom check above.
                isSlidingToLast = dy > 0;
                lastRecyclerPos = recyclerView.computeVerticalScrollOffset();
            }
        });
        // Initial fill by role. Staff see the on-sale list and tab counts, while others see every
        // sell product with the explained product on top and a total count.
        if (liveRoom.isTeacherOrAssistant()) {
            updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()));
            setTvTeaCount();
        } else {
            updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getSellProductsAll()));
            setTvStuCount(liveRoom.getLiveShowVM().getProductCount());
        }
        // A custom rename for products also replaces the default empty-state text.
        if (!TextUtils.isEmpty(liveRoom.getPartnerConfig().productCustomRename)) {
            tvEmptyDesc.setText("暂无" + liveRoom.getPartnerConfig().productCustomRename);
        }
        // Subscribes only after every view used by the observers has been bound and filled.
        subscribe();
        // Live-show styling: the panel gets a rounded themed background. Outside LiveEE, both the
        // panel and flContainer become 400 dp wide, with height equal to the screen height minus
        // the status bar. Their horizontal bias of 1 pins them to the end edge.
        if (routerViewModel.isSupportLiveShow()) {
            View container = view.findViewById(R.id.live_show_shop_container);
            container.setBackground(new DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(view.getContext(), R.attr.base_theme_window_bg_color)).cornerRadius(UtilsKt.getDp(8)).build());
            if (!routerViewModel.isLiveEE()) {
                ConstraintLayout.LayoutParams lpMain = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                lpMain.width = UtilsKt.getDp(400);
                // The context is cast to Activity so the status bar height can be read.
                lpMain.height = DisplayUtils.getScreenHeightPixels(getContext()) - DisplayUtils.getStatusBarHeight((Activity) getContext());
                lpMain.horizontalBias = 1f;
                lpMain.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lpMain.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                lpMain.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                container.setLayoutParams(lpMain);

                ConstraintLayout.LayoutParams lpContainer = (ConstraintLayout.LayoutParams) flContainer.getLayoutParams();
                lpContainer.width = UtilsKt.getDp(400);
                lpContainer.height = DisplayUtils.getScreenHeightPixels(getContext()) - DisplayUtils.getStatusBarHeight((Activity) getContext());
                lpContainer.horizontalBias = 1f;
                lpContainer.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lpContainer.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                lpContainer.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                flContainer.setLayoutParams(lpContainer);
            }

            View dismissView = view.findViewById(R.id.iv_close);
            // Non-admin users lose the search text. The search icon is re-anchored just before the
            // close icon, centred on it vertically and 8 dp from its start.
            if (!BaseUtilsKt.isAdmin(routerViewModel.liveRoom)) {

                tvSearch.setVisibility(View.GONE);
                dismissView.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) ivSearch.getLayoutParams();
                lp.topMargin = 0;
                lp.bottomMargin = 0;
                lp.endToStart = R.id.iv_close;
                lp.topToTop = R.id.iv_close;
                lp.bottomToBottom = R.id.iv_close;
                lp.setMarginEnd(UtilsKt.getDp(8));

            }

            // The close icon dismisses in every live-show case, whether or not the user is an
            // admin.
            dismissView.setOnClickListener(v -> {
                dismissAllowingStateLoss();
            });

        }
    }

    /**
     * Builds "共N件商品", or uses the custom rename as the noun when one is set. Example: a count of 3
     * with a rename R gives "共3件R".
     */
    private void setTvStuCount(int count) {
        if (tvStuCount != null) {
            if (TextUtils.isEmpty(liveRoom.getPartnerConfig().productCustomRename)) {
                tvStuCount.setText("共" + count + "件商品");
            } else {
                tvStuCount.setText("共" + count + "件" + liveRoom.getPartnerConfig().productCustomRename);
            }
        }
    }

    /**
     * Formats each tab's string resource with the current size of its list. It does nothing unless
     * both tab 0 and tab 1 exist.
     */
    private void setTvTeaCount() {
        TabLayout.Tab tabOnSale = tabLayout.getTabAt(0);
        TabLayout.Tab tabNotOnSale = tabLayout.getTabAt(1);
        if (tabOnSale != null && tabNotOnSale != null) {
            tabOnSale.setText(getString(R.string.bjy_base_show_on_sale, liveRoom.getLiveShowVM().getProductsOnSale().size()));
            tabNotOnSale.setText(getString(R.string.bjy_base_show_no_shelf, liveRoom.getLiveShowVM().getProductsNotSale().size()));
        }
    }

    /**
     * Creates a fresh container each time, which onDestroyView disposes. Every stream that touches
     * views is observed on the main thread.
     */
    private void subscribe() {
        disposables = new CompositeDisposable();
        // throttleFirst passes the first click and drops further clicks within 1000 ms, so
        // repeated taps send one refresh.
        disposables.add(RxUtils.clicks(btEmptyRefresh).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(integer -> {
            liveRoom.getLiveShowVM().refreshProductList();
        }));
        // Staff ignore the emitted list and re-read the list for the current tab, then update the
        // tab counts. Other users show the emitted list with the explained product on top.
        disposables.add(liveRoom.getLiveShowVM().getObservableOfSellProducts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (liveRoom.isTeacherOrAssistant()) {
                        updateProductList(tabLayout.getSelectedTabPosition() == 0 ?
                                generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()) :
                                liveRoom.getLiveShowVM().getProductsNotSale());
                        setTvTeaCount();
                    } else {
                        updateProductList(generateTopExplainModelList(list));
                    }
                }));
        // Staff get the count from the list sizes in the tab labels; other users get the emitted
        // total.
        disposables.add(liveRoom.getLiveShowVM().getObservableOfProductCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    if (liveRoom.isTeacherOrAssistant()) {
                        setTvTeaCount();
                    } else {
                        setTvStuCount(integer);
                    }
                }));
        // For staff, the switch follows the remote value. For other users, the panel closes as
        // soon as products are hidden.
        disposables.add(liveRoom.getLiveShowVM().getObservableOfProductVisible()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isVisible -> {
                    if (liveRoom.isTeacherOrAssistant()) {
                        swShowShop.setChecked(isVisible);
                    } else {
                        if (!isVisible) {
                            dismissAllowingStateLoss();
                        }
                    }
                }));
        // Rebuilds the on-sale view for other users, or for staff on tab 0. On the not-on-sale
        // tab, staff keep their list, since the explained item is shown only under on-sale.
        disposables.add(liveRoom.getLiveShowVM().getObservableOfProductExplain()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveProductModel -> {
                    if ((tabLayout.getSelectedTabPosition() == 0) || !liveRoom.isTeacherOrAssistant()) {
                        updateProductList(generateTopExplainModelList(liveRoom.getLiveShowVM().getProductsOnSale()));
                    }
                }));
        // Only students redraw on a price-visibility change. Every row is rebound, because the
        // setting affects all rows.
        disposables.add(liveRoom.getLiveShowVM().getObservableOfProductPriceVisible()
                .filter(aBoolean -> routerViewModel.liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Student)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> productAdapter.notifyDataSetChanged()));
    }

    /**
     * The list must be non-null. An empty list swaps the recycler for the empty icon, text and
     * refresh button. After layout, if the content cannot scroll down, such as a short page or an
     * empty list, it requests the next page, and keeps doing so until the list fills the screen.
     * This request does not check or update the 1000 ms throttle.
     */
    private void updateProductList(List<LPLiveProductModel> list) {
        productAdapter.setData(list);
        boolean isEmpty = list.size() == 0;
        ivEmptyIcon.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        tvEmptyDesc.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        btEmptyRefresh.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        recyclerView.post(() -> {
            if (!recyclerView.canScrollVertically(2)) {
                liveRoom.getLiveShowVM().requestNextPage();
            }
        });
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams params) {
        // The display helpers need a context, so the window keeps its defaults while detached.
        if (getContext() == null) return;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Example on a 2000 px screen: LiveEE gives a 1600 px window at bottom-end. Other live
        // shows get a full-screen window, centred, and both live-show cases dim the content behind
        // to 0.3. Any other mode, with a 60 px status bar, gives a 1940 px window at bottom-end
        // with the slide animation style.
        if (routerViewModel.isSupportLiveShow()) {
            if (routerViewModel.isLiveEE()) {
                params.height = (int) ((double) DisplayUtils.getScreenHeightPixels(getContext()) * 0.8);
                params.gravity = GravityCompat.END | Gravity.BOTTOM;
            } else {
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
            }
            params.dimAmount = 0.3f;
        } else {
            params.height = DisplayUtils.getScreenHeightPixels(getContext()) - DisplayUtils.getStatusBarHeight((Activity) getContext());
            params.gravity = GravityCompat.END | Gravity.BOTTOM;
            params.windowAnimations = R.style.BJYBaseSendMsgDialogAnim;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bjy_show_fragment_shop;
    }

    @Override
    public void init(Bundle savedInstanceState, Bundle bundle) {
        hideTitleBar();
    }

    /**
     * Must be called before the view is created; onViewCreated, the tab listener and every
     * subscription dereference this field.
     */
    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;

    }
}
