/*
 * Fills the router's map with the family group's one route, which opens FamilySelectorActivity and
 * is named by the modulehome root.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xm.module_home.di.mvp.view.home.activity.FamilySelectorActivity;

import java.util.Map;

/**
 * ARouter route group family (the code ARouter's annotation processor generates).
 */
public class ARouter$$Group$$family implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path has two segments, so the group "family" is its first segment and "index" is the
    // rest.
    atlas.put("/family/index", RouteMeta.build(RouteType.ACTIVITY, FamilySelectorActivity.class, "/family/index", "family", null, -1, -2147483648));
  }
}
