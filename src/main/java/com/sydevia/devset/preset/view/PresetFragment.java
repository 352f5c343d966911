/*
 * Shows a device's PTZ presets as ViewPager pages of two-column grids, four presets per page, and
 * lets the user add, modify, delete and turn to presets and pick three presets for a tour. A
 * presenter is created on each resume or unhide and loads presets and the tour. Its callbacks
 * update the shared datas list, the three-slot selectedPreset array and the per-page adapters.
 * Pages are rebuilt from datas whenever the page count changes. Tour start is enabled only when
 * all three slots hold a preset, and isTouring blocks most edits while a tour runs.
 */
package com.sydevia.devset.preset.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jf.arms.dialog.BaseCustomDialog.DialogCallback;
import com.jf.arms.utils.DialogUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.preset.PresetBean;
import com.lib.sdk.bean.tour.PTZTourBean;
import com.lib.sdk.bean.tour.TourBean;
import com.mobile.base.BaseFragment;
import com.mobile.main.DataCenter;
import com.ui.controls.ButtonCheck;
import com.utils.XUtils;
import com.xm.csee.R;
import com.sydevia.activity.monitor.listener.MonitorContract;
import com.sydevia.devset.preset.Adapter.PresetRecycAdapter;
import com.sydevia.devset.preset.Adapter.PresetViewPagerAdapter;
import com.sydevia.devset.preset.listener.PresetContract;
import com.sydevia.devset.preset.presenter.PresetPresenter;
import com.sydevia.dialog.PresetGuideDialog;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.ViewUtils;
import com.sydevia.widget.CornerPopupWindow;
import com.sydevia.widget.DotView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as the presenter's view, as item listener for every page adapter, and as click handler for
 * both plain buttons and ButtonCheck controls.
 */
public class PresetFragment extends BaseFragment implements View.OnClickListener,
        PresetContract.IPresetView, PresetRecycAdapter.OnItemClickListener,
        ButtonCheck.OnButtonClickListener {

    /**
     * Page count used once datas reaches MAX_PRESET: 32 / 4 gives these 8 pages. It is public and
     * not final, so other code can change it.
     */
    public static int MAX_PAGE_SIZE = 8;

    private PresetContract.IPresetPresenter mPresetPresenter; //presenter

    private ButtonCheck backPtz, addPreset, editPreset, btn360tour;
    /**
     * Presets in display order; index j sits on page j / 4. The same list object is given to every
     * PresetRecycAdapter, and onLoadPreset replaces it.
     */
    private List<PresetBean> datas = new ArrayList<>();
    private static final int REQUEST_ADD_PRESET = 240;
    private ViewPager viewPager;
    /**
     * One inflated page view per pager page, rebuilt together with recycAdapters by
     * initRecyclerView, so index i in both lists is the same page.
     */
    private List<View> vpDatas = new ArrayList<>();
    private PresetViewPagerAdapter viewPagerAdapter;
    private CornerPopupWindow popupWindow;
    private MonitorPlayer mMonitorPlayer;
    private PresetGuideDialog guideDialog;
    private Button btnStarTour, morePreset;
    private DotView dot;
    /**
     * Root view inflated in MyOnCreate; initView looks up every control in it, so it must be set
     * first.
     */
    private View layout_2;//fragmentView
    private LinearLayout layoutTip;
    private MonitorContract.IMonitorView iMonitorView;
    private String tips;
    private boolean isVideoPlayed = false;
    /**
     * True after onResume and while unhidden, false after onStop or hide; reported to the
     * presenter through isActive().
     */
    private boolean isActive = false;

    private int smartType = -1;
    private static final int MAX_PRESET = 32;
    public static final String SMART_TYPE = "SMART_TYPE";
    /**
     * Replaced only when onLoadTours receives a non-null bean; its Id goes with every tour add,
     * delete and start request.
     */
    private PTZTourBean tourData = new PTZTourBean();
    private List<PresetRecycAdapter> recycAdapters = new ArrayList<>();
    /**
     * Set by showStartTourUI. Chooses between the start button and the more-preset button, and is
     * passed to each page adapter when pages are built.
     */
    private boolean toTour = false;
    /**
     * Three tour slots holding preset ids in tour order, -1 when empty. addTour fills the first
     * empty slot and selectedDataChange compacts leftwards on delete, so filled slots stay at the
     * front.
     */
    int[] selectedPreset = {-1, -1, -1};
    /**
     * Set in startTour before the device answers; cleared by onTourStoped and by onFailed(Message,
     * ...).
     */
    private boolean isTouring = false;


    public static PresetFragment newInstance() {
        PresetFragment fragment = new PresetFragment();
        return fragment;
    }

    /**
     * Builds a fresh presenter each time for the current device id and the activity's current
     * player, then asks it to load presets. It needs iMonitorView from initPlayer, so MyOnCreate
     * must have run.
     */
    private void initData() {
        mPresetPresenter = new PresetPresenter(getActivity(), this,
                DataCenter.getInstance().getCurDevId(), iMonitorView.getCurPlayer());
        mPresetPresenter.initPreset();
    }

    private void initPlayer() {

        // The host activity must implement MonitorContract.IMonitorView, or this cast throws
        // ClassCastException.
        iMonitorView = (MonitorContract.IMonitorView) getActivity();

    }

    private void initListener() {

    }

    /**
     * Rebuilds the tour slots from the loaded tour. For tour entry i, the preset with the same id
     * at list index j is marked on page j / 4 as slot i. Example: tour ids [5,2,9] with id 9 at
     * index 6 marks page 1, slot 2. Entries whose preset is absent from datas leave their slot at
     * -1.
     */
    private void UpdataViewState() {

        if (tourData == null) return;
        // Reset first so slots from an earlier tour do not survive a reload.
        selectedPreset = new int[]{-1, -1, -1};
        for (int i = 0; i < tourData.Tour.size(); i++) {
            TourBean bean = tourData.Tour.get(i);
            for (int j = 0; j < datas.size(); j++) {
                if (bean.Id == datas.get(j).presetId) {
                    int viewPos = j / 4;
                    recycAdapters.get(viewPos).editTour(datas.get(j).presetId, i, j);
                    selectedPreset[i] = datas.get(j).presetId;
                }
            }
        }

    }

    /**
     * Looks up controls in layout_2. Plain buttons go to onClick and ButtonCheck controls to
     * onButtonClick. The start button begins disabled until three slots are filled.
     */
    private void initView() {
        morePreset = layout_2.findViewById(R.id.more_preset);
        backPtz = layout_2.findViewById(R.id.edit_ptz);
        viewPager = layout_2.findViewById(R.id.view_pager);
        dot = layout_2.findViewById(R.id.dot);
        addPreset = layout_2.findViewById(R.id.edit_add_preset);
        editPreset = layout_2.findViewById(R.id.edit_set);
        morePreset.setOnClickListener(this);
        backPtz.setOnButtonClick(this);
        addPreset.setOnButtonClick(this);
        editPreset.setOnButtonClick(this);
        btn360tour = layout_2.findViewById(R.id.edit_360tour);
        btn360tour.setOnButtonClick(this);
        layoutTip = layout_2.findViewById(R.id.preset_tip_layout);
        layoutTip.setOnClickListener(this);
        btnStarTour = layout_2.findViewById(R.id.start_tour);
        btnStarTour.setOnClickListener(this);
        btnStarTour.setEnabled(false);
        // Applies toTour now; onHiddenChanged applies it again when the fragment reappears.
        isShowTourView();

    }


    private int calculatePresetViewPageCount(int presetCount) {
        return presetCount == 0 ? 1 : presetCount / 4 + 1;
    }


    /**
     * In tour mode the more-preset button is removed from layout. Otherwise the start button is
     * INVISIBLE and keeps its space.
     */
    private void isShowTourView() {
        if (toTour) {
            btnStarTour.setVisibility(View.VISIBLE);
            morePreset.setVisibility(View.GONE);
        } else {
            btnStarTour.setVisibility(View.INVISIBLE);
            morePreset.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Rebuilds every page and adapter from datas, sets a new pager adapter and binds the dots. It
     * then requests the tour, so onLoadTours reapplies slot marks to the new adapters.
     */
    private void initViewPager() {
        initRecyclerView(calculateViewPagerCount());
        viewPagerAdapter = new PresetViewPagerAdapter(vpDatas);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        dot.setupWithViewPager(viewPager);
        mPresetPresenter.getTour();
    }

    /**
     * Index of the last page that holds presets, used to jump to a newly added preset. Example: 8
     * presets give 8 % 4 == 0 and so page 1; 9 give page 2; an empty list gives page 0.
     */
    private int currentPage() {
        if (datas.size() == 0) return 0;
        return datas.size() % 4 == 0 ? datas.size() / 4 - 1 : datas.size() / 4;
    }


    @Override
    public void onTourStarted() {
        // Marks the tour running, relabels the button to stop, and reapplies which items respond.
        isTouring = true;
        btnStarTour.setText(R.string.player_video_ptz_stop_tour);
        //部分选中的元素不允许点击
        setPresetItemStartState();
    }


    @Override
    public void onTourStoped() {
        isTouring = false;
        btnStarTour.setText(R.string.player_video_ptz_start_tour);
        setPresetItemStartState();
    }

    @Override
    public void onResume() {
        // The presenter and all pages are rebuilt before super.onResume; isActive is set after it.
        initData();
        initViewPager();
        Log.d("abc------->", "onResume: ");
        super.onResume();
        isActive = true;

    }

    /**
     * 预览长按popupWindow
     */

    private void setPopupWindow(int dataPos) {
        // The popup is built once and reused. Its items are set again on each long press, so the
        // listeners capture the current dataPos.
        if (popupWindow == null) {
            popupWindow = new CornerPopupWindow(getActivity());
        }
        popupWindow.setItem2(getString(R.string.common_delete_text),
                getResources().getColor(R.color.red), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // dataPos is checked at click time because datas can shrink between the
                        // long press and the click.
                        if (dataPos < datas.size()) {
                            PresetBean bean = datas.get(dataPos);

                            mPresetPresenter.deletePreset(bean.presetId);
                        }
                    }
                });
        popupWindow.setItem1(getString(R.string.preset_modify_location), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataPos < datas.size()) {
                    PresetBean bean = datas.get(dataPos);
                    mPresetPresenter.modifyPreset(bean);
                }
            }
        });
        popupWindow.setItem3(getString(R.string.common_cancel),
                getResources().getColor(R.color.theme_color), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dissmiss();
                        }
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must follow the inflate because it reads layout_2. initPlayer must run before
        // any initData.
        layout_2 = inflater.inflate(R.layout.fragment_preset, container, false);
        initView();
        initPlayer();
        initListener();
        return layout_2;
    }


    @Override
    public void onClick(View v) {
        // Fast repeated taps are dropped through XUtils.isFastDoubleClick.
        if (XUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.more_preset) {
            toMorePreset();
        } else if (id == R.id.preset_tip_layout) {
            // Shows the text given to setTips.
            new DialogUtil(getContext(), getString(R.string.preset_operation_tips), tips, true, false, false).show();
        } else if (id == R.id.start_tour) {
            startTour();
        }

    }

    /**
     * Toggles the tour: stops when isTouring, otherwise starts with the current tour id. isTouring
     * is set before the request, so a second tap before onTourStarted sends a stop;
     * onFailed(Message, ...) clears the flag again.
     */
    private void startTour() {
        if (isTouring) {
            //停止巡航
            mPresetPresenter.stopTour();
        } else {
            synchronized (this) {
                isTouring = true;
                mPresetPresenter.startTour(tourData.Id);
            }
        }
    }

    private void toAddPreset() {
        if (!isTouring) {
            new DialogUtil(getActivity(), getActivity().getString(R.string.player_video_preset_named), "",
                    getActivity().getString(R.string.player_video_preset_named_tips), 16, false, true, true).setDialogCallback(new DialogCallback() {

                @Override
                public void onConfirm(String presetName) {
                    // An empty name falls back to the PTZ title plus the lowest free preset id;
                    // ids {1,2,4} give the suffix 3.
                    if (StringUtils.isStringNULL(presetName)) {
                        presetName = getString(R.string.player_video_ptz_title) + getSuitablePresetPosition();
                    }
                    if (datas == null) {
                        return;
                    }
                    // Limits presets to 32, the same as MAX_PRESET, checked against the list when
                    // the dialog is confirmed.
                    if (datas.size() >= 32) {
                        ToastUtils.showShort(getContext(), R.string.preset_add_limit_reached);
                    } else {
                        mPresetPresenter.addPreset(getSuitablePresetPosition(), presetName);
                    }

                }
            }).showEditDlg();
        } else {
            ToastUtils.showShort(this.mActivity, R.string.player_video_ptz_stop_tour_first);
        }

    }

    /**
     * Returns the smallest positive id no preset uses. HashSet.add returns false for ids already
     * present, so the loop stops at the first free one. Ids {1,2,4} give 3; an empty list gives 1.
     */
    private int getSuitablePresetPosition() {
        HashSet<Integer> positions = new HashSet<>();
        for (int i = 0; i < datas.size(); i++) {
            positions.add(datas.get(i).presetId);
        }
        int pos = 1;
        while (!positions.add(pos)) {
            pos++;
        }
        return pos;
    }

    /**
     * Hides this fragment with bottom slide animations rather than removing it;
     * onHiddenChanged(true) then clears isActive.
     */
    private void toPtz() {
        FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.quick_bottom_in,
                R.anim.quick_bottom_out);
        fragmentTransaction.hide(this).commit();
    }

    /**
     * Builds a PresetViewHolder with the presenter and shows its presetLayout in a prompt dialog
     * 80% of the screen width, keeping the dialog on holder.showPresetDlg.
     */
    private void toMorePreset() {
        PresetViewHolder holder = new PresetViewHolder();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_preset_layout, null);
        holder.initView(view, mPresetPresenter);
        holder.showPresetDlg = XMPromptDlg.onShow(getContext(), holder.presetLayout, false, (int) (mScreenWidth * 0.8), -2, null);
    }

    private void toStart360Tour() {
        // The 360 tour only shows a fixed not-supported toast.
        ToastUtils.showShort(this.mActivity, "暂不支持");
    }

    /**
     * Opens PresetEditAllActivity with the current list unless a tour runs.
     */
    private void toEditPreset() {
        if (!isTouring) {
            PresetEditAllActivity.actionStart(getContext(), 1, datas);
        } else {
            ToastUtils.showShort(this.mActivity, R.string.player_video_ptz_stop_tour_first);
        }
    }

    /**
     * Removes slot i by shifting later slots left and writing -1 into the last. Example: [5,2,9]
     * with i = 0 becomes [2,9,-1], so the next add fills slot 2.
     */
    private void selectedDataChange(int i) {
        while (i < selectedPreset.length) {
            if (i + 1 < selectedPreset.length)
                selectedPreset[i] = selectedPreset[i + 1];
            else
                selectedPreset[i] = -1;
            i++;
        }

    }

    @Override
    public boolean onButtonClick(ButtonCheck buttonCheck, boolean isChecked) {
        if (XUtils.isFastDoubleClick()) {
            return false;
        }
        // Routes ButtonCheck taps by view id; each branch returns false.
        int id = buttonCheck.getId();
        if (id == R.id.edit_ptz) {
            toPtz();
        } else if (id == R.id.edit_add_preset) {
            toAddPreset();
        } else if (id == R.id.edit_set) {
            toEditPreset();
        } else if (id == R.id.edit_360tour) {
            toStart360Tour();
        }
        return false;
    }

    public void setSmartType(int smartType) {
        this.smartType = smartType;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Only stores the flag. It takes effect at the next page rebuild or the next
     * onHiddenChanged(false).
     */
    public void showStartTourUI(boolean toTour) {
        this.toTour = toTour;
    }

    @Override
    public boolean isPlaying() {
        return iMonitorView.isVideoPlaying();
    }

    @Override
    public PresetBean getPreset(int index) {
        return null;
    }

    @Override
    public void onLoadPreset(List<PresetBean> datas) {
        // A null list keeps the current presets. Otherwise the list replaces datas and every page
        // is rebuilt, which also requests the tour again.
        if (datas != null) {
            this.datas = datas;
            initViewPager();
        }
    }

    @Override
    public void onLoadTours(PTZTourBean tourData) {
        // A null tour keeps the previous one. The label follows isTouring, then slots are rebuilt,
        // the start button is set from the slot count, and item clickability is refreshed.
        if (tourData != null) {
            this.tourData = tourData;
        }
        if (isTouring) {
            btnStarTour.setText(R.string.player_video_ptz_stop_tour);
        } else {
            btnStarTour.setText(R.string.player_video_ptz_start_tour);
        }
        UpdataViewState();
        //处理可点击事件,选择满3个预置点之后按钮 可点击
        setClickableStartTour();
        //部分选中的元素不允许点击
        setPresetItemStartState();
    }


    /**
     * Gives each page adapter the selected ids and the tour state so it can decide which items
     * respond.
     */
    private void setPresetItemStartState() {
        for (int i = 0; i < recycAdapters.size(); i++) {
            recycAdapters.get(i).setOhterPersetItemUnClickable(selectedPreset, isTouring);
        }
    }

    /**
     * Start is enabled and adapters are told the tour is full only when all three slots hold
     * presets. Item clickability is reapplied to all adapters inside each loop pass.
     */
    private void setClickableStartTour() {
        if (isClickableStartTour()) {
            btnStarTour.setEnabled(true);
            for (int i = 0; i < recycAdapters.size(); i++) {
                recycAdapters.get(i).setFullThree(true);
                //部分选中的元素不允许点击
                setPresetItemStartState();
            }
        } else {
            btnStarTour.setEnabled(false);
            for (int i = 0; i < recycAdapters.size(); i++) {
                recycAdapters.get(i).setFullThree(false);
                setPresetItemStartState();
            }
        }
    }

    @Override
    public void onTourAdded(int preset, int idx) {
        // Uses the last index whose id matches, then marks that preset on page index / 4 as slot
        // idx and records it in selectedPreset.
        int currentIndex = -1;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).presetId == preset) {
                currentIndex = i;
            }
        }
        int viewPos = currentIndex / 4;
        recycAdapters.get(viewPos).editTour(preset, idx, currentIndex);
        selectedPreset[idx] = preset;
        setClickableStartTour();
    }

    @Override
    public void onTourDeleted(int preset) {

        // Locates the preset's page. For each slot holding its id, it unmarks the preset in that
        // page's adapter and compacts the slots. The start button state is then recomputed.
        int currentIndex = -1;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).presetId == preset) {
                currentIndex = i;
            }
        }

        int viewPos = currentIndex / 4;
        for (int i = 0; i < selectedPreset.length; i++) {
            if (selectedPreset[i] == preset) {
                recycAdapters.get(viewPos).deleteTour(preset, i, currentIndex);
                selectedDataChange(i);
            }
        }

        setClickableStartTour();

    }

    @Override
    public void onTourCleared() {
    }


    @Override
    public boolean onAddedPreset(PresetBean bean) {
        if (getContext() == null) {
            return false;
        }
        // A matching id means the preset was modified: it is replaced in place and the popup
        // closes. A new id is appended and the pager jumps to the last page without animation.
        // Returns false only when detached.
        boolean isModify = false;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).presetId == bean.presetId) {
                datas.set(i, bean);
                isModify = true;
                break;
            }
        }


        if (!isModify) {
            datas.add(bean);

            refreshUI(bean);
            viewPager.setCurrentItem(currentPage(), false);
        } else {
            refreshUI(bean);
            //处理弹框显示
            if (popupWindow != null) {
                popupWindow.dissmiss();
            }
            ToastUtils.showShort(getContext(), R.string.preset_modify_preset_sucess);
        }
        return true;
    }


    @Override
    public void onEditPreset(int position) {
    }

    @Override
    public boolean onUpdatePreset(PresetBean bean) {
        return false;
    }

    @Override
    public boolean onDeletedPreset(int deletePos) {
        // The parameter is compared with presetId. The first match is removed, the pages are
        // rebuilt, and the pager scrolls to the page that held it, index / 4. The popup closes
        // whether or not a match was found.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).presetId == deletePos) {
                datas.remove(i);
                initViewPager();
                viewPager.setCurrentItem(i / 4, true);
                break;
            }
        }
        if (popupWindow != null) {
            popupWindow.dissmiss();
        }
        return false;
    }

    /**
     * Returns true whether or not a context is attached.
     */
    @Override
    public boolean onTurnPreset(boolean isSuccess) {
        if (getContext() == null) {
            return true;
        }
        return true;
    }

    @Override
    public void showLoading(boolean canTouch, String tips) {
        // canTouch decides whether the loading dialog can be cancelled.
        showLoadingDialogWithContent(tips);
        setLoadingDialogCancelable(canTouch);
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
    public void onFailed(String error) {
        if (getContext() == null) {
            return;
        }

        // A null or empty error falls back to a generic failure string.
        if (TextUtils.isEmpty(error)) {
            ToastUtils.showShort(getContext(), R.string.device_add_wifi_config_operate_failed);
        } else {
            ToastUtils.showShort(getContext(), error);
        }
    }

    @Override
    public void onFailed(Message message, MsgContent msgContent, String errorMsg) {
        // Any failure with a message hides loading and clears isTouring, so the next start tap
        // sends a start again. Only arg1 -10005 also shows the timeout dialog.
        hideLoading();
        isTouring = false;
        if (message != null) {
            switch (message.arg1) {
                case -10005:
                    new DialogUtil(getContext(), getString(R.string.common_dialog_title), getString(R.string.sdk_dvr_sdk_timeout), true, false).show();
                    break;
            }
        }

    }

    /**
     * 0 presets give 1 page; under 32 the count is size / 4 + 1, so 3 presets give 1 page and 4
     * give 2; 32 or more give MAX_PAGE_SIZE.
     */
    private int calculateViewPagerCount() {
        if (datas.size() >= MAX_PRESET) {
            return MAX_PAGE_SIZE;
        } else if (datas.size() == 0) {
            return 1;
        } else {
            return datas.size() / 4 + 1;
        }
    }


    /**
     * Clears both page lists, then inflates one page per index. Each page gets an adapter over the
     * shared datas with its page index and toTour, a two-column grid, and 5dp side margins. This
     * fragment is set as item listener.
     */
    private void initRecyclerView(int pageSize) {
        vpDatas.clear();
        recycAdapters.clear();
        LayoutInflater mInflater = getLayoutInflater();
        PresetRecycAdapter myAdapter = null;
        for (int i = 0; i < pageSize; i++) {
            View layout_1 = mInflater.inflate(R.layout.simple_recyc_item, viewPager, false);
            RecyclerView recyclerView = layout_1.findViewById(R.id.recycler_view);
            myAdapter = new PresetRecycAdapter(datas, i, toTour);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(myAdapter);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            layoutParams.leftMargin = ViewUtils.dp2px(getActivity(), 5);
            layoutParams.rightMargin = ViewUtils.dp2px(getActivity(), 5);
            recyclerView.setLayoutParams(layoutParams);
            myAdapter.setOnClickListener(this);
            vpDatas.add(layout_1);
            recycAdapters.add(myAdapter);
        }

    }

    /**
     * If the page count no longer matches the pager, everything is rebuilt; going from 3 to 4
     * presets changes 1 page to 2. Otherwise each page adapter receives the bean and is notified.
     */
    private void refreshUI(PresetBean bean) {
        if (calculateViewPagerCount() != viewPagerAdapter.getCount()) {
            initViewPager();
        } else {
            for (int i = 0; i < recycAdapters.size(); i++) {
                recycAdapters.get(i).addPresetBean(bean);
                recycAdapters.get(i).notifyDataSetChanged();
                viewPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clickSelectLayout(int pagePos, int pos) {
        // A tap on an item to select it for the tour. The start button is made unclickable first;
        // addTour restores it only on paths that send no request.
        synchronized (this) {
            if (!isTouring) {
                setStartToutClickAble(false);
                addTour(pos);
            } else {
                ToastUtils.showShort(mActivity, R.string.player_video_ptz_stop_tour_first);
            }
        }
    }

    /**
     * pos indexes datas directly. A preset already in a slot is removed from the tour, otherwise
     * it is added at the first empty slot. With all three slots full, the start button is restored
     * and a tips dialog is shown.
     */
    private void addTour(int pos) {
        if (pos >= datas.size()) {
            setStartToutClickAble(true);
            return;
        }
        int presetId = datas.get(pos).presetId;
        //如果点击了，已经添加的，就需要删除
        for (int i = 0; i < selectedPreset.length; i++) {
            if (presetId == selectedPreset[i]) {
                mPresetPresenter.deleteTour(presetId, tourData.Id);
                return;
            }
        }
        for (int i = 0; i < selectedPreset.length; i++) {
            if (selectedPreset[i] == -1) {
                mPresetPresenter.addTour(datas.get(pos).presetId, tourData.Id, i);
                return;
            }
        }
        setStartToutClickAble(true);
        Context context = getContext();
        if (context != null) {
            boolean showMsg = true;
            if (showMsg) {
                new DialogUtil(getContext(), getString(R.string.common_dialog_title), getString(R.string.preset_start_tour_tips), true, false).show();
            }
        }
    }

    @Override
    public void setStartToutClickAble(boolean clickAble) {
        // Only clickability changes here; the enabled state is set in setClickableStartTour.
        btnStarTour.setClickable(clickAble);
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * True only when no slot holds -1.
     */
    private boolean isClickableStartTour() {
        for (int i = 0; i < selectedPreset.length; i++) {
            if (selectedPreset[i] == -1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding only clears isActive. Showing again builds a fresh presenter, which reloads
        // presets, reapplies tour-mode visibility, and in tour mode also requests the tour.
        if (hidden) {
            isActive = false;
        } else {
            isActive = true;
            initData();
            isShowTourView();
            if (toTour) {
                mPresetPresenter.getTour();
            }
        }
    }

    @Override
    public void clickImg(int pagePos) {
        // A tap on the adapter's image opens the same add-preset dialog as the add button.
        toAddPreset();
    }

    @Override
    public void click(int pagePos, int pos) {
        // pos indexes datas directly; the camera turns to that preset unless a tour runs.
        if (!isTouring) {
            mPresetPresenter.turnPreset(datas.get(pos).presetId);
        } else {
            ToastUtils.showShort(this.mActivity, R.string.player_video_ptz_stop_tour_first);
        }
    }

    @Override
    public boolean longClick(int pagePos, int pos) {
        // Sets the popup items for pos and shows the popup, returning true to consume the long
        // press.
        if (!isTouring) {
            setPopupWindow(pos);
            popupWindow.show();
        } else {
            ToastUtils.showShort(this.mActivity, R.string.player_video_ptz_stop_tour_first);
        }
        return true;
    }
}
