/*
 * Gives typed, non-null access to the two CommonItemWidget children of one inflated layout. The
 * inflate overloads create the tree and pass it to bind, which can also wrap a tree inflated
 * elsewhere. bind looks up item_helps, then item_permission, and builds the instance only when
 * both exist and the root is a LinearLayout.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.CommonItemWidget;
import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_abnormal_tips_layout: the help and permission entries of the abnormal tips screen.
 */
public final class ActivityAbnormalTipsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonItemWidget itemHelps;

  @NonNull
  public final CommonItemWidget itemPermission;

  private ActivityAbnormalTipsLayoutBinding(@NonNull LinearLayout rootView, @NonNull CommonItemWidget itemHelps, @NonNull CommonItemWidget itemPermission) {
    this.rootView = rootView;
    this.itemHelps = itemHelps;
    this.itemPermission = itemPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAbnormalTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbnormalTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters; the separate addView
    // then attaches the tree, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_abnormal_tips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAbnormalTipsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the id that was not found, so the message
    // below names the first missing view.
    missingId: {
      id = R.id.item_helps;
      CommonItemWidget itemHelps = rootView.findViewById(id);
      if (itemHelps == null) {
        break missingId;
      }

      id = R.id.item_permission;
      CommonItemWidget itemPermission = rootView.findViewById(id);
      if (itemPermission == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAbnormalTipsLayoutBinding((LinearLayout) rootView, itemHelps, itemPermission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
