/*
 * Fragment for a swipeable two-page control strip under a door lock monitor, with a dot indicator.
 * The first page holds lock actions: intercom, one-tap unlock and temporary password. The second
 * holds playback and snapshot buttons. Device id, lock id and type come from update() or the
 * saved-state bundle and should be set before MyOnCreate builds the view, since initView reads
 * devType and devId. Playback and snapshot clicks go to the host activity, and intercom touches to
 * either known monitor activity. Unlock and temporary password clicks are handled here and require
 * the master account.
 */
package com.sydevia.devset.doorlock.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.basic.G;
import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.manager.db.DevDataCenter;
import com.mobile.base.BaseActivity;
import com.mobile.base.BaseFragment;
import com.ui.controls.ButtonCheck;
import com.ui.controls.ButtonCheck.OnButtonClickListener;
import com.ui.controls.RippleButton;
import com.utils.LogUtils;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.sydevia.activity.monitor.view.MonitorActivity;
import com.sydevia.devset.doorlock.DoorLockRepository;
import com.sydevia.devset.doorlock.DoorlockUnlockDialog;
import com.sydevia.devset.doorlock.temppwd.TempPwdActivity;
import com.sydevia.devset.idr.IDRCallback;
import com.sydevia.devset.idr.contacts.ContactsRepository;
import com.sydevia.widget.DotView;

import java.util.ArrayList;
import java.util.List;

public class DoorLockFragment extends BaseFragment implements View.OnClickListener {

    private View root;
    private View generalView; // 通用功能View
    private View doorLockView; // 门锁特有功能View
    private DotView dot; // Indicator
    private ViewPager vp; // ViewPager

    /**
     * Key for the master account check and the unlock request; an empty value makes unlocking a
     * no-op.
     */
    private String devId;
    private String doorlockId;
    private int devType;

    private DoorlockUnlockDialog unlockDlg;
    private boolean isSupportSDAndTalk=false;

    /**
     * Both pages are inflated with root only for layout parameters and are not attached; the pager
     * adapter attaches them when it shows a page.
     */
    private void initView(View root) {
        vp = root.findViewById(R.id.vp);
        dot = root.findViewById(R.id.dot);
        generalView = LayoutInflater.from(mActivity).inflate(R.layout.item_doorlock_monitor_bottom_view,
                (ViewGroup) root, false);
        doorLockView = LayoutInflater.from(mActivity).inflate(R.layout.item_monitor_bottom_doorlock, (ViewGroup) root,
                false);
        BaseActivity.initItemLaguage((ViewGroup) generalView);
        BaseActivity.initItemLaguage((ViewGroup) doorLockView);
        mBcView = generalView.findViewById(R.id.monitor_view);
        mBcSnapshot = generalView.findViewById(R.id.monitor_snapshot);

        mBcIntercom = doorLockView.findViewById(R.id.monitor_talk);
        mIvUnlock = doorLockView.findViewById(R.id.dl_unlock);
        mIvTempPsd = doorLockView.findViewById(R.id.dl_temp_psd);
        // Playback and snapshot get a click handler only when the host implements
        // OnButtonClickListener; in any other host they do nothing.
        if (mActivity instanceof OnButtonClickListener) {
            mBcView.setOnButtonClick((OnButtonClickListener) mActivity);
            mBcSnapshot.setOnButtonClick((OnButtonClickListener) mActivity);
        }
        // Intercom touch handling is borrowed from whichever of the two monitor activities hosts
        // this fragment; other hosts leave it without a listener.
        if (mActivity instanceof MonitorActivity) {
            mBcIntercom.setOnTouchListener(((MonitorActivity) mActivity).mIntercomTouchLs);
        } else if (mActivity instanceof com.sydevia.activity.doorlock.DoorLockMonitorActivity) {
            mBcIntercom.setOnTouchListener(((com.sydevia.activity.doorlock.DoorLockMonitorActivity) mActivity).mIntercomTouchLs);
        }
        mIvUnlock.setOnClickListener(this);
        mIvTempPsd.setOnClickListener(this);

        // ViewPager indicator.
        List<View> views = new ArrayList<>();
        // Insertion order is page order, so the lock actions are page 0 and open first.
        views.add(doorLockView);
        views.add(generalView);
        vp.setAdapter(new SimpleViewPagerAdapter(views));
        dot.setupWithViewPager(vp);

        mBcIntercom.setVisibility(View.VISIBLE);

         // For this one device type the playback button is shown, and snapshot is moved to the
         // right edge and centred vertically; -1 is RelativeLayout.TRUE.
         if (devType == 286326835) {
            mBcView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBcSnapshot.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
         }
       // The two-way talkback label is used only when the stored talk mode for this device is on
       // and the type is low-power; otherwise the plain intercom string is used.
       if(IdrDefine.getTalkMode(getContext(), devId) && DevDataCenter.getInstance().isLowPowerDevByDevType(devType)){
        	mBcIntercom.setTabText(FunSDK.TS("Double_direction_TalkBack"));
    	}else{
    		mBcIntercom.setTabText(R.string.device_monitor_intercom);
    	}
    }

    /**
     * Serves a fixed list of already-inflated views. Each page's key object is the view itself, so
     * isViewFromObject is an identity check.
     */
    public class SimpleViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public SimpleViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing on destroy and re-adding on instantiate reuses the same view objects. A
            // page must be detached before it is added again, because addView rejects a view that
            // already has a parent.
            container.removeView(views.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }

    private ButtonCheck mBcView; // 回放
    private ButtonCheck mBcSnapshot; // 抓图
    private RippleButton mBcIntercom; // 对讲 按下

    private ImageView mIvUnlock; //一键开锁图标
    private ImageView mIvTempPsd; //临时密码图标

    @Override
    public View MyOnCreate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle bundle) {
        // Fields are restored only when a bundle is given, using the keys written in
        // onSaveInstanceState; with null they keep what update() set.
        if(bundle != null){
            devId = bundle.getString("devId");
            doorlockId = bundle.getString("doorlockId");
            devType = bundle.getInt("devType");
        }
        // initView runs after the fields are restored because it reads devType and devId to choose
        // visibility and the intercom label.
        root = paramLayoutInflater.inflate(R.layout.doorlock_menu_fra, paramViewGroup, false);
        initView(root);
            return root;

    }

    /**
     * 返回一个数据初始化完成的Fragment
     */
    public static DoorLockFragment newInstance(boolean isSupportSDAndTalk) {
        // Only the flag is set here; ids and type must be supplied later through update().
        DoorLockFragment fragment = new DoorLockFragment();
        fragment.isSupportSDAndTalk=isSupportSDAndTalk;
        return fragment;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Every click is first gated on the master account; other accounts get a toast and nothing
        // else happens.
        if(!ContactsRepository.isMasterAccount(getContext(), devId)){
			ToastUtils.showLong(mActivity, FunSDK.TS("Is_Not_Master_Account_Can_Not_Execute"));
    		return ;
    	}
        switch (v.getId()) {
            case R.id.dl_temp_psd: //临时密码
                Intent intentTempPwdManager = new Intent(mActivity, TempPwdActivity.class);
                startActivity(intentTempPwdManager);
                break;
            case R.id.dl_unlock: //一键开锁
                oneKeyUnLock();
                break;
        }
    }

    private void unLock() {
        if (TextUtils.isEmpty(devId)) return;
        if (unlockDlg == null) unlockDlg = new DoorlockUnlockDialog();
        unlockDlg.show(getFragmentManager(), "unlock");
        unlockDlg.update(devId, doorlockId);
    }

    /**
     * Does nothing without a devId or an attached activity. Otherwise it asks for confirmation,
     * then sends the unlock request behind a loading dialog.
     */
    private void oneKeyUnLock(){
        if (TextUtils.isEmpty(devId)) return;
       if (getActivity() != null){
           DialogUtil dialog = new DialogUtil(getActivity(), getString(R.string.common_dialog_title),
                   getString(R.string.player_doorlock_onekey_unlock), false, false);
           dialog.setDialogCallback(new DialogCallback() {
               @Override
               public void onConfirm() {
                   showLoadingDialog();
                   DoorLockRepository.getInstance().remoteOneKeyUnlock(devId, new IDRCallback<Integer>() {
                       @Override
                       public void onFailed(Message msg, MsgContent ex, String extraStr) {
                           // The result may arrive after the fragment has detached, so UI work is
                           // skipped when getActivity is null.
                           if (getActivity() != null){
                               hideLoadingDialog();
                               ToastUtils.showShort(getContext(), R.string.player_unlock_failed);
                               LogUtils.debugInfo("[APP_ERROR]->", "DoorLockFragment:remoteOneKeyUnlock失败：devId=" + devId + ",msg.arg1=" + msg.arg1 + ",msg.arg2=" + msg.arg2 + ",ex.pdata=" + G.ToString(ex.pData) + ",extraStr=" + extraStr);
                           }
                       }
                       @Override
                       public void onSuccess(Integer i) {
                           if (getActivity() != null){
                               hideLoadingDialog();
                               // Only a result of exactly 100 counts as unlocked; any other value
                               // is shown as a failure and logged with the device id.
                               if (i == 100){
                                   ToastUtils.showLong(getActivity(), R.string.player_unlock_succeed);
                               } else {
                                   ToastUtils.showLong(getActivity(), R.string.player_unlock_failed);
                                   LogUtils.debugInfo("[APP_ERROR]->", "DoorLockFragment:remoteOneKeyUnlock失败：devId=" + devId + ",i=" + i);
                               }
                           }
                       }
                   });
               }
           });
           dialog.show();
       }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read back in MyOnCreate.
        outState.putString("devId", devId);
        outState.putString("doorlockId", doorlockId);
        outState.putInt("devType", devType);
    }

    /**
     * Only stores the values. Views already built are not refreshed, so a later call changes the
     * unlock target and master check but not the intercom label or playback visibility.
     */
    public void update(String devId, String doorlockId, int devType) {
        this.devId = devId;
        this.doorlockId = doorlockId;
        this.devType = devType;
    }
}
