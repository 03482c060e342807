package base;

import com.baijiayun.livebase.base.BaseView;

/**
 * A player-UI view that is handed its presenter.
 */
public interface BaseView2<T> extends BaseView<T> {
}
