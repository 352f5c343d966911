/*
 * Shows background choices as images with corner radius 4 through GlideUtil. A url equal to "1"
 * shows the bundled mipmap drawable, and any other url is loaded as given.
 */
package com.xm.pet.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jf.arms.resp.BgResp;
import com.jf.arms.utils.GlideUtil;
import com.xm.pet.R;

public class PetBgSelectAdapter extends BaseQuickAdapter<BgResp, BaseViewHolder> {

    public PetBgSelectAdapter() {
        super(R.layout.ry_pet_feed_bg_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, BgResp texture) {
        if(!"1".equals(texture.getUrl())){
            GlideUtil.loadCorner((ImageView) helper.getView(R.id.item_image),  texture.getUrl(), 4);
        }else {
            GlideUtil.loadCorner((ImageView) helper.getView(R.id.item_image), R.mipmap.test, 4);
        }
    }


}
