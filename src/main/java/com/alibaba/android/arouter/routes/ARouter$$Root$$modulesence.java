/*
 * Lists the scene group class under the name "scene", so the router loads its route only when a
 * "/scene/..." path is first used.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * ARouter route root of module modulesence (the code ARouter's annotation processor generates).
 */
public class ARouter$$Root$$modulesence implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("scene", ARouter$$Group$$scene.class);
  }
}
