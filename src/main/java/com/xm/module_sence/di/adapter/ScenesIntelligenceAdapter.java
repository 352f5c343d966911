/*
 * Binds scene entries to cards that show a name, an icon and a tinted or fallback background, and
 * routes taps to a Listener. Scene type 0 has no enable switch, and tapping its body starts it.
 * Other types show a switch set from isEnable, and tapping their body opens the editor. Scenes
 * whose invalid flag differs from the NORMAL type are drawn as unavailable: they lose the switch
 * and icon and answer body taps with a toast. The edit area and the delete button forward the
 * scene id to the listener.
 */
package com.xm.module_sence.di.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.constant.SceneConstant;
import com.jf.arms.resp.SceneResp;
import com.jf.arms.utils.GlideUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.sdk.bean.StringUtils;
import com.xm.ui.widget.BtnColorBK;
import com.xm.ui.widget.MoreSelectSwitch;

import java.io.File;

import xm.com.monitor.sence.R;

/**
 * 情景智能适配器
 */
public class ScenesIntelligenceAdapter extends BaseQuickAdapter<SceneResp, BaseViewHolder> {

    /**
     * Null until setListener is called; every callback below checks it before use.
     */
    private Listener listener;

    public ScenesIntelligenceAdapter() {
        super(R.layout.ry_sense_intelligence_item_layout);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, final SceneResp senseResp) {
        ImageView ivIntelligenceBg = baseViewHolder.getView(R.id.iv_intelligence_bg);
        ImageView ivIntelligenceIcon = baseViewHolder.getView(R.id.iv_intelligence_icon);
        TextView tvIntelligenceName = baseViewHolder.getView(R.id.tv_intelligence_name);
        TextView tvSceneUnavailable = baseViewHolder.getView(R.id.tv_scene_unavailable);
        BtnColorBK btnDelete = baseViewHolder.getView(R.id.btn_delete);
        ConstraintLayout cslBody = baseViewHolder.getView(R.id.csl_body);
        ConstraintLayout cslEdit = baseViewHolder.getView(R.id.csl_edit);
        MoreSelectSwitch msSwitch = baseViewHolder.getView(R.id.switch_scene);
        // Clearing the switch listener matters because holders are reused; otherwise a callback
        // from an earlier binding could still fire for this row.
        if (senseResp.getSceneType() == 0) {
            msSwitch.setVisibility(View.GONE);
            msSwitch.setOnMoreSelSwitchClickListener(null);
        } else {
            msSwitch.setVisibility(View.VISIBLE);
            msSwitch.setSwitchState(senseResp.getIsEnable(),false);
            msSwitch.setOnMoreSelSwitchClickListener(new MoreSelectSwitch.OnMoreSelSwitchClickListener() {
                @Override
                public void onMoreClick(View v, int preSelect, int state, int select) {
                    if (listener != null) {
                        // The state is read back from the switch, so state 1 is passed as isStart
                        // true.
                        listener.startOrCloseScene(senseResp.getSceneId(), msSwitch.getSwitchState() == 1);
                    }
                }
            });
        }

        // The local icon is used only if the path names a non-empty file; File.length returns 0
        // for a missing file, so a missing file also clears the icon.
        if (senseResp.getLocalPath() != null && new File(senseResp.getLocalPath()).length() > 0) {
            GlideUtil.load(ivIntelligenceIcon, senseResp.getLocalPath());
        } else {
            ivIntelligenceIcon.setImageDrawable(null);
        }

        if (senseResp.getSceneName() != null) {
            tvIntelligenceName.setText(senseResp.getSceneName());
        }

        // This overrides the switch visibility set above, so it must run after the scene type
        // branch.
        if (senseResp.getInvalid() != SceneConstant.SceneUnavailableType.NORMAL.getType()) {
            msSwitch.setVisibility(View.GONE);
            tvSceneUnavailable.setVisibility(View.VISIBLE);
            ivIntelligenceIcon.setVisibility(View.GONE);
            ivIntelligenceBg.setImageResource(R.mipmap.ic_jlink_scene_unavailable);
            // Clears any tint left from an earlier binding of the reused view.
            ivIntelligenceBg.setColorFilter(null);
        } else {
            tvSceneUnavailable.setVisibility(View.GONE);
            ivIntelligenceIcon.setVisibility(View.VISIBLE);
            ivIntelligenceBg.setImageResource(R.drawable.bg_scene_add_headlogo);
            // A color value tints the background; without one, the icon view is loaded from the
            // icon value instead.
            if (!StringUtils.isStringNULL(senseResp.getColorValue())) {
                ivIntelligenceBg.setColorFilter(Color.parseColor(senseResp.getColorValue()));
            } else {
                GlideUtil.load(ivIntelligenceIcon, senseResp.getIconValue());
            }
        }

        cslBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Availability is checked at tap time against the bound entry.
                if (senseResp.getInvalid() != SceneConstant.SceneUnavailableType.NORMAL.getType()) {
                    ToastUtils.showShort(getContext(), R.string.scene_unavailable_tip);
                } else {
                    if (listener != null) {
                        if (senseResp.getSceneType() == 0) {//内置的情景触发器没有编辑
                            listener.startScene(senseResp.getSceneId());
                        } else {
                            listener.editScene(senseResp.getSceneId());
                        }
                    }
                }
            }
        });

        // The edit area opens the editor for every scene type, including type 0.
        cslEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.editScene(senseResp.getSceneId());
                }

            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.deleteIntelligence(senseResp.getSceneId());
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the scene id; startOrCloseScene also receives the wanted enabled
     * state.
     */
    public interface Listener {
        void startScene(String senseId);

        void editScene(String senseId);

        void deleteIntelligence(String senseId);

        void startOrCloseScene(String senseId, boolean isStart);
    }
}
