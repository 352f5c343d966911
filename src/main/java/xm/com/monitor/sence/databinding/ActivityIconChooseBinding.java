/*
 * Binds the icon picker screen: two image views, bg_choose_setting and iv_choose_setting, plus one
 * list for colours and one for icons. inflate creates the views, and bind looks up the four ids in
 * name order, building the binding only when all four are found and otherwise throwing with the
 * first missing id.
 */
package xm.com.monitor.sence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import xm.com.monitor.sence.R;

/**
 * Binding for R.layout.activity_icon_choose: the scene icon preview over its colour, with the icon and colour lists.
 */
public final class ActivityIconChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgChooseSetting;

  @NonNull
  public final ImageView ivChooseSetting;

  @NonNull
  public final RecyclerView ryColorList;

  @NonNull
  public final RecyclerView ryIconList;

  /**
   * Private: bind is the only caller, so the four public views are never null once a binding
   * exists.
   */
  private ActivityIconChooseBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgChooseSetting, @NonNull ImageView ivChooseSetting, @NonNull RecyclerView ryColorList, @NonNull RecyclerView ryIconList) {
    this.rootView = rootView;
    this.bgChooseSetting = bgChooseSetting;
    this.ivChooseSetting = ivChooseSetting;
    this.ryColorList = ryColorList;
    this.ryIconList = ryIconList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIconChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIconChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root that bind casts to
    // LinearLayout, not the parent.
    View root = inflater.inflate(R.layout.activity_icon_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIconChooseBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and read only after the block, where it names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.bg_choose_setting;
      ImageView bgChooseSetting = rootView.findViewById(id);
      if (bgChooseSetting == null) {
        break missingId;
      }

      id = R.id.iv_choose_setting;
      ImageView ivChooseSetting = rootView.findViewById(id);
      if (ivChooseSetting == null) {
        break missingId;
      }

      id = R.id.ry_color_list;
      RecyclerView ryColorList = rootView.findViewById(id);
      if (ryColorList == null) {
        break missingId;
      }

      id = R.id.ry_icon_list;
      // Last lookup; reaching the return below means all four ids were found under rootView.
      RecyclerView ryIconList = rootView.findViewById(id);
      if (ryIconList == null) {
        break missingId;
      }

      return new ActivityIconChooseBinding((LinearLayout) rootView, bgChooseSetting, ivChooseSetting, ryColorList, ryIconList);
    }
    // getResourceName maps the id to text such as package:id/ry_color_list for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
