/*
 * Reads the Parcelable extra named "bundle" from the Intent that launched RoomSelectorActivity
 * into its bundle field, after looking up ARouter's SerializationService and storing it in a
 * field.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RoomSelectorActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException for other target types, and an absent extra leaves bundle null.
    RoomSelectorActivity substitute = (RoomSelectorActivity)target;
    substitute.bundle = substitute.getIntent().getParcelableExtra("bundle");
  }
}
