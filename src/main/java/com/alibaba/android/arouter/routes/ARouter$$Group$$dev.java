/*
 * Maps the dev group's one path to AlarmMessActivity, and the app root lists this group under
 * "dev".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.sydevia.activity.alarm.AlarmMessActivity;

import java.util.Map;

/**
 * ARouter route group dev (the code ARouter's annotation processor generates).
 */
public class ARouter$$Group$$dev implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The last two arguments fill the route's priority (-1) and extra (Integer.MIN_VALUE) fields.
    atlas.put("/dev/message/index", RouteMeta.build(RouteType.ACTIVITY, AlarmMessActivity.class, "/dev/message/index", "dev", null, -1, -2147483648));
  }
}
