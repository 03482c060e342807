/*
 * Adds two activity routes of group public to ARouter's path-to-RouteMeta map: a book web view and
 * a video play screen, each keyed by its own path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baijiayun.kqzj.ui.BookWebViewActivity;
import com.baijiayun.kqzj.ui.VideoPlayActivity;
import java.util.Map;

/**
 * Route table of group "public", in the form arouter-compiler writes it.
 */
public class ARouter$$Group$$public implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/public/book_web_view", RouteMeta.build(RouteType.ACTIVITY, BookWebViewActivity.class, "/public/book_web_view", "public", null, -1, -2147483648));
    // The path's last segment, video_network, differs from the class name. Callers navigate by
    // this string, so renaming only one side breaks the link.
    atlas.put("/public/video_network", RouteMeta.build(RouteType.ACTIVITY, VideoPlayActivity.class, "/public/video_network", "public", null, -1, -2147483648));
  }
}
