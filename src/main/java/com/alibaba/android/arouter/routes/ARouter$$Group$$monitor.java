/*
 * Registers the monitor group's two routes, to VIotMonitorActivity and ViotDevHomeActivity, which
 * the monitor root lists under "monitor".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xm.monitor.mvp.view.VIotMonitorActivity;
import com.xm.monitor.mvp.view.ViotDevHomeActivity;

import java.util.Map;

/**
 * ARouter route group monitor (the code ARouter's annotation processor generates).
 */
public class ARouter$$Group$$monitor implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/monitor/index", RouteMeta.build(RouteType.ACTIVITY, VIotMonitorActivity.class, "/monitor/index", "monitor", null, -1, -2147483648));
    // The doorlock path has three segments but still belongs to the group "monitor", because only
    // the first segment picks the group.
    atlas.put("/monitor/doorlock/index", RouteMeta.build(RouteType.ACTIVITY, ViotDevHomeActivity.class, "/monitor/doorlock/index", "monitor", null, -1, -2147483648));
  }
}
