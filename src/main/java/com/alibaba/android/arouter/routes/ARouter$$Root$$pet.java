/*
 * Names the pet and feed group classes, so the router can load either group's routes when one of
 * its paths is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * ARouter route root of module pet (the code ARouter's annotation processor generates).
 */
public class ARouter$$Root$$pet implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("pet", ARouter$$Group$$pet.class);
    routes.put("feed", ARouter$$Group$$feed.class);
  }
}
