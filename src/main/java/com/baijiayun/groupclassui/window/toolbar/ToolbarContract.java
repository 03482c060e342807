/*
 * Groups the toolbar MVP interfaces. The presenter lists the toolbar actions, from the drawing
 * modes to document and group management. The view adds nothing beyond BaseView.
 */
package com.baijiayun.groupclassui.window.toolbar;

import com.baijiayun.groupclassui.base.BaseGroupPresenter;
import com.baijiayun.livebase.base.BaseView;

import java.util.List;

public class ToolbarContract {
    public interface ToolbarPresenter extends BaseGroupPresenter {

        void groupManage();

        void eraseShape();

        void selectMode(boolean active);

        /**
         * Takes an untyped list, so the caller and the presenter must agree on the order and types
         * of its elements.
         */
        void lineDrawMode(List<Object> params);

        void wordEditMode();

        void laserDrawMode();

        void graphDrawMode();

        /**
         * Receives a path to the image, not the bitmap itself.
         */
        void sendImageShape(String bitmapPath);

        void teachingAid();

        void documentManage();

    }

    public interface ToolbarView extends BaseView<BaseGroupPresenter> {

    }
}
