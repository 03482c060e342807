/*
 * A popup that shows one error message in a themed box with rounded corners, placed next to an
 * anchor view. The constructor inflates the layout into a wrap-content LinearLayout and hands that
 * to the base class through createView. show places the popup beside the target view, and
 * updateErrorMsg can change the text at any time after construction.
 */
package com.baijiayun.liveuibase.widgets.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;

public class ErrorDesPopupWindow extends BaseAutoArrangePopupWindow {

  TextView tvErrorMsg;
  View errorContainer;

  public ErrorDesPopupWindow(Context context) {
    super(context);
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    // The root is non-null and no attach flag is passed, so inflate attaches the layout to the
    // LinearLayout and returns that LinearLayout. The lookups below therefore search inside it.
    View view = LayoutInflater.from(context).inflate(R.layout.uibase_file_translate_error_des_pop_window, linearLayout);
    tvErrorMsg = view.findViewById(R.id.base_file_translate_error_msg);
    errorContainer = view.findViewById(R.id.base_file_translate_error_container);
    view.findViewById(R.id.base_file_translate_error_container)
            .setBackground(new DrawableBuilder()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
                    .cornerRadius(UtilsKt.getDp(4))
                    .build());
    setDirectionMode(1);
    createView(linearLayout, false);
    setFocusable(true);
  }

  @Override
  public void initViewDataHashMap() {

  }

  @Override
  public void show(View targetView) {
    showWithViewOfDirection(targetView, 1);
  }

  public void updateErrorMsg(String msg) {
    tvErrorMsg.setText(msg);
  }

}
