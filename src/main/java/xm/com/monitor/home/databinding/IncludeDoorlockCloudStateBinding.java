/*
 * Wraps the inflated cloud state row so callers reach its LinearLayout root through the
 * ViewBinding interface. Both inflate overloads end in bind, the only way to reach the private
 * constructor. bind looks up no children, so any view tree whose root is a LinearLayout is
 * accepted.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xm.com.monitor.home.R;

/**
 * Binding for R.layout.include_doorlock_cloud_state: the row the door lock home fills with its cloud service icons.
 */
public final class IncludeDoorlockCloudStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeDoorlockCloudStateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDoorlockCloudStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDoorlockCloudStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned view the row itself rather than the parent, while a
    // non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.include_doorlock_cloud_state, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and then parent must be non-null or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDoorlockCloudStateBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new IncludeDoorlockCloudStateBinding((LinearLayout) rootView);
  }
}
