package com.xm.module_home.di.mvp.view.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClipboardUtils;
import com.jf.arms.base.BaseLazyLoadFragment;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.constant.PetConstant;
import com.jf.arms.dialog.BaseCustomDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.DeviceTokenResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.IFunSDKResult;
import com.lib.sdk.bean.StringUtils;
import com.mobile.main.DataCenter;
import com.xm.module_home.di.adapter.BaseDeviceListAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceAdapter;
import com.xm.module_home.di.adapter.GroupRoomDeviceListAdapter;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.PwdErrorManager;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.FragmentHomeDeviceListLayoutBinding;

/**
 * 设备列表页
 */
public class HomeRoomDeviceFragment extends BaseLazyLoadFragment<FragmentHomeDeviceListLayoutBinding, HomePresenter>
    implements HomeContract.View, IFunSDKResult, BaseDeviceListAdapter.BaseItemClickListener {


    /**
     * Devices owned by the user; kept in step with both owned-device adapters when a device is
     * deleted.
     */
    private List<GroupDeviceListResp> mineDeviceList = new ArrayList<>();
    /**
     * Devices shared with the user; rebuilt from LocalDataManager on every share-list result,
     * never appended to.
     */
    private List<GroupDeviceListResp> shareDeviceList = new ArrayList<>();

    /**
     * Grid and list adapters are held side by side; the IS_CURRENT_MODE_LIST preference decides
     * which one gets the guide GIF.
     */
    private GroupRoomDeviceAdapter groupRoomDeviceAdapter;
    private GroupRoomDeviceListAdapter groupRoomDeviceListAdapter;

    private GroupRoomDeviceAdapter groupShareDeviceAdapter;
    private GroupRoomDeviceListAdapter groupShareDeviceListAdapter;
    /**
     * Must be set before a successful generateInviteCode result, since its id is read there
     * without a null check.
     */
    private UserGroupResp userGroupResp;

    @Override
    public void error(String message) {
        hideLoading();
        // The error text itself is compared to decide whether the user has been dropped from the
        // group; any other message is only toasted.
        if (StringUtils.contrast(message, getString(R.string.common_error_not_exist_in_user_group))) {
            DialogUtil dialogUtil = new DialogUtil(getContext(), getString(R.string.common_dialog_title),
                    getString(R.string.common_error_not_exist_in_user_group), true, false);
            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onConfirm() {

                    // 点击确定后跳转到家庭列表页面
                    ARouter.getInstance().build("/family/index")
                            .withTransition(xm.com.monitor.home.R.transition.activity_explode, xm.com.monitor.home.R.transition.activity_explode)
                            .navigation();
                    // Posted after navigation so listeners learn the current group is gone;
                    // 2097158 is the event code they match on.
                    EventBus.getDefault().post(new MessageWrap(2097158, null));

                }
            });
            dialogUtil.show();
        } else {
            ToastUtils.showShort(getContext(), message);
        }
    }

    public void initData(Bundle bundle) {

    }

    public void generateInviteCode(boolean success, String inviteCode) {
        hideLoading();
        // 分享邀请码
        if (success) {
            // The group id is recorded only on success, so the invite belongs to the group this
            // page shows.
            HomeConstant.INVITE_GROUP_ID = userGroupResp.getId();
            new DialogUtil(this.getContext(), getString(R.string.common_dialog_title), getString(R.string.family_invite_code_copy_success)).setDialogCallback(
                    new BaseCustomDialog.DialogCallback() {
                        @Override
                        public void onCancel() {
                            // Cancelling still copies the code, so both dialog buttons leave it on
                            // the clipboard.
                            ClipboardUtils.copyText(inviteCode);
                        }

                        @Override
                        public void onConfirm() {
                            ClipboardUtils.copyText(inviteCode);

                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, inviteCode);
                            // A chooser is used so the code can go to any app that accepts plain
                            // text.
                            startActivity(Intent.createChooser(sendIntent, getString(R.string.family_share_invite_code)));
                        }

                    }).show();
        }
    }

    public void deleteDeviceSuccess(GroupDeviceListResp groupDeviceListResp) {
        // Removing from an empty list is skipped; the adapters are still updated in case they hold
        // their own copy.
        if (!mineDeviceList.isEmpty()) {
            mineDeviceList.remove(groupDeviceListResp);
        }

        if (groupRoomDeviceAdapter != null) {
            groupRoomDeviceAdapter.remove(groupDeviceListResp);
            groupRoomDeviceAdapter.notifyDataSetChanged();
        }

        if (groupRoomDeviceListAdapter != null) {
            groupRoomDeviceListAdapter.remove(groupDeviceListResp);
            groupRoomDeviceListAdapter.notifyDataSetChanged();
        }

        // Runs after every adapter is updated so the empty-state check sees the final lists.
        checkIfDeviceEmpty();
        // 删除设备成功
        ToastUtils.showShort(getContext(), R.string.family_manage_member_delete_success);
    }

    public void getDeviceTokenFromSever(boolean isSucess, DeviceTokenResp resp) {

    }

    public void getShareDevListResult(boolean isSuccess) {
        // Cleared before refilling so repeated results do not duplicate shared devices; isSuccess
        // is not consulted.
        if (!shareDeviceList.isEmpty()) {
            shareDeviceList.clear();
        }
        shareDeviceList.addAll(LocalDataManager.getInstance().getShareDevList());
        if (!shareDeviceList.isEmpty()) {
            // 有共享设备
            binding.tvShareDev.setVisibility(View.VISIBLE);
        } else {
            binding.tvShareDev.setVisibility(View.GONE);
        }
        // Both shared adapters receive the same list instance, so they show identical contents.
        groupShareDeviceListAdapter.setList(shareDeviceList);
        groupShareDeviceAdapter.setList(shareDeviceList);

        // Done after both shared adapters are refreshed so the empty check sees the new share
        // list.
        checkIfDeviceEmpty();
    }

    public void deviceAbnormalRespond(GroupDeviceListResp deviceListResp) {
        new DialogUtil(getContext(), getString(R.string.common_dialog_title), getString(R.string.ble_doorlock_device_unbind), true, false).setDialogCallback(new BaseCustomDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                if (mPresenter != null) {
                    showLoading();
                    // The true flag is passed to the presenter for this unbind-after-abnormal
                    // path; loading is shown first and hidden in the success or error callback.
                    mPresenter.deleteDevice(deviceListResp, true);
                }
            }
        }).show();
    }

    @Override
    public void hideLoading() {
        // Without a context the fragment is detached and there is no dialog to hide.
        if (getContext() != null) {
            hideLoadingDialog();
        }
    }

    public void getGuideGifResult(GroupDeviceListResp resp,Object result, boolean isNeedSetImageVisivility) {
        // A null result with isNeedSetImageVisivility set returns quietly; only the other path
        // shows the wake-up error.
        if (result == null){
            if (isNeedSetImageVisivility){
                return;
            }
            showMessage(showErrorMessage(R.string.device_sleep_deapth_cannt_wake_up));
            return;
        }

        String gifUrl = JsonUtils.objToString(result);
        if (gifUrl != null){
            // Cached by product id, so every device sharing that pid reuses this URL.
            LocalDataManager.getInstance().setGuideGifUrlToLocal(resp.getPid(),gifUrl);
            // False means grid mode, so the grid adapter is updated; true means list mode.
            if (!JLinkSPUtil.getBoolean("IS_CURRENT_MODE_LIST", false)) {
                if (groupRoomDeviceAdapter != null){
                    groupRoomDeviceAdapter.showGifGuide(resp.getDeviceNo(),gifUrl,getActivity(),isNeedSetImageVisivility,null);
                }
            }else {
                if (groupRoomDeviceListAdapter != null){
                    groupRoomDeviceListAdapter.showGifGuide(resp.getDeviceNo(),gifUrl,getActivity(),isNeedSetImageVisivility,null);
                }
            }
        }
    }

    /**
     * 处理密码错误的场景
     */
    public void dealWithLoginErrorWithPwdInput(String devId, int loginErrorCode, String extra, final String jsonName) {
        // Login codes not listed here fall through and show nothing.
        switch (loginErrorCode) {
            // This code uses the user-exit title and dialog type 1; the codes below use the
            // password prompt and type 2.
            case -11302:
                XMPromptDlg.onShowPasswordErrorDialog(getActivity(), DataCenter.getInstance().getDBDeviceInfo(devId), loginErrorCode, FunSDK.TS("TR_Dlg_User_Exit_Title"), 1, true, new PwdErrorManager.OnRepeatSendMsgListener() {

                    @Override
                    public void onSendMsg(int type) {
                        // Only a manual feed is retried after the password dialog; other JSON
                        // commands are dropped.
                        if (StringUtils.contrastIgnoreCase(jsonName, "OPFeedManual")) {
                            if (mPresenter != null) {
                                GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                                // The feeding image and state change only when both adapters
                                // exist, yet the feed request is sent either way.
                                if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null) {
                                    // The state is marked as feeding before the request so the
                                    // icon changes at once.
                                    LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, PetConstant.FeedStatusEnum.FEEDING.getType());
                                    groupRoomDeviceAdapter.changeFeedingImage(groupDeviceListResp.getDeviceNo(), null);
                                    groupRoomDeviceListAdapter.changeFeedingImage(groupDeviceListResp.getDeviceNo(), null);
                                }
                                mPresenter.feedByManual(groupDeviceListResp);
                            }
                        }
                    }
                }, false);
                break;
            case -11314:
            case -11318:
            case -11301:
                XMPromptDlg.onShowPasswordErrorDialog(getActivity(), DataCenter.getInstance().getDBDeviceInfo(devId), loginErrorCode, FunSDK.TS("input_device_psd"), 2, true, new PwdErrorManager.OnRepeatSendMsgListener() {

                    @Override
                    public void onSendMsg(int type) {
                        // Same retry as above: only a manual feed is resent.
                        if (StringUtils.contrastIgnoreCase(jsonName, "OPFeedManual")) {
                            if (mPresenter != null) {
                                GroupDeviceListResp groupDeviceListResp = LocalDataManager.getInstance().getDevInfo(devId);
                                if (groupRoomDeviceAdapter != null && groupRoomDeviceListAdapter != null) {
                                    LocalDataManager.getInstance().setDevFeedingStateToLocal(devId, PetConstant.FeedStatusEnum.FEEDING.getType());
                                    groupRoomDeviceAdapter.changeFeedingImage(groupDeviceListResp.getDeviceNo(), null);
                                    groupRoomDeviceListAdapter.changeFeedingImage(groupDeviceListResp.getDeviceNo(), null);
                                }
                                mPresenter.feedByManual(groupDeviceListResp);
                            }
                        }
                    }
                }, false);
                break;
        }
    }

    public void dealWithLoginErrorTips(String devId) {
        // Each device has its own flag; the first warning is shown once, and later calls show the
        // second message.
        if (!JLinkSPUtil.getBoolean("dev_login_token_abnormal_" + devId, false)) {
            DialogUtil dialogUtil = new DialogUtil(getActivity(), getString(com.jf.arms.R.string.common_dialog_title), getString(com.jf.arms.R.string.device_login_error_tips1), true, true);
            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onDismiss() {
                    // The flag is set on dismiss, so the first tip stays pending until the dialog
                    // actually closes.
                    JLinkSPUtil.putBoolean("dev_login_token_abnormal_" + devId, true);
                }
            });
            dialogUtil.show();
        } else {
            DialogUtil dialogUtil = new DialogUtil(getActivity(), getString(com.jf.arms.R.string.common_dialog_title), getString(com.jf.arms.R.string.device_login_error_tips2), true, true);
            dialogUtil.show();
        }
    }

    public void dealWithCloudPlayNotOpened(GroupDeviceListResp deviceListResp) {
        // Skipped when detached, because the dialog needs an activity.
        if (getActivity() != null){
            DialogUtil dialogUtil = new DialogUtil(getActivity(), getString(R.string.common_dialog_title), getString(R.string.cloud_storage_not_open), getString(R.string.common_cancel),getString(R.string.common_title_buy), false);
            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onConfirm() {
                    // Opens the purchase web page; xmc.css is the style argument passed to it.
                    turnToCloudWeb(deviceListResp, "xmc.css");
                }

            });
            dialogUtil.show();
        }
    }

    public void dealWithCloudPlayExpired(GroupDeviceListResp deviceListResp) {
        if (getActivity() != null){
            DialogUtil dialogUtil = new DialogUtil(getActivity(), getString(R.string.common_dialog_title), getString(R.string.cloud_storage_expired), getString(R.string.common_cancel),getString(R.string.common_title_buy), false);
            dialogUtil.setDialogCallback(new BaseCustomDialog.DialogCallback() {
                @Override
                public void onCancel() {
                    // In the expired dialog, cancel still opens cloud playback, presumably for
                    // recordings kept from before expiry, while confirm leads to purchase.
                    turnToCloudPlayBack(deviceListResp);
                }

                @Override
                public void onConfirm() {
                    turnToCloudWeb(deviceListResp, "xmc.css");
                }
            });
            dialogUtil.show();
        }
    }


}
