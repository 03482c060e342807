/*
 * Checks helpers of bjyutils. These are DrawableBuilder's state-dependent strokes, gradients,
 * corners and shapes, HyperLinkHelper's link spans and click listener, and DoWhenVisible's holding
 * of work until a lifecycle is started. The drawable checks use GradientDrawable getters and
 * setState, whose return value tells whether the new state changed the drawable.
 */
package com.baijiayun.bjyutils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.lifecycle.DoWhenVisible;
import com.baijiayun.bjyutils.text.HyperLinkHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BjyUtilsRulesTest {

    @Test
    public void drawableStrokeFollowsSelectedAndDisabledStatesOnlyWhenGiven() {
        GradientDrawable stateful = new DrawableBuilder().rectangle().cornerRadius(14)
                .strokeWidth(2).strokeColor(Color.GRAY)
                .strokeColorSelected(Color.BLUE).strokeColorDisabled(Color.LTGRAY).build();
        assertTrue(stateful.isStateful());
        // Selected switches the stroke to the selected colour (true). The same state again changes
        // nothing (false). Plain enabled goes back to the normal stroke (true), and an empty
        // state, not enabled, takes the disabled colour (true).
        assertTrue(stateful.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}));
        assertFalse(stateful.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}));
        assertTrue(stateful.setState(new int[]{android.R.attr.state_enabled}));
        assertTrue(stateful.setState(new int[]{}));

        GradientDrawable plain = new DrawableBuilder().strokeWidth(2).strokeColor(Color.GRAY).solidColor(Color.WHITE).build();
        // With no selected or disabled colour given, a new state changes nothing, so setState
        // returns false.
        assertFalse(plain.setState(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}));
    }

    @Test
    public void drawableGradientCornersAndShape() {
        GradientDrawable gradient = new DrawableBuilder().solidColor(Color.RED)
                .gradientColors(Color.RED, Color.BLUE).gradient(true).linearGradient().angle(180)
                .cornerRadii(8, 8, 0, 0).build();
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, gradient.getColors());
        // An angle of 180 on a linear gradient gives orientation RIGHT_LEFT.
        assertEquals(GradientDrawable.Orientation.RIGHT_LEFT, gradient.getOrientation());
        // Four radii expand to eight floats, an x and a y per corner, in the order top-left,
        // top-right, bottom-right, bottom-left. So the top corners are 8 and the bottom ones 0.
        assertArrayEquals(new float[]{8, 8, 8, 8, 0, 0, 0, 0}, gradient.getCornerRadii(), 0f);

        // Without gradient(true) the colours are not used and the solid colour stays.
        GradientDrawable solid = new DrawableBuilder().solidColor(Color.RED).gradientColors(Color.RED, Color.BLUE).build();
        assertEquals(Color.RED, solid.getColor().getDefaultColor());
        assertEquals(GradientDrawable.OVAL, new DrawableBuilder().oval().build().getShape());
    }

    @Test
    public void linkClickReachesListenerSetOnACopyOfTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView textView = new TextView(activity);
        textView.setText("see https://shop.example/item now");
        // Links in the view's own text become spans. The listener is registered through a new
        // SpannableString copy, yet it must still receive the click on the span in the TextView's
        // text.
        HyperLinkHelper.applyUrlSpan(textView);
        List<String> clicked = new ArrayList<>();
        HyperLinkHelper.setClickListener(new SpannableString(textView.getText()), (view, url) -> clicked.add(url));

        Spanned shown = (Spanned) textView.getText();
        HyperLinkHelper.HyperLinkSpan[] spans = shown.getSpans(0, shown.length(), HyperLinkHelper.HyperLinkSpan.class);
        // Exactly one link span is expected for the one URL in the text.
        assertEquals(1, spans.length);
        spans[0].onClick(textView);

        assertEquals(1, clicked.size());
        // Only the start of the reported URL is checked, against the link in the text.
        assertTrue(clicked.get(0).startsWith("https://shop.example/item"));
        // The click also starts an ACTION_VIEW intent, which Robolectric records on the activity's
        // shadow.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
    }

    @Test
    public void doWhenVisibleDefersUntilStartKeepsLatestAndDropsOnDestroy() {
        // A lambda is enough as LifecycleOwner. The registry is built with it and its state is
        // driven by hand.
        LifecycleOwner owner = () -> null;
        LifecycleRegistry registry = new LifecycleRegistry(owner);
        registry.setCurrentState(Lifecycle.State.CREATED);
        // true keeps only the latest pending task; false keeps every pending task.
        DoWhenVisible latestOnly = new DoWhenVisible(registry, true);
        DoWhenVisible all = new DoWhenVisible(registry, false);
        List<String> ran = new ArrayList<>();

        latestOnly.post(() -> ran.add("page1"));
        latestOnly.post(() -> ran.add("page2"));
        all.post(() -> ran.add("a"));
        all.post(() -> ran.add("b"));
        assertTrue(ran.isEmpty());

        // Reaching STARTED runs what was held: page2, a and b, three in all, while page1 was
        // replaced and never runs.
        registry.setCurrentState(Lifecycle.State.STARTED);
        assertEquals(3, ran.size());
        assertTrue(ran.contains("page2") && ran.contains("a") && ran.contains("b"));
        assertFalse(ran.contains("page1"));

        // While started, a post runs at once, so "now" is the fourth entry.
        latestOnly.post(() -> ran.add("now"));
        assertEquals("now", ran.get(3));

        // Back at CREATED a post is held again, and moving to DESTROYED drops it unrun.
        registry.setCurrentState(Lifecycle.State.CREATED);
        all.post(() -> ran.add("never"));
        registry.setCurrentState(Lifecycle.State.DESTROYED);
        assertFalse(ran.contains("never"));
    }
}
