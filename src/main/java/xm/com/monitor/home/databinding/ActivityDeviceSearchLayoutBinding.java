/*
 * Holds the search field, the back icon and the device-type RecyclerView of a LinearLayout-rooted
 * layout. The inflate overloads only create the tree. bind resolves et_search, iv_back and
 * ry_dev_type_list in turn and throws on the first one absent, so an instance always has all
 * three.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xm.ui.widget.XMEditText;
import xm.com.monitor.home.R;

/**
 * Binding for R.layout.activity_device_search_layout: the device type search field and its result list.
 */
public final class ActivityDeviceSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as XMEditText, so the et_search view must be that class or a subclass; findViewById's
   * generic return makes a mismatch fail with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final XMEditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView ryDevTypeList;

  private ActivityDeviceSearchLayoutBinding(@NonNull LinearLayout rootView, @NonNull XMEditText etSearch, @NonNull ImageView ivBack, @NonNull RecyclerView ryDevTypeList) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ryDevTypeList = ryDevTypeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and layout_ attributes on the layout's root are ignored because
    // there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceSearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_search;
      XMEditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ry_dev_type_list;
      RecyclerView ryDevTypeList = rootView.findViewById(id);
      if (ryDevTypeList == null) {
        break missingId;
      }

      // Arguments follow the same alphabetical order of ids as the fields and the lookups.
      return new ActivityDeviceSearchLayoutBinding((LinearLayout) rootView, etSearch, ivBack, ryDevTypeList);
    }
    // Throws rather than returning null, so callers never need a null check on the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
