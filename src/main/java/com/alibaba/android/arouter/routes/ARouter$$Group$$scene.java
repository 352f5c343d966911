/*
 * Adds the scene group's one route, which opens SenseAddActivity and is listed by the modulesence
 * root under "scene".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xm.module_sence.mvp.view.activity.SenseAddActivity;

import java.util.Map;

/**
 * ARouter route group scene (the code ARouter's annotation processor generates).
 */
public class ARouter$$Group$$scene implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key, the path argument and the group change together, and the group string must equal
    // the root's key "scene".
    atlas.put("/scene/add/index", RouteMeta.build(RouteType.ACTIVITY, SenseAddActivity.class, "/scene/add/index", "scene", null, -1, -2147483648));
  }
}
