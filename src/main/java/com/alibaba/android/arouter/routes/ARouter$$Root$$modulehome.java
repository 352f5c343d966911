/*
 * Names the group classes for room, family and abnormal, so the router can load each group's
 * routes on demand.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * ARouter route root of module modulehome (the code ARouter's annotation processor generates).
 */
public class ARouter$$Root$$modulehome implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Map.put replaces an existing key, so another root that names one of these groups would
    // override this entry.
    routes.put("room", ARouter$$Group$$room.class);
    routes.put("family", ARouter$$Group$$family.class);
    routes.put("abnormal", ARouter$$Group$$abnormal.class);
  }
}
