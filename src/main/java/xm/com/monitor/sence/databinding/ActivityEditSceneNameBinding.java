/*
 * Binds the scene name screen's single text input: inflate creates the layout and passes its root
 * to bind, which finds et_scene_name and returns a binding around it and the root, or throws a
 * NullPointerException naming that id when the layout lacks it.
 */
package xm.com.monitor.sence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import xm.com.monitor.sence.R;

/**
 * Binding for R.layout.activity_edit_scene_name: the scene name input.
 */
public final class ActivityEditSceneNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSceneName;

  private ActivityEditSceneNameBinding(@NonNull LinearLayout rootView, @NonNull EditText etSceneName) {
    this.rootView = rootView;
    this.etSceneName = etSceneName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSceneNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, which leaves the root without a
    // container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditSceneNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_scene_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditSceneNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_scene_name;
      EditText etSceneName = rootView.findViewById(id);
      if (etSceneName == null) {
        break missingId;
      }

      // The cast needs rootView to be the layout root, a LinearLayout; passing a child view throws
      // ClassCastException.
      return new ActivityEditSceneNameBinding((LinearLayout) rootView, etSceneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
