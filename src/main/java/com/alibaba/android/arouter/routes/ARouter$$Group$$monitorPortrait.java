/*
 * Adds the monitorPortrait group's single route to VIotMonitorPortraitActivity; this group is
 * separate from "monitor", so it loads on its own.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xm.monitor.mvp.view.VIotMonitorPortraitActivity;

import java.util.Map;

/**
 * ARouter route group monitorPortrait (the code ARouter's annotation processor generates).
 */
public class ARouter$$Group$$monitorPortrait implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Groups are compared as whole first segments, so "/monitorPortrait" never falls into the
    // group "monitor".
    atlas.put("/monitorPortrait/index", RouteMeta.build(RouteType.ACTIVITY, VIotMonitorPortraitActivity.class, "/monitorPortrait/index", "monitorPortrait", null, -1, -2147483648));
  }
}
