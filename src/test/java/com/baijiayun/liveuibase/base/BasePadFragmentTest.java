/*
 * Checks BasePadFragment's lifecycle through a minimal subclass that records its callbacks. When
 * commitNow runs, the base inflates getLayoutId and calls init with that view after requireView
 * already returns it. observeActions runs once, contextReference holds the host activity, and
 * fragments of one activity share the same routerViewModel.
 */
package com.baijiayun.liveuibase.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.baijiayun.liveuibase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePadFragmentTest {

    public static class PanelFragment extends BasePadFragment {
        /**
         * These fields record what init and observeActions saw, and the test reads them once
         * commitNow returns.
         */
        View initView;
        boolean viewReadyInInit;
        int observeCalls;

        @Override
        public int getLayoutId() {
            return R.layout.bjy_base_shop_container_layout;
        }

        @Override
        public void init(@NonNull View view) {
            initView = view;
            // This is true only if the base set the fragment's view before it called init.
            viewReadyInInit = requireView() == view;
        }

        @Override
        public void observeActions() {
            observeCalls++;
        }
    }

    @Test
    public void panelsOfOneActivityShareTheRouterAndInitOnTheirInflatedView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PanelFragment first = new PanelFragment();
        PanelFragment second = new PanelFragment();
        // commitNow creates both fragments synchronously, so the recorded fields are filled before
        // the assertions run.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, first)
                .add(android.R.id.content, second)
                .commitNow();

        assertNotNull(first.initView);
        assertEquals(true, first.viewReadyInInit);
        assertEquals(1, first.observeCalls);
        assertSame(activity, first.contextReference);
        assertSame(first.routerViewModel, second.routerViewModel);
    }
}
