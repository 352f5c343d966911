/*
 * A list row widget that stacks a title, a tip, right-side text, left and right icons, divider
 * lines, an optional switch and an optional expandable extra panel. The constructor inflates a
 * fixed layout into this LinearLayout and copies styled attributes into fields. onFinishInflate
 * then looks up the child views and applies those fields, so setters that dereference _imageRight,
 * _imageLeft, mLine1, mLine2 or extraFrame need it to have run; the framework calls it only when
 * this view is itself inflated from XML. _rightValue (0 or 1) is the shared index into both icon
 * arrays: the right icon's click flips it and opens or closes the extra panel. Opening the panel
 * hides sibling views up the ancestor chain and records them in isViewVisibleMap so closing can
 * restore them.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xm.MoreClickManager;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;
import com.xm.ui.widget.rollerradiogroup.RollerRadioGroup;
import com.xm.uilibrary.R;

import java.util.HashMap;

/**
 * 左侧ImageView
 * 中间TextView（提示内容）
 * 右侧ImageView
 * 下方TextView（备注内容）
 */
@SuppressWarnings("UnusedDeclaration")
public class ListSelectItem<T extends View, M> extends LinearLayout implements OnClickListener {

	/**
	 * Values match the integer read from the ExtraMode attribute. NONE means the stub is never
	 * inflated, the extra fields stay null and every toggleExtraView overload returns early.
	 */
	private static final int EXTRA_MODE_NONE = 0;
	private static final int EXTRA_MODE_SEEKBAR = 1;
	private static final int EXTRA_MODE_ROLLER = 2;
	private static final int EXTRA_MODE_SPINNER = 3;
	private static final int EXTRA_MODE_FRAME_LAYOUT = 4;

	// Fields from attributes
	private int[] _imgLeftId = new int[2];
	/**
	 * Two resources picked by _rightValue; when both are 0, onFinishInflate hides the right icon.
	 */
	private int[] _imgRightId = new int[2];
	/**
	 * Index into _imgLeftId and _imgRightId, so only 0 and 1 are usable; any other value throws
	 * ArrayIndexOutOfBoundsException when an icon is set. toggleExtraView stores 0 when closing
	 * the panel and 1 when opening it.
	 */
	private int _rightValue;
	private String _text;
	/**
	 * Defaults to 0, which setTextColor applies as fully transparent, so the title needs the
	 * attribute or setTitleColor to be visible.
	 */
	private int _textColor;
	/**
	 * Pixel value from getDimension; it is applied with COMPLEX_UNIT_PX so it is not scaled a
	 * second time.
	 */
	private float _textSize;
	private int _tipColor;
	private String _tip;
	private float _tipSize;
	private String _right;
	private int _rightColor;
	private float _rightSize;

	/**
	 * 0 means the lines keep whatever background the layout gives them.
	 */
	private int _lineColor;

	private int titleTextStyle;

	/**
	 * Applied as both the left and right margin of both divider lines, and only when nonzero.
	 */
	private float _lineMargin;
	private int extraMode = EXTRA_MODE_NONE;


	public interface OnLeftImageClickListener {
		void onClick(ListSelectItem view, View rightImageView);
	}

	/**
	 * Called from the right icon's click handler after the state has flipped and the panel has
	 * been toggled, and only while mEnableFlag is true.
	 */
	public interface OnRightImageClickListener {
		void onClick(ListSelectItem view, View rightImageView);
	}

	private XCRoundRectImageView _imageLeft = null;
	private ImageView _imageRight = null;

	private View mLine1;
	private View mLine2;

	/**
	 * A Boolean object, read with Boolean.TRUE.equals in setOnClickListener.
	 */
	private Boolean showClickRipper;

	/**
	 * The caller's listener. This view registers itself with super so that onClick can drop
	 * repeated clicks before forwarding.
	 */
	private OnClickListener mItemClickListener;
	private OnLeftImageClickListener mOnLeftImageClickListener;
	private OnRightImageClickListener mOnRightImageClickListener;
	private ExtraSpinnerAdapter.OnExtraSpinnerItemListener mOnExSpinnerItemLs;

	/**
	 * These extra fields are assigned only in onFinishInflate, and only when extraMode is not
	 * NONE.
	 */
	private ViewStub extraViewStub;
	private FrameLayout extraFrame;
	private SeekBar extraSeekbar;
	private RollerRadioGroup extraRoller;
	private ExtraSpinner<M> extraSpinner;

	//右侧额外view的id
	private int rightExViewId;
	//底部额外Viewid
	private int tipExViewId;

	//右侧可点击
	private boolean rightClickable;

	//是否单击，防重复点击
	private boolean isSingleClick;
	//右侧额外View
	private T rightExView;
	//底部额外View
	private ViewGroup tipExView;

	//额外View配置容器
	private FrameLayout rightExtraViewLayout;
	private FrameLayout tipExtraViewLayout;

	//是否显示分隔线
	private boolean isShowTopLine;
	private boolean isShowBottomLine;

	//leftMargin
	private float leftMargin;

	//paddings
	private float contentPaddingStart;
	private float contentPaddingEnd;
	private float contentPaddingTop;
	private float contentPaddingBottom;

	private LinearLayout leftContent;
	private LinearLayout contentLayout;

	//TipText 顶部偏移量
	private float tipPaddingTop;

	//ImageRight的宽高
	private float rightImageWidth;
	private float rightImageHeight;

	//ImageLeft的宽高
	private float leftImageWidth;
	private float leftImageHeight;
	//ImageLeft的圆角大小
	private float leftImgRadius;

	//右侧的Text距离右边的padding
	private float rightTextRightPadding;

	/**
	 * Keyed by the hashCode of sibling views. For ordinary views, an entry means the view was
	 * VISIBLE before the panel opened. For an XTitleBar, the value is its previous bottom-line
	 * state. Created lazily by toggleExtraView.
	 */
	private HashMap<Integer, Boolean> isViewVisibleMap;

	private boolean isTitleTextSingleLine;

	//右侧MoreSelectSwitch按钮状态
	private MoreSelectSwitch btnSwitch;
	/**
	 * Number of switch positions, default 2, passed to MoreSelectSwitch in onFinishInflate.
	 */
	private int switchCount;
	private int switchOpenColorId;
	private int switchCloseColorId;
	private boolean isShowSwitch;

	/**
	 * Chains to the three-argument constructor with no attributes, so every attribute takes its
	 * default.
	 */
	public ListSelectItem(Context context) {
		this(context, null);
	}

	public ListSelectItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Only reads attributes into fields; child views are looked up later in onFinishInflate. dp
	 * defaults are converted with dp2px, so 15dp at density 2.0 becomes 30px.
	 */
	public ListSelectItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Inflate our UI from its XML layout description.
		LayoutInflater.from(context).inflate(R.layout.xm_ui_list_select_item, this, true);

		// The TypedArray must be recycled once reading is done, which happens at the end of the
		// constructor.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListSelectItem);

		_imgLeftId[0] = a.getResourceId(R.styleable.ListSelectItem_ImageLeft1, 0);
		_imgLeftId[1] = a.getResourceId(R.styleable.ListSelectItem_ImageLeft2, 0);

		_imgRightId[0] = a.getResourceId(R.styleable.ListSelectItem_ImageRight1, 0);
		_imgRightId[1] = a.getResourceId(R.styleable.ListSelectItem_ImageRight2, 0);
		_rightValue = a.getInt(R.styleable.ListSelectItem_IconValue, 0);

		showClickRipper = a.getBoolean(R.styleable.ListSelectItem_ShowClickRipper, true);

		_text = a.getString(R.styleable.ListSelectItem_Title);
		_textColor = a.getColor(R.styleable.ListSelectItem_ItemTitleColor, 0);
		_textSize = a.getDimension(R.styleable.ListSelectItem_ItemTitleSize, getResources().getDimension(R.dimen.normal_text_size));
		isTitleTextSingleLine = a.getBoolean(R.styleable.ListSelectItem_ItemTitleSingleLine, false);

		_tipColor = a.getColor(R.styleable.ListSelectItem_ItemTipColor, getResources().getColor(R.color.hint_color));
		_tip = a.getString(R.styleable.ListSelectItem_Tip);
		tipPaddingTop = a.getDimension(R.styleable.ListSelectItem_TipPaddingTop, 0);

		rightImageWidth = a.getDimension(R.styleable.ListSelectItem_ImageRightWidth, 0);
		rightImageHeight = a.getDimension(R.styleable.ListSelectItem_ImageRightHeight, 0);
		_tipSize = a.getDimension(R.styleable.ListSelectItem_ItemTipSize, getResources().getDimension(R.dimen.bottom_tip_text_size));

		_right = a.getString(R.styleable.ListSelectItem_Cap);
		_rightColor = a.getColor(R.styleable.ListSelectItem_CapColor, 0);
		_rightSize = a.getDimension(R.styleable.ListSelectItem_CapSize, getResources().getDimension(R.dimen.item_right_cap_size));

		_lineColor = a.getColor(R.styleable.ListSelectItem_LineColor, 0);
		_lineMargin = a.getDimension(R.styleable.ListSelectItem_LineMargin, 0);
		extraMode = a.getInt(R.styleable.ListSelectItem_ExtraMode, EXTRA_MODE_NONE);

		// Default left margin of the left content block is 8dp, converted to pixels.
		leftMargin = a.getDimension(R.styleable.ListSelectItem_leftMargin, dp2px(8));

		rightExViewId = a.getResourceId(R.styleable.ListSelectItem_RightExtraViewLayout, 0);
		tipExViewId = a.getResourceId(R.styleable.ListSelectItem_TipExtraViewLayout, 0);
		rightClickable = a.getBoolean(R.styleable.ListSelectItem_RightClickable, true);

		isShowTopLine = a.getBoolean(R.styleable.ListSelectItem_ShowTopLine, true);
		isShowBottomLine = a.getBoolean(R.styleable.ListSelectItem_ShowBottomLine, false);

		// Padding attributes are stored here and applied to the content layout and the extra-view
		// stub in onFinishInflate.
		contentPaddingStart = a.getDimension(R.styleable.ListSelectItem_android_paddingStart, dp2px(15));
		contentPaddingEnd = a.getDimension(R.styleable.ListSelectItem_android_paddingEnd, dp2px(15));
		contentPaddingTop = a.getDimension(R.styleable.ListSelectItem_contentPaddingTop, dp2px(0));
		contentPaddingBottom = a.getDimension(R.styleable.ListSelectItem_contentPaddingBottom, dp2px(0));

		rightTextRightPadding = a.getDimension(R.styleable.ListSelectItem_rightTextRightPadding, dp2px(0));

		leftImageWidth = a.getDimension(R.styleable.ListSelectItem_ImageLeftWidth, 0);
		leftImageHeight = a.getDimension(R.styleable.ListSelectItem_ImageLeftHeight, 0);

		isSingleClick = a.getBoolean(R.styleable.ListSelectItem_singleClick, false);

		// Typeface style flags passed to Typeface.defaultFromStyle; 0 is normal.
		titleTextStyle = a.getInt(R.styleable.ListSelectItem_android_textStyle, 0);

		//MoreSelectSwitch
		switchCount = a.getInt(R.styleable.ListSelectItem_SwitchCount, 2);
		// Stored as resolved color values despite the Id names, and handed to MoreSelectSwitch as
		// they are.
		switchOpenColorId = a.getColor(R.styleable.ListSelectItem_OpenColor, context.getResources().getColor(R.color.theme_color));
		switchCloseColorId = a.getColor(R.styleable.ListSelectItem_CloseColor, context.getResources().getColor(R.color.btn_unselected));
		isShowSwitch = a.getBoolean(R.styleable.ListSelectItem_ShowSwitch, false);

		a.recycle();
	}


	/**
	 * Sets only mEnableFlag, which gates the right icon's click toggle. It is separate from
	 * setEnabled and does not change the enabled state of any view.
	 */
	@SuppressWarnings("ConstantConditions")
	public void setEnable(Boolean enable){
		mEnableFlag = enable;
	}


	//是否启用
	private boolean mEnableFlag = true;


	/**
	 * <p>
	 * 用于触发ExtraView的显示与隐藏
	 * <p>
	 * hide 表示是否隐藏
	 */
	public void toggleExtraView(boolean hide) {
		// Uses the window's root view as the boundary, so sibling hiding climbs as high as the
		// level just below that root.
		toggleExtraView(hide, getRootView());
	}

	/**
	 * <p>
	 * 隐藏其他View的显示控制
	 * <p>
	 * 展开时隐藏其他兄弟View，收起时以动画恢复显示
	 */
	private void dealWithHideShowExtraView(boolean show, View rootView, ViewGroup parent) {

		// Ends the recursion when there is no parent, no grandparent, or when the grandparent is
		// the boundary view.
		if (parent == null) {
			return;
		}

		// The children of parentParent are the siblings of parent. Example with root R > A > B >
		// this: the first call hides siblings of this inside B, the next hides siblings of B
		// inside A, then parentParent is R, so A's siblings are left as they are.
		ViewGroup parentParent = (ViewGroup) parent.getParent();

		if (parentParent == null) {
			return;
		}

		if (parentParent == rootView) {
			return;
		}

		int size = parentParent.getChildCount();

		for (int i = 0; i < size; ++i) {
			View v = parentParent.getChildAt(i);

			if (v == null || v == this || v == parent) {
				continue;
			}

			//处理顶部栏和底部导航：暂时只处理顶部栏与拓展布局关系
			final String titleBarName = XTitleBar.class.getSimpleName();
			String currentViewName = v.getClass().getSimpleName();

			if(titleBarName.equals(currentViewName)){
				if(isShowTopLine){
					if (show) {
						// The title bar entry is not removed after restoring; the next hide
						// overwrites it.
						if (isViewVisibleMap.containsKey(v.hashCode())) {
							Boolean isVisible = isViewVisibleMap.get(v.hashCode());
							if (isVisible != null) {
								((XTitleBar)v).setShowBottomLine(isVisible);
							}
						}
					} else {
						// Saves the bar's current bottom-line state before clearing it, so
						// restoring returns it to what it was.
						isViewVisibleMap.put(v.hashCode(), ((XTitleBar) v).isShowBottomLine());
						((XTitleBar) v).setShowBottomLine(false);
					}
				}
			}else {
				// The caller passes its hide flag here, so true means the panel is closing and
				// siblings come back.
				if (show) {

					// Only views recorded as VISIBLE before hiding are restored. Views that were
					// INVISIBLE were also set GONE and stay GONE.
					if (isViewVisibleMap.containsKey(v.hashCode())) {
						//showExtraView动画
						v.setVisibility(VISIBLE);
						v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.show));
						// Removing the entry lets the next hide record the view's state afresh.
						isViewVisibleMap.remove(v.hashCode());
					}

				} else {
					if (v.getVisibility() == VISIBLE) {
						isViewVisibleMap.put(v.hashCode(), true);
					}
					// Every non-title-bar sibling is set GONE whether or not it was recorded.
					v.setVisibility(GONE);
				}
			}

		}
		// Repeats one level up, so siblings of each ancestor are handled until the boundary.
		dealWithHideShowExtraView(show, rootView, parentParent);
	}

	/**
	 * <p>
	 * 用于触发ExtraView的显示与隐藏
	 * <p>
	 * hide 表示是否隐藏
	 * rootView 为ExtraView的展现层级，尽量避免rootView过顶、过底，这样会导致其他View的隐藏以及动画效果造成的异常
	 */
	public void toggleExtraView(boolean hide, View rootView) {
		// Without a panel, extraFrame is null, so returning here also avoids dereferencing it.
		if (extraMode == EXTRA_MODE_NONE) {
			return;
		}

		extraFrame.setVisibility(hide ? GONE : VISIBLE);
		// hide=true gives 0 and hide=false gives 1, keeping the right icon in step with the panel
		// state.
		_rightValue = hide ? 0 : 1;//左右互斥
		_imageRight.setImageResource(_imgRightId[_rightValue]);

		if (hide) {
			// Closing restores the configured bottom line. Opening always shows line2, using
			// _lineColor when it is set.
			setShowBottomLine(isShowBottomLine);
		} else {
			if (_lineColor != 0 && mLine2 != null) {
				mLine2.setBackgroundColor(_lineColor);
			}
			mLine2.setVisibility(View.VISIBLE);
		}

		// Created lazily because dealWithHideShowExtraView reads and writes it.
		if (isViewVisibleMap == null) {
			isViewVisibleMap = new HashMap<>();
		}

		//只针对兄弟view设置ExtraView，处理布局应该在布局父类层级一致的前提下实现
		//其他层级两侧不会处理
		dealWithHideShowExtraView(hide, rootView, this);
	}


	/**
	 * Null when extraMode is NONE.
	 */
	public ViewGroup getExtraFrameLayout() {
		return extraFrame;
	}


	/**
	 * Returns null when no spinner exists.
	 */
	public M getExtraRightValue() {
		// Works in any mode; it returns null whenever the spinner was not looked up.
		if (extraSpinner != null) {
			return extraSpinner.getSelectedValue();
		}
		return null;
	}

	public RollerRadioGroup getExtraRoller() {
		// Each extra-control getter throws unless extraMode selects that control, so callers must
		// match the ExtraMode attribute.
		if (extraMode == EXTRA_MODE_ROLLER) {
			return extraRoller;
		}
		throw new RuntimeException("extraMode = " + extraMode + "，不应该获取ExtraRoller");
	}

	public SeekBar getExtraSeekbar() {
		if (extraMode == EXTRA_MODE_SEEKBAR) {
			return extraSeekbar;
		}
		throw new RuntimeException("extraMode = " + extraMode + " ，不应该获取ExtraSeekbar");
	}

	public ExtraSpinner<M> getExtraSpinner() {
		if (extraMode == EXTRA_MODE_SPINNER) {
			return extraSpinner;
		}
		throw new RuntimeException("extraMode = " + extraMode + "，不应该获取ExtraSpinner");
	}

	public ImageView getImageLeft() {
		return _imageLeft;
	}

	/**
	 * The first child inflated from the RightExtraViewLayout attribute, cast to T. It is null when
	 * no layout id was given.
	 */
	@SuppressWarnings("unchecked")
	public T getRightExtraView() {
		return rightExView;
	}

	public int getRightValue() {
		return _rightValue;
	}

	public View getRightView() {
		return (TextView) findViewById(R.id.tv_right);
	}

	public ImageView getRightImageView() {
		return _imageRight;
	}

	/**
	 * Reports 0 when the switch is not shown.
	 */
	public int getSwitchState(){
		if (isShowSwitch && btnSwitch != null) {
			return btnSwitch.getSwitchState();
		}
		return 0;
	}

	/**
	 * Null only when the layout has no tv_right child.
	 */
	public String getRightText() {
		View view = findViewById(R.id.tv_right);
		if (view != null) {
			return ((TextView) view).getText().toString();
		} else {
			return null;
		}
	}

	public String getTip() {
		return ((TextView) findViewById(R.id.tv_tip)).getText().toString();
	}

	public ViewGroup getTipExView() {
		return tipExView;
	}

	public String getTitle() {
		return ((TextView) findViewById(R.id.tv)).getText().toString();
	}

	/**
	 * False when no panel exists; otherwise reflects the frame's visibility.
	 */
	public boolean isExtraViewShow() {
		if (extraFrame == null) {
			return false;
		}
		return extraFrame.getVisibility() == VISIBLE;
	}

	/**
	 * The result is truncated, not rounded: 8dp at density 1.5 gives 12.0 → 12, and 15dp at
	 * density 1.75 gives 26.25 → 26.
	 */
	private int dp2px(int dp) {
		Resources r = getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return (int) px;
	}

	/**
	 * Wires the control chosen by extraMode so that its current value is mirrored into tv_right.
	 * In NONE or FRAME_LAYOUT mode, nothing is wired.
	 */
	private void setupExtraView() {
		if (extraMode == EXTRA_MODE_SEEKBAR) {
			extraSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					TextView rightTextView = (TextView) findViewById(R.id.tv_right);
					if (rightTextView != null) {
						// Shows the progress as a decimal string, e.g. 42 → "42".
						rightTextView.setText(progress + "");
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			return;
		}

		if (extraMode == EXTRA_MODE_ROLLER) {
			extraRoller.setOnRollerListener(new RollerRadioGroup.OnRollerListener() {
				@Override
				public void onItemSelected(RollerRadioGroup radioGroup, int position, int value) {
					// Items in the roller data are cast to String, so non-String data throws
					// ClassCastException here.
					String itemString = (String) radioGroup.getData().get(position);
					TextView rightTextView = (TextView) findViewById(R.id.tv_right);
					if (rightTextView != null) {
						rightTextView.setText(itemString + "");
					}
				}
			});
			return;
		}

		if (extraMode == EXTRA_MODE_SPINNER) {
			extraSpinner.setOnExtraSpinnerItemListener(new ExtraSpinnerAdapter.OnExtraSpinnerItemListener() {
				public void onItemClick(int position, String name, Object value) {
					TextView rightTextView = (TextView) findViewById(R.id.tv_right);
					if (rightTextView != null) {
						rightTextView.setText(name);
					}

					// Picking a spinner item closes the panel (and restores siblings) before the
					// caller's listener is told.
					toggleExtraView(true);

					if (mOnExSpinnerItemLs != null) {
						mOnExSpinnerItemLs.onItemClick(position, name, value);
					}
				}
			});
			return;
		}

	}


	/**
	 * Receives every click because setOnClickListener registers this view with super. When
	 * singleClick is set, MoreClickManager decides from the view's hashCode whether the click is a
	 * repeat.
	 */
	@Override
	public void onClick(View view) {
		//防重复点击
		//如果是重复点击则直接return
		if (isSingleClick && MoreClickManager.getInstance().isMoreClick(view.hashCode())) {
			return;
		}

		if (mItemClickListener != null) {
			mItemClickListener.onClick(view);
		}
	}

	@Override
	protected void onFinishInflate() {
		// Views inside the stub exist only after inflate(), so the extra fields are looked up
		// afterwards. Only the control that matches extraMode is left visible.
		super.onFinishInflate();

		if (extraMode != EXTRA_MODE_NONE) {
			extraViewStub = (ViewStub) findViewById(R.id.extra_view_stub);
			extraViewStub.setPadding((int) contentPaddingStart, 0, (int) contentPaddingEnd, 0);
			extraViewStub.inflate();
			extraFrame = (FrameLayout) findViewById(R.id.extra_content);
			extraSeekbar = (SeekBar) findViewById(R.id.extra_seekbar);
			extraRoller = (RollerRadioGroup) findViewById(R.id.extra_roller);
			extraSpinner = (ExtraSpinner<M>) findViewById(R.id.extra_spinner);
			extraSeekbar.setVisibility(extraMode == EXTRA_MODE_SEEKBAR ? VISIBLE : GONE);
			extraRoller.setVisibility(extraMode == EXTRA_MODE_ROLLER ? VISIBLE : GONE);
			extraSpinner.setVisibility(extraMode == EXTRA_MODE_SPINNER ? VISIBLE : GONE);
			// Listeners are attached only after the lookups above, because they dereference those
			// fields.
			setupExtraView();
		}

		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		contentLayout.setPadding((int) contentPaddingStart, (int) contentPaddingTop, (int) contentPaddingEnd, (int) contentPaddingBottom);

		leftContent = (LinearLayout) findViewById(R.id.left_content);
		// Edits the existing layout params in place to apply leftMargin.
		ViewGroup.MarginLayoutParams leftContentParams = (ViewGroup.MarginLayoutParams) leftContent.getLayoutParams();
		leftContentParams.leftMargin = (int) leftMargin;

		//left_content
		_imageLeft = (XCRoundRectImageView) findViewById(R.id.icon);

		if (_imageLeft != null) {
			// The left icon is indexed by _rightValue too, so the IconValue attribute picks the
			// initial slot for both icons.
			_imageLeft.setImageResource(_imgLeftId[_rightValue]);
		}

		_imageRight = (ImageView) findViewById(R.id.icon2);
		if (_imageRight != null) {
			// With no right icons configured, the icon is hidden. Otherwise, the slot picked by
			// _rightValue is shown and its clickability follows RightClickable.
			if (_imgRightId[0] == 0 && _imgRightId[1] == 0) {
				_imageRight.setVisibility(GONE);
			} else {
				_imageRight.setVisibility(VISIBLE);
				_imageRight.setImageResource(_imgRightId[_rightValue]);
				_imageRight.setClickable(rightClickable);
			}
		}

		btnSwitch = (MoreSelectSwitch) findViewById(R.id.btn_switch);
		if (btnSwitch != null) {
			btnSwitch.setSwitchCount(switchCount);
			btnSwitch.setOpenColorId(switchOpenColorId);
			btnSwitch.setCloseColorId(switchCloseColorId);
			btnSwitch.setClickable(rightClickable);
		}
		// When the switch is shown, it replaces the right icon.
		if (isShowSwitch) {
			_imageRight.setVisibility(GONE);
			btnSwitch.setVisibility(VISIBLE);
		}else {
			btnSwitch.setVisibility(GONE);
		}

		rightExtraViewLayout = (FrameLayout) findViewById(R.id.right_ex_view_layout);
		// A right extra layout takes the right icon's place; its first child becomes rightExView.
		if (rightExViewId != 0) {
			LayoutInflater.from(getContext()).inflate(rightExViewId, rightExtraViewLayout, true);
			rightExView = (T) rightExtraViewLayout.getChildAt(0);
			rightExtraViewLayout.setVisibility(View.VISIBLE);
			_imageRight.setVisibility(View.GONE);
		}

		tipExtraViewLayout = (FrameLayout) findViewById(R.id.tip_ex_view_layout);
		// The tip extra layout's first child must be a ViewGroup, because of the cast.
		if (tipExViewId != 0) {
			LayoutInflater.from(getContext()).inflate(tipExViewId, tipExtraViewLayout, true);
			tipExView = (ViewGroup) tipExtraViewLayout.getChildAt(0);
			tipExtraViewLayout.setVisibility(View.VISIBLE);
		}

		TextView titleTextView = (TextView) findViewById(R.id.tv);
		if (titleTextView != null) {
			// The title text is set only when the attribute exists, but color, size, line mode and
			// typeface are always applied.
			if (_text != null) {
				titleTextView.setText(_text);
			}
			titleTextView.setTextColor(_textColor);
			titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize);
			titleTextView.setSingleLine(isTitleTextSingleLine);
			titleTextView.setTypeface(Typeface.defaultFromStyle(titleTextStyle));
		}

		TextView tipTextView = (TextView) findViewById(R.id.tv_tip);
		if (tipTextView != null) {
			// A null or empty tip hides the view; the tip's color and size are applied either way.
			if (TextUtils.isEmpty(_tip)) {
				tipTextView.setVisibility(GONE);
			} else {
				tipTextView.setVisibility(VISIBLE);
				tipTextView.setText(_tip);
				if (tipPaddingTop != 0) {
					// Sets top padding and zeroes the other three sides.
					tipTextView.setPadding(0, (int) tipPaddingTop, 0, 0);
				}
			}
			tipTextView.setTextColor(_tipColor);
			tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, _tipSize);
		}

		TextView rightTextView = (TextView) findViewById(R.id.tv_right);
		if (rightTextView != null) {
			// Only a null value hides the right text; an empty string leaves an empty visible
			// view.
			if (_right == null) {
				rightTextView.setVisibility(GONE);
			} else {
				rightTextView.setVisibility(VISIBLE);
				rightTextView.setText(_right);
			}
			rightTextView.setTextColor(_rightColor);
			rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, _rightSize);
			rightTextView.setPadding(0, 0, (int) rightTextRightPadding, 0);
		}

		mLine1 = findViewById(R.id.line1);
		// The line color is applied only when that line is enabled and a color is set; visibility
		// is left to the layout here.
		if (isShowTopLine && _lineColor != 0 && mLine1 != null) {
			mLine1.setBackgroundColor(_lineColor);
		}
		mLine2 = findViewById(R.id.line2);
		if (isShowBottomLine && _lineColor != 0 && mLine2 != null) {
			mLine2.setBackgroundColor(_lineColor);
		}

		if (_lineMargin != 0) {
			if (mLine1 != null) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLine1.getLayoutParams();
				params.leftMargin = (int) _lineMargin;
				params.rightMargin = (int) _lineMargin;
			}
			if (mLine2 != null) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLine2.getLayoutParams();
				params.leftMargin = (int) _lineMargin;
				params.rightMargin = (int) _lineMargin;
			}
		}

		// Example: _rightValue 0 becomes 1, the second icon is shown and toggleExtraView(false)
		// opens the panel; the next click reverses it. Without RightClickable, no handler is
		// attached.
		if (rightClickable) {
			//若右侧可点，则绑定点击事件
			_imageRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mEnableFlag) {
						_rightValue = _rightValue == 0 ? 1 : 0;//左右互斥
						_imageRight.setImageResource(_imgRightId[_rightValue]);
						toggleExtraView(_rightValue == 0);
						if (mOnRightImageClickListener != null) {
							mOnRightImageClickListener.onClick(ListSelectItem.this, v);
						}
					}
				}
			});
		}

		//设置leftImage的宽高
		//(需要在绑定leftIcon之后再进行)
		if (leftImageWidth != 0) {
			// Runs after _imageLeft is looked up, since the params come from that view.
			ViewGroup.LayoutParams params = _imageLeft.getLayoutParams();
			if (params != null) {
				params.width = (int) leftImageWidth;
			}
		}
		if (leftImageHeight != 0) {
			ViewGroup.LayoutParams params = _imageLeft.getLayoutParams();
			if (params != null) {
				params.height = (int) leftImageHeight;
			}
		}

		//设置rightImage的宽高
		//(需要在绑定rightIcon之后再进行)
		if (rightImageWidth != 0) {
			ViewGroup.LayoutParams params = _imageLeft.getLayoutParams();
			params = _imageRight.getLayoutParams();
			if (params != null) {
				params.width = (int) rightImageWidth;
			}
		}
		if (rightImageHeight != 0) {
			ViewGroup.LayoutParams params = _imageLeft.getLayoutParams();
			params = _imageRight.getLayoutParams();
			if (params != null) {
				params.height = (int) rightImageHeight;
			}
		}

		//设置leftImgRadius(结尾设置)
		if (leftImgRadius > 0) {
			_imageLeft.setImageRadius(leftImgRadius);
		}
	}

	/**
	 * Re-looks up the child views and greys the three texts with line_color when disabled.
	 * Enabling restores the stored colors, so colors set directly on the text views are replaced.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		_imageRight = (ImageView) findViewById(R.id.icon2);
		_imageRight.setEnabled(enabled);

		_imageLeft = (XCRoundRectImageView) findViewById(R.id.icon);
		_imageLeft.setEnabled(enabled);

		TextView titleTextView = (TextView) findViewById(R.id.tv);
		titleTextView.setEnabled(enabled);
		if (titleTextView != null) {
			titleTextView.setTextColor(enabled ? _textColor : getResources().getColor(R.color.line_color));
		}

		TextView tipTextView = (TextView) findViewById(R.id.tv_tip);
		tipTextView.setEnabled(enabled);
		if (tipTextView != null) {
			tipTextView.setTextColor(enabled ? _tipColor : getResources().getColor(R.color.line_color));
		}

		TextView rightTextView = (TextView) findViewById(R.id.tv_right);
		rightTextView.setEnabled(enabled);
		if (rightTextView != null) {
			rightTextView.setTextColor(enabled ? _rightColor : getResources().getColor(R.color.line_color));
		}

		if (rightExView != null) {
			rightExView.setEnabled(enabled);
		}

		super.setEnabled(enabled);
	}

	/**
	 * Also rewrites _rightValue, which the right icon and the panel toggle share; the index must
	 * be 0 or 1.
	 */
	public void setLeftImage(int id) {
		this._rightValue = id;
		_imageLeft.setImageResource(_imgLeftId[id]);
	}

	public void setLeftImageBackgroundColor(String leftImageBackgroundColor){
		_imageLeft.setBackgroundColor(Color.parseColor(leftImageBackgroundColor));
	}

	/**
	 * Fills both slots, so later index changes keep showing this image. A resId of 0 is ignored.
	 */
	public void setLeftImageResource(int resId) {
		if (resId != 0) {
			_imgLeftId[0] = resId;
			_imgLeftId[1] = resId;
			if (_imageLeft == null) {
				_imageLeft = (XCRoundRectImageView) findViewById(R.id.icon);
			}
			_imageLeft.setImageResource(resId);
		}

	}

	/**
	 * Stored for onFinishInflate when the image view does not exist yet.
	 */
	public void setLeftImgRadius(float leftImgRadius) {
		this.leftImgRadius = leftImgRadius;
		if (_imageLeft != null) {
			_imageLeft.setImageRadius(leftImgRadius);
		}
	}

	/**
	 * When ShowClickRipper is on and there is no background, resolves the theme's
	 * selectableItemBackground drawable and sets it. Failures are printed, and the listener is
	 * still stored.
	 */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		if (Boolean.TRUE.equals(showClickRipper)) {
			try {
				if (getBackground() == null) {
					TypedValue typedValue = new TypedValue();
					Resources.Theme theme = getContext().getTheme();
					theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

					int[] attr = new int[]{android.R.attr.selectableItemBackground};
					// The drawable is read from the resolved resource, and the TypedArray is
					// recycled after use.
					TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attr);
					Drawable background = typedArray.getDrawable(0);
					setBackground(background);
					typedArray.recycle();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mItemClickListener = listener;
		super.setOnClickListener(this);
	}

	public void setOnExtraSpinnerItemListener(ExtraSpinnerAdapter.OnExtraSpinnerItemListener listener) {
		mOnExSpinnerItemLs = listener;
	}

	public void setOnLeftClick(OnLeftImageClickListener onLeftImageClickListener) {
		mOnLeftImageClickListener = onLeftImageClickListener;
	}


	/**
	 * Ignored when the switch is not shown.
	 */
	public void setOnMoreSelSwitchClickListener(MoreSelectSwitch.OnMoreSelSwitchClickListener onMoreSelSwitchClickListener){
		if (isShowSwitch && btnSwitch != null) {
			btnSwitch.setOnMoreSelSwitchClickListener(onMoreSelSwitchClickListener);
		}
	}

	public void setOnRightClick(OnRightImageClickListener onRightImageClickListener) {
		mOnRightImageClickListener = onRightImageClickListener;
	}

	/**
	 * A null text leaves the current right text unchanged.
	 */
	public void setRightText(CharSequence text) {
		try {
			TextView textView = (TextView) findViewById(R.id.tv_right);
			if (text != null) {
				if (textView != null) {
					textView.setText(text);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void setRightTextColor(int color) {
		((TextView) findViewById(R.id.tv_right)).setTextColor(color);
	}

	public void setRightTextMaxLines(int maxLine) {
		((TextView) findViewById(R.id.tv_right)).setMaxLines(maxLine);
	}

	public void setRightClickEnable(boolean enable) {
		_imageRight.setEnabled(enable);
		_imageRight.setClickable(enable);
	}

	/**
	 * Changes _rightValue as well, so the next icon click flips from this index.
	 */
	public void setRightImage(int id) {
		this._rightValue = id;
		_imageRight.setImageResource(_imgRightId[id]);
	}


	public void setRightImage(Bitmap bitmap) {
		_imageRight.setImageBitmap(bitmap);
	}

	/**
	 * Both slots get the same resource, so toggling no longer changes the icon. A resId of 0 is
	 * ignored.
	 */
	public void setRightImageResource(int resId) {
		if (resId != 0) {
			_imgRightId[0] = resId;
			_imgRightId[1] = resId;
			if (_imageRight == null) {
				_imageRight = (ImageView) findViewById(R.id.icon2);
			}
			_imageRight.setImageResource(resId);
		}

	}

	public void setRightImageVisibility(int visibility) {
		_imageRight.setVisibility(visibility);
	}

	public void setRightViewPaddings(int left, int top, int right, int bottom) {
		if (_imageRight != null) {
			_imageRight.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * Stores the flag so a later panel close restores this choice. mLine2 comes from
	 * onFinishInflate.
	 */
	public void setShowBottomLine(boolean showBottomLine) {
		isShowBottomLine = showBottomLine;
		if (_lineColor != 0 && mLine2 != null) {
			mLine2.setBackgroundColor(_lineColor);
		}
		mLine2.setVisibility(isShowBottomLine ? View.VISIBLE : View.GONE);
	}

	public void setShowTopLine(boolean showTopLine) {
		isShowTopLine = showTopLine;

		if (_lineColor != 0 && mLine1 != null) {
			mLine1.setBackgroundColor(_lineColor);
		}
		mLine1.setVisibility(isShowTopLine ? View.VISIBLE : View.GONE);
	}

	/**
	 * Animates by default; ignored when the switch is hidden.
	 */
	public void setSwitchState(int state){
		this.setSwitchState(state, true);
	}

	public void setSwitchState(int state, boolean isShowAnimation){
		if (isShowSwitch && btnSwitch != null) {
			btnSwitch.setSwitchState(state, isShowAnimation);
		}
	}

	/**
	 * Reapplies the stored tip color and size each time. An empty string sets the text and hides
	 * the view; null only hides it.
	 */
	public void setTip(String tip) {
		TextView tv = ((TextView) findViewById(R.id.tv_tip));
		if (tip != null) {
			tv.setTextColor(_tipColor);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, _tipSize);
			tv.setText(tip);
			if(!TextUtils.isEmpty(tip) ) {
				tv.setVisibility(View.VISIBLE);
			}
			else {
				tv.setVisibility(View.GONE);
			}
		}
		else {
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Stored so setTip and setEnabled(true) reuse this color.
	 */
	public void setTipColor(int color) {
		_tipColor = color;

		TextView tipTextView = (TextView) findViewById(R.id.tv_tip);
		if (tipTextView != null) {
			tipTextView.setTextColor(color);
		}
	}

	public void setTipsMaxLines(int maxLine) {
		((TextView) findViewById(R.id.tv_tip)).setMaxLines(maxLine);
	}

	public void setTitle(String title) {
		if (title != null) {
			((TextView) findViewById(R.id.tv)).setText(title);
		}
	}

	public void setTitleColor(int color) {
		((TextView) findViewById(R.id.tv)).setTextColor(color);
	}

	public void setTitleMaxLines(int maxLine) {
		((TextView) findViewById(R.id.tv)).setMaxLines(maxLine);
	}

	/**
	 * Stored in titleTextStyle as well as applied immediately.
	 */
	public void setTitleTextStyle(int titleTextStyle) {
		this.titleTextStyle = titleTextStyle;
		TextView titleTextView = (TextView) findViewById(R.id.tv);
		if (titleTextView != null) {
			titleTextView.setTypeface(Typeface.defaultFromStyle(titleTextStyle));
			titleTextView.requestLayout();
		}
	}

	/**
	 * <p>
	 * 用于触发ExtraView的显示与隐藏
	 * <p>
	 * 效果相反
	 */
	public void toggleExtraView() {
		if (extraMode == EXTRA_MODE_NONE) {
			return;
		}

		// An open panel gets closed and a closed one opened, with the window root as the boundary.
		boolean showExtraView = extraFrame.getVisibility() == VISIBLE;
		toggleExtraView(showExtraView, getRootView());
	}

	/**
	 * <p>
	 * 用于触发ExtraView的显示与隐藏
	 * <p>
	 * rootView 为ExtraView的展现层级，尽量避免rootView过顶、过底，这样会导致其他View的隐藏以及动画效果造成的异常
	 */
	public void toggleExtraView(View rootView) {
		if (extraMode == EXTRA_MODE_NONE) {
			return;
		}

		// Same inversion as the no-argument overload, but with a caller-chosen boundary that
		// limits how far up siblings are hidden.
		boolean showExtraView = extraFrame.getVisibility() == VISIBLE;
		toggleExtraView(showExtraView, rootView);
	}
}
