/*
 * Registers PetFeedHomeActivity as the pet group's one route; the pet root lists this group beside
 * "feed".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xm.pet.mvp.view.activity.PetFeedHomeActivity;

import java.util.Map;

/**
 * ARouter route group pet (the code ARouter's annotation processor generates).
 */
public class ARouter$$Group$$pet implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path begins "/pet/feed", yet the group is "pet", because only the first segment counts.
    atlas.put("/pet/feed/index", RouteMeta.build(RouteType.ACTIVITY, PetFeedHomeActivity.class, "/pet/feed/index", "pet", null, -1, -2147483648));
  }
}
