package com.jf.arms.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): a list of condition types to pick one from. */
public class ConditionTypeDialog extends MenuPopupView {
    private List<String> mList = new ArrayList<>();
    private ItemClickListener mListener;

    public interface ItemClickListener {
        void onItemClickListener(String item);
    }

    public ConditionTypeDialog(Context context) {
        super(context);
    }

    public void setList(List<String> list) {
        mList = list;
    }

    public void setItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int rowCount() {
        return mList.size();
    }

    @Override
    protected void buildContent() {
        for (String item : mList) {
            addItem(item, () -> mListener.onItemClickListener(item));
        }
    }
}
