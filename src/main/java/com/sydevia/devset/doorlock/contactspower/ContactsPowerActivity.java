/*
 * Shows a door lock's three credential categories (lock passwords, fingerprints, door cards) as
 * rows and opens a ContactsPowerFragment for the tapped one in the fragment_content container. The
 * rows stay disabled until onUpdateList supplies the user lists. The activity keeps one list per
 * category and hands it to the fragment each time that row is tapped. The fragment reports its
 * edits back through saveConfig. saveConfig either forwards them to the presenter with the current
 * device id or, when nothing changed, goes straight to onSaveSuccess, which shows a toast and pops
 * the fragment. Back presses go to the visible fragment first, so it can ask before discarding
 * edits.
 */
package com.sydevia.devset.doorlock.contactspower;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jf.arms.utils.ToastUtils;
import com.lib.sdk.bean.doorlock.DoorLockAuthManageBean;
import com.mobile.main.DataCenter;
import com.ui.controls.ListSelectItem;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.idr.MVPBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactsPowerActivity
        extends
        MVPBaseActivity<ContactsPowerContract.Presenter>
        implements
        ContactsPowerContract.View {
    /**
     * Tags used when replacing the container; onRestoreInstanceState finds the fragments by these
     * tags after recreation, so they must match the ones used in OnClicked.
     */
    private static final String TAG_LOCK_PWD = "LockPwd";
    private static final String TAG_FINGER = "Finger";
    private static final String TAG_DOOR_CARD = "DoorCard";

    private ListSelectItem lsiLockPwd;// 门锁密码
    private ListSelectItem lsiFinger;// 指纹
    private ListSelectItem lsiDoorCard;// 房门卡

    private String devId;
    private int chn;

    /**
     * Each category's fragment is created once and reused on later taps, so tapping the same row
     * again shows the same instance.
     */
    private ContactsPowerFragment fraLockPwd;// 门锁密码fragment
    private ContactsPowerFragment fraFinger;// 指纹fragment
    private ContactsPowerFragment fraDoorCard;// 房门卡fragment

    /**
     * Latest list per category. They start empty, so an open before any update shows an empty
     * list. onUpdateList replaces them by reference rather than copying.
     */
    private List<DoorLockAuthManageBean.UserListBean.UserBean> pwdDatas = new ArrayList<>();
    private List<DoorLockAuthManageBean.UserListBean.UserBean> fingerDatas = new ArrayList<>();
    private List<DoorLockAuthManageBean.UserListBean.UserBean> cardDatas = new ArrayList<>();

    @Override
    protected void initActivity() {
        super.initActivity();
        setContentView(R.layout.doorlock_contact_power_act);
        devId = GetCurDevId();// 获取当前主控 ID
        chn = DataCenter.getInstance().getCurChnId();// 获取当前通道号

        initView();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the existing fragments are picked up again, so OnClicked reuses them
        // instead of building duplicates under the same tags.
        if (savedInstanceState != null) {// "内存重启"时调用
            // 获取"内存重启"后保存在Fragment中的Fragment对象
            fraLockPwd = (ContactsPowerFragment) manager.findFragmentByTag(TAG_LOCK_PWD);
            fraFinger = (ContactsPowerFragment) manager.findFragmentByTag(TAG_FINGER);
            fraDoorCard = (ContactsPowerFragment) manager.findFragmentByTag(TAG_DOOR_CARD);
        }

        // 移除容器中已恢复的Fragment
        if (manager.findFragmentById(R.id.fragment_content) != null) {
            manager.beginTransaction().remove(manager.findFragmentById(R.id.fragment_content)).commit();
        }
    }

    @Override
    protected void createWeakResult(boolean flag) {
        presenter.getConfig(devId);
    }

    @Override
    protected void restartWeakResult(boolean flag) {
        super.restartWeakResult(flag);
    }

    private void initView() {
        // 标题
        XTitleBar titleBar = findViewById(R.id.dev_set_title);
        titleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });

        lsiLockPwd = findViewById(R.id.lock_pwd);
        lsiFinger = findViewById(R.id.finger);
        lsiDoorCard = findViewById(R.id.door_card);

        // Disabled rows deliver no clicks, so a category cannot be opened before onUpdateList has
        // run.
        lsiLockPwd.setEnabled(false);// 初始不可点击
        lsiFinger.setEnabled(false);// 初始不可点击
        lsiDoorCard.setEnabled(false);// 初始不可点击

        lsiLockPwd.setOnClickListener(this);
        lsiFinger.setOnClickListener(this);
        lsiDoorCard.setOnClickListener(this);

        lsiLockPwd.setOnRightClick(rightClickLs);
        lsiFinger.setOnRightClick(rightClickLs);
        lsiDoorCard.setOnRightClick(rightClickLs);
    }

    /**
     * Tapping the arrow image on a row counts as a tap on the row itself, so both go through the
     * same click handling.
     */
    private ListSelectItem.OnRightImageClickListener rightClickLs = new ListSelectItem.OnRightImageClickListener() {
        @Override
        public void onClick(ListSelectItem listSelectItem, View v) {
            listSelectItem.performClick();
        }
    };

    @Override
    public void OnClicked(int id) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Every transaction goes on the back stack, so the default back handling or
        // popBackStackImmediate returns to the row list.
        transaction.setCustomAnimations(R.anim.quick_right_in, R.anim.quick_right_out,
                R.anim.quick_right_in, R.anim.quick_right_out)
                .addToBackStack(null);

        if (id == R.id.lock_pwd) {
            if (fraLockPwd == null) {
                fraLockPwd = ContactsPowerFragment.newInstance(ContactsPowerFragment.TYPE_PWD);
            }

            // commit only schedules the replace, so updateList can run before the fragment has a
            // view. The fragment then fills its own list, and initView hands that list to the
            // adapter when the view is built.
            transaction.replace(R.id.fragment_content, fraLockPwd, TAG_LOCK_PWD).commit();
            fraLockPwd.updateList(pwdDatas);
        } else if (id == R.id.finger) {
            if (fraFinger == null) {
                fraFinger = ContactsPowerFragment.newInstance(ContactsPowerFragment.TYPE_FINGER);
            }

            transaction.replace(R.id.fragment_content, fraFinger, TAG_FINGER).commit();
            fraFinger.updateList(fingerDatas);
        } else if (id == R.id.door_card) {
            if (fraDoorCard == null) {
                fraDoorCard = ContactsPowerFragment.newInstance(ContactsPowerFragment.TYPE_DOOR_CARD);
            }

            transaction.replace(R.id.fragment_content, fraDoorCard, TAG_DOOR_CARD).commit();
            fraDoorCard.updateList(cardDatas);
        } else {
            transaction.commit();
        }
    }

    @Override
    public void onUpdateList(List<DoorLockAuthManageBean.UserListBean.UserBean>
                                     pwdDatas,
                             List<DoorLockAuthManageBean.UserListBean.UserBean>
                                     fingerDatas,
                             List<DoorLockAuthManageBean.UserListBean.UserBean>
                                     cardDatas) {
        // Rows become usable once the first result arrives; a null list keeps the earlier list for
        // that category.
        lsiLockPwd.setEnabled(true);
        lsiFinger.setEnabled(true);
        lsiDoorCard.setEnabled(true);

        if (pwdDatas != null) {
            this.pwdDatas = pwdDatas;
        }
        if (fingerDatas != null) {
            this.fingerDatas = fingerDatas;
        }
        if (cardDatas != null) {
            this.cardDatas = cardDatas;
        }
    }

    public void saveConfig(int type, List<DoorLockAuthManageBean.UserListBean.UserBean>
            deletedData, List<DoorLockAuthManageBean.UserListBean.UserBean>
                                   modifiedData) {
        // With both lists empty the save counts as done at once. For example, opening fingerprints
        // and tapping save with no edits shows the success toast and closes the fragment without
        // calling the presenter. Both lists must be non-null.
        if ((deletedData.size() != 0) || (modifiedData.size() != 0)) {
            presenter.saveConfig(devId, type, deletedData, modifiedData);
        } else {
            onSaveSuccess(type);
        }
    }

    @Override
    public void onSaveSuccess(int type) {
        ToastUtils.showLong(this, getString(R.string.common_save_success));

        FragmentManager manager = getSupportFragmentManager();
        ContactsPowerFragment fragment = (ContactsPowerFragment) manager.findFragmentById(R.id.fragment_content);
        // Pops only while a fragment is shown in the container, so a success that arrives after
        // the user has already left pops nothing further.
        if ((fragment != null && !fragment.isHidden() && fragment.isAdded())) {
            manager.popBackStackImmediate();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        ContactsPowerFragment fragment = (ContactsPowerFragment) manager.findFragmentById(R.id.fragment_content);
        if ((fragment != null && !fragment.isHidden() && fragment.isAdded())) {
            // The fragment returns true when it has unsaved edits and has shown its own prompt;
            // otherwise the default back handling pops the back stack or finishes.
            if (!fragment.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public ContactsPowerContract.Presenter createPresenter() {
        return new ContactsPowerPresenter(this);
    }
}
