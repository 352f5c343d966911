/*
 * Binds the views of the fragment_sense layout: a LinearLayout root with four ImageViews, a
 * MagicIndicator, a TextView and a ViewPager. Either inflate creates the tree and passes it to
 * bind, or bind is called on a tree inflated elsewhere. bind resolves all seven children by ID and
 * returns one holder of final references to them. A missing child is reported by resource name
 * through a NullPointerException, so a layout edit that drops or renames one of these IDs fails at
 * bind time rather than at first use of the view.
 */
package xm.com.monitor.sence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import xm.com.monitor.sence.R;

/**
 * Binding for R.layout.fragment_sense: the scene tab: family name, message and notice buttons, and the pages of modes and smart scenes.
 */
public final class FragmentSenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAbnormal;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final MagicIndicator mgTitle;

  @NonNull
  public final TextView tvManagerName;

  @NonNull
  public final ViewPager vpContainer;

  private FragmentSenseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAbnormal, @NonNull ImageView ivAdd, @NonNull ImageView ivMsg, @NonNull ImageView ivNotice, @NonNull MagicIndicator mgTitle, @NonNull TextView tvManagerName, @NonNull ViewPager vpContainer) {
    this.rootView = rootView;
    this.ivAbnormal = ivAbnormal;
    this.ivAdd = ivAdd;
    this.ivMsg = ivMsg;
    this.ivNotice = ivNotice;
    this.mgTitle = mgTitle;
    this.tvManagerName = tvManagerName;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even when attachToParent is true, so the addView below is the only place
    // the root joins the parent.
    View root = inflater.inflate(R.layout.fragment_sense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSenseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; when control leaves the block, id holds the ID of the lookup
    // that failed, so only the first missing view is named.
    missingId: {
      id = R.id.iv_abnormal;
      ImageView ivAbnormal = rootView.findViewById(id);
      if (ivAbnormal == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = rootView.findViewById(id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.iv_notice;
      ImageView ivNotice = rootView.findViewById(id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.mg_title;
      MagicIndicator mgTitle = rootView.findViewById(id);
      if (mgTitle == null) {
        break missingId;
      }

      id = R.id.tv_manager_name;
      TextView tvManagerName = rootView.findViewById(id);
      if (tvManagerName == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager vpContainer = rootView.findViewById(id);
      if (vpContainer == null) {
        break missingId;
      }

      return new FragmentSenseBinding((LinearLayout) rootView, ivAbnormal, ivAdd, ivMsg, ivNotice, mgTitle, tvManagerName, vpContainer);
    }
    // Reached only through a break; getResourceName gives the ID in its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
