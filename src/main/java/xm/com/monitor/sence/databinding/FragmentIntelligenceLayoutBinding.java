/*
 * Binds the scene list screen: a SmartRefreshLayout, an add icon with its title, and two sections,
 * auto and hand, each with a header row, an icon, a list and an empty text. inflate creates the
 * views and hands the root to bind, which looks up eleven ids in name order and constructs the
 * binding only when all are present. The only shared state is the local id in bind, which carries
 * the last id tried into the error path.
 */
package xm.com.monitor.sence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import xm.com.monitor.sence.R;

/**
 * Binding for R.layout.fragment_intelligence_layout: the one-click and automatic scenes, each list folding under its header.
 */
public final class FragmentIntelligenceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icAutoAll;

  @NonNull
  public final ImageView icHandAll;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final RecyclerView rcyAutoScene;

  @NonNull
  public final RecyclerView rcyHandScene;

  @NonNull
  public final RelativeLayout rlAutoItem;

  @NonNull
  public final RelativeLayout rlHandItem;

  /**
   * Typed as SmartRefreshLayout from com.scwang.smart.refresh.layout, so code can use its refresh
   * API on this field without a cast.
   */
  @NonNull
  public final SmartRefreshLayout smlIntelligenceList;

  @NonNull
  public final TextView tvAddTitle;

  /**
   * Each section has its own empty text, bound separately from the other section's.
   */
  @NonNull
  public final TextView tvEmptyAutoScene;

  @NonNull
  public final TextView tvEmptyHandScene;

  /**
   * Private: bind is the only caller, and it passes the views in the order it found them, which
   * matches the parameter order.
   */
  private FragmentIntelligenceLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icAutoAll, @NonNull ImageView icHandAll, @NonNull ImageView ivAdd, @NonNull RecyclerView rcyAutoScene, @NonNull RecyclerView rcyHandScene, @NonNull RelativeLayout rlAutoItem, @NonNull RelativeLayout rlHandItem, @NonNull SmartRefreshLayout smlIntelligenceList, @NonNull TextView tvAddTitle, @NonNull TextView tvEmptyAutoScene, @NonNull TextView tvEmptyHandScene) {
    this.rootView = rootView;
    this.icAutoAll = icAutoAll;
    this.icHandAll = icHandAll;
    this.ivAdd = ivAdd;
    this.rcyAutoScene = rcyAutoScene;
    this.rcyHandScene = rcyHandScene;
    this.rlAutoItem = rlAutoItem;
    this.rlHandItem = rlHandItem;
    this.smlIntelligenceList = smlIntelligenceList;
    this.tvAddTitle = tvAddTitle;
    this.tvEmptyAutoScene = tvEmptyAutoScene;
    this.tvEmptyHandScene = tvEmptyHandScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntelligenceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater does not apply the root's layout_ attributes from the XML;
    // the three-argument form with a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntelligenceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the returned view is the layout root that bind
    // expects, not parent.
    View root = inflater.inflate(R.layout.fragment_intelligence_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntelligenceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every failed lookup; id is assigned before each
    // findViewById so the exit knows which one failed.
    missingId: {
      id = R.id.ic_auto_all;
      ImageView icAutoAll = rootView.findViewById(id);
      if (icAutoAll == null) {
        break missingId;
      }

      id = R.id.ic_hand_all;
      ImageView icHandAll = rootView.findViewById(id);
      if (icHandAll == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.rcy_auto_scene;
      RecyclerView rcyAutoScene = rootView.findViewById(id);
      if (rcyAutoScene == null) {
        break missingId;
      }

      id = R.id.rcy_hand_scene;
      RecyclerView rcyHandScene = rootView.findViewById(id);
      if (rcyHandScene == null) {
        break missingId;
      }

      id = R.id.rl_auto_item;
      RelativeLayout rlAutoItem = rootView.findViewById(id);
      if (rlAutoItem == null) {
        break missingId;
      }

      id = R.id.rl_hand_item;
      RelativeLayout rlHandItem = rootView.findViewById(id);
      if (rlHandItem == null) {
        break missingId;
      }

      id = R.id.sml_intelligence_list;
      // Typed lookup; if the view under sml_intelligence_list is not a SmartRefreshLayout, the
      // assignment throws ClassCastException.
      SmartRefreshLayout smlIntelligenceList = rootView.findViewById(id);
      if (smlIntelligenceList == null) {
        break missingId;
      }

      id = R.id.tv_add_title;
      TextView tvAddTitle = rootView.findViewById(id);
      if (tvAddTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_auto_scene;
      TextView tvEmptyAutoScene = rootView.findViewById(id);
      if (tvEmptyAutoScene == null) {
        break missingId;
      }

      id = R.id.tv_empty_hand_scene;
      TextView tvEmptyHandScene = rootView.findViewById(id);
      if (tvEmptyHandScene == null) {
        break missingId;
      }

      // Reaching this return means all eleven lookups found views, so no field of the new binding
      // is null.
      return new FragmentIntelligenceLayoutBinding((LinearLayout) rootView, icAutoAll, icHandAll, ivAdd, rcyAutoScene, rcyHandScene, rlAutoItem, rlHandItem, smlIntelligenceList, tvAddTitle, tvEmptyAutoScene, tvEmptyHandScene);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat builds the message from the resource name, for example package:id/tv_empty_hand_scene
    // when only that text is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
