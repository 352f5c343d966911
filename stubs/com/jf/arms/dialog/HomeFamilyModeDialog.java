package com.jf.arms.dialog;

import android.content.Context;

import com.jf.arms.resp.UserGroupResp;
import com.lib.FunSDK;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): the families to switch to, and the way to manage them. */
public class HomeFamilyModeDialog extends SingleChoicePopupView {
    private List<UserGroupResp> mGroups = new ArrayList<>();
    private ItemClickListener mListener;

    public interface ItemClickListener {
        void onItemClickListener(int position);

        void onTurnToManager();
    }

    public HomeFamilyModeDialog(Context context) {
        super(context);
    }

    public void setUserGroupResps(List<UserGroupResp> groups) {
        mGroups = groups;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int rowCount() {
        return mGroups.size() + 1;
    }

    @Override
    protected void buildContent() {
        for (int i = 0; i < mGroups.size(); i++) {
            int position = i;
            addItem(mark(mGroups.get(i).getGroupName(), i), () -> mListener.onItemClickListener(position));
        }
        addItem(FunSDK.TS("TR_Family_Manage"), () -> mListener.onTurnToManager());
    }
}
