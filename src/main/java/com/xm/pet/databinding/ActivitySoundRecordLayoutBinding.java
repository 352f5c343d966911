/*
 * Binds the views of the sound-record layout to final fields of one object: a record GIF, two
 * AnimationTextView buttons, three TextViews and a centre LinearLayout. inflate inflates the
 * layout and hands its root to bind. bind looks up each view by ID in a fixed order and constructs
 * the binding only when all seven are found; otherwise it throws. getRoot returns the root
 * LinearLayout given to bind.
 */
package com.xm.pet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jf.arms.widget.animal.AnimationTextView;
import com.xm.pet.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivitySoundRecordLayoutBinding implements ViewBinding {
  /**
   * Set only from the cast in bind, so it is the exact view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimationTextView btnAudition;

  @NonNull
  public final AnimationTextView btnUpload;

  @NonNull
  public final GifImageView givRecord;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final TextView petSoundRecordTitle;

  @NonNull
  public final TextView tvSoundRecordState;

  @NonNull
  public final TextView tvSoundRecordTime;

  private ActivitySoundRecordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AnimationTextView btnAudition, @NonNull AnimationTextView btnUpload,
      @NonNull GifImageView givRecord, @NonNull LinearLayout llCenter,
      @NonNull TextView petSoundRecordTitle, @NonNull TextView tvSoundRecordState,
      @NonNull TextView tvSoundRecordTime) {
    this.rootView = rootView;
    this.btnAudition = btnAudition;
    this.btnUpload = btnUpload;
    this.givRecord = givRecord;
    this.llCenter = llCenter;
    this.petSoundRecordTitle = petSoundRecordTitle;
    this.tvSoundRecordState = tvSoundRecordState;
    this.tvSoundRecordTime = tvSoundRecordTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches the view. Attaching happens only through the explicit
    // addView below, and the returned binding still wraps the inflated root.
    View root = inflater.inflate(R.layout.activity_sound_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundRecordLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block sends every failed lookup to one error path, with id holding the failing
    // ID. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.btn_audition;
      AnimationTextView btnAudition = rootView.findViewById(id);
      if (btnAudition == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      AnimationTextView btnUpload = rootView.findViewById(id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.giv_record;
      GifImageView givRecord = rootView.findViewById(id);
      if (givRecord == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = rootView.findViewById(id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.pet_sound_record_title;
      TextView petSoundRecordTitle = rootView.findViewById(id);
      if (petSoundRecordTitle == null) {
        break missingId;
      }

      id = R.id.tv_sound_record_state;
      TextView tvSoundRecordState = rootView.findViewById(id);
      if (tvSoundRecordState == null) {
        break missingId;
      }

      id = R.id.tv_sound_record_time;
      TextView tvSoundRecordTime = rootView.findViewById(id);
      if (tvSoundRecordTime == null) {
        break missingId;
      }

      // The root is cast only here, after the lookups. A root that is not a LinearLayout but
      // contains all seven IDs fails with ClassCastException at this point, not with the
      // missing-ID message.
      return new ActivitySoundRecordLayoutBinding((LinearLayout) rootView, btnAudition, btnUpload,
          givRecord, llCenter, petSoundRecordTitle, tvSoundRecordState, tvSoundRecordTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing ID. For example, if both btn_upload and giv_record are
    // absent, the message names btn_upload because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
