/*
 * Binds the scene editing screen: the header logo and its background, the scene name and edit
 * icon, and two sections for conditions and actions, each with containers, an add icon and a list.
 * inflate builds the views from the layout and gives the root to bind, which resolves fourteen ids
 * in name order before calling the private constructor. The first id that cannot be found ends the
 * search and is reported in a NullPointerException, so any binding that exists has every field
 * set.
 */
package xm.com.monitor.sence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import xm.com.monitor.sence.R;

/**
 * Binding for R.layout.activity_sense_add: a scene's icon, name, conditions and actions.
 */
public final class ActivitySenseAddBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind casts the given view to this type, so the layout root must
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgHeadLogo;

  @NonNull
  public final ImageView ivChooseActiveAdd;

  @NonNull
  public final ImageView ivChooseConditionAdd;

  @NonNull
  public final ImageView ivScenesEdit;

  @NonNull
  public final ImageView ivScenesHeadLogo;

  /**
   * Held as a plain View, so any view type under line1 binds without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llChooseActive;

  @NonNull
  public final LinearLayout llChooseConditionTitle;

  @NonNull
  public final RelativeLayout rlChooseActive;

  @NonNull
  public final RelativeLayout rlChooseCondition;

  @NonNull
  public final RecyclerView ryActiveList;

  @NonNull
  public final RecyclerView ryConditionList;

  @NonNull
  public final TextView subTvCondition;

  @NonNull
  public final TextView tvScenesName;

  /**
   * The parameters run in the same order as the ids bind looks up, and each is stored in the
   * matching field.
   */
  private ActivitySenseAddBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgHeadLogo, @NonNull ImageView ivChooseActiveAdd, @NonNull ImageView ivChooseConditionAdd, @NonNull ImageView ivScenesEdit, @NonNull ImageView ivScenesHeadLogo, @NonNull View line1, @NonNull LinearLayout llChooseActive, @NonNull LinearLayout llChooseConditionTitle, @NonNull RelativeLayout rlChooseActive, @NonNull RelativeLayout rlChooseCondition, @NonNull RecyclerView ryActiveList, @NonNull RecyclerView ryConditionList, @NonNull TextView subTvCondition, @NonNull TextView tvScenesName) {
    this.rootView = rootView;
    this.bgHeadLogo = bgHeadLogo;
    this.ivChooseActiveAdd = ivChooseActiveAdd;
    this.ivChooseConditionAdd = ivChooseConditionAdd;
    this.ivScenesEdit = ivScenesEdit;
    this.ivScenesHeadLogo = ivScenesHeadLogo;
    this.line1 = line1;
    this.llChooseActive = llChooseActive;
    this.llChooseConditionTitle = llChooseConditionTitle;
    this.rlChooseActive = rlChooseActive;
    this.rlChooseCondition = rlChooseCondition;
    this.ryActiveList = ryActiveList;
    this.ryConditionList = ryConditionList;
    this.subTvCondition = subTvCondition;
    this.tvScenesName = tvScenesName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySenseAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySenseAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sense_add, parent, false);
    // Adds the inflated root to parent only when asked; attachToParent true needs a non-null
    // parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySenseAddBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below assigns id first, so breaking out leaves id set to the view that was
    // missing.
    missingId: {
      id = R.id.bg_head_logo;
      ImageView bgHeadLogo = rootView.findViewById(id);
      if (bgHeadLogo == null) {
        break missingId;
      }

      id = R.id.iv_choose_active_add;
      ImageView ivChooseActiveAdd = rootView.findViewById(id);
      if (ivChooseActiveAdd == null) {
        break missingId;
      }

      id = R.id.iv_choose_condition_add;
      ImageView ivChooseConditionAdd = rootView.findViewById(id);
      if (ivChooseConditionAdd == null) {
        break missingId;
      }

      id = R.id.iv_scenes_edit;
      ImageView ivScenesEdit = rootView.findViewById(id);
      if (ivScenesEdit == null) {
        break missingId;
      }

      id = R.id.iv_scenes_head_logo;
      ImageView ivScenesHeadLogo = rootView.findViewById(id);
      if (ivScenesHeadLogo == null) {
        break missingId;
      }

      id = R.id.line1;
      // findViewById is typed as View here, so this check only catches an absent id, never a wrong
      // type.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.ll_choose_active;
      LinearLayout llChooseActive = rootView.findViewById(id);
      if (llChooseActive == null) {
        break missingId;
      }

      id = R.id.ll_choose_condition_title;
      LinearLayout llChooseConditionTitle = rootView.findViewById(id);
      if (llChooseConditionTitle == null) {
        break missingId;
      }

      id = R.id.rl_choose_active;
      RelativeLayout rlChooseActive = rootView.findViewById(id);
      if (rlChooseActive == null) {
        break missingId;
      }

      id = R.id.rl_choose_condition;
      RelativeLayout rlChooseCondition = rootView.findViewById(id);
      if (rlChooseCondition == null) {
        break missingId;
      }

      id = R.id.ry_active_list;
      RecyclerView ryActiveList = rootView.findViewById(id);
      if (ryActiveList == null) {
        break missingId;
      }

      id = R.id.ry_condition_list;
      // Condition and action lists are separate RecyclerViews checked one by one, so a layout
      // missing only ry_condition_list reports that id.
      RecyclerView ryConditionList = rootView.findViewById(id);
      if (ryConditionList == null) {
        break missingId;
      }

      id = R.id.sub_tv_condition;
      TextView subTvCondition = rootView.findViewById(id);
      if (subTvCondition == null) {
        break missingId;
      }

      id = R.id.tv_scenes_name;
      TextView tvScenesName = rootView.findViewById(id);
      if (tvScenesName == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's root LinearLayout; binding a nested view
      // throws ClassCastException here, after all lookups passed.
      return new ActivitySenseAddBinding((LinearLayout) rootView, bgHeadLogo, ivChooseActiveAdd, ivChooseConditionAdd, ivScenesEdit, ivScenesHeadLogo, line1, llChooseActive, llChooseConditionTitle, rlChooseActive, rlChooseCondition, ryActiveList, ryConditionList, subTvCondition, tvScenesName);
    }
    // Example: if sub_tv_condition is absent, id holds it when the block breaks, and the message
    // ends with package:id/sub_tv_condition.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
