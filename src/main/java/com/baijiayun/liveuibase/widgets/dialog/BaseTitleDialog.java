/*
 * A base dialog that puts a subclass's content layout inside a shared frame with a title and a
 * close button on a themed background. setTitle and setLifecycle must be called before the dialog
 * is first created, because onCreate reads both at that point. When a lifecycle is given, its
 * ON_DESTROY event calls destroy and then dismisses the dialog.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.baijiayun.bjyutils.query.QueryPlus;
import com.baijiayun.livebase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;

import androidx.lifecycle.LifecycleObserver;

public abstract class BaseTitleDialog extends Dialog implements LifecycleObserver {

    /**
     * A query helper bound to the inflated root; it is null until onCreate, so subclasses can use
     * it only after that.
     */
    protected QueryPlus $;

    protected Context context;

    private String title;
    private Lifecycle lifecycle;

    public BaseTitleDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(context).inflate(R.layout.uibase_base_title_dialog, null);
        root.setBackground(ThemeDataUtil.getCommonWindowBg(context));
        $ = QueryPlus.with(root);
        $.id(R.id.base_dialog_title_text).text(title);
        $.id(R.id.base_dialog_title_close_iv).view().setOnClickListener(v -> {
            dismiss();
        });
        // Subclass content is inflated straight into the container and attached to it, so its
        // layout params follow that container.
        LayoutInflater.from(context).inflate(getContentLayout(), (ViewGroup) $.id(R.id.base_dialog_title_content_container).view());
        setContentView(root);
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
        // The transparent window background lets the themed background of root show without the
        // default dialog background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        destroy();
        dismiss();
    }

    /**
     * A hook for subclasses to release resources; on lifecycle destroy it runs before dismiss.
     */
    public void destroy() {

    }

    public abstract int getContentLayout();

    public BaseTitleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public BaseTitleDialog setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }
}
