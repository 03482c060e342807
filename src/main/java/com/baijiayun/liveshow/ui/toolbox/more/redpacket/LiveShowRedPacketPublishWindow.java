/*
 * Gives the red packet publishing window the live-show look by overriding three styling hooks of
 * RedPacketPublishWindow for its time selection controls: their background drawable, their height
 * and their text colours. Each hook builds its value from resources, using the context held by the
 * base class.
 */
package com.baijiayun.liveshow.ui.toolbox.more.redpacket;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.drawable.StateListDrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.toolbox.redpacket.RedPacketPublishWindow;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Metadata;

import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

@Metadata(
   k = 1,
   mv = {1, 7, 1},
   xi = 48,
   d1 = "",
   d2 = {"Lcom/baijiayun/liveshow/ui/toolbox/more/redpacket/LiveShowRedPacketPublishWindow;", "Lcom/baijiayun/liveuibase/toolbox/redpacket/RedPacketPublishWindow;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getTimeSelBg", "Landroid/graphics/drawable/Drawable;", "getTimeSelLayoutParams", "Landroid/view/ViewGroup$LayoutParams;", "oldLayoutParams", "getTimeSelTextBg", "Landroid/content/res/ColorStateList;", "liveplayer-sdk-live-show_release"}
)
public final class LiveShowRedPacketPublishWindow extends RedPacketPublishWindow {
   @Override
   @NotNull
   public Drawable getTimeSelBg() {
      // Selected state: a 1 dp outline in the show's selected colour, with 14 dp rounded corners.
      StateListDrawableBuilder selectedBuilder = (new StateListDrawableBuilder()).selected((new DrawableBuilder()).strokeColor(ContextCompat.getColor(this.context, R.color.bjy_base_show_selected_color)).strokeWidth(UtilsKt.getDp(1)).cornerRadius(UtilsKt.getDp(14)).build());
      // The normal state keeps the same 14 dp radius and 1 dp width, so only the outline colour
      // changes when an option is selected.
      DrawableBuilder normalBuilder = (new DrawableBuilder()).cornerRadius(UtilsKt.getDp(14));
      return selectedBuilder.normal(normalBuilder.strokeColor(ContextCompat.getColor(this.context, R.color.base_bg_stroke)).strokeWidth(UtilsKt.getDp(1)).build()).build();
   }

   @Override
   @NotNull
   public ViewGroup.LayoutParams getTimeSelLayoutParams(@NotNull ViewGroup.LayoutParams oldLayoutParams) {
      // Throws if Java code passes null, matching the @NotNull contract.
      Intrinsics.checkNotNullParameter(oldLayoutParams, "oldLayoutParams");
      // The incoming params are changed in place and returned, not copied; only the height is
      // forced to 28 dp, and the width and other fields stay as the caller set them.
      oldLayoutParams.height = UtilsKt.getDp(28);
      return oldLayoutParams;
   }

   @Override
   @NotNull
   public ColorStateList getTimeSelTextBg() {
      // Returned as a ColorStateList, so the text colour can vary with the view's state.
      ColorStateList textColors = ThemeDataUtil.getColorSelectProduct2MainText(this.context);
      Intrinsics.checkNotNullExpressionValue(textColors, "getColorSelectProduct2MainText(context)");
      return textColors;
   }

   public LiveShowRedPacketPublishWindow(@NotNull Context context) {
      super(context);
      // The null check can only follow super(context), because a Java constructor must call super
      // first.
      Intrinsics.checkNotNullParameter(context, "context");
   }
}
