/*
 * Shows a dialog pinned to the right edge of the screen, combining a right-side theme style with
 * window gravity and full-screen flags that the constructor sets once.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.nj.baijiayun.basic.R;

/**
 * Description: 从右侧弹出的dialog
 */
public class RightDialog extends Dialog {

    public RightDialog(Context context) {
        super(context, R.style.BasicCommonRightDialog);
        applyRightStyle();
    }

    public final void applyRightStyle() {
        getWindow().setGravity(Gravity.RIGHT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    }

}
