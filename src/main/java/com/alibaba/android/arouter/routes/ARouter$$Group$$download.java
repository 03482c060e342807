/*
 * Adds one activity route to ARouter's path-to-RouteMeta map, keyed by its path under group
 * download.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.baijiayun.kqzj.download.ui.MyDownloadActivity;
import java.util.Map;

/**
 * Route table of group "download", in the form arouter-compiler writes it.
 */
public class ARouter$$Group$$download implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the path argument must be the same string, and the group argument matches
    // the path's first segment.
    atlas.put("/download/my_download", RouteMeta.build(RouteType.ACTIVITY, MyDownloadActivity.class, "/download/my_download", "download", null, -1, -2147483648));
  }
}
