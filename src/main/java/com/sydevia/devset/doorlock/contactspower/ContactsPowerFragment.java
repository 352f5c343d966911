/*
 * Shows and edits one category of door lock users, chosen by the type argument given to
 * newInstance. updateList fills the fragment's own list with each given entry's clone() and resets
 * edit tracking. Renaming a row changes the nickname in that list and records the entry in
 * modifiedData; a delete records the entry in deletedData. The save button hands the type and both
 * lists to ContactsPowerActivity.saveConfig, so this fragment must be hosted by that activity.
 * While edits are pending, back shows a prompt instead of leaving.
 */
package com.sydevia.devset.doorlock.contactspower;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.doorlock.DoorLockAuthManageBean;
import com.mobile.base.BaseFragment;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.dialog.ModifyNameDlg;
import com.sydevia.dialog.XMPromptDlg;

import java.util.ArrayList;
import java.util.List;

public class ContactsPowerFragment extends BaseFragment {
    protected static final int TYPE_PWD = 0;
    protected static final int TYPE_FINGER = 1;
    protected static final int TYPE_DOOR_CARD = 2;

    /**
     * Set by any rename or delete and cleared by clearState; onBackPressed checks it to decide
     * whether to prompt.
     */
    public boolean hasModified = false;

    private View root;
    private int type;

    private List<DoorLockAuthManageBean.UserListBean.UserBean> data
            = new ArrayList<>();

    private RecyclerView list;
    private ContactsPowerAdapter adapter;

    private ModifyNameDlg mModifyDlg;

    /**
     * Entries changed since the last updateList or onCreate; a row renamed twice is added twice.
     */
    private List<DoorLockAuthManageBean.UserListBean.UserBean> deletedData = new ArrayList<>();
    private List<DoorLockAuthManageBean.UserListBean.UserBean> modifiedData = new ArrayList<>();
    private ImageView emptyView;

    /**
     * 新生成Fragment实例的方法
     *
     * @param type 详情界面所需类型
     * @return Fragment实例
     */
    public static ContactsPowerFragment newInstance(int type) {
        ContactsPowerFragment fragment = new ContactsPowerFragment();

        //通过bundle传递参数，类似于activity启动intent携带参数时一样。
        Bundle args = new Bundle();
        // The type travels in the arguments so it survives the fragment being recreated; onCreate
        // reads it back.
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.doorlock_contact_power_fra, container, false);
        initView(root);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must have been set through newInstance, otherwise getArguments() returns null
        // here.
        type = getArguments().getInt("type");

        // Only edit tracking is reset, not data. The activity calls updateList right after
        // scheduling the transaction, which can be before this method runs.
        clearState();
    }

    private void initView(View root) {
        // 初始化标题等控件
        XTitleBar titleBar = root.findViewById(R.id.dev_set_title);
        titleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                mActivity.onBackPressed();
            }
        });

        titleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                saveConfig();
            }
        });

        // 数据展示
        list = root.findViewById(R.id.cp_list);
        emptyView = root.findViewById(R.id.empty_iv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactsPowerAdapter(data);
        list.setAdapter(adapter);

        adapter.setOnItemClickLs(itemClickLs);

        // 是否有数据
        emptyView.setVisibility((data.size() == 0) ? View.VISIBLE : View.GONE);

        // 数据类型
        switch (type) {
            case TYPE_PWD:
                titleBar.setTitleText(FunSDK.TS("Door_Lock_PassWord_Manage"));
                adapter.setTitlePrefix(FunSDK.TS("password"));
                break;
            case TYPE_FINGER:
                titleBar.setTitleText(FunSDK.TS("Fingerprint_Manage"));
                adapter.setTitlePrefix(FunSDK.TS("Fingerprint"));
                break;
            case TYPE_DOOR_CARD:
                titleBar.setTitleText(FunSDK.TS("Door_Card_Manage"));
                adapter.setTitlePrefix(FunSDK.TS("Door_Card"));
                break;
        }

        // 无删除功能
        adapter.setCanSlideDelete(false);
    }

    private void saveConfig() {
        ((ContactsPowerActivity) mActivity).saveConfig(type, deletedData, modifiedData);
    }

    private ContactsPowerAdapter.OnItemClickLs itemClickLs = new ContactsPowerAdapter.OnItemClickLs() {
        @Override
        public void onClick(View v, final int pos) {
            mModifyDlg = new ModifyNameDlg(mActivity, data.get(pos).NickName,
                    FunSDK.TS("general_modify")
                            + FunSDK.TS("Name"));
            mModifyDlg.setHitText("");
            mModifyDlg
                    .setDevNameListener(new ModifyNameDlg.OnSetDevNameListener() {
                        @Override
                        public void onSetDevName(String devName) {
                            // An empty name is ignored and nothing is recorded. A non-empty name
                            // is passed through StringUtils.getWholeText with a limit of 20 before
                            // it is stored.
                            if (!TextUtils.isEmpty(devName)) {
                                String s = StringUtils.getWholeText(devName, 20);
                                hasModified = true;
                                data.get(pos).NickName = s;
                                adapter.notifyItemChanged(pos);
                                modifiedData.add(data.get(pos));
                            }
                        }
                    });
            mModifyDlg.show();
        }

        @Override
        public void onLongClick(View v, int position) {

        }

        @Override
        public void onDeleteClick(View v, int position) {
            hasModified = true;
            // The entry is recorded before it is removed, because removal shifts later indexes and
            // position would then point at the next user.
            deletedData.add(data.get(position));
            data.remove(position);
            adapter.notifyItemRemoved(position);
        }
    };

    protected boolean onBackPressed() {
        if (hasModified) {
            // Confirming pops this fragment without saving; the cancel listener is null.
            XMPromptDlg.onShow(mActivity, FunSDK.TS("save_tip"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().popBackStackImmediate();
                }
            }, null);
            // True tells the activity that the back press was handled here.
            return true;
        }

        return false;
    }

    protected void updateList(List<DoorLockAuthManageBean.UserListBean.UserBean> newData) {
        // Refills the same list object the adapter already holds, then clears pending edits, so
        // unsaved changes in this fragment are dropped when new data arrives.
        data.clear();
        for (int i = 0; i < newData.size(); i++) {
            data.add(newData.get(i).clone());
        }

        clearState();

        // adapter and emptyView stay null until the view is created; initView then uses the
        // already filled list.
        if (adapter != null) {
            adapter.setData(data);
        }

        if (emptyView != null) {
            emptyView.setVisibility((data.size() == 0) ? View.VISIBLE : View.GONE);
        }
    }

    private void clearState() {
        hasModified = false;
        modifiedData.clear();
        deletedData.clear();
    }
}
