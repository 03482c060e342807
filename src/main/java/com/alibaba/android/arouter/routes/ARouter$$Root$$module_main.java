/*
 * Maps the group names practise and pricatise to the classes that fill their route tables. The
 * first segment of a requested path chooses which of the two is loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

/**
 * Groups of module_main's routes, in the form arouter-compiler writes it.
 */
public class ARouter$$Root$$module_main implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("practise", ARouter$$Group$$practise.class);
    routes.put("pricatise", ARouter$$Group$$pricatise.class);
  }
}
