/*
 * Gives a SmartRefreshLayout a fixed look when attached: a water-drop header, a ball-pulse footer
 * in c_2.Scale spinner style, content that shifts with both, and black primary colors.
 */
package smartrefresh;

import android.content.Context;
import android.view.View;

import com.nj.baijiayun.refresh.SmartRefreshLayout;
import com.nj.baijiayun.refresh.footer.BallPulseFooter;
import com.nj.baijiayun.refresh.header.WaterDropHeader;

import ku.c_2;

import refresh.ItemView;

public class RefreshStyler implements ItemView {
    @Override
    public int getLayoutId() {
        // Returns 0, so this item supplies no layout resource.
        return 0;
    }

    @Override
    public void attachView(View view) {
        // Views of any other type are left untouched.
        if (view instanceof SmartRefreshLayout) {
            Context context = view.getContext();
            SmartRefreshLayout layout = ((SmartRefreshLayout) view);
            layout.setRefreshHeader(new WaterDropHeader(view.getContext()));
            layout.setRefreshFooter(new BallPulseFooter(context).setSpinnerStyle(c_2.Scale));
            layout.setEnableFooterTranslationContent(true);
            layout.setEnableHeaderTranslationContent(true);
            layout.setPrimaryColorsId(android.R.color.black);
        }
    }

}
