/*
 * Links the room row's check mark and room name to code: inflate creates the row and passes its
 * root to bind, which finds each view by id in a fixed order and builds the binding only when all
 * are present. The first missing id stops the search and becomes the message of a
 * NullPointerException.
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
 * Binding for R.layout.item_room_list: one room to pick, with its check mark.
 */
public final class ItemRoomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final TextView tvRoomName;

  private ItemRoomListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChoose, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room_list, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since the root is
    // added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_choose;
      ImageView ivChoose = rootView.findViewById(id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = rootView.findViewById(id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The cast requires the given view to be the layout's root LinearLayout; any other root type
      // throws ClassCastException.
      return new ItemRoomListBinding((LinearLayout) rootView, ivChoose, tvRoomName);
    }
    // getResourceName turns the int id into the form package:id/iv_choose, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
