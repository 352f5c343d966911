/*
 * Binds scene entries to list rows that show a title, a description, a left image from the local
 * file and a background color from the color value. A state marker appears only when isEnable is
 * 1. Tapping a row passes the scene id to the Listener's onEdit.
 */
package com.xm.module_sence.di.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.SceneResp;
import com.jf.arms.widget.ListSelectItem;

import java.io.File;

import xm.com.monitor.sence.R;

/**
 * 情景模式适配器
 */
public class ScenesModeAdapter extends BaseQuickAdapter<SceneResp, BaseViewHolder> {
    private Listener listener;

    public ScenesModeAdapter() {
        super(R.layout.ry_sense_mode_list_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final SceneResp senseResp) {
        ListSelectItem ryModeItem = baseViewHolder.getView(R.id.ry_mode_item);
        // The image is set only when the local path names a non-empty file; otherwise the reused
        // row keeps whatever left image it already had.
        if (senseResp.getLocalPath() != null && new File(senseResp.getLocalPath()).length() > 0) {
            ryModeItem.setLeftImage(senseResp.getLocalPath());
        }
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so a non-null
        // value must be a color string such as "#FF8800".
        if (senseResp.getColorValue() != null) {
            if (senseResp.getIsEnable() != 1) {
                ryModeItem.setLeftImageBgColor(Color.parseColor(senseResp.getColorValue()));
            } else {
                ryModeItem.setLeftImageBgColor(Color.parseColor(senseResp.getColorValue()));
            }
        }
        // isEnable 1 shows the state marker; any other value hides it.
        ryModeItem.setStateVisible(senseResp.getIsEnable() == 1);
        ryModeItem.setDescribe(senseResp.getDescription());
        ryModeItem.setTitle(senseResp.getSceneName());
        ryModeItem.setItemClickListener(new ListSelectItem.ItemClickListener() {
            @Override
            public void onItemClickListener(int requestCode) {
                // Taps are ignored until a listener is set.
                if (listener != null) {
                    listener.onEdit(senseResp.getSceneId());
                }

            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onEdit(String senseId);
    }
}
