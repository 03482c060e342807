/*
 * Draws a tab strip of open PPT windows whenever one of them is full-screen or maximized, for
 * admin users only. refreshTabs reads the window queue and the full and max windows from the
 * shared router, then rebuilds the whole strip from scratch. Each rebuild hides the windows' own
 * titles and shows this layer, or does the reverse when no window is full or maximized or only one
 * is open. Tab clicks, close clicks and the two corner buttons all act on the full window, or on
 * the max window when none is full.
 */
package com.baijiayun.groupclassui.window.ppt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.layer.BaseLayerOfProfessionalClass;
import com.baijiayun.liveuibase.toolbox.browser.Tuple;
import com.baijiayun.liveuibase.utils.BaseUtilsKt;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;

public class PPTTabLayer extends BaseLayerOfProfessionalClass {

    /**
     * Preferred tab width in dp before scaling; tabs shrink below it only when they would overflow
     * the screen.
     */
    private static final int TAB_WIDTH = 200;

    private final Context context;
    /**
     * The three button drawables are loaded lazily on the first admin call to refreshBtn, not in
     * the constructors.
     */
    protected Drawable fullDrawable;
    protected Drawable fullResetDrawable;
    protected Drawable maxResetDrawable;
    /**
     * Both button views are replaced on every refreshTabs, so they always point at the most
     * recently inflated strip.
     */
    private ImageView ivMaxFull;
    private ImageView ivMaxSync;
    /**
     * Built once on first use and then shared as the background of whichever tab is selected.
     */
    private Drawable tabSelectedDrawable;

    public PPTTabLayer(@NonNull Context context) {
        this(context, null);
    }

    public PPTTabLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTTabLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public PPTTabLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    private void initDrawables() {
        fullDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_full_to_full_layer);
        fullResetDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_full_reset_to_sync_layer);
        maxResetDrawable = ContextCompat.getDrawable(context, R.drawable.ic_title_max_reset_to_sync_layer);
    }

    /**
     * Non-admins return before anything changes. The null check on ivMaxSync covers calls made
     * before refreshTabs has ever inflated the strip. ivMaxFull is assigned in the same place, so
     * it is not checked separately.
     */
    public void refreshBtn(boolean isFull) {
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            return;
        }
        if (fullDrawable == null) {
            initDrawables();
        }
        if (isFull) {
            if (ivMaxSync != null) {
                ivMaxSync.setVisibility(View.INVISIBLE);
                ivMaxFull.setImageDrawable(fullResetDrawable);
            }
        } else {
            if (ivMaxSync != null) {
                ivMaxSync.setVisibility(View.VISIBLE);
                ivMaxSync.setImageDrawable(maxResetDrawable);
                ivMaxFull.setImageDrawable(fullDrawable);
            }
        }
    }

    public void refreshTabs() {
        if (!BaseUtilsKt.isAdmin(router.getLiveRoom())) {
            return;
        }
        // A new strip is inflated on each call and the old one is removed below, so no listener
        // from an earlier call survives.
        View tabView = View.inflate(context, R.layout.bjy_group_layout_ppt_tab, null);

        ivMaxFull = tabView.findViewById(R.id.window_titled_max_in_full_layer);
        ivMaxSync = tabView.findViewById(R.id.window_titled_max_in_sync_layer);

        LinearLayout tabContainer = tabView.findViewById(R.id.window_titled_title_container);

        removeAllViews();
        tabContainer.removeAllViews();

        ConcurrentLinkedQueue<PPTWindow> windows = router.getQueueByKey(EventKey.PPTWindows, PPTWindow.class);

        // A missing or empty queue hides the layer. The early return comes after removeAllViews,
        // so the old strip is already gone.
        if (null == windows || windows.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        PPTWindow fullWindow = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        PPTWindow maxWindow = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);

        if (null != fullWindow || null != maxWindow) {
            List<PPTWindow> pptWindows = new ArrayList<>(windows);
            // A single window keeps its own title bar, so the strip is hidden instead of showing
            // one tab.
            if (pptWindows.size() == 1) {
                PPTWindow firstWindow = pptWindows.get(0);
                if (null != firstWindow) {
                    firstWindow.showTitle();
                }
                setVisibility(GONE);
                return;
            }

            for (PPTWindow window : pptWindows) {
                window.hideTitle();
            }

            setVisibility(VISIBLE);

            if (tabSelectedDrawable == null) {
                tabSelectedDrawable = new DrawableBuilder()
                        .solidColor(0x66313847)
                        .cornerRadii(UtilsKt.getDp(6), UtilsKt.getDp(6), 0, 0)
                        .build();
            }

            int num = pptWindows.size();
            // screen width minus the space reserved for the buttons
            int availableW = router.getValueByKey(EventKey.FullScreenWidth, Integer.class, 0) - UtilsKt.getDp(100);
            int width = UtilsKt.getDp(TAB_WIDTH);
            if (availableW > 0 && width * num > availableW) {
                width = availableW / num;
            }

            // The full window takes priority over the max window. Every click handler below uses
            // this one, through finalMaxWindow.
            PPTWindow pptWindow = fullWindow;
            if (pptWindow == null) {
                pptWindow = maxWindow;
            }

            PPTWindow finalMaxWindow = pptWindow;

            // The strip's button views have been reassigned above, so the button icons are
            // refreshed after that.
            refreshBtn(fullWindow != null);

            View preDiv = null;

            int index = 0;
            for (PPTWindow title : pptWindows) {
                final PPTWindow aWindow = title;
                View view = View.inflate(context, R.layout.bjy_group_item_ppt_title, null);
                // The last tab hides its trailing divider.
                if (index == num - 1) {
                    View divider = view.findViewById(R.id.view_div);
                    divider.setVisibility(View.INVISIBLE);
                }
                // The selected tab hides both its own divider and the previous tab's divider, so
                // its highlighted background stands without separators on either side. preDiv
                // holds the previous tab's divider for this purpose.
                if (aWindow == pptWindow && (pptWindow.isMaxInSync() || pptWindow.isMaxInFull())) {
                    View divider = view.findViewById(R.id.view_div);
                    divider.setVisibility(View.INVISIBLE);
                    if (preDiv != null) {
                        preDiv.setVisibility(View.INVISIBLE);
                    }
                    view.setBackground(tabSelectedDrawable);
                } else {
                    view.setBackground(null);
                }
                TextView textView = view.findViewById(R.id.tv_title);
                textView.setText(title.getDocName());

                // Closing a maximized window first switches to the last other window in the list.
                // When it is the only window, the handler returns without posting the close event.
                // Windows that are not maximized go straight to the ClosePPTWindow event, keyed by
                // id.
                view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                    if (aWindow.isMaxInSync() || aWindow.isMaxInFull()) {
                        if (pptWindows.isEmpty() || pptWindows.size() <= 1) {
                            return;
                        }
                        List<PPTWindow> list = new ArrayList<>(pptWindows);

                        if (list.remove(aWindow)) {
                            PPTWindow nextWindow = list.get(list.size() - 1);
                            if (nextWindow == aWindow) {
                                return;
                            }
                            aWindow.switchTab(nextWindow);
                        }
                    }
                    router.getSubjectByKey(EventKey.ClosePPTWindow)
                            .onNext(new Tuple<>(aWindow.getId()));
                });
                // Clicking a tab asks the full or max window to switch its content to that tab's
                // window.
                view.setOnClickListener(v -> finalMaxWindow.switchTab(aWindow));
                tabContainer.addView(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
                preDiv = view.findViewById(R.id.view_div);
                index++;
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UtilsKt.getDp(30));
            layoutParams.gravity = Gravity.TOP;
            addView(tabView, layoutParams);

            // Toggles between full and reset-in-full. Both buttons call setReceiveOrder(false)
            // before acting.
            ivMaxFull.setOnClickListener(v -> {
                finalMaxWindow.setReceiveOrder(false);
                if (finalMaxWindow.isMaxInFull()) {
                    finalMaxWindow.resetInFull();
                } else {
                    finalMaxWindow.maxInFull();
                }
            });
            ivMaxSync.setOnClickListener(v -> {
                finalMaxWindow.setReceiveOrder(false);
                finalMaxWindow.resetInSync();
            });
            return;
        }
        // With no full or max window, each window shows its own title and the strip stays hidden.
        for (PPTWindow window : windows) {
            window.showTitle();
        }
        setVisibility(GONE);
    }


    /**
     * Uses the same visibility rule as refreshTabs, but without rebuilding. isShow has an effect
     * only when windows exist and one of them is full or maximized; otherwise the layer is hidden
     * regardless.
     */
    public void show(boolean isShow) {
        ConcurrentLinkedQueue<PPTWindow> windows = router.getQueueByKey(EventKey.PPTWindows, PPTWindow.class);
        if (null == windows || windows.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        PPTWindow fullWindow = router.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class);
        PPTWindow maxWindow = router.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class);

        if (null != fullWindow || null != maxWindow) {
            setVisibility(isShow ? VISIBLE : GONE);
            return;
        }

        setVisibility(GONE);
    }


    /**
     * Answers false to the base layer's isDestroyRouter query.
     */
    @Override
    public boolean isDestroyRouter() {
        return false;
    }
}
