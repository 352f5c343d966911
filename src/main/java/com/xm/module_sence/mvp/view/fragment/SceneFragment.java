/*
 * Runs a screen that shows a single child page in a ViewPager under a title bar, plus a header
 * with the current group name and add, message, notice and abnormal buttons. The group list comes
 * from the cached HomeConstant.GROUPLIST or from the presenter, and getUserGroupListByPage picks
 * the group whose id matches the stored "GROUP_ID". It then sets the header text and dialog index,
 * writes HomeConstant.GROUPID and refreshes the child page 400 ms later. Picking a group in the
 * popup dialog persists its id and posts MessageWrap code 2097153, which event() handles by
 * re-selecting that group and refreshing. Shared state lives in the static HomeConstant.GROUPID,
 * the JLinkSPUtil key "GROUP_ID" and the LocalDataManager unread-message flag.
 */
package com.xm.module_sence.mvp.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.jf.arms.base.BaseFragment;
import com.jf.arms.base.adapter.CommonViewPagerAdapter;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.HomeFamilyModeDialog;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.BaseResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.MessageResp;
import com.jf.arms.resp.SenseIconResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.JsonUtils;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.ScaleTransitionPagerTitleView;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.sdk.bean.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.xm.module_sence.di.component.DaggerScenceComponent;
import com.xm.module_sence.di.module.ScenseModule;
import com.xm.module_sence.mvp.contract.ScenceContract;
import com.xm.module_sence.mvp.presenter.ScencePresenter;
import com.xm.module_sence.mvp.view.activity.SenseAddActivity;
import com.sydevia.activity.localset.FeedbackWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xm.com.monitor.sence.R;
import xm.com.monitor.sence.databinding.FragmentSenseBinding;

/**
 * The MVP view for ScencePresenter; binding and mPresenter are inherited from BaseFragment, and
 * most contract callbacks just defer to the interface defaults.
 */
public class SceneFragment extends BaseFragment<FragmentSenseBinding, ScencePresenter> implements ScenceContract.View, View.OnClickListener {
    public static SceneFragment newInstance() {
        return new SceneFragment();
    }

    /**
     * Holds the group list and the selected index. It is shown as the custom content of an XPopup
     * anchored to tvManagerName, and its item positions are used as indices into userGroupResp.
     */
    private HomeFamilyModeDialog homeFamilyModeDialog;
    /**
     * Titles for the navigator, one per page, kept in the same order as fragments, because a title
     * click selects the pager item at the same index.
     */
    private List<String> mTitleDataList = new ArrayList<>();
    private CommonViewPagerAdapter commonViewPagerAdapter;
    /**
     * Pages handed to CommonViewPagerAdapter; initView adds scenesIntelligentFragment as its only
     * entry.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Created when the field is initialised, so it exists before initView adds it to the pager,
     * and onHiddenChanged and refreshData can reach it directly.
     */
    ScenesIntelligentFragment scenesIntelligentFragment = ScenesIntelligentFragment.newInstance();
    /**
     * Page number sent with every group-list request; nothing in this class changes it from 1.
     */
    private int currentPage = 1;
    /**
     * Group list whose indices match the dialog positions. getUserGroupListByPage refills it in
     * place, while event code 33554441 replaces it with the posted list.
     */
    private List<UserGroupResp> userGroupResp = new ArrayList<>();

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the shared AppComponent and a ScenseModule that
        // receives this view, then injects this fragment.
        DaggerScenceComponent
                .builder()
                .appComponent(appComponent)
                .scenseModule(new ScenseModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posts code 2097176 with no payload once the view exists, after the base class has
        // finished its own view setup.
        EventBus.getDefault().post(new MessageWrap(2097176, null));
    }

    @Override
    public void initView(View rootView) {
        // The page must be in fragments before the adapter is built from that list.
        fragments.add(scenesIntelligentFragment);
        // The dialog is created before the group list is handled, because the cached path below
        // calls getUserGroupListByPage straight away and that method uses the dialog.
        homeFamilyModeDialog = new HomeFamilyModeDialog(requireContext());
        commonViewPagerAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), fragments);
        mTitleDataList.add(getString(R.string.scene_mode_smart));
        // A non-empty cached list is applied directly. Otherwise the loading dialog is shown and
        // the presenter is asked for page currentPage, and the result comes back through
        // getUserGroupListByPage.
        if (HomeConstant.GROUPLIST != null && !HomeConstant.GROUPLIST.isEmpty()) {
            getUserGroupListByPage(HomeConstant.GROUPLIST);
        } else {
            showLoading();
            if (mPresenter != null) {
                mPresenter.getUserGroupListByPage(currentPage);
            }
        }
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports zero titles if the list is null, so the navigator builds no tabs.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Builds one title per index: gray when unselected, black when selected, with its
                // size read from a dimension resource in pixels.
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.subtitle_size));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the page at the same index.
                        binding.vpContainer.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the titles.
                return null;
            }
        });
        binding.mgTitle.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection changes to the title bar so the two stay in
        // step.
        ViewPagerHelper.bind(binding.mgTitle, binding.vpContainer);
        binding.vpContainer.setAdapter(commonViewPagerAdapter);
        // All five header views share this fragment's onClick, which dispatches on the view id.
        binding.ivAdd.setOnClickListener(this);
        binding.ivMsg.setOnClickListener(this);
        binding.ivNotice.setOnClickListener(this);
        binding.tvManagerName.setOnClickListener(this);
        binding.ivAbnormal.setOnClickListener(this);
        homeFamilyModeDialog.setItemClickListener(new HomeFamilyModeDialog.ItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Header rule: if isCreator() is false and a creator name is present, the
                // formatted creator text is shown, using at most the first 10 characters of the
                // name, followed by "(groupName)". A 14-character name is cut to its first 10.
                // Otherwise only the group name is shown. getUserGroupListByPage and event() apply
                // the same rule.
                if (!userGroupResp.get(position).isCreator() && !StringUtils.isStringNULL(userGroupResp.get(position).getCreatorName())) {
                    binding.tvManagerName.setText(new StringBuilder().append(String.format(getContext().getString(R.string.home_group_manager_other_family_info), userGroupResp.get(position).getCreatorName().length() > 10 ? userGroupResp.get(position).getCreatorName().substring(0, 10) : userGroupResp.get(position).getCreatorName())).append("(").append(userGroupResp.get(position).getGroupName()).append(")").toString());
                } else {
                    binding.tvManagerName.setText(userGroupResp.get(position).getGroupName());
                }
                // notify that the selected group changed
                EventBus.getDefault().post(new MessageWrap(2097153, userGroupResp.get(position).getId()));
                // The id goes both to the static HomeConstant.GROUPID and to the persisted
                // "GROUP_ID". The persisted value is what getUserGroupListByPage,
                // onEventBusFamilyRefresh and the notice route read back.
                HomeConstant.GROUPID = userGroupResp.get(position).getId();
                JLinkSPUtil.putString("GROUP_ID", HomeConstant.GROUPID);
            }

            @Override
            public void onTurnToManager() {
                // Routes to "/family/index", using the explode transition for both enter and exit.
                ARouter.getInstance().build("/family/index").withTransition(com.jf.arms.R.transition.activity_explode, com.jf.arms.R.transition.activity_explode).navigation();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only logs the injected presenter; the loading work starts in initView.
        Log.i(TAG, "initData: " + mPresenter);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void requesting() {
        ScenceContract.View.super.requesting();
    }

    @Override
    public void showMessage(String message) {
        // The message must be non-null; it is checked before the long toast is shown.
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(getContext(), message);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void error(String message) {
        // Shows a short toast and closes the loading dialog that initView may have opened.
        ToastUtils.showShort(getContext(), message);
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add) {
            navigator(SenseAddActivity.class);
        } else if (v.getId() == R.id.tv_manager_name) {
            // The popup is not opened until groups are loaded, because its item clicks index into
            // userGroupResp.
            if (userGroupResp == null || userGroupResp.size() == 0) {
                ToastUtils.showShort(getContext(), getString(R.string.family_not_been_loaded));
                return;
            }
            // Screen width minus twice the header's x offset, which leaves equal margins on both
            // sides. For example, a width of 1080 and an x of 40 give w = 1000.
            final int w = (int) (ArmsUtils.getScreenWidth(getContext()) - binding.tvManagerName.getX() * 2);
            // Caps the popup at one third of the screen height; beforeShow then sets the content
            // view's own size.
            new XPopup.Builder(getContext()).atView(binding.tvManagerName)
                    .maxHeight(ArmsUtils.getScreenHeight(getContext()) / 3).maxWidth(w)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            homeFamilyModeDialog.moveCurItem();
                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {
                            // limit the popup height to the dialog content or 2/5 of the screen
                            int h = Math.min(homeFamilyModeDialog.getDialogHeight(), ArmsUtils.getScreenHeight(getContext()) * 2 / 5);
                            // Applies width w and height h only when the content view and its
                            // layout params exist. For example, a dialog height of 900 on a 2000
                            // px screen gives min(900, 800) = 800.
                            if (popupView != null && popupView.getPopupContentView() != null) {
                                ViewGroup.LayoutParams layoutParams = popupView.getPopupContentView().getLayoutParams();
                                if (layoutParams != null) {
                                    layoutParams.width = w;
                                    layoutParams.height = h;
                                    popupView.getPopupContentView().setLayoutParams(layoutParams);
                                    popupView.getPopupContentView().requestLayout();
                                }
                            }
                        }

                        @Override
                        public void onClickOutside(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {
                            // Restores the down arrow when the popup closes; setBounds is required
                            // because setCompoundDrawables draws with the drawable's existing
                            // bounds.
                            Drawable drawable = getResources().getDrawable(R.mipmap.ic_jlink_black_title_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            binding.tvManagerName.setCompoundDrawables(null, null, drawable, null);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            return false;
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }
                    }).asCustom(homeFamilyModeDialog).show();
            // Switches to the up arrow as soon as show() is called, and beforeDismiss switches it
            // back.
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_jlink_black_title_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.tvManagerName.setCompoundDrawables(null, null, drawable, null);
        } else if (v.getId() == R.id.iv_msg) {
            // Swaps the tip icon back to the plain one only if the unread flag was set, then
            // clears the flag before opening the feedback page with path "home".
            if (LocalDataManager.getInstance().isHaveMsgUnRead()) {
                binding.ivMsg.setImageResource(R.mipmap.ic_jlink_help_message);
            }
            LocalDataManager.getInstance().setHaveMsgUnRead(false);
            Intent intent = new Intent(getContext(), FeedbackWebViewActivity.class);
            intent.putExtra("feedback_jump_path_name", "home");
            startActivity(intent);
        } else if (v.getId() == R.id.iv_notice) {
            // Finds the first device id with a new-push flag and clears only that flag.
            // checkNewMsg then recomputes the icon, so it stays in the tip state if other devices
            // are still flagged. The found device, or null if none, is passed to
            // "/dev/message/index" along with the persisted group id.
            List<String> ids = LocalDataManager.getInstance().getDevIdList();
            GroupDeviceListResp deviceListResp = null;
            if (ids != null && !ids.isEmpty()) {
                for (String id : ids) {
                    if (JLinkSPUtil.isHaveNewPushMsg(id)) {
                        deviceListResp = LocalDataManager.getInstance().getDevInfo(id);
                        JLinkSPUtil.setHaveNewPushMsg(id, false);
                        checkNewMsg();
                        break;
                    }
                }
            }
            ARouter.getInstance().build("/dev/message/index").withString("groupId", JLinkSPUtil.getString("GROUP_ID")).withSerializable("device", deviceListResp).navigation();
        } else if (v.getId() == R.id.iv_abnormal) {
            ARouter.getInstance().build("/abnormal/show/index").navigation();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Mirrors this fragment's visibility onto the child. commitAllowingStateLoss lets the
        // commit go through even after state has been saved. On showing, data is refreshed, unread
        // messages are re-queried and the notice icon is rechecked before the child is shown.
        if (scenesIntelligentFragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!hidden) {
                refreshData();
                ((ScencePresenter) mPresenter).findUnReadMessage();
                checkNewMsg();
                transaction.show(scenesIntelligentFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(scenesIntelligentFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * This and the similar contract callbacks below only call the ScenceContract.View default,
     * adding no behaviour of their own.
     */
    @Override
    public void querySceneSuccess(BaseResp data) {
        ScenceContract.View.super.querySceneSuccess(data);
    }

    @Override
    public void createScene() {
        ScenceContract.View.super.createScene();
    }

    @Override
    public void updateScene() {
        ScenceContract.View.super.updateScene();
    }

    @Override
    public void startSceneSuccess() {
        ScenceContract.View.super.startSceneSuccess();
    }

    @Override
    public void startOneClickSuccess() {
        ScenceContract.View.super.startOneClickSuccess();
    }

    @Override
    public void deleteSceneSuccess() {
        ScenceContract.View.super.deleteSceneSuccess();
    }

    @Override
    public void getSenseList(List data) {
        ScenceContract.View.super.getSenseList(data);
    }

    @Override
    public void getDeviceListByPage(BasePageResp basePageResp) {
        ScenceContract.View.super.getDeviceListByPage(basePageResp);
    }

    @Override
    public void getUserGroupListByPage(List<UserGroupResp> userGroupResps) {
        // A null or empty result is ignored, so the previous list, header and selection stay in
        // place.
        if (userGroupResps == null || userGroupResps.isEmpty()) {
            return;
        }
        // Refilled in place so the dialog and the item-click handler keep sharing the same list
        // instance.
        userGroupResp.clear();
        userGroupResp.addAll(userGroupResps);
        homeFamilyModeDialog.setUserGroupResps(userGroupResp);
        // Defaults to index 0 when no id matches the stored "GROUP_ID"; the loop does not break,
        // so if ids repeat the last match wins. A match at index 2 gives p = 2.
        int p = 0;
        for (int i = 0; i < userGroupResps.size(); i++) {
            if (JLinkSPUtil.getString("GROUP_ID").equals(userGroupResps.get(i).getId())) {
                p = i;
            }
        }
        if (!userGroupResps.get(p).isCreator() && !StringUtils.isStringNULL(userGroupResps.get(p).getCreatorName())) {
            binding.tvManagerName.setText(new StringBuilder().append(String.format(getContext().getString(R.string.home_group_manager_other_family_info), userGroupResps.get(p).getCreatorName().length() > 10 ? userGroupResps.get(p).getCreatorName().substring(0, 10) : userGroupResps.get(p).getCreatorName())).append("(").append(userGroupResps.get(p).getGroupName()).append(")").toString());
        } else {
            binding.tvManagerName.setText(userGroupResps.get(p).getGroupName());
        }
        // Only the static id is set here; the persisted "GROUP_ID" is not rewritten.
        HomeConstant.GROUPID = userGroupResps.get(p).getId();
        homeFamilyModeDialog.setIndex(p);
        // The refresh is posted 400 ms later on the calling thread's looper, after the header and
        // dialog have been updated.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 400);
    }

    @Override
    public void getIconAndColor(SenseIconResp resp) {
        ScenceContract.View.super.getIconAndColor(resp);
    }

    @Override
    public void queryPropValueListSuccess(List data, boolean canNOtify, String copyContent) {
        ScenceContract.View.super.queryPropValueListSuccess(data, canNOtify, copyContent);
    }

    @Override
    public void downloadPicFromNet(String url, String tag, String name) {
        ScenceContract.View.super.downloadPicFromNet(url, tag, name);
    }

    @Override
    public void refreshData() {
        // Runs the base refresh first, then forwards it to the child page.
        super.refreshData();
        if (scenesIntelligentFragment != null) {
            scenesIntelligentFragment.refreshData();
        }
    }

    @Override
    public void stopSceneSuccess() {
        ScenceContract.View.super.stopSceneSuccess();
    }

    @Override
    public void findUnReadMessageResult(MessageResp resp) {
        // Only a positive reply count sets the tip icon and the flag; zero leaves both as they
        // are, and the flag is cleared when the message button is tapped.
        if (resp.getReplyUnreadCount() > 0) {
            binding.ivMsg.setImageResource(R.mipmap.ic_jlink_help_message_tips);
            LocalDataManager.getInstance().setHaveMsgUnRead(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A flag that is already set shows the tip without a request; otherwise the presenter is
        // asked and the answer arrives in findUnReadMessageResult.
        if (LocalDataManager.getInstance().isHaveMsgUnRead()) {
            binding.ivMsg.setImageResource(R.mipmap.ic_jlink_help_message_tips);
        } else {
            mPresenter.findUnReadMessage();
        }
    }

    /**
     * All three subscribers take MessageWrap, so each one receives every posted wrap and acts only
     * on its own requestCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusFamilyRefresh(MessageWrap messageWrap) {
        switch (messageWrap.requestCode) {
            case 33554441:
                // The payload is cast to a group list. The dialog index moves to the first entry
                // matching the persisted "GROUP_ID", or stays unchanged if none matches. The field
                // then becomes this same list, and the header text is left untouched.
                List<UserGroupResp> userGroupResps = (List<UserGroupResp>) messageWrap.message;
                homeFamilyModeDialog.setUserGroupResps(userGroupResps);
                for (int i = 0; i < userGroupResps.size(); i++) {
                    if (StringUtils.contrast(userGroupResps.get(i).getId(), JLinkSPUtil.getString("GROUP_ID"))) {
                        homeFamilyModeDialog.setIndex(i);
                        break;
                    }
                }
                userGroupResp = userGroupResps;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusFamilyListRefresh(MessageWrap messageWrap) {
        switch (messageWrap.requestCode) {
            case 2097158:
                // Re-requests the group list for currentPage; the result goes through
                // getUserGroupListByPage.
                mPresenter.getUserGroupListByPage(currentPage);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageWrap messageWrap) {
        switch (messageWrap.requestCode) {
            case 2097153:
                // The payload is turned into a string and compared case-insensitively with each
                // group id; with no match the first group is used. The header, dialog index and
                // HomeConstant.GROUPID are updated, but the persisted id is not, and the child
                // page is then refreshed.
                if (userGroupResp == null || userGroupResp.isEmpty()) {
                    return;
                }
                UserGroupResp currentSelectedGroup = userGroupResp.get(0);
                int select = 0;
                for (int i = 0; i < userGroupResp.size(); i++) {
                    if (StringUtils.contrastIgnoreCase(userGroupResp.get(i).getId(), JsonUtils.objToString(messageWrap.message))) {
                        currentSelectedGroup = userGroupResp.get(i);
                        select = i;
                        break;
                    }
                }
                if (!currentSelectedGroup.isCreator() && !StringUtils.isStringNULL(currentSelectedGroup.getCreatorName())) {
                    binding.tvManagerName.setText(new StringBuilder().append(String.format(getContext().getString(R.string.home_group_manager_other_family_info), currentSelectedGroup.getCreatorName().length() > 10 ? currentSelectedGroup.getCreatorName().substring(0, 10) : currentSelectedGroup.getCreatorName())).append("(").append(currentSelectedGroup.getGroupName()).append(")").toString());
                } else {
                    binding.tvManagerName.setText(currentSelectedGroup.getGroupName());
                }
                homeFamilyModeDialog.setIndex(select);
                HomeConstant.GROUPID = currentSelectedGroup.getId();
                refreshData();
                break;
            // Code 3145729 is accepted here and ignored.
            case 3145729:
                break;
            default:
                break;
        }
    }

    /**
     * Shows the tip icon if any device id has its new-push flag set, and the plain icon otherwise,
     * including when the id list is null or empty. The loop does not break, but setting the same
     * image again gives the same result.
     */
    public void checkNewMsg() {
        List<String> ids = LocalDataManager.getInstance().getDevIdList();
        boolean hasNewMsg = false;
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids) {
                if (JLinkSPUtil.isHaveNewPushMsg(id)) {
                    binding.ivNotice.setImageResource(R.mipmap.ic_jlink_notice_tips);
                    hasNewMsg = true;
                }
            }
        }
        if (!hasNewMsg) {
            binding.ivNotice.setImageResource(R.mipmap.ic_jlink_notice);
        }
    }

    /**
     * Shows the abnormal button if any check fails: help not yet read (an unset value counts as
     * unread), any of the four permissions missing, background permission not allowed,
     * BLUETOOTH_SCAN missing on Android 12 and later, or notifications disabled. It hides the
     * button only when every check passes.
     */
    public void checkIsNeedShowAbnormalTips() {
        if (!JLinkSPUtil.getBoolean("IS_ALREADY_READ_HELP", false)
                || !PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO)
                || !ArmsUtils.isAllowedBackgroundPermission(getActivity())
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_SCAN)) || !ArmsUtils.checkNotificationAllowed()) {
            binding.ivAbnormal.setVisibility(View.VISIBLE);
        } else {
            binding.ivAbnormal.setVisibility(View.GONE);
        }
    }

    public static final int UNDEFAULT = 0;
    public static final int DEFAULT = 1;
}
