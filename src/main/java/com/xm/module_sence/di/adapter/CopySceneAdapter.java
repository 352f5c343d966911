/*
 * Lists scenes for copying, with a per-scene select mark. changeSelect records one pending row;
 * the next bind of that row flips the scene's isSelect and clears the record, while every bind
 * styles the row as available or unavailable and lights the mark when isSelect is set. Callers
 * must trigger a rebind themselves after changeSelect: changeSelect(3) then a refresh selects row
 * 3, and repeating both sets its isSelect back to false.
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

import java.io.File;

import xm.com.monitor.sence.R;

/**
 * 复制场景列表适配器
 */
public class CopySceneAdapter extends BaseQuickAdapter<SceneResp, BaseViewHolder> {

    /**
     * -1 means no toggle is pending; a value matching no bound position also does nothing.
     */
    private int mPositon = -1;

    public CopySceneAdapter() {
        super(R.layout.ry_copy_list_item_layout);

    }

    /**
     * Only stores the position; nothing is redrawn until the caller notifies the adapter.
     */
    public void changeSelect(int mPositon) {
        this.mPositon = mPositon;
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneResp sceneResp) {

        // Holders are not recycled, so views set for one scene are not reused for another row.
        helper.setIsRecyclable(false);
        ImageView ivBg = helper.getView(R.id.iv_intelligence_bg);
        ImageView ivIcon = helper.getView(R.id.iv_intelligence_icon);
        TextView tvName = helper.getView(R.id.tv_intelligence_name);
        ImageView ivSelect = helper.getView(R.id.iv_select_scene);
        ConstraintLayout root = helper.getView(R.id.root);
        if (helper.getPosition() == mPositon) {
            // The chosen row flips isSelect once, then the mark is cleared so a later bind keeps
            // the choice.
            sceneResp.setSelect(!sceneResp.isSelect);
            mPositon = -1;
        }

        if (sceneResp.getInvalid() == (SceneConstant.SceneUnavailableType.NORMAL).getType()) {
            //初始化图片
            if(sceneResp.getLocalPath() != null && new File(sceneResp.getLocalPath()).length() > 0) {
                GlideUtil.load(ivIcon, sceneResp.getLocalPath());
                ivIcon.setVisibility(View.VISIBLE);
            }

            //初始化背景颜色
            if(sceneResp.getColorValue() != null){
                ivBg.setImageResource(R.drawable.bg_scene_add_headlogo);
                ivBg.setColorFilter(Color.parseColor(sceneResp.getColorValue()));
            }

            ivSelect.setImageResource(R.drawable.jlink_iv_select);
            root.setBackgroundResource(R.drawable.bg_r_8_soild_white);
        } else {
            ivIcon.setVisibility(View.GONE);
            ivBg.setImageResource(R.mipmap.ic_jlink_scene_unavailable);
            ivBg.setColorFilter(null);
            ivSelect.setImageResource(R.drawable.jlink_iv_select_unavailable);
            root.setBackgroundResource(R.drawable.bg_r_8_soild_f1f1f1);
        }

        //初始化scene或intelligence的name
        if(sceneResp.getSceneName() != null) {
            tvName.setText(sceneResp.getSceneName());
        }
        // The mark is only switched on here; this method never clears it.
        if (sceneResp.isSelect)

        {
            ivSelect.setSelected(true);
        }
    }
}
