/*
 * Drives the home screen through a chain of presenter callbacks. initData and each refresh event
 * ask for the families; getUserGroupListByPage picks one and asks for its rooms;
 * queryRoomByGroupId rebuilds the tabs and pages; queryGroupDeviceById chooses between the pages
 * and a single-lock home. The families, the chosen family id and the room lists are published
 * through HomeConstant statics that other screens read. rooms, pages and the children of tabRoom
 * are kept index-aligned, so pager position i, tab i and rooms.get(i) always name the same room.
 */
package com.xm.module_home.di.mvp.view.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jf.arms.base.BaseFragment;
import com.jf.arms.constant.HomeConstant;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.entity.MessageWrap;
import com.jf.arms.resp.BasePageResp;
import com.jf.arms.resp.GroupDeviceListResp;
import com.jf.arms.resp.GroupRoomResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;
import com.xm.module_home.di.mvp.view.home.activity.FamilySelectorActivity;
import com.xm.module_home.di.mvp.view.home.activity.HomeAddDeviceActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.FragmentHomeLayoutBinding;

/**
 * The home screen: the current family's name, the add-device entry, one tab a room and under them
 * the room's devices (HomeRoomDeviceFragment), the first tab holding all of the family's devices.
 * A skeleton covers the pages until the first device list arrives. A family whose only device is a
 * door lock that opens as a home shows that lock's SingleDoorLockHomeFragment in place of the pages.
 */
public class HomeFragment extends BaseFragment<FragmentHomeLayoutBinding, HomePresenter> implements HomeContract.View {
    /** The EventBus code asking the home screen to reload the family's rooms and devices. */
    private static final int EVENT_REFRESH_HOME = 2097154;
    /** The EventBus code telling that the account's families changed (one created, deleted or left). */
    private static final int EVENT_FAMILY_SET_CHANGED = 2097158;
    /** The EventBus code of a pull on the single door lock home, which reloads the family's devices too. */
    private static final int EVENT_SINGLE_HOME_PULLED = 2097173;
    /**
     * The pager adapter reads this list directly, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private final List<HomeRoomDeviceFragment> pages = new ArrayList<>();
    private final List<GroupRoomResp> rooms = new ArrayList<>();
    /**
     * Null until the first family list arrives and again after an empty one. The add-device button
     * checks it before use.
     */
    private UserGroupResp userGroupResp;
    /**
     * 0 until the first refresh event, then the System.currentTimeMillis value of the latest one.
     */
    private long pullRefreshTime;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent.builder().appComponent(appComponent).homeModule(new HomeModule(this)).build().inject(this);
    }

    @Override
    public void initView(View view) {
        // With this behaviour only the visible page reaches RESUMED; the other pages stop at
        // STARTED.
        binding.vpRoom.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes each notifyDataSetChanged drop and recreate every page.
                // pages is refilled with new fragment instances at the same positions, and without
                // this the pager would keep showing the old family's pages.
                return POSITION_NONE;
            }
        });
        binding.ivAddDevice.setOnClickListener(v -> {
            if (userGroupResp == null) {
                ToastUtils.showShort(getContext(), R.string.family_room_choose);
                return;
            }
            // The flag is set on the same object the room pages got in their arguments, and only
            // then is the object passed on.
            userGroupResp.setGroupAdd(true);
            HomeAddDeviceActivity.start(requireContext(), userGroupResp);
        });
        binding.tvFamilyName.setOnClickListener(v -> FamilySelectorActivity.start(requireContext()));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        loadHomeSkeleton();
        // This is the same request every refresh event sends, so the first load and later reloads
        // share one path.
        mPresenter.getUserGroupListByPage("", 1);
    }

    public long getPullRefreshTime() {
        return pullRefreshTime;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusRefreshHome(MessageWrap message) {
        if (message.requestCode == EVENT_REFRESH_HOME || message.requestCode == EVENT_FAMILY_SET_CHANGED || message.requestCode == EVENT_SINGLE_HOME_PULLED) {
            // The time is stored before the reload, so getPullRefreshTime already reports this
            // pull while the request is running.
            pullRefreshTime = System.currentTimeMillis();
            mPresenter.getUserGroupListByPage("", 1);
        }
    }

    /** Shows the family chosen last (kept under "GROUP_ID"), else the first one, and asks for its rooms. */
    @Override
    public void getUserGroupListByPage(List<UserGroupResp> list) {
        // clear and addAll replace the contents in place, so any holder of the GROUPLIST object
        // sees the new families.
        HomeConstant.GROUPLIST.clear();
        HomeConstant.GROUPLIST.addAll(list);
        // With no families everything is emptied and no room request is sent, so no
        // queryRoomByGroupId follows this return.
        if (list.isEmpty()) {
            hideHomeSkeleton();
            userGroupResp = null;
            binding.tvFamilyName.setText("");
            rooms.clear();
            pages.clear();
            binding.tabRoom.removeAllViews();
            binding.vpRoom.getAdapter().notifyDataSetChanged();
            return;
        }
        // For example, with families [A, B, C] and B's id saved under "GROUP_ID", the result is B;
        // with an id not in the list it stays A. The loop does not break, so the last match wins.
        userGroupResp = list.get(0);
        for (UserGroupResp group : list) {
            if (group.getId().equals(JLinkSPUtil.getString("GROUP_ID"))) {
                userGroupResp = group;
            }
        }
        // The id is published before the room request. ConditionDeviceActivity uses
        // HomeConstant.GROUPID to load its device list.
        HomeConstant.GROUPID = userGroupResp.getId();
        binding.tvFamilyName.setText(userGroupResp.getGroupName());
        mPresenter.queryRoomByGroupId(userGroupResp.getId(), null, false);
    }

    /** One page for all the family's devices, then one page a room. */
    @Override
    public void queryRoomByGroupId(List<GroupRoomResp> roomList, boolean isFromSearch) {
        rooms.clear();
        // The "All" entry gets only the family id and a translated name, no room id, and always
        // sits at index 0.
        GroupRoomResp all = new GroupRoomResp();
        all.setUserGroupId(userGroupResp.getId());
        all.setRoomName(FunSDK.TS("TR_All"));
        rooms.add(all);
        rooms.addAll(roomList);
        // The cache keeps a copy of the server's rooms only, without the "All" entry.
        HomeConstant.GROUP_ROOM_LIST.put(userGroupResp.getId(), new ArrayList<>(roomList));
        pages.clear();
        binding.tabRoom.removeAllViews();
        for (int i = 0; i < rooms.size(); i++) {
            Bundle args = new Bundle();
            // Only index 0 is flagged isDefault. For example, rooms Kitchen and Bedroom give three
            // pages and three tabs: All (isDefault), Kitchen, Bedroom.
            args.putBoolean("isDefault", i == 0);
            args.putSerializable("key", rooms.get(i));
            args.putSerializable("userGroup", userGroupResp);
            HomeRoomDeviceFragment page = HomeRoomDeviceFragment.newInstance();
            page.setArguments(args);
            pages.add(page);
            TextView tab = new TextView(getContext());
            tab.setText(rooms.get(i).getRoomName());
            // setPadding takes pixels, so the tab spacing does not scale with screen density.
            tab.setPadding(24, 12, 24, 12);
            // A final copy of i, because the lambda cannot capture the changing loop variable.
            int position = i;
            tab.setOnClickListener(v -> binding.vpRoom.setCurrentItem(position));
            binding.tabRoom.addView(tab);
        }
        binding.vpRoom.getAdapter().notifyDataSetChanged();
        // This is called only after pages is filled, because a shortcut start opens its device
        // through pages.get(0).
        dealWithUntreatedPushMsg();
    }

    /**
     * The all-devices page has its list, so the skeleton goes. A family whose only device is a door
     * lock that opens as a home shows that lock's home (doorLockType as HomeRoomDeviceFragment opens
     * the lock) over the pages, which stay to hear the family's changes; other families the pages.
     */
    @Override
    public void queryGroupDeviceById(BasePageResp<GroupDeviceListResp> deviceListResp, String roomId, String userRole, boolean isFromSearch) {
        hideHomeSkeleton();
        // A lock is taken only when the list has exactly one device; otherwise null is passed to
        // isNewDoorLockHomeDev.
        GroupDeviceListResp lock = deviceListResp.data.size() == 1 ? deviceListResp.data.get(0) : null;
        boolean single = LocalDataManager.getInstance().isNewDoorLockHomeDev(lock);
        Fragment shown = getChildFragmentManager().findFragmentById(R.id.fl_single_door_lock);
        // The lock home is rebuilt when none is shown or when the shown one belongs to another
        // device. The same lock on a reload keeps its fragment.
        if (single && (shown == null || !lock.getDeviceNo().equals(LocalDataManager.getInstance().getSingleFragmentDevId()))) {
            // 2 for an IoT lock, 1 for a traditional lock by parent pid, -1 for neither.
            int doorLockType = LocalDataManager.getInstance().isIoTDoorLock(lock) ? 2 : LocalDataManager.getInstance().isTraditionalDoorLock(lock.getParentPid()) ? 1 : -1;
            getChildFragmentManager().beginTransaction().replace(R.id.fl_single_door_lock, SingleDoorLockHomeFragment.newInstance(lock.getDeviceNo(), doorLockType, userGroupResp)).commitNowAllowingStateLoss();
        } else if (!single && shown != null) {
            // The monitor opens the lock's own home unless this one shows it (VIotMonitorPortraitActivity).
            LocalDataManager.getInstance().setSingleFragmentDevId(null);
            // commitNowAllowingStateLoss runs at once, so the container is empty before its
            // visibility changes. It also does not throw if the state was already saved.
            getChildFragmentManager().beginTransaction().remove(shown).commitNowAllowingStateLoss();
        }
        binding.flSingleDoorLock.setVisibility(single ? View.VISIBLE : View.GONE);
        // INVISIBLE, not GONE, keeps the pager laid out and its pages attached while the lock home
        // covers them.
        binding.vpRoom.setVisibility(single ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void loadHomeSkeleton() {
        binding.llSkeleton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHomeSkeleton() {
        binding.llSkeleton.setVisibility(View.GONE);
    }

    /**
     * A start from a device shortcut (extra "SHORT_CUT_DEV_ID") opens that device once the family's
     * pages exist.
     */
    private void dealWithUntreatedPushMsg() {
        // Posting to the main looper runs the check after the current main-thread message has
        // finished, once the pager has taken the new pages.
        new Handler(Looper.getMainLooper()).post(new HomeFragmentPushRunnable(this));
    }

    /**
     * The extra is removed before the device is opened. queryRoomByGroupId, and so this check,
     * runs on every refresh, yet each shortcut start opens its device only once.
     */
    public final void handleShortCutDevIntent() {
        Intent intent = requireActivity().getIntent();
        String devId = intent.getStringExtra("SHORT_CUT_DEV_ID");
        if (devId != null) {
            intent.removeExtra("SHORT_CUT_DEV_ID");
            dealWithShortCutDevStart(devId);
        }
    }

    @Override
    public void dealWithShortCutDevStart(String deviceId) {
        GroupDeviceListResp device = LocalDataManager.getInstance().getDevInfo(deviceId);
        // An unknown device or an empty pages list drops the request. The extra is already gone,
        // so it is not retried.
        if (device != null && !pages.isEmpty()) {
            // Page 0 is the all-devices page, so any device of the family can be opened from it.
            pages.get(0).onItemClickListener(0, device, false);
        }
    }
}
