package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

/**
 * Groups of the kqzj app's routes, in the form arouter-compiler writes it.
 */
public class ARouter$$Root$$kqzj implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("download", ARouter$$Group$$download.class);
    routes.put("public", ARouter$$Group$$public.class);
  }
}
