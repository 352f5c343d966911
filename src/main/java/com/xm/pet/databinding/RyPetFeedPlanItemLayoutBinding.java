/*
 * Binds the ry_pet_feed_plan_item_layout layout, whose root is a SwipeMenuLayout, to typed fields.
 * inflate creates the tree and passes its root to bind. bind resolves six child views by id and
 * reuses the root for slLayout. The fields hold the delete button, the body container, the
 * frequency frame, the switch and three text views so callers can fill and wire up a plan row. A
 * missing child aborts binding with a NullPointerException naming that id.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.swipemenulib.SwipeMenuLayout;
import com.xm.pet.R;
import com.xm.ui.widget.BtnColorBK;
import com.xm.ui.widget.MoreSelectSwitch;

public final class RyPetFeedPlanItemLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final BtnColorBK btnDelete;

  @NonNull
  public final ConstraintLayout cslBody;

  @NonNull
  public final FrameLayout flFrequency;

  /**
   * Always the same object as rootView, because bind takes it from the root instead of from a
   * child lookup.
   */
  @NonNull
  public final SwipeMenuLayout slLayout;

  @NonNull
  public final MoreSelectSwitch switchFeedPlan;

  @NonNull
  public final TextView tvFeedAmount;

  @NonNull
  public final TextView tvFrequency;

  @NonNull
  public final TextView tvTime;

  private RyPetFeedPlanItemLayoutBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull BtnColorBK btnDelete, @NonNull ConstraintLayout cslBody,
      @NonNull FrameLayout flFrequency, @NonNull SwipeMenuLayout slLayout,
      @NonNull MoreSelectSwitch switchFeedPlan, @NonNull TextView tvFeedAmount,
      @NonNull TextView tvFrequency, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.cslBody = cslBody;
    this.flFrequency = flFrequency;
    this.slLayout = slLayout;
    this.switchFeedPlan = switchFeedPlan;
    this.tvFeedAmount = tvFeedAmount;
    this.tvFrequency = tvFrequency;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RyPetFeedPlanItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and its layout_ attributes have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RyPetFeedPlanItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching happens only through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ry_pet_feed_plan_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RyPetFeedPlanItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each id is checked in turn. The first one that findViewById cannot find leaves the block
      // with id still holding that value, which is what the error message reports.
      id = R.id.btn_delete;
      BtnColorBK btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.csl_body;
      ConstraintLayout cslBody = rootView.findViewById(id);
      if (cslBody == null) {
        break missingId;
      }

      id = R.id.fl_frequency;
      FrameLayout flFrequency = rootView.findViewById(id);
      if (flFrequency == null) {
        break missingId;
      }

      // The root itself fills the slLayout role, so there is no findViewById call and no
      // missing-id check for it. The cast does require the layout's root element to be a
      // SwipeMenuLayout, or it throws ClassCastException.
      SwipeMenuLayout slLayout = (SwipeMenuLayout) rootView;

      id = R.id.switch_feed_plan;
      MoreSelectSwitch switchFeedPlan = rootView.findViewById(id);
      if (switchFeedPlan == null) {
        break missingId;
      }

      id = R.id.tv_feed_amount;
      TextView tvFeedAmount = rootView.findViewById(id);
      if (tvFeedAmount == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = rootView.findViewById(id);
      if (tvFrequency == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView and slLayout are passed the same reference, so getRoot() and slLayout give back
      // one view.
      return new RyPetFeedPlanItemLayoutBinding((SwipeMenuLayout) rootView, btnDelete, cslBody,
          flFrequency, slLayout, switchFeedPlan, tvFeedAmount, tvFrequency, tvTime);
    }
    // Only reached through a break, and id then names the view that was missing; the resource
    // name, for example <package>:id/tv_time, makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
