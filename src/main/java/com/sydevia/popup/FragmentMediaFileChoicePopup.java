/*
 * A bottom popup with two modes over one layout. In list mode it shows the record, cloud and album
 * rows; in cloud mode it shows a row of two ButtonCheck buttons for cloud videos and pictures.
 * Cancel shows in both modes. updateItems sets each part's visibility from two flags, and every
 * setter calls it, so the layout always matches the last settings. Clicks go to the caller, who
 * tells them apart by view id and closes the popup with onDissmiss.
 */
package com.sydevia.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ui.controls.ButtonCheck;
import com.xm.csee.R;

/**
 * Chooses where to look at recorded media from live view: the device's recordings, the cloud,
 * or the album (popup_record, popup_cloud, popup_album, popup_cancel); in cloud mode instead the
 * cloud's videos or pictures (popup_cloud_video, popup_cloud_pic).
 */
public class FragmentMediaFileChoicePopup extends BottomPopup {
    private final View mCloudLayout;
    private final TextView mItemRecord;
    private final TextView mItemCloud;
    private final TextView mItemAlbum;
    private final ButtonCheck mBtnCloudVideo;
    private final ButtonCheck mBtnCloudPic;
    /**
     * False at start, so the constructor shows list mode.
     */
    private boolean mIsCloud;
    /**
     * Only hides the cloud row in list mode; cloud mode ignores this flag.
     */
    private boolean mCloudVisible = true;

    public FragmentMediaFileChoicePopup(Activity activity) {
        super(activity);
        // Added first, so the cloud buttons sit above the rows. Each button has width 0 and weight
        // 1, so the two share the width equally.
        LinearLayout cloud = new LinearLayout(activity);
        mBtnCloudVideo = addButton(cloud, R.id.popup_cloud_video, R.string.popup_cloud_video);
        mBtnCloudPic = addButton(cloud, R.id.popup_cloud_pic, R.string.popup_cloud_pic);
        mLayout.addView(cloud);
        mCloudLayout = cloud;
        mItemRecord = addItem(R.id.popup_record, R.string.popup_record);
        mItemCloud = addItem(R.id.popup_cloud, R.string.popup_cloud);
        mItemAlbum = addItem(R.id.popup_album, R.string.popup_album);
        // Cancel has no handler here; it only reacts through the listener given to
        // setOnClickListener.
        addItem(R.id.popup_cancel, R.string.common_cancel);
        updateItems();
    }

    private ButtonCheck addButton(LinearLayout parent, int id, int textRes) {
        ButtonCheck button = new ButtonCheck(mActivity);
        button.setId(id);
        button.setBottomText(textRes);
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /** Clicks of the list items and of cancel. */
    public void setOnClickListener(View.OnClickListener listener) {
        // Covers every row, cancel included, but skips the cloud container, because the two
        // buttons inside it take their own listener through setOnButtonClick.
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            if (mLayout.getChildAt(i) != mCloudLayout) {
                mLayout.getChildAt(i).setOnClickListener(listener);
            }
        }
    }

    /** Clicks of the cloud video and picture buttons. */
    public void setOnButtonClick(ButtonCheck.OnButtonClickListener listener) {
        mBtnCloudVideo.setOnButtonClick(listener);
        mBtnCloudPic.setOnButtonClick(listener);
    }

    /** Cloud mode shows the cloud's videos and pictures instead of the list. */
    public void setIsPopupCloud(boolean isCloud) {
        mIsCloud = isCloud;
        updateItems();
    }

    public void setPopupCloudVisiable(boolean visible) {
        mCloudVisible = visible;
        updateItems();
    }

    private void updateItems() {
        // With mIsCloud true, only the cloud buttons and cancel show. With it false, record and
        // album show, and the cloud row shows only if mCloudVisible is true.
        mCloudLayout.setVisibility(mIsCloud ? View.VISIBLE : View.GONE);
        mItemRecord.setVisibility(mIsCloud ? View.GONE : View.VISIBLE);
        mItemCloud.setVisibility(!mIsCloud && mCloudVisible ? View.VISIBLE : View.GONE);
        mItemAlbum.setVisibility(mIsCloud ? View.GONE : View.VISIBLE);
    }

    public void onDissmiss() {
        dismiss();
    }
}
