/*
 * Lays out a weighted page container above a horizontal bar, then builds one clickable item per
 * fragment from the configured icons, titles and colours. selectTab does the work: one transaction
 * adds or shows the chosen fragment under a per-index tag and hides the other added ones, then
 * every item is recoloured. build must run after the setters and before any selectTab, because
 * fragmentManager stays null until then. The tags let build pick up fragments the manager already
 * holds after a re-creation.
 */
package com.nj.baijiayun.module_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nj.baijiayun.module_common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A page area above a bottom bar of tabs. Tab i shows fragment i; a fragment is added when its tab
 * is first chosen and hidden while another tab is shown. Icons are tinted with the select or
 * normal colour. Configure with the setters, then build.
 */
public class MainTabView extends LinearLayout {
    /**
     * Fixed ids for the first five items; later items get a freshly generated id on each build.
     */
    private static final int[] ITEM_IDS = {R.id.common_tab_item_0, R.id.common_tab_item_1,
            R.id.common_tab_item_2, R.id.common_tab_item_3, R.id.common_tab_item_4};

    private final FrameLayout container;
    private final LinearLayout bar;
    /**
     * Empty by default. A tab past the end of either array gets no icon or empty text, so the
     * arrays may be shorter than the fragment list.
     */
    private int[] icons = new int[0];
    private String[] titles = new String[0];
    /**
     * Resolved colour ints, 0 until their setters run.
     */
    private int selectColor;
    private int normalColor;
    /**
     * 0 keeps the TextView's default size.
     */
    private int textSizePx;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<View> items = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * -1 means no tab is shown. selectTab ignores the current index, so build resets this to let
     * the default tab be shown again.
     */
    private int currentIndex = -1;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(R.id.common_tab_container);
        // Height 0 with weight 1 gives the page all the height the bar leaves.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(ContextCompat.getColor(context, R.color.common_tab_bar_background));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public MainTabView setIcons(int[] icons) {
        this.icons = icons;
        return this;
    }

    public MainTabView setTitles(String[] titles) {
        this.titles = titles;
        return this;
    }

    public MainTabView setSelectColor(int colorRes) {
        this.selectColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public MainTabView setNormalColor(int colorRes) {
        this.normalColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    /** Title size in pixels. */
    public MainTabView setTextSize(int px) {
        this.textSizePx = px;
        return this;
    }

    public MainTabView setFragments(List<Fragment> fragments) {
        // The references are copied into this view's own list, which build may later change in
        // place.
        this.fragments.clear();
        this.fragments.addAll(fragments);
        return this;
    }

    /**
     * Builds the bar and shows tab defaultIndex. Fragments that the manager restored (after a
     * re-creation) are reused in place of the new ones.
     */
    public void build(FragmentManager fm, int defaultIndex) {
        this.fragmentManager = fm;
        bar.removeAllViews();
        items.clear();
        currentIndex = -1;
        for (int i = 0; i < fragments.size(); i++) {
            // If the manager already holds a fragment tagged main_tab_i, it replaces slot i, so
            // after a re-creation that instance is shown instead of a second copy being added.
            Fragment restored = fm.findFragmentByTag(tag(i));
            if (restored != null) {
                fragments.set(i, restored);
            }
            View item = createItem(i);
            items.add(item);
            // Width 0 with weight 1 gives every item an equal share of the bar.
            bar.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        selectTab(defaultIndex);
    }

    private View createItem(final int index) {
        Context context = getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setId(index < ITEM_IDS.length ? ITEM_IDS[index] : View.generateViewId());
        // 6dp converted for the screen density, e.g. 18 px at density 3.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        item.setPadding(0, pad, 0, pad);
        ImageView icon = new ImageView(context);
        if (index < icons.length) {
            icon.setImageResource(icons[index]);
        }
        item.addView(icon);
        TextView title = new TextView(context);
        title.setText(index < titles.length ? titles[index] : "");
        if (textSizePx > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
        item.addView(title);
        // index is captured per item, so each click selects its own tab.
        item.setOnClickListener(v -> selectTab(index));
        return item;
    }

    private static String tag(int index) {
        return "main_tab_" + index;
    }

    /** Shows tab index; an index outside the tabs is ignored. */
    public void selectTab(int index) {
        // Ignored before build, for an index outside the fragments, and for the tab already shown,
        // so tapping the current tab does nothing.
        if (fragmentManager == null || index < 0 || index >= fragments.size() || index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    // The first selection adds the fragment with tag main_tab_i into the
                    // container; later selections only show it.
                    transaction.add(container.getId(), fragment, tag(i));
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets a switch go through even after the activity state is saved,
        // at the risk of the change being lost on restore.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        // Relies on createItem's child order, with the icon at 0 and the title at 1. The chosen
        // item gets selectColor on both and the others get normalColor.
        for (int i = 0; i < items.size(); i++) {
            LinearLayout item = (LinearLayout) items.get(i);
            int color = i == index ? selectColor : normalColor;
            item.setSelected(i == index);
            ((ImageView) item.getChildAt(0)).setColorFilter(color);
            ((TextView) item.getChildAt(1)).setTextColor(color);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Back leaves only from the first tab; from another tab it first goes back to the first. */
    public boolean canExit() {
        // On tab 2, the first back press switches to tab 0 and returns false, and a second press
        // returns true. Before build, currentIndex is -1, so this returns true.
        if (currentIndex > 0) {
            selectTab(0);
            return false;
        }
        return true;
    }

    public View getBottomNavigationBar() {
        return bar;
    }

    public void setTabVisibility(int visibility) {
        bar.setVisibility(visibility);
    }
}
