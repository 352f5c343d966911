/*
 * Maps "/home/index" to HomeActivity, the only route of the home group that the app root names.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.jf.jlinkiot.mvp.view.base.HomeActivity;

import java.util.Map;

/**
 * ARouter route group home (the code ARouter's annotation processor generates).
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Navigating to this path starts HomeActivity, since RouteType.ACTIVITY marks the target as an
    // activity.
    atlas.put("/home/index", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/home/index", "home", null, -1, -2147483648));
  }
}
