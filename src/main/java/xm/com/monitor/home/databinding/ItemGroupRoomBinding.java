/*
 * Exposes the delete icon and name text of one room row as typed fields. The inflate overloads
 * create the row and pass it to bind, which searches the tree for iv_delete and then tv_room_name.
 * Only when both exist does it call the private constructor; otherwise it throws with the missing
 * resource name.
 */
package xm.com.monitor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xm.com.monitor.home.R;

/**
 * Binding for R.layout.item_group_room: one room of a family, with its delete button.
 */
public final class ItemGroupRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvRoomName;

  private ItemGroupRoomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated row rather than the parent; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_group_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupRoomBinding bind(@NonNull View rootView) {
    int id;
    // The block is left early on the first null lookup, with id still set to that view's ID; a
    // tree lacking iv_delete therefore reports iv_delete even if tv_room_name is also absent.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      // ClassCastException results here if the root is not a LinearLayout.
      return new ItemGroupRoomBinding((LinearLayout) rootView, ivDelete, tvRoomName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
