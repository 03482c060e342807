/*
 * Adds the single activity route /pricatise/error_record_distribution under group pricatise.
 * ARouter$$Root$$module_main maps that group name to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.nj.baijiayun.module_main.practise.activitys.ErrorRecordDistributionActivity;
import java.util.Map;

/**
 * Route table of group "pricatise", in the form arouter-compiler writes it.
 */
public class ARouter$$Group$$pricatise implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The route's group comes from its first path segment. The route can only move to another
    // group's table if its path changes with it.
    atlas.put("/pricatise/error_record_distribution", RouteMeta.build(RouteType.ACTIVITY, ErrorRecordDistributionActivity.class, "/pricatise/error_record_distribution", "pricatise", null, -1, -2147483648));
  }
}
