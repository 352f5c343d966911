/*
 * Binds the views of the fragment_scence_mode layout: a LinearLayout root holding a RecyclerView,
 * a SmartRefreshLayout and a TextView. Either inflate builds the view tree and hands it to bind,
 * or bind is called on a tree inflated elsewhere. bind looks up each child by ID and returns one
 * holder of direct references, so callers reach the views without repeated lookups.
 */
package xm.com.monitor.sence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xm.com.monitor.sence.R;

/**
 * Binding for R.layout.fragment_scence_mode: the scene modes list with its tips.
 */
public final class FragmentScenceModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcyMode;

  @NonNull
  public final SmartRefreshLayout smlModeList;

  @NonNull
  public final TextView tvTips;

  private FragmentScenceModeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rcyMode, @NonNull SmartRefreshLayout smlModeList, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.rcyMode = rcyMode;
    this.smlModeList = smlModeList;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScenceModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScenceModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout parameters; attaching
    // is left to the addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.fragment_scence_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScenceModeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check; the first missing view breaks out of
    // the block, and the code after it turns that ID into its resource name for the exception.
    missingId: {
      id = R.id.rcy_mode;
      RecyclerView rcyMode = rootView.findViewById(id);
      if (rcyMode == null) {
        break missingId;
      }

      id = R.id.sml_mode_list;
      SmartRefreshLayout smlModeList = rootView.findViewById(id);
      if (smlModeList == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentScenceModeBinding((LinearLayout) rootView, rcyMode, smlModeList, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
