/*
 * Maps the new_door_lock settings path to VIotMonitorSettingActivity, the group's only route,
 * which the monitor root lists.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xm.monitor.mvp.view.VIotMonitorSettingActivity;

import java.util.Map;

/**
 * ARouter route group new_door_lock (the code ARouter's annotation processor generates).
 */
public class ARouter$$Group$$new_door_lock implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The underscores are part of the group name, which must match the root's key "new_door_lock"
    // exactly.
    atlas.put("/new_door_lock/settings/index", RouteMeta.build(RouteType.ACTIVITY, VIotMonitorSettingActivity.class, "/new_door_lock/settings/index", "new_door_lock", null, -1, -2147483648));
  }
}
