/*
 * Maps "/room/dev/index" to RoomSelectorActivity, the room group's only route, which the
 * modulehome root names.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xm.module_home.di.mvp.view.home.activity.RoomSelectorActivity;

import java.util.Map;

/**
 * ARouter route group room (the code ARouter's annotation processor generates).
 */
public class ARouter$$Group$$room implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The middle segment "dev" is plain path text and has nothing to do with the separate dev
    // group.
    atlas.put("/room/dev/index", RouteMeta.build(RouteType.ACTIVITY, RoomSelectorActivity.class, "/room/dev/index", "room", null, -1, -2147483648));
  }
}
