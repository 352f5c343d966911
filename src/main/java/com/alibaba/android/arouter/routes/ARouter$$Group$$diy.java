/*
 * Registers DiyCameraPortraitActivity as the only route of the diy group, which the monitor root
 * lists.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xm.monitor.mvp.view.DiyCameraPortraitActivity;

import java.util.Map;

/**
 * ARouter route group diy (the code ARouter's annotation processor generates).
 */
public class ARouter$$Group$$diy implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Changing the path means changing the key and the path argument together, and the group must
    // stay equal to the first segment.
    atlas.put("/diy/camera/index", RouteMeta.build(RouteType.ACTIVITY, DiyCameraPortraitActivity.class, "/diy/camera/index", "diy", null, -1, -2147483648));
  }
}
