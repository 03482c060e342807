/*
 * Base for windows with a title bar and a content area inside a shared common layout with the
 * common window background. The constructor first finds the two containers and inflates the title
 * layout into the title container. It then lets the subclass fill the content, and finally looks
 * up the icon, close button and name, wiring the close button to onCloseWindow.
 */
package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;

public abstract class BaseTitleWindow extends BaseWindow {
    protected ConstraintLayout clTitleContainer;
    protected RelativeLayout clContentContainer;
    protected ImageView ivTitleIcon, ivTitleClose;
    protected TextView tvTitleName;

    public BaseTitleWindow(Context context) {
        super(context);
        initView();
        onCreateTopView(this.context);
        onCreateContentView(this.context);
        // Title views are looked up only after onCreateTopView has inflated them. An override of
        // onCreateTopView must still supply the close button id, because the listener is set
        // without a null check.
        initTitleContainer();
    }

    private void initView() {
        clTitleContainer = view.findViewById(R.id.uibase_window_title_container);
        clContentContainer = view.findViewById(R.id.uibase_window_content_container);
    }

    public void initTitleContainer() {
        ivTitleIcon = view.findViewById(R.id.base_window_title_icon);
        ivTitleClose = view.findViewById(R.id.base_window_title_close);
        tvTitleName = view.findViewById(R.id.base_window_title_name);
        ivTitleClose.setOnClickListener(view -> onCloseWindow());
    }

    @Override
    public View onCreateView(Context context) {
        setNeedShowShadow(true);
        View view = View.inflate(context, R.layout.uibase_window_common_layout, null);
        view.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        return view;
    }

    public void setIcon(Drawable drawable) {
        // This check covers calls made before initTitleContainer, such as from a subclass's
        // onCreateContentView during construction, where the icon is silently not set.
        if (ivTitleIcon != null) {
            ivTitleIcon.setImageDrawable(drawable);
        }
    }

    public void setTitle(String title) {
        // As with setIcon, a title set before initTitleContainer runs is dropped.
        if (tvTitleName != null) {
            tvTitleName.setText(title);
        }
    }

    public abstract void onCloseWindow();

    public abstract void onCreateContentView(Context context);

    public void onCreateTopView(Context context) {
        // The title layout is inflated and attached directly into clTitleContainer, so it must
        // already have been found by initView.
        LayoutInflater.from(context).inflate(R.layout.uibase_window_common_title_layout, clTitleContainer);
    }

    public void setRouterListener(RouterListener routerListener) {
        // routerListener is a base-window field, so the listener can be supplied after
        // construction.
        this.routerListener = routerListener;
    }


}
