/*
 * Shows a file picker with one or two pages of directory listings in a ViewPager. The title bar
 * shows the current directory or the chosen file, and OK hands that text to the host activity
 * through ChoiceFileCallBack. onViewCreated runs initView and then initData. initData builds the
 * pages, fixes the start path, creates the adapters and shows page 0. Item clicks either open a
 * folder or select a file whose name ends with an allowed suffix. mInnerPath and mExstorgePath
 * hold each page's current location and are updated as the user navigates.
 */
package com.sydevia.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jf.arms.app.BaseApplication;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseListFragment;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.adapter.FileAdapter;
import com.sydevia.widget.FileManagerListLayout;
import com.sydevia.widget.IndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FileManagerFragment extends BaseListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Page counts that initPagerTitles can produce: two pages only with all-files access above
     * Android 10, otherwise one.
     */
    private static final int PAGE_COUNT_MAX = 2;
    private static final int PAGE_COUNT_MIN = 1;

    /**
     * Page indices, also stored as each ListView's tag so click handlers can tell which page
     * fired.
     */
    private static final int PAGE_LIST_VIEW_EX = 0;
    private static final int PAGE_LIST_VIEW_IN = 1;

    private ArrayList<String> mPagerTitleList;//viewpager的title集合

    private ViewPager mVPFileManager;
    private IndicatorView mIndicatorView;
    private Button mBtnOk;
    private ArrayList<String> mFileSuffix;

    private XTitleBar mXbFile;

    private ChoiceFileCallBack mChoiceFileCallBack;
    private FileAdapter mInFileAdapter = null;
    private FileAdapter mExFileAdapter = null;

    /**
     * Current directory of the page browsed through mInFileAdapter, which is the only page in the
     * single-page case.
     */
    private String mInnerPath = null;//内置存储区路径
    private String mExstorgePath = null;//外置存储区路径


    /**
     * Serves the prebuilt views from mViewList instead of inflating pages, so a view's position is
     * the same as its index in mViewList.
     */
    class FileManagerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPagerTitleList == null ? 0 : mPagerTitleList.size();
        }

        // 判断是否由对象生成界面
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }

        // 使从ViewGroup中移去当前View
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        // Instantiate the view for each position
        // 初始化position位置的界面
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        public CharSequence getPageTitle(int position) {
            return mPagerTitleList.get(position);
        }

        public View getView(int position) {
            if (mViewList != null && position < mViewList.size()) {
                return mViewList.get(position);
            }
            return null;
        }

    }

    /**
     * One FileManagerListLayout per entry in mPagerTitleList, filled by initPagerTitles; index,
     * page position and ListView tag all match.
     */
    private ArrayList<View> mViewList = new ArrayList<View>();

    private void initPagerTitles() {
        mPagerTitleList = new ArrayList<String>();

        // Above Android 10 with all-files access there are two pages, external first and internal
        // second. Android 10, or a later version without that access, gets one internal page.
        // Older versions get one page titled external. In every single-page case the page browses
        // mInnerPath.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (Environment.isExternalStorageManager()) {
                mPagerTitleList.add(FunSDK.TS("TR_External_Storage"));
                mPagerTitleList.add(FunSDK.TS("TR_Internal_Storage"));
            } else {
                mPagerTitleList.add(FunSDK.TS("TR_Internal_Storage"));

            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            mPagerTitleList.add(FunSDK.TS("TR_Internal_Storage"));
        } else {
            mPagerTitleList.add(FunSDK.TS("TR_External_Storage"));
        }

        for (int i = 0; i < mPagerTitleList.size(); i++) {
            FileManagerListLayout view = new FileManagerListLayout(getContext());
            view.getListView().setOnItemClickListener(this);
            // The tag is the page index that onItemClick and back read to decide which path field
            // to update.
            view.getListView().setTag(i);
            mViewList.add(view);
        }
    }

    private void initData() {
        // Assumes the arguments set by newInstance; a fragment built another way has none.
        Bundle arguments = getArguments();
        mInnerPath = arguments.getString("cur_path");
        mFileSuffix = arguments.getStringArrayList("file_suffix");

        initPagerTitles();
        initCurPath();


        // Must run after initCurPath so the adapters are created with the final mInnerPath.
        initViewPager();
        // With no suffix filter any directory can be confirmed, so OK starts enabled; with a
        // filter it stays off until a matching file is tapped.
        mBtnOk.setEnabled(mFileSuffix == null || mFileSuffix.isEmpty());
    }

    private void initCurPath() {
        // The value read from the cur_path argument is replaced here, so the inner page always
        // starts at BaseApplication.PATH_RECEIVE_FILE.
        mInnerPath = BaseApplication.PATH_RECEIVE_FILE + "";
        mXbFile.setTitleText(mInnerPath);
    }

    /**
     * Binds the matching adapter to the selected page and shows that page's location in the title,
     * then swaps in the empty-state image when the list has no entries. In the two-page case
     * position 0 gets the external adapter and position 1 the internal one. In the single-page
     * case position 0 gets the internal adapter.
     */
    private void dealWithPageSelected(int position) {

        FileManagerListLayout fileManagerListLayout = (FileManagerListLayout) mViewList.get(position);
        ListView listView = fileManagerListLayout.getListView();
        ImageView imageView = fileManagerListLayout.getImageView();

        if (mPagerTitleList != null && mPagerTitleList.size() == PAGE_COUNT_MIN) {
            mXbFile.setTitleText(mInnerPath);
            listView.setAdapter(mInFileAdapter);
        } else if (mPagerTitleList != null && mPagerTitleList.size() == PAGE_COUNT_MAX) {
            // Switching pages drops any file selection made on the other page, so OK goes back to
            // its start state.
            mBtnOk.setEnabled(mFileSuffix == null || mFileSuffix.isEmpty());
            if (position == PAGE_LIST_VIEW_EX) {
                mXbFile.setTitleText(mExstorgePath);
                listView.setAdapter(mExFileAdapter);
            } else if (position == PAGE_LIST_VIEW_IN) {
                mXbFile.setTitleText(mInnerPath);
                listView.setAdapter(mInFileAdapter);
            }
        }

        // Relies on an adapter having been bound above, which holds once initViewPager has created
        // the adapters for the current page count.
        if (listView.getAdapter().getCount() == 0) {
            listView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        mXbFile = view.findViewById(R.id.xb_file_manager);
        mXbFile.setLeftClick(new XTitleBar.OnLeftClickListener() {

            @Override
            public void onLeftclick() {
                // The title bar's back arrow closes the picker the same way as the cancel button.
                cancel(view);
            }
        });

        mBtnOk = (Button) view.findViewById(R.id.xm_ui_lib_ok);
        mBtnOk.setOnClickListener(this);
        view.findViewById(R.id.xm_ui_lib_cancel).setOnClickListener(this);

        mVPFileManager = view.findViewById(R.id.vp_filemanager);
        mIndicatorView = view.findViewById(R.id.indicator_view);
    }

    /**
     * Adapters are created here, after initCurPath has fixed mInnerPath; the two-page case starts
     * the external page at the external storage root.
     */
    private void initViewPager() {
        if (mPagerTitleList == null) {
            return;
        }

        FileManagerPagerAdapter fileManagerPagerAdapter = new FileManagerPagerAdapter();
        mVPFileManager.setAdapter(fileManagerPagerAdapter);
        // Setting up the indicator after the pager adapter lets it read the page count and titles.
        mIndicatorView.setupWithViewPager(mVPFileManager);

        if (mPagerTitleList.size() == PAGE_COUNT_MIN) {
            mIndicatorView.setVisibility(View.GONE);
            mInFileAdapter = new FileAdapter(getContext(), mInnerPath);
            mXbFile.setTitleText(mInnerPath);
        } else if (mPagerTitleList.size() == PAGE_COUNT_MAX) {
            mIndicatorView.setVisibility(View.VISIBLE);
            mExstorgePath = Environment.getExternalStorageDirectory() + "";
            mXbFile.setTitleText(mExstorgePath);
            mExFileAdapter = new FileAdapter(getContext(), mExstorgePath);
            mInFileAdapter = new FileAdapter(getContext(), mInnerPath);
        }

        mVPFileManager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageSelected(int position) {
                dealWithPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // onPageSelected does not fire for the page shown first, so page 0 is set up here by hand.
        dealWithPageSelected(PAGE_LIST_VIEW_EX);
    }

    private void back() {
        FileManagerListLayout currentView = (FileManagerListLayout) mVPFileManager.getChildAt(mVPFileManager.getCurrentItem());
        ListView listView = currentView.getListView();
        FileAdapter listViewAdapter = (FileAdapter) listView.getAdapter();
        if (listViewAdapter != null) {
            String onPre = listViewAdapter.onPre();
            mBtnOk.setEnabled(false);
            if (!StringUtils.isStringNULL(onPre)) {
                mXbFile.setTitleText(onPre);
            }

            if (listView.getTag() instanceof Integer) {
                Integer tag = (Integer) listView.getTag();
                if (tag == PAGE_LIST_VIEW_IN) {
                    mInnerPath = onPre;
                } else if (tag == PAGE_LIST_VIEW_EX) {
                    // On Android 10 and later a single page tagged 0 browses the inner path, so
                    // its location is stored in mInnerPath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mPagerTitleList.size() == PAGE_COUNT_MIN) {
                        mInnerPath = onPre;
                    } else {
                        mExstorgePath = onPre;
                    }
                }

                ImageView imageView = currentView.getImageView();
                if (listViewAdapter.getCount() == 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public View MyOnCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflater_ = LayoutInflater.from(getActivity());
        // A null parent means layout_ attributes on the root of the layout file are not applied.
        return inflater_.inflate(R.layout.xm_ui_lib_filemanager, null);
    }

    @Override
    public void onAttach(Context context) {
        // The callback is only set when the host activity implements it; otherwise OK just closes
        // the picker.
        if (context instanceof ChoiceFileCallBack) {
            mChoiceFileCallBack = (ChoiceFileCallBack) context;
        }

        super.onAttach(context);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consume touches so they don't reach the views underneath
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        initView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the activity so the fragment holds no reference to it after
        // destruction.
        mChoiceFileCallBack = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xm_ui_lib_ok) {
            ok(v);
        } else if (v.getId() == R.id.xm_ui_lib_cancel) {
            cancel(v);
        }

    }

    /**
     * Both OK and cancel leave through the activity's back handling rather than removing the
     * fragment directly.
     */
    private void cancel(View v) {
        getActivity().onBackPressed();
    }

    //确认选择
    private void ok(View v) {
        if (mChoiceFileCallBack != null) {
            // Sends the title text, which at this point is either the current directory or the
            // last matching file tapped.
            mChoiceFileCallBack.result(mXbFile.getTitleText());
        }
        cancel(v);
    }

    public interface ChoiceFileCallBack {
        void result(String path);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For a file, the first suffix it ends with selects it; for example, with suffixes ".bin"
        // and ".img", tapping "/x/fw.bin" puts that path in the title, marks the row and enables
        // OK, while "/x/a.txt" only shows a toast. For a folder, adapter.onNext moves into it and
        // returns the new path; OK is disabled because a folder is now the location.
        FileAdapter adapter = (FileAdapter) parent.getAdapter();

        String curSelPath = adapter.getCurSelPath(position);
        if (StringUtils.isStringNULL(curSelPath)) {
            return;
        }

        File file = new File(curSelPath);
        if (!file.isDirectory()) {
            for (String suffix : mFileSuffix) {
                if (curSelPath.endsWith(suffix)) {
                    mXbFile.setTitleText(curSelPath);
                    adapter.changeItemSelState(position);
                    mBtnOk.setEnabled(true);
                    return;
                }
            }
            ToastUtils.showLong(getContext(), FunSDK.TS("TR_Local_Upgrade_Tip"));
            return;
        }
        mBtnOk.setEnabled(false);
        String onNext = adapter.onNext(position);
        if (!StringUtils.isStringNULL(onNext)) {
            mXbFile.setTitleText(onNext);

            if (parent.getTag() instanceof Integer) {
                Integer tag = (Integer) parent.getTag();

                // Same page-to-field mapping as back: tag 0 on a single page updates mInnerPath on
                // Android 10 and later.
                if (tag == PAGE_LIST_VIEW_IN) {
                    //保存内置存储路径
                    mInnerPath = onNext;
                } else if (tag == PAGE_LIST_VIEW_EX) {
                    //保存外置存储路径
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mPagerTitleList.size() == PAGE_COUNT_MIN) {
                        mInnerPath = onNext;
                    } else {
                        mExstorgePath = onNext;
                    }
                }

                //List子项为空则展示空页面
                FileManagerListLayout currentView = (FileManagerListLayout) mViewList.get(tag);
                ImageView imageView = currentView.getImageView();
                if (adapter.getCount() == 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The suffix varargs become the file_suffix list. For example, newInstance(p, ".bin", ".img")
     * allows those two endings. Calling it with no suffixes stores an empty list, so OK starts
     * enabled and every file tap ends in the toast. Passing a null array stores null, which also
     * enables OK at start.
     */
    public static FileManagerFragment newInstance(String curPath, String... fileSuffix) {
        Bundle bundle = new Bundle();
        bundle.putString("cur_path", curPath);
        ArrayList<String> strings = null;
        if (fileSuffix != null) {
            strings = new ArrayList<>(Arrays.asList(fileSuffix));
        }
        bundle.putStringArrayList("file_suffix", strings);

        FileManagerFragment fragment = new FileManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
