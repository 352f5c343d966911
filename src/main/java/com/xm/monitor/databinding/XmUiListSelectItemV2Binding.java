/*
 * Holds typed references to the children of the xm_ui_list_select_item_v2 layout, whose root is a
 * LinearLayout. inflate creates the tree, optionally adds it to a parent, and passes the root to
 * bind. bind looks up each child by id in a fixed order and builds the binding through the private
 * constructor. The first child not found ends the lookups, and bind then throws a
 * NullPointerException naming that id, so every field of a returned binding is non-null. The root
 * is exposed twice, through getRoot and through ll.
 */
package com.xm.monitor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.monitor.R;
import com.xm.ui.widget.MoreSelectSwitch;
import com.xm.ui.widget.XCRoundRectImageView;

public final class XmUiListSelectItemV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MoreSelectSwitch btnSwitch;

  /**
   * This reference keeps pointing at the stub object itself, even after the stub is inflated and
   * replaced in the hierarchy.
   */
  @NonNull
  public final ViewStub extraViewStub;

  @NonNull
  public final XCRoundRectImageView icon;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final LinearLayout leftContent;

  /**
   * Typed as plain View, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * Same object as the root view, cast rather than looked up, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final FrameLayout rightExViewLayout;

  @NonNull
  public final FrameLayout tipExViewLayout;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTip;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private XmUiListSelectItemV2Binding(@NonNull LinearLayout rootView,
      @NonNull MoreSelectSwitch btnSwitch, @NonNull ViewStub extraViewStub,
      @NonNull XCRoundRectImageView icon, @NonNull ImageView icon2,
      @NonNull LinearLayout leftContent, @NonNull View line1, @NonNull View line2,
      @NonNull LinearLayout ll, @NonNull LinearLayout llContent,
      @NonNull FrameLayout rightExViewLayout, @NonNull FrameLayout tipExViewLayout,
      @NonNull TextView tv, @NonNull TextView tvRight, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.extraViewStub = extraViewStub;
    this.icon = icon;
    this.icon2 = icon2;
    this.leftContent = leftContent;
    this.line1 = line1;
    this.line2 = line2;
    this.ll = ll;
    this.llContent = llContent;
    this.rightExViewLayout = rightExViewLayout;
    this.tipExViewLayout = tipExViewLayout;
    this.tv = tv;
    this.tvRight = tvRight;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XmUiListSelectItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XmUiListSelectItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root, then adds it to the
    // parent when asked. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.xm_ui_list_select_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XmUiListSelectItemV2Binding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the throw below can report which view was
    // missing.
    int id;
    // Any null lookup breaks out of this block and skips the return, which leads to the throw
    // after it.
    missingId: {
      id = R.id.btn_switch;
      // The lookup result is cast to the declared type, so a view of a different class with this
      // id throws ClassCastException rather than the missing-id error.
      MoreSelectSwitch btnSwitch = rootView.findViewById(id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.extra_view_stub;
      ViewStub extraViewStub = rootView.findViewById(id);
      if (extraViewStub == null) {
        break missingId;
      }

      id = R.id.icon;
      XCRoundRectImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.left_content;
      LinearLayout leftContent = rootView.findViewById(id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after the first seven lookups have succeeded.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.right_ex_view_layout;
      FrameLayout rightExViewLayout = rootView.findViewById(id);
      if (rightExViewLayout == null) {
        break missingId;
      }

      id = R.id.tip_ex_view_layout;
      FrameLayout tipExViewLayout = rootView.findViewById(id);
      if (tipExViewLayout == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      return new XmUiListSelectItemV2Binding((LinearLayout) rootView, btnSwitch, extraViewStub,
          icon, icon2, leftContent, line1, line2, ll, llContent, rightExViewLayout, tipExViewLayout,
          tv, tvRight, tvTip);
    }
    // Converts the numeric id into its resource name; a missing tv_tip would give a name ending in
    // "id/tv_tip".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name of the first missing view only; later lookups are never
    // attempted.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
