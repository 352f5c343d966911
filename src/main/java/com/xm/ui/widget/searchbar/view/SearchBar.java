/*
 * Composite list picker: a letter index and a RecyclerView of titled entries, plus a search box
 * that filters the entries and shows matches with the query wrapped in font color tags. Style
 * attributes are read in the four-argument constructor. Then initView inflates and wires the
 * views, and initData builds the adapters and tag strings; that pair runs from onFinishInflate
 * when inflated from XML, or from the one-argument constructor. setData fills contentList and
 * letterPosMap, which the text watcher and the letter index read on later input.
 */
package com.xm.ui.widget.searchbar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.ui.widget.searchbar.adapter.SearchBarAdapter;
import com.xm.ui.widget.searchbar.adapter.SearchResultAdapter;
import com.xm.ui.widget.searchbar.bean.AreaBean;
import com.xm.uilibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索选择控件
 */
public class SearchBar extends LinearLayout {
    private ImageView ivBack;
    private ImageView ivInput;
    private ImageView ivClear;
    private EditText etInput;
    private LetterView letterView;
    private RecyclerView rvListView;
    private ViewGroup rootLayout;
    private SearchBarAdapter searchBarAdapter;
    private SearchResultAdapter searchResultAdapter;
    private HashMap<String, Integer> letterPosMap;
    private List<AreaBean> contentList;
    private LinearLayout llSearchResultLayout;
    private TextView tvSearchResultCount;
    private RecyclerView rvSearchResult;
    private FrameLayout flSearchBarLayout;
    private OnLeftClickListener mOnLeftClick;
    private RelativeLayout rlInput;

    /**
     * Highlight color from the colorId attribute, red by default; it feeds the list adapter, the
     * letter view and the font tag color.
     */
    private int colorId;
    private int editTextBg;
    private int searchIcon;
    private int clearIcon;
    /**
     * Opening and closing font tags built in initData around each match; null until initData runs.
     */
    private String startColorStr;
    private String endColorStr;

    public SearchBar(Context context) {
        this(context, null);
        // Built from code, onFinishInflate never runs, so the views and data are set up here.
        initView();
        initData();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Reads the custom attributes; each getter returns the default given here when the
        // attribute is absent, as with the null attrs from the one-argument constructor.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
        if (ta == null) {
            return;
        }

        colorId = ta.getColor(R.styleable.SearchBar_colorId, Color.RED);
        editTextBg = ta.getResourceId(R.styleable.SearchBar_editTextBg, R.drawable.bg_edit);
        searchIcon = ta.getResourceId(R.styleable.SearchBar_searchIcon, R.mipmap.ic_xm_ui_search);
        clearIcon = ta.getResourceId(R.styleable.SearchBar_clearIcon, R.mipmap.ic_xm_ui_close);

        ta.recycle();
    }

    /**
     * Walks originArea from the front, one entry per recursive call, and removes each entry it
     * visits, so callers pass a copy. An entry whose content contains queryKey, ignoring case, is
     * rebuilt with the matched part wrapped in startColorStr and endColorStr. It is added to
     * targetArea with its area code unless an equal bean is already there. Returns targetArea.
     */
    private List<AreaBean> addChild(List<AreaBean> originArea, String queryKey, List<AreaBean> targetArea) {

        if (originArea == null || originArea.isEmpty()) {
            return targetArea;
        }

        String areaContent = originArea.get(0).getAreaContent();
        String areaCode = originArea.get(0).getAreaCode();

        if (areaContent == null) {
            return targetArea;
        }

        // Example: content "Shanghai" and query "hai". The uppercase search finds index 5, so the
        // result is "Shang", the open tag, "hai", the close tag and an empty tail.
        int length = areaContent.length();
        int indexOf = areaContent.toUpperCase().indexOf(queryKey.toUpperCase());
        int indexOf2 = length;
        if (indexOf < indexOf2) {
            indexOf2 = indexOf;
        }
        if (indexOf2 != areaContent.length()) {
            // A value of -1 means no match: the entry is still removed below, but nothing is
            // added.
            if (indexOf2 >= 0) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(areaContent.substring(0, indexOf2));
                stringBuffer.append(startColorStr);
                stringBuffer.append(areaContent.substring(indexOf2, queryKey.length() + indexOf2));
                stringBuffer.append(endColorStr);
                stringBuffer.append(areaContent.substring(queryKey.length() + indexOf2));

                AreaBean areaBean = new AreaBean();
                areaBean.setAreaContent(stringBuffer.toString());
                areaBean.setAreaCode(areaCode);

                if (!targetArea.contains(areaBean)) {
                    targetArea.add(areaBean);
                }
            }
            // Removes the visited entry so the recursive call sees the next one at index 0.
            originArea.remove(0);
            if (!originArea.isEmpty()) {
                addChild(originArea, queryKey, targetArea);
            }
        }

        return targetArea;
    }

    /**
     * Returns to the full list by hiding the result panel and the clear icon, which show only
     * while a non-blank query is entered.
     */
    private void hideSearchResult() {
        llSearchResultLayout.setVisibility(GONE);
        flSearchBarLayout.setVisibility(VISIBLE);
        ivClear.setVisibility(GONE);
    }

    /**
     * Must run after initView, since it sets adapters on the RecyclerViews found there.
     */
    private void initData() {
        contentList = new ArrayList<>();
        letterPosMap = new HashMap<>();
        searchBarAdapter = new SearchBarAdapter();
        searchBarAdapter.setColorId(colorId);
        rvListView.setAdapter(searchBarAdapter);
        searchResultAdapter = new SearchResultAdapter();
        rvSearchResult.setAdapter(searchResultAdapter);
        // Drops the alpha byte for the HTML color; Color.RED, 0xFFFF0000, becomes "#FF0000".
        String selectStringColor = String.format("#%06X", colorId & 0xFFFFFF);
        startColorStr = "<font color='" + selectStringColor + "'>";
        endColorStr = "</font>";
    }

    private void initView() {
        // With a non-null root the layout is attached to this view and the root is returned, so
        // rootLayout is this SearchBar itself.
        rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.xm_ui_layout_search_bar, this);
        rvListView = rootLayout.findViewById(R.id.rv_pet_variety);
        ivBack = rootLayout.findViewById(R.id.iv_back);

        // The letter listener below casts the layout manager back to LinearLayoutManager, which
        // holds because it is set here.
        rvListView.setLayoutManager(new LinearLayoutManager(getContext()));
        rlInput = rootLayout.findViewById(R.id.rl_search_bar_input);
        rlInput.setBackgroundResource(editTextBg);
        etInput = rootLayout.findViewById(R.id.et_search_bar_input);
        ivInput = rootLayout.findViewById(R.id.iv_search_bar_input);
        ivInput.setImageResource(searchIcon);
        letterView = rootLayout.findViewById(R.id.letter_view);
        letterView.setColorId(colorId);

        letterView.setOnLetterSelectListener(new LetterView.OnLetterSelectListener() {
            @Override
            public void onSelected(String word) {
                System.out.println("letter:" + word);
                // letterPosMap holds the list position of each title's header row, filled by
                // setData, and a letter with no entry is ignored. scrollToPositionWithOffset with
                // offset 0 puts that row at the top instead of only bringing it into view.
                if (letterPosMap.containsKey(word)) {
                    int pos = letterPosMap.get(word);
                    rvListView.scrollToPosition(pos);
                    ((LinearLayoutManager) rvListView.getLayoutManager())
                            .scrollToPositionWithOffset(pos, 0);
                }
            }
        });

        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnLeftClick != null) {
                    mOnLeftClick.onLeftclick();
                }
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                // The search action hides the keyboard, clears focus and returns true to consume
                // the action; other actions return false so default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null && inputMethodManager.isActive(textView)) {
                        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
                        textView.clearFocus();
                    }
                    return true;
                }
                return false;
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that is empty or only spaces restores the full list; clearing through
                // ivClear takes this path too.
                if (TextUtils.isEmpty(editable.toString()) || TextUtils.isEmpty(editable.toString().replace(" ", ""))) {
                    hideSearchResult();
                } else {
                    showSearchResult();

                    List<AreaBean> targetArea = new ArrayList<>();
                    // Filters a copy because addChild removes entries from the list it walks, and
                    // contentList must stay whole for the next keystroke.
                    List<AreaBean> copyValueList = new ArrayList<>(contentList);
                    // Trimmed so that leading or trailing spaces don't block a match.
                    String queryKey = editable.toString().trim();
                    addChild(copyValueList, queryKey, targetArea);

                    searchResultAdapter.setData(targetArea, startColorStr, endColorStr);
                    // The search_result string is formatted with the number of matches.
                    tvSearchResultCount.setText(String.format(getContext().getString(R.string.search_result), targetArea.size()));
                }
            }
        });

        // These are looked up after the listeners above are registered; the listeners only read
        // them when input arrives, after initView has finished.
        llSearchResultLayout = rootLayout.findViewById(R.id.ll_search_result_layout);
        tvSearchResultCount = rootLayout.findViewById(R.id.tv_search_result_count);
        flSearchBarLayout = rootLayout.findViewById(R.id.fl_search_bar_layout);
        rvSearchResult = rootLayout.findViewById(R.id.rv_search_result);

        ivClear = rootLayout.findViewById(R.id.iv_search_bar_clear);
        ivClear.setImageResource(clearIcon);
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the result panel.
                etInput.setText("");
            }
        });

        rvSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Switches to the result panel and shows the clear icon while a query is active.
     */
    private void showSearchResult() {
        llSearchResultLayout.setVisibility(VISIBLE);
        flSearchBarLayout.setVisibility(GONE);
        ivClear.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        // Runs when the bar is inflated from XML, after the constructors have read the style
        // attributes that initView uses.
        super.onFinishInflate();
        initView();
        initData();
    }

    /**
     * 设置选中标签
     */
    public void setCurrentIndex(String currentContent) {
        // The adapters exist only after initData, so a call before initialization has no effect.
        if (searchBarAdapter != null) {
            searchBarAdapter.setCurrentContent(currentContent);
        }

        if (searchResultAdapter != null) {
            searchResultAdapter.setCurrentContent(currentContent);
        }
    }

    /**
     * 设置显示的内容列表
     */
    public void setData(ArrayList<Bundle> list) {
        // A null list leaves the current data untouched.
        if (list == null) {
            return;
        }

        contentList.clear();
        letterPosMap.clear();
        String tempStr = "";
        Bundle bundle;
        // Positions use the index in the full list, null bundles included, because the same list
        // goes to searchBarAdapter; contentList holds only the non-null rows.
        for (int i = 0; i < list.size(); i++) {
            bundle = list.get(i);
            if (bundle == null) {
                continue;
            }
            String title = bundle.getString("title");
            // Only the first row of a run with the same title keeps it, and repeats are blanked in
            // the caller's bundle so one header shows. For titles A, A, B, the second bundle's
            // title becomes empty and letterPosMap gets A at 0 and B at 2. A title that comes back
            // later in the list overwrites its earlier position.
            if (TextUtils.isEmpty(title) || title.equals(tempStr)) {
                bundle.putString("title", "");
            } else {
                letterPosMap.put(title, i);
            }

            tempStr = title;
            String content = bundle.getString("content");
            String areaCode = bundle.getString("areaCode");

            AreaBean areabean = new AreaBean();
            areabean.setAreaContent(content);
            areabean.setAreaCode(areaCode);
            // Rows are appended to contentList, which is cleared at the start of each call.
            contentList.add(areabean);
        }

        // The adapter receives the list with the repeated titles already blanked.
        this.searchBarAdapter.setDataList(list);
    }

    /**
     * 返回按钮相应
     */
    public void setLeftClick(OnLeftClickListener onLeftClick) {
        mOnLeftClick = onLeftClick;
    }

    /**
     * Takes effect only after initialization; before it, the listener is dropped.
     */
    public void setOnSearchBarClickListener(SearchBarAdapter.OnSearchBarClickListener listener) {
        if (searchBarAdapter != null) {
            searchBarAdapter.setOnSearchBarClickListener(listener);
        }
    }

    public void setOnSearchResultClickListener(SearchResultAdapter.OnSearchResultClickListener listener) {
        if (searchResultAdapter != null) {
            searchResultAdapter.setOnSearchResultClickListener(listener);
        }
    }

    /**
     * Callback for the back icon, invoked only when a listener has been set.
     */
    public interface OnLeftClickListener {
        void onLeftclick();
    }
}
