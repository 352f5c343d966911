/*
 * Shows a device's live video with pan-tilt finger control beside a paged grid of presets, and
 * lets the user jump to, add, edit and delete presets. Startup builds the views, then the view
 * pager, then the player, then the presenter. The presenter is given the player, loads the presets
 * and reports back through view callbacks such as onLoadPreset, onAddedPreset, onUpdatePreset and
 * onDeletedPreset. Every page reads the one shared datas list, and each change to it goes through
 * refreshUI. Results from the edit screen come back through onActivityResult and update the same
 * list.
 */
package com.sydevia.devset.preset.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jf.arms.utils.SPUtil;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.preset.PresetBean;
import com.lib.sdk.bean.tour.PTZTourBean;
import com.mobile.base.BaseActivity;
import com.ui.controls.XTitleBar;
import com.video.opengl.GLSurfaceView20;
import com.video.opengl.OnPlayViewTouchListener;
import com.xm.csee.R;
import com.sytavel.vrsoft.VRSoftGLView;
import com.sydevia.devset.preset.Adapter.PresetRecycAdapter;
import com.sydevia.devset.preset.Adapter.PresetViewPagerAdapter;
import com.sydevia.devset.preset.listener.PresetContract;
import com.sydevia.devset.preset.presenter.PresetPresenter;
import com.sydevia.dialog.PresetGuideDialog;
import com.sydevia.media.monitor.MonitorPlayer;
import com.sydevia.utils.ViewUtils;
import com.sydevia.widget.ArrowView;
import com.sydevia.widget.DotView;
import com.sydevia.xinterface.OnPlayStateListener;
import com.sydevia.xinterface.PtzControlListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PresetActivity extends BaseActivity implements PresetContract.IPresetView, OnPlayStateListener, OnPlayViewTouchListener, VRSoftGLView.OnVRSoftZoomListener, PtzControlListener {
    /**
     * Request code that onActivityResult checks before it reads a delete or update result.
     */
    private static final int REQUEST_ADD_PRESET = 0xf0;
    public static final String SMART_TYPE = "SMART_TYPE";
    /**
     * Shared by every page adapter; onLoadPreset swaps in a new list and then rebuilds the pages
     * so that new adapters are built from it.
     */
    private List<PresetBean> datas = new ArrayList<>();
    /**
     * One inflated page view per pager page, kept index-aligned with recycAdapters by
     * initRecyclerView.
     */
    private List<View> vpDatas = new ArrayList<>();
    private List<PresetRecycAdapter> recycAdapters = new ArrayList<>();
    private PresetViewPagerAdapter viewPagerAdapter;
    XTitleBar titleBar;
    DotView dot;
    TextView addPreset;
    ViewPager viewPager;
    private PresetGuideDialog guideDialog;
    private MonitorPlayer mMonitorPlayer;
    /**
     * Set by onState from the player; it gates onAddedPreset and is what isPlaying reports.
     */
    private boolean isVideoPlayed = false;
    /**
     * True from onResume until onPause; the delayed player start in onResume checks it.
     */
    private boolean isActive = false;
    private PresetContract.IPresetPresenter mPresetPresenter;
    /**
     * Read from the intent in MyOnCreate; the default of -1 makes the activity finish at once.
     */
    private int smartType = -1;

    ImageView ptz_dowm_arrow;
    ImageView ptz_up_arrow;
    ImageView ptz_right_arrow;
    ImageView ptz_left_arrow;
    /**
     * Upper bound on stored presets, checked in addPreset before asking the presenter.
     */
    private static final int MAX_PRESET = 32;

    public PresetActivity() {
    }

    /**
     * The extra must be zero or more, otherwise MyOnCreate finishes the activity without building
     * anything.
     */
    public static void actionStart(Context context, int smartType) {
        Intent intent = new Intent(context, PresetActivity.class);
        intent.putExtra(SMART_TYPE, smartType);
        context.startActivity(intent);
    }

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_preset);
        // Cleared on every open, not only the first one.
        SPUtil.getInstance(this).setSettingParam("first_time_open_preset", false);
        smartType = getIntent().getIntExtra(SMART_TYPE, -1);
        // Order matters: initViewPager needs viewPager and dot from initView, and initData hands
        // mMonitorPlayer to the presenter, so the player must exist first.
        if (smartType >= 0) {
            initView();
            initViewPager();
            initPlayer();
            initData();
        } else {
            finish();
        }

    }

    /**
     * Creates one video window inside R.id.video_view and routes play state and direction
     * callbacks here. The zoom listener is attached only for the two GL view types, so onScale and
     * onVRSoftScale, and with them finger PTZ control, only fire for those views.
     */
    private void initPlayer() {
        // 播放器
        mMonitorPlayer = new MonitorPlayer(this, 1, (ViewGroup) findViewById(R.id.video_view));
        mMonitorPlayer.setOnPlayStateListener(this);
        mMonitorPlayer.setDirectionListener(this);

        View view = mMonitorPlayer.getVideo().GetView(0);
        if (view instanceof GLSurfaceView20 || view instanceof VRSoftGLView) {
            mMonitorPlayer.setOnZoomListener(0, this);
        }
    }

    /**
     * Rebuilds every page and a new pager adapter from the current datas, then reconnects the dot
     * indicator so it matches the new page count.
     */
    private void initViewPager() {
        initRecyclerView(calculateViewPagerCount());
        viewPagerAdapter = new PresetViewPagerAdapter(vpDatas);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        dot.setupWithViewPager(viewPager);
    }

    private void initView() {
        titleBar = findViewById(R.id.preset_title);
        addPreset = findViewById(R.id.add_preset);
        viewPager = findViewById(R.id.view_pager);
        dot = findViewById(R.id.dot);
        ptz_up_arrow = findViewById(R.id.ptz_up_arrow);
        ptz_dowm_arrow = findViewById(R.id.ptz_down_arrow);
        ptz_right_arrow = findViewById(R.id.ptz_right_arrow);
        ptz_left_arrow = findViewById(R.id.ptz_left_arrow);
        addPreset.setOnClickListener(this);
        titleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
        // The guide dialog is created once and reused; the isAdded check keeps a second tap from
        // showing it twice.
        titleBar.setRightIvClick(new XTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                if (guideDialog == null) {
                    guideDialog = new PresetGuideDialog();
                }
                if (!guideDialog.isAdded()) {
                    guideDialog.show(getSupportFragmentManager(), "guideDialog");
                }
            }
        });
    }

    private void initData() {
        mPresetPresenter = new PresetPresenter(this, this, mMonitorPlayer);
        mPresetPresenter.initPreset();
    }

    /**
     * Clears both page lists, then inflates size pages. Each page is a two-column grid whose
     * adapter gets the shared datas and its own page index, with 5dp side margins and the shared
     * itemListener.
     */
    private void initRecyclerView(int size) {
        vpDatas.clear();
        recycAdapters.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < size; i++) {
            View view = inflater.inflate(R.layout.simple_recyc_item, viewPager, false);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            PresetRecycAdapter recycAdapter = new PresetRecycAdapter(datas, i);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(recycAdapter);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            layoutParams.leftMargin = ViewUtils.dp2px(this, 5);
            layoutParams.rightMargin = ViewUtils.dp2px(this, 5);
            recyclerView.setLayoutParams(layoutParams);
            recycAdapter.setOnClickListener(itemListener);
            recycAdapters.add(recycAdapter);
            vpDatas.add(view);
        }
    }


    /**
     * Page count is ceil(n / 4) with a minimum of one empty page. For example, 0 presets give 1
     * page, 4 give (3/4)+1 = 1, 5 give (4/4)+1 = 2, and 32 give (31/4)+1 = 8.
     */
    private int calculateViewPagerCount() {
        if (datas.size() == 0) {
            return 1;
        }
        int size = (datas.size() - 1) / 4 + 1;
        return size;
    }


    @Override
    public void OnClicked(int widgetId) {
        if (widgetId == R.id.add_preset) {
            addPreset(addPreset);
        }
    }

    /**
     * Linear scan that returns the index of the first preset with this id, or -1 when there is
     * none.
     */
    private int findPresetById(int presetId) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).presetId == presetId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    /**
     * At MAX_PRESET entries it only shows a toast. Otherwise the presenter is asked to add a
     * preset at the lowest free id, and the list changes later in onAddedPreset.
     */
    public void addPreset(View view) {
        if (datas == null) {
            return;
        }
        if (datas.size() >= MAX_PRESET) {
            ToastUtils.showLong(this, "已达到最大预置点数量");
        } else {
            mPresetPresenter.addPreset(getSuitablePresetPosition());
        }
    }

    /**
     * Returns the lowest positive id not yet used, because Set.add returns false for ids already
     * present. For example, ids {1, 2, 4} give 3, and an empty list gives 1. The loop ends because
     * the set is finite.
     */
    private int getSuitablePresetPosition() {
        Set<Integer> list = new HashSet<>();
        for (int i = 0; i < datas.size(); i++) {
            list.add(datas.get(i).presetId);
        }

        int i = 1;
        while (true) {
            if (list.add(i)) {
                return i;
            }
            i++;
        }
    }

    /**
     * A full rebuild is needed only when the page count changes. For example, going from 4 to 5
     * presets moves from 1 page to 2. Otherwise notifying the existing adapters is enough.
     */
    private void refreshUI() {
        if (calculateViewPagerCount() != viewPagerAdapter.getCount()) {
            initViewPager();
        } else {
            for (int i = 0; i < recycAdapters.size(); i++) {
                recycAdapters.get(i).notifyDataSetChanged();
                viewPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The null checks matter because MyOnCreate finishes without creating the player or presenter
     * when the smart type is missing. The player is destroyed before the presenter.
     */
    @Override
    public void onDestroy() {
        if (mMonitorPlayer != null) {
            mMonitorPlayer.destroy();
        }
        if (mPresetPresenter != null) {
            mPresetPresenter.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showLoading(boolean canCancel, String msg) {
        showLoadingDialogWithContent(msg);
        setLoadingDialogCancelable(canCancel);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * An empty or null message falls back to the localized generic failure text; onEditPreset
     * relies on this by passing null.
     */
    @Override
    public void onFailed(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(this, FunSDK.TS("operator_failed"));
        } else {
            ToastUtils.showShort(this, errorMsg);
        }
    }

    @Override
    public void onLoadPreset(List<PresetBean> presetBeans) {
        datas = presetBeans;
        initViewPager();
    }

    /**
     * Returns null for an unknown id instead of throwing.
     */
    @Override
    public PresetBean getPreset(int presetId) {
        int index = findPresetById(presetId);
        if (index == -1) {
            return null;
        }
        return datas.get(index);
    }

    /**
     * Opens the edit screen with the matching bean, the smart type and whether the presenter says
     * names can be set. An unknown id shows the generic failure toast.
     */
    @Override
    public void onEditPreset(int presetId) {
        if (findPresetById(presetId) != -1) {
            PresetEditActivity.actionStart(this, datas.get(findPresetById(presetId)),smartType,mPresetPresenter.supportSetName());
        } else {
            onFailed(null);
        }
    }

    @Override
    public boolean onTurnPreset(boolean result) {
        return false;
    }

    /**
     * The preset is rejected, leaving the list untouched and returning false, when it is null or
     * video is not playing. Otherwise it is appended and the pager jumps to the last page, where
     * the new entry lands.
     */
    @Override
    public boolean onAddedPreset(PresetBean presetBean) {
        if (presetBean == null || !isVideoPlayed) {
            return false;
        }
        datas.add(presetBean);
        refreshUI();
        viewPager.setCurrentItem(viewPagerAdapter.getCount() - 1, false);
        ToastUtils.showLong(this, FunSDK.TS("add_success"));
        return true;
    }

    /**
     * Replaces the entry with the same id in place and returns false when no entry has that id.
     */
    @Override
    public boolean onUpdatePreset(PresetBean presetBean) {
        int i = findPresetById(presetBean.presetId);
        if (i == -1) {
            return false;
        }
        datas.set(i, presetBean);
        refreshUI();
        return true;
    }

    /**
     * Removes the entry by id, so later positions shift down, and refreshes. Returns false when
     * the id is unknown.
     */
    @Override
    public boolean onDeletedPreset(int presetId) {
        int i = findPresetById(presetId);
        if (i == -1) {
            return false;
        }
        datas.remove(i);
        refreshUI();
        return true;
    }

    @Override
    public void onTrans(float x, float y) {

    }

    /**
     * Touches drive the PTZ only when scaleY is exactly 1, that is, when the view is not zoomed.
     * Zoomed gestures are left to the view.
     */
    @Override
    public void onScale(float scaleX, float scaleY, View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (scaleY == 1f) {
            onFingerMove(mMonitorPlayer, event.getAction(), x, y);
        }
    }

    /**
     * 用户手势触屏移动
     */

    private void onFingerMove(final MonitorPlayer player, int action, float x, float y) {
        // Only down, move and up are forwarded; other actions such as cancel are ignored.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                player.getPtz().onFingerTouchDown(true, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                player.getPtz().onFingerTouchMove(true, x, y, true, false, false);
                break;
            case MotionEvent.ACTION_UP:
                player.getPtz().onFingerTouchUp(true, x, y);
                break;
        }
    }

    /**
     * Handler shared by every page adapter. A tap turns the camera to a preset and a long press
     * opens its edit screen. innerPosition is used directly as an index into datas.
     */
    private PresetRecycAdapter.OnItemClickListener itemListener = new PresetRecycAdapter.OnItemClickListener() {
        @Override
        public void clickSelectLayout(int viewPagerPosition, int innerPosition) {

        }

        @Override
        public void clickImg(int position) {

        }

        @Override
        public void click(int viewPagerPosition, int innerPosition) {
            mPresetPresenter.turnPreset(datas.get(innerPosition).presetId);
        }

        @Override
        public boolean longClick(int viewPagerPosition, int innerPosition) {
            mPresetPresenter.editPreset(datas.get(innerPosition).presetId);
            return true;
        }

    };

    @Override
    public void onBoundary(boolean xb, boolean yb) {

    }


    @Override
    public void onVRSoftScale(float scaleX, View view, MotionEvent event) {
        // The VR view reports a single scale factor, so it is passed as both axes, and the
        // unzoomed test in onScale then applies to it.
        onScale(scaleX,scaleX,view,event);
    }

    /**
     * Only msg 0 counts as playing; any other value marks video as not playing, which blocks
     * onAddedPreset.
     */
    @Override
    public void onState(String id, int state, int type, int msg) {
        if (msg == 0) {
            isVideoPlayed = true;
        } else {
            isVideoPlayed = false;
        }
    }

    @Override
    public void onTourAdded(int presetId, int timeEval) {

    }

    @Override
    public void onTourCleared() {

    }

    @Override
    public void onTourDeleted(int tourId) {

    }

    @Override
    public void onLoadTours(PTZTourBean presetBeans) {

    }

    @Override
    public void onTourStarted() {

    }

    @Override
    public void onTourStoped() {

    }

    @Override
    public void onFailed(Message msg, MsgContent msgContent, String errorMsg) {

    }


    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public void setStartToutClickAble(boolean isClickable) {

    }

    @Override
    public boolean isPlaying() {
        return isVideoPlayed;
    }

    /**
     * The player starts one second after resuming, and only if the activity is still active then,
     * so a pause within that second keeps it stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresetPresenter.onResume(this);
        isActive = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive) {
                    mMonitorPlayer.start();
                }
            }
        }, 1000);

    }

    /**
     * onResume runs after this as well, so returning from the background notifies the presenter
     * twice.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPresetPresenter.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        mMonitorPlayer.stop();
    }

    /**
     * Result code 241 carries the id of a deleted preset. Result code 242 carries an updated bean.
     * After an update, every other preset with the same linkedSensor value, including null or
     * empty, has it set to "", so at most that one preset keeps a given sensor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_PRESET) {
            if (resultCode == 241) {
                int presetId = data.getIntExtra("DELETE_PRESET_ID", -1);
                if (presetId != -1) {
                    onDeletedPreset(presetId);
                }
            } else if (resultCode == 242) {
                PresetBean item = (PresetBean) data.getSerializableExtra("UPDATE_PRESET_BEAN");
                onUpdatePreset(item);
                int i = findPresetById(item.presetId);
                if (i != -1) {
                    for (int j = 0; j < datas.size(); j++) {
                        if (j != i && TextUtils.equals(datas.get(j).linkedSensor, item.linkedSensor)) {
                            datas.get(j).linkedSensor = "";
                        }
                    }
                    refreshUI();
                }

            }
        }
    }

    /**
     * Codes 0 to 3 map to down, left, up and right; any other value shows nothing.
     */
    @Override
    public void showDirectionArrow(int direction) {
        switch (direction) {
            case 0:
                ptz_dowm_arrow.setVisibility(View.VISIBLE);
                ptz_dowm_arrow.startAnimation(getAnimation(ptz_dowm_arrow));
                break;
            case 1:
                ptz_left_arrow.setVisibility(View.VISIBLE);
                ptz_left_arrow.startAnimation(getAnimation(ptz_left_arrow));
                break;
            case 2:
                ptz_up_arrow.setVisibility(View.VISIBLE);
                ptz_up_arrow.startAnimation(getAnimation(ptz_up_arrow));
                break;
            case 3:
                ptz_right_arrow.setVisibility(View.VISIBLE);
                ptz_right_arrow.startAnimation(getAnimation(ptz_right_arrow));
                break;
        }

    }

    @Override
    public void showDirectionArrow(ArrowView.Direction direction) {

    }

    /**
     * Fades the arrow from full to half opacity over one second, shows it when the animation
     * starts and hides it with GONE when the animation ends.
     */
    public Animation getAnimation(final View view) {

        AlphaAnimation animation = new AlphaAnimation(1f, 0.5f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animation;
    }
}
