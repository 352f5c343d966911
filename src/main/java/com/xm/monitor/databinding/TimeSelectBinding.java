/*
 * Holds typed references to the children of the time_select layout, so callers reach each view
 * through a final field instead of repeated lookups. inflate builds the view tree from
 * R.layout.time_select, optionally adds it to a parent, and hands the root to bind. bind finds
 * each required child by id and passes them all to the private constructor. If a child is absent,
 * bind stops at the first missing id and throws a NullPointerException naming that resource, so a
 * returned binding never has a null field.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;
import com.xm.ui.widget.XTitleBar;

public final class TimeSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as the root view, not a separate child; bind casts the root rather
   * than looking it up.
   */
  @NonNull
  public final RelativeLayout petFeedSetting;

  @NonNull
  public final RadioButton rb05;

  @NonNull
  public final RadioButton rb10;

  @NonNull
  public final RadioButton rb15;

  @NonNull
  public final RadioButton rb30;

  @NonNull
  public final RelativeLayout rl05;

  @NonNull
  public final RelativeLayout rl10;

  @NonNull
  public final RelativeLayout rl15;

  @NonNull
  public final RelativeLayout rl30;

  @NonNull
  public final TextView tv05;

  @NonNull
  public final TextView tv10;

  @NonNull
  public final TextView tv15;

  @NonNull
  public final TextView tv30;

  @NonNull
  public final XTitleBar xbTitleBar;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private TimeSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout petFeedSetting, @NonNull RadioButton rb05,
      @NonNull RadioButton rb10, @NonNull RadioButton rb15, @NonNull RadioButton rb30,
      @NonNull RelativeLayout rl05, @NonNull RelativeLayout rl10, @NonNull RelativeLayout rl15,
      @NonNull RelativeLayout rl30, @NonNull TextView tv05, @NonNull TextView tv10,
      @NonNull TextView tv15, @NonNull TextView tv30, @NonNull XTitleBar xbTitleBar) {
    this.rootView = rootView;
    this.petFeedSetting = petFeedSetting;
    this.rb05 = rb05;
    this.rb10 = rb10;
    this.rb15 = rb15;
    this.rb30 = rb30;
    this.rl05 = rl05;
    this.rl10 = rl10;
    this.rl15 = rl15;
    this.rl30 = rl30;
    this.tv05 = tv05;
    this.tv10 = tv10;
    this.tv15 = tv15;
    this.tv30 = tv30;
    this.xbTitleBar = xbTitleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root rather than the parent; the parent still supplies layout params. When attachToParent is
    // true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeSelectBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup tried, so after an early exit from the block it names the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block; the return inside runs only when every
    // lookup succeeds, otherwise control falls through to the throw below.
    missingId: {
      // The root itself is cast, so a root that is not a RelativeLayout throws ClassCastException
      // here before any id is checked.
      RelativeLayout petFeedSetting = (RelativeLayout) rootView;

      id = R.id.rb_05;
      // findViewById searches the root and all its descendants, so the view may sit at any depth
      // in the layout.
      RadioButton rb05 = rootView.findViewById(id);
      if (rb05 == null) {
        break missingId;
      }

      id = R.id.rb_10;
      RadioButton rb10 = rootView.findViewById(id);
      if (rb10 == null) {
        break missingId;
      }

      id = R.id.rb_15;
      RadioButton rb15 = rootView.findViewById(id);
      if (rb15 == null) {
        break missingId;
      }

      id = R.id.rb_30;
      RadioButton rb30 = rootView.findViewById(id);
      if (rb30 == null) {
        break missingId;
      }

      id = R.id.rl_05;
      RelativeLayout rl05 = rootView.findViewById(id);
      if (rl05 == null) {
        break missingId;
      }

      id = R.id.rl_10;
      RelativeLayout rl10 = rootView.findViewById(id);
      if (rl10 == null) {
        break missingId;
      }

      id = R.id.rl_15;
      RelativeLayout rl15 = rootView.findViewById(id);
      if (rl15 == null) {
        break missingId;
      }

      id = R.id.rl_30;
      RelativeLayout rl30 = rootView.findViewById(id);
      if (rl30 == null) {
        break missingId;
      }

      id = R.id.tv_05;
      TextView tv05 = rootView.findViewById(id);
      if (tv05 == null) {
        break missingId;
      }

      id = R.id.tv_10;
      TextView tv10 = rootView.findViewById(id);
      if (tv10 == null) {
        break missingId;
      }

      id = R.id.tv_15;
      TextView tv15 = rootView.findViewById(id);
      if (tv15 == null) {
        break missingId;
      }

      id = R.id.tv_30;
      TextView tv30 = rootView.findViewById(id);
      if (tv30 == null) {
        break missingId;
      }

      id = R.id.xb_title_bar;
      XTitleBar xbTitleBar = rootView.findViewById(id);
      if (xbTitleBar == null) {
        break missingId;
      }

      return new TimeSelectBinding((RelativeLayout) rootView, petFeedSetting, rb05, rb10, rb15,
          rb30, rl05, rl10, rl15, rl30, tv05, tv10, tv15, tv30, xbTitleBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message; if rb_05
    // were missing, the name would end in "id/rb_05".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the missing id means a layout lacking a required child is reported at bind
    // time rather than on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
