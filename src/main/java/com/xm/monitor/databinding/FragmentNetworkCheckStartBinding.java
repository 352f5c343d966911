/*
 * Wraps the inflated fragment_network_check_start layout so its root and two text views can be
 * reached through typed fields instead of repeated lookups. Both inflate overloads load the layout
 * and pass the result to bind. bind looks up each child by id and either builds the instance or
 * throws, so every instance holds non-null views.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.animal.AnimationTextView;
import com.xm.monitor.R;

public final class FragmentNetworkCheckStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimationTextView tvCheckConnectionStart;

  @NonNull
  public final TextView tvCheckStartTip;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentNetworkCheckStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimationTextView tvCheckConnectionStart, @NonNull TextView tvCheckStartTip) {
    this.rootView = rootView;
    this.tvCheckConnectionStart = tvCheckConnectionStart;
    this.tvCheckStartTip = tvCheckStartTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkCheckStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkCheckStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it; attaching is done
    // by hand below, so a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_network_check_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNetworkCheckStartBinding bind(@NonNull View rootView) {
    // id keeps the last resource tried, so that after a break out of the labeled block the
    // exception names the first view that was not found.
    int id;
    missingId: {
      id = R.id.tv_check_connection_start;
      AnimationTextView tvCheckConnectionStart = rootView.findViewById(id);
      if (tvCheckConnectionStart == null) {
        break missingId;
      }

      id = R.id.tv_check_start_tip;
      TextView tvCheckStartTip = rootView.findViewById(id);
      if (tvCheckStartTip == null) {
        break missingId;
      }

      return new FragmentNetworkCheckStartBinding((ConstraintLayout) rootView,
          tvCheckConnectionStart, tvCheckStartTip);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
