/*
 * Holds a RecyclerView and two text views of one layout so a caller can fill the list and react to
 * the two text views through typed fields. inflate creates the tree and passes the root to bind.
 * bind finds ry_device_list, tv_add and tv_cancel in that order and gives up on the first one
 * absent.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import xm.com.monitor.home.R;

/**
 * Binding for R.layout.dialog_home_search: the devices a search found, to add one or several of them.
 */
public final class DialogHomeSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ryDeviceList;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvCancel;

  private DialogHomeSearchBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ryDeviceList, @NonNull TextView tvAdd, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.ryDeviceList = ryDeviceList;
    this.tvAdd = tvAdd;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView after inflation, so bind gets the root whether or not it is
    // attached; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_home_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeSearchBinding bind(@NonNull View rootView) {
    int id;
    // On the first null the block is left with id still naming that view; if only tv_add were
    // missing, the exception names tv_add and tv_cancel is never looked up.
    missingId: {
      id = R.id.ry_device_list;
      RecyclerView ryDeviceList = rootView.findViewById(id);
      if (ryDeviceList == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new DialogHomeSearchBinding((LinearLayout) rootView, ryDeviceList, tvAdd, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
