/*
 * Binds a ConstraintLayout item holding a single ListSelectItem to a typed field. Callers inflate
 * through either overload or pass an existing tree to bind. bind throws a NullPointerException
 * naming lsi_infrared_mode_state if that child is absent, so the private constructor only ever
 * receives non-null views.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xm.pet.R;
import com.xm.ui.widget.ListSelectItem;

public final class ItemInfraredModeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListSelectItem lsiInfraredModeState;

  private ItemInfraredModeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListSelectItem lsiInfraredModeState) {
    this.rootView = rootView;
    this.lsiInfraredModeState = lsiInfraredModeState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfraredModeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfraredModeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent only supplies layout params. The conditional
    // addView does the attaching, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_infrared_mode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfraredModeLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.lsi_infrared_mode_state;
      ListSelectItem lsiInfraredModeState = rootView.findViewById(id);
      if (lsiInfraredModeState == null) {
        break missingId;
      }

      // The cast is checked only at run time: a root of another type gives ClassCastException
      // rather than the missing-view message.
      return new ItemInfraredModeLayoutBinding((ConstraintLayout) rootView,
          lsiInfraredModeState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
