/*
 * Lists the four group classes that the monitor module contributes, keyed by the group names their
 * routes carry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * ARouter route root of module monitor (the code ARouter's annotation processor generates).
 */
public class ARouter$$Root$$monitor implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each key must equal the group string in that group's RouteMeta entries and the first segment
    // of their paths.
    routes.put("monitor", ARouter$$Group$$monitor.class);
    routes.put("new_door_lock", ARouter$$Group$$new_door_lock.class);
    routes.put("monitorPortrait", ARouter$$Group$$monitorPortrait.class);
    routes.put("diy", ARouter$$Group$$diy.class);
  }
}
