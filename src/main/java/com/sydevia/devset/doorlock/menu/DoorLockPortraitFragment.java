/*
 * Shows the portrait control strip under a door lock video view. It builds a one-page ViewPager
 * that holds the door lock panel, with the intercom button, the unlock and lock icons and the
 * talk-state text, and it hooks those controls to the host activity. Device id, lock id and type
 * must be set through update() before the view is built, because initView reads them once; they
 * are also kept in saved instance state. A tap on the unlock icon passes a master-account check
 * and a confirm dialog, then the repository's remote one-key unlock runs and a toast shows the
 * result. The host drives the intercom button through the public action methods, and an EventBus
 * handler mirrors talk on/off sent for the portrait door lock activity.
 */
package com.sydevia.devset.doorlock.menu;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.basic.G;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.manager.db.DevDataCenter;
import com.mobile.base.BaseActivity;
import com.mobile.base.BaseFragment;
import com.ui.controls.ButtonCheck;
import com.ui.controls.RippleButton;
import com.utils.LogUtils;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.doorlock.DoorLockMonitorPortraitActivity;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.doorlock.DoorlockUnlockDialog;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.devset.idr.contacts.ContactsRepository;
import com.sydevia.utils.Define;
import com.sydevia.widget.DotView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorLockPortraitFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only by newInstance as a plain field, not through a Bundle, so it is not kept when the
     * system recreates the fragment.
     */
    private boolean isSupportSDAndTalk = false;
    private View root;
    // 监视参数
    private ViewPager vp;
    private ButtonCheck mBcView;// 视图
    private ButtonCheck mBcSnapshot;// 截图
    // 对讲参数
    private RippleButton mBcIntercom;// 对讲
    // 开锁/关锁
    private ImageView mIvUnlock, mIvLock;

    private LinearLayout llLock, llTalk;
    private TextView tvTalkState;
    private DotView dot;

    private View generalView, doorLockView;

    /**
     * Set by update() or restored in MyOnCreate; devId is the key for lock-row visibility, talk
     * mode, the master-account check and unlock requests.
     */
    private String devId, doorlockId;

    private int devType;

    /**
     * Created on the first unLock call and reused afterwards.
     */
    private DoorlockUnlockDialog unlockDlg;


    /**
     * Adapter over a fixed list of views that are inflated ahead of time; each page object is the
     * view itself, so isViewFromObject only compares identity.
     */
    public class SimpleViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public SimpleViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the same view instance each time. A view can have only one parent, so
            // destroyItem must remove it before the pager can instantiate it again.
            container.addView(views.get(position));
            return views.get(position);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }

    public static DoorLockPortraitFragment newInstance(boolean isSupportSDAndTalk) {

        DoorLockPortraitFragment fragment = new DoorLockPortraitFragment();
        fragment.isSupportSDAndTalk = isSupportSDAndTalk;

        return fragment;
    }

    @Override
    public View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Restored before initView runs because initView reads devId and devType to set lock
        // visibility, button layout and the intercom label.
        if (savedInstanceState != null) {
            devId = savedInstanceState.getString("devId");
            doorlockId = savedInstanceState.getString("doorlockId");
            devType = savedInstanceState.getInt("devType");
        }
        root = inflater.inflate(R.layout.doorlock_menu_fra, container, false);
        initView(root);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View root) {
        vp = root.findViewById(R.id.vp);
        dot = root.findViewById(R.id.dot);
        // The pager holds only one page, so the dot indicator stays hidden.
        dot.setVisibility(View.GONE);

        // Inflated with root so layout params resolve, but not attached; generalView is never a
        // page of the pager.
        generalView = LayoutInflater.from(mActivity).inflate(R.layout.item_doorlock_monitor_bottom_view, (ViewGroup) root, false);
        doorLockView = LayoutInflater.from(mActivity).inflate(R.layout.item_monitor_bottom_doorlock_por, (ViewGroup) root, false);
        BaseActivity.initItemLaguage((ViewGroup) generalView);
        BaseActivity.initItemLaguage((ViewGroup) doorLockView);

        mBcView = generalView.findViewById(R.id.monitor_view);
        mBcSnapshot = generalView.findViewById(R.id.monitor_snapshot);
        // 对讲
        mBcIntercom = doorLockView.findViewById(R.id.iv_talk);
        // 开锁/关锁
        mIvUnlock = doorLockView.findViewById(R.id.iv_unlock);
        mIvLock = doorLockView.findViewById(R.id.iv_lock);
        llLock = doorLockView.findViewById(R.id.ll_lock);

        llTalk = doorLockView.findViewById(R.id.ll_talk);
        tvTalkState = doorLockView.findViewById(R.id.tv_talk_state);

        // The view and snapshot buttons pass their clicks to the host only when it implements the
        // listener; otherwise they get no handler.
        if (mActivity instanceof ButtonCheck.OnButtonClickListener) {
            mBcView.setOnButtonClick((ButtonCheck.OnButtonClickListener) mActivity);
            mBcSnapshot.setOnButtonClick((ButtonCheck.OnButtonClickListener) mActivity);
        }
        // Press-and-hold talk is handled by the host activity's touch listener; hosts of any other
        // type leave the button without one.
        if (mActivity instanceof MonitorActivity) {
            mBcIntercom.setOnTouchListener(((MonitorActivity) mActivity).mIntercomTouchLs);
        } else if (mActivity instanceof DoorLockMonitorPortraitActivity) {
            mBcIntercom.setOnTouchListener(((DoorLockMonitorPortraitActivity) mActivity).mIntercomTouchLs);
        }

        mIvUnlock.setOnClickListener(this);
        mIvLock.setOnClickListener(this);
        // Uses a stored per-device flag and is decided only once, so a later update() does not
        // change it.
        llLock.setVisibility(JLinkSPUtil.isDisplayLock(devId) ? View.VISIBLE : View.GONE);

        List<View> views = new ArrayList<>();
        views.add(doorLockView);
        // Only the door lock panel becomes a page.
        vp.setAdapter(new SimpleViewPagerAdapter(views));
        dot.setupWithViewPager(vp);


        // 对讲
        mBcIntercom.setVisibility(View.VISIBLE);
        // 视图、截图
        if (devType == 286326835) {
            // 显示视图按钮，截图按钮靠右垂直居中
            mBcView.setVisibility(View.VISIBLE);
            // For this device type the snapshot button's existing params are changed in place; -1
            // is RelativeLayout.TRUE, which turns the rules on.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBcSnapshot.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        }
        // Sets the label from the devId and devType known at this point.
        changeIntercomState();
    }

    /**
     * Does nothing when devId is empty or the fragment is detached. The confirm dialog leads to a
     * loading dialog and the remote call, and each callback checks getActivity() first because the
     * result can arrive after the fragment has left its activity.
     */
    private void oneKeyUnlock() {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        if (getActivity() != null) {
            new DialogUtil(getActivity(), getString(R.string.common_dialog_title), getString(R.string.player_doorlock_onekey_unlock), false, false)
                    .setDialogCallback(new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            showLoadingDialog();
                            DoorLockRepository.getInstance().remoteOneKeyUnlock(devId, new IDRCallback<Integer>() {
                                @Override
                                public void onFailed(Message msg, MsgContent ex, String extraStr) {
                                    if (getActivity() != null) {
                                        hideLoadingDialog();
                                        ToastUtils.showShort(getContext(), R.string.player_unlock_failed);
                                        LogUtils.debugInfo("[APP_ERROR]->", "DoorLockPortraitFragment:remoteOneKeyUnlock失败：devId=" + devId
                                                + ",msg.arg1=" + msg.arg1 + ",msg.arg2=" + msg.arg2 + ",ex.pdata=" + G.ToString(ex.pData)
                                                + ",extraStr=" + extraStr);
                                    }
                                }

                                @Override
                                public void onSuccess(Integer i) {
                                    if (getActivity() != null) {
                                        hideLoadingDialog();
                                        // Only status 100 counts as success; any other code, for
                                        // example 0, shows the failure toast and is logged with
                                        // devId.
                                        if (i == 100) {
                                            ToastUtils.showLong(getActivity(), R.string.player_unlock_succeed);
                                        } else {
                                            ToastUtils.showLong(getActivity(), R.string.player_unlock_failed);
                                            LogUtils.debugInfo("[APP_ERROR]->", "DoorLockPortraitFragment:remoteOneKeyUnlock失败：devId=" + devId
                                                    + ",i=" + i);
                                        }
                                    }
                                }
                            });
                        }
                    }).show();
        }
    }

    /**
     * 解锁
     */
    private void unLock() {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // The dialog is shown first and then given the ids through update().
        if (unlockDlg == null) {
            unlockDlg = new DoorlockUnlockDialog();
        }
        unlockDlg.show(getFragmentManager(), "unlock");
        unlockDlg.update(devId, doorlockId);
    }

    /**
     * Releases the button with actionUp, unlike setIntercomActionCancle, which uses actionCancel.
     */
    public void RippleButtonActionCancle() {
        if (mBcIntercom != null)
            mBcIntercom.actionUp();
    }

    public void RippleButtonActionDwon() {
        if (mBcIntercom != null)
            mBcIntercom.actionDown();
    }

    /**
     * Needs initView to have run, because mBcIntercom is not null-checked. Low-power devices in
     * talk mode get the two-way talk label; otherwise portrait-video devices get no text and all
     * others get the intercom label.
     */
    public void changeIntercomState() {
        if (IdrDefine.getTalkMode(getContext(), devId) && DevDataCenter.getInstance().isLowPowerDevByDevType(devType)) {
            mBcIntercom.setTabText(FunSDK.TS("Double_direction_TalkBack"));
        } else {
            if (Define.isPortraitVideo(getContext(), devId)) {
                mBcIntercom.setTabText("");
            } else {
                mBcIntercom.setTabText(R.string.device_monitor_intercom);
            }
        }
    }

    public void changeTalkStateText(String state) {
        if (tvTalkState != null) {
            // A null or empty state uses INVISIBLE, so the text keeps its space in the layout.
            tvTalkState.setVisibility(StringUtils.isStringNULL(state) ? View.INVISIBLE : View.VISIBLE);
            tvTalkState.setText(state);
        }
    }

    public void clearIntercomState() {
        if (mBcIntercom != null)
            mBcIntercom.clearState();
    }

    public boolean isIntercomPressed() {
        if (mBcIntercom != null) {
            // Pressed means a button value of 1; before the view exists this returns false.
            return mBcIntercom.getButtonValue() == 1;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // The master check runs on every click, so a non-master account tapping the lock icon also
        // gets this toast; only the unlock icon then triggers an action.
        if (!ContactsRepository.isMasterAccount(getContext(), devId)) {
            ToastUtils.showLong(mActivity, FunSDK.TS("Is_Not_Master_Account_Can_Not_Execute"));
            return;
        }
        if (v.getId() == R.id.iv_unlock) {
            oneKeyUnlock();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones read back in MyOnCreate.
        outState.putString("devId", devId);
        outState.putString("doorlockId", doorlockId);
        outState.putInt("devType", devType);
    }

    public void setIntercomActionDown() {
        if (mBcIntercom != null)
            mBcIntercom.actionDown();
    }

    public void setIntercomActionCancle() {
        if (mBcIntercom != null)
            mBcIntercom.actionCancel();
    }

    public void setIntercomVisible(boolean visible) {
        if (llTalk != null) {
            // GONE removes the talk row from the layout instead of just hiding it.
            llTalk.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setIntercomUpEnable(boolean enable) {
        if (mBcIntercom != null)
            mBcIntercom.setUpGestureEnable(enable);
    }

    /**
     * Only stores the values; controls that are already built are not refreshed, so call this
     * before the view is created.
     */
    public void update(String devId, String doorlockId, int devType) {
        this.devId = devId;
        this.doorlockId = doorlockId;
        this.devType = devType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeTalk(MessageWrap messageWrap) {
        // Only this request code is handled, and its message must be a Bundle. The selected state
        // follows isOpenTalk only when the "activity" string matches; mBcIntercom is used without
        // a null check.
        if (messageWrap.requestCode == 5242890) {
            Bundle bundle = (Bundle) messageWrap.message;
            if (StringUtils.contrast(bundle.getString("activity"), "DoorlockMonitorPortraitActivity")) {
                mBcIntercom.setSelected(bundle.getBoolean("isOpenTalk"));
            }
        }
    }
}
