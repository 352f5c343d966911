/*
 * Adds the abnormal group's one route, which opens AbnormalTipsActivity, to the router's map when
 * a path of that group is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xm.module_home.di.mvp.view.home.activity.AbnormalTipsActivity;

import java.util.Map;

/**
 * ARouter route group abnormal (the code ARouter's annotation processor generates).
 */
public class ARouter$$Group$$abnormal implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key, the path argument and the group "abnormal" must match the path's first segment and
    // the root's entry; null means the route has no typed parameters.
    atlas.put("/abnormal/show/index", RouteMeta.build(RouteType.ACTIVITY, AbnormalTipsActivity.class, "/abnormal/show/index", "abnormal", null, -1, -2147483648));
  }
}
