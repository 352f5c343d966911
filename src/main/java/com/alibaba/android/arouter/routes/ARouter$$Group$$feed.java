/*
 * Loads the feed group's two routes, to PetFeedMonitorHomeActivity and
 * PetFeedPortraitMonitorHomeActivity, into the router's map; the pet root lists this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xm.pet.mvp.view.activity.PetFeedMonitorHomeActivity;
import com.xm.pet.mvp.view.activity.PetFeedPortraitMonitorHomeActivity;

import java.util.Map;

/**
 * ARouter route group feed (the code ARouter's annotation processor generates).
 */
public class ARouter$$Group$$feed implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/feed/monitor/index", RouteMeta.build(RouteType.ACTIVITY, PetFeedMonitorHomeActivity.class, "/feed/monitor/index", "feed", null, -1, -2147483648));
    // Both entries share the group "feed", and each path key must differ, since a second put with
    // the same key would replace the first.
    atlas.put("/feed/porMonitor/index", RouteMeta.build(RouteType.ACTIVITY, PetFeedPortraitMonitorHomeActivity.class, "/feed/porMonitor/index", "feed", null, -1, -2147483648));
  }
}
