/*
 * A list-row widget that inflates a fixed layout with a left icon, title, tip, right text, a right
 * icon or multi-state switch, divider lines and an optional expandable extra panel, and can show
 * cloud-playback status through setCloudState. The constructors only inflate the layout and copy
 * the styled attributes into fields; the child-view fields are bound and the stored values applied
 * in onFinishInflate, so most setters assume inflation from XML has finished. The right icon flips
 * between two drawables through _rightValue and, when an extra mode is set, opens or closes the
 * extra panel. Opening the panel hides the sibling views of this row and of each ancestor up to a
 * stop view, recording them in isViewVisibleMap so that closing can restore them.
 */
package com.sydevia.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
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

import com.lib.FunSDK;
import com.ui.controls.XCRoundRectImageView;
import com.ui.controls.XTitleBar;
import com.ui.controls.rollerradiogroup.RollerRadioGroup;
import com.xm.MoreClickManager;
import com.xm.csee.R;
import com.xm.ui.widget.listselectitem.extra.adapter.ExtraSpinnerAdapter;
import com.xm.ui.widget.listselectitem.extra.view.ExtraSpinner;

import java.util.HashMap;

/**
 * T is the type of the first view inflated from the RightExtraViewLayout attribute and returned by
 * getRightExtraView; M is the value type of the extra spinner returned by getExtraRightValue.
 */
public class ListSelectItemForCloud<T extends View, M> extends LinearLayout
		implements View.OnClickListener {

	/**
	 * Two drawable ids read from ImageLeft1 and ImageLeft2; _leftValue picks which one is shown,
	 * so it must stay 0 or 1.
	 */
	private int[] _imgLeftId = new int[2];
	/**
	 * Two drawable ids for the right icon, indexed by _rightValue; when both are 0,
	 * onFinishInflate hides the right icon.
	 */
	private int[] _imgRightId = new int[2];

	private XCRoundRectImageView _imageLeft = null;
	private ImageView _imageRight = null;

	private String _text = null;
	private int _textColor;
	private float _textSize;
	private boolean isTitleTextSingleLine;
	private int _tipColor;
	private float _tipSize;
	private float tipPaddingTop;

	private String _tip = null;
	private String _right = null;
	private int _rightColor;
	private float _rightSize;

	private int _lineColor;
	private float _lineMargin;

	/**
	 * Index into _imgLeftId; init never sets it, so the first left image is shown unless
	 * setLeftImage changes it.
	 */
	private int _leftValue;
	/**
	 * Index into _imgRightId, initially the IconValue attribute; it is 1 while the extra panel is
	 * open and 0 while it is closed.
	 */
	private int _rightValue;

	private TextView tvRight;
	private TextView tvTip;
	private OnClickListener mItemClickListener;
	private View mLine1;
	private View mLine2;
	/**
	 * Checked only by onRightImageClicked; it is separate from the View enabled state set by
	 * setEnabled.
	 */
	private boolean mEnableFlag = true;
	private ExtraSpinnerAdapter.OnExtraSpinnerItemListener mOnExSpinnerItemLs;


	private boolean isShowTopLine;
	private boolean isShowBottomLine;
	private OnRightImageClickListener mOnRightImageClickListener;
	private OnLeftImageClickListener mOnLeftImageClickListener;
	private LinearLayout contentLayout;
	private LinearLayout leftContent;
	private FrameLayout rightExtraViewLayout;
	private T rightExView;
	/**
	 * Zero means no custom right view is inflated in onFinishInflate.
	 */
	private int rightExViewId;
	private ViewGroup tipExView;
	private int tipExViewId;
	private FrameLayout tipExtraViewLayout;
	private float contentPaddingStart;
	private float contentPaddingEnd;
	private float contentPaddingTop;
	private float contentPaddingBottom;
	private float leftMargin;
	private boolean rightClickable;
	/**
	 * Keyed by view hashCode: true for a sibling hidden when the extra panel opened, or the
	 * previous bottom-line state of an XTitleBar sibling. It is created lazily by toggleExtraView.
	 */
	private HashMap<Integer, Boolean> isViewVisibleMap;

	private float leftImageWidth;
	private float leftImageHeight;
	private float leftImgRadius;
	private FrameLayout extraRootLayout;
	private boolean isSingleClick;
	private int titleTextStyle;

	/**
	 * These values come from the ExtraMode attribute and choose which of the four controls in the
	 * stubbed extra layout is shown and wired.
	 */
	private static final int EXTRA_MODE_NONE = 0;
	private static final int EXTRA_MODE_SEEKBAR = 1;
	private static final int EXTRA_MODE_ROLLER = 2;
	private static final int EXTRA_MODE_SPINNER = 3;
	private static final int EXTRA_MODE_FRAME_LAYOUT = 4;

	private int extraMode = EXTRA_MODE_NONE;
	private ViewStub extraViewStub;
	private RollerRadioGroup extraRoller;
	private SeekBar extraSeekbar;
	private ExtraSpinner<M> extraSpinner;
	private FrameLayout extraFrameLayout;
	/**
	 * Defaults to 2 when the SwitchCount attribute is absent.
	 */
	private int switchCount;
	private int switchOpenColorId;
	private int switchCloseColorId;
	private com.ui.controls.MoreSelectSwitch btnSwitch;
	private boolean isShowSwitch;

	public ListSelectItemForCloud(Context context) {
		this(context, null);
	}

	public ListSelectItemForCloud(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * All three constructors end here, so init always inflates the layout and reads attributes
	 * before any child lookup.
	 */
	public ListSelectItemForCloud(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs, context);
	}

	/**
	 * Has no effect until onFinishInflate has assigned _imageRight.
	 */
	public void setRightViewPaddings(int left, int top, int right, int bottom) {
		if (_imageRight != null) {
			_imageRight.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * Called once from onFinishInflate after the stub is inflated; it wires only the control
	 * matching extraMode so its changes are echoed into tv_right, and the frame-layout mode gets
	 * no listener.
	 */
	private void setupExtraView() {
		if (extraMode == EXTRA_MODE_SEEKBAR) {
			extraSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
											  boolean fromUser) {
					TextView textView = findViewById(R.id.tv_right);
					if (textView != null) {
						// The progress is shown as a bare number, e.g. progress 42 shows "42".
						textView.setText("" + progress);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
		} else if (extraMode == EXTRA_MODE_ROLLER) {
			extraRoller.setOnRollerListener(new RollerRadioGroup.OnRollerListener() {
				@Override
				public void onItemSelected(RollerRadioGroup group,
										   int selectedPosition, int oldPosition) {
					// The cast expects the roller data to hold strings.
					String selectedValue = (String) group.getData().get(selectedPosition);  // 当前选中值
					TextView textView = findViewById(R.id.tv_right);  // 更新右侧显示的文字
					if (textView != null) {
						textView.setText("" + selectedValue);
					}
				}
			});
		} else if (extraMode == EXTRA_MODE_SPINNER) {
				// Spinner picks go through onExtraSpinnerItemSelected, which also updates the
				// right text, closes the panel and calls the external listener.
				extraSpinner.setOnExtraSpinnerItemListener((position, name, value) -> {
					onExtraSpinnerItemSelected(position, name, value);
				});
		}
	}

	/**
	 * Null until onFinishInflate inflates the extra stub, which happens for every extraMode except
	 * NONE.
	 */
	public ViewGroup getExtraFrameLayout() {
		return extraFrameLayout;
	}

	/**
	 * 获得ExtraSpinner选中的值
	 */
	public M getExtraRightValue() {
		// extraSpinner stays null when extraMode is NONE or before inflation, so null is returned
		// then.
		if (extraSpinner != null) {
			return extraSpinner.getSelectedValue();
		}
		return null;
	}

	public RollerRadioGroup getExtraRoller() {
		// Throws instead of returning a hidden control, so callers must only ask for the roller in
		// roller mode.
		if (extraMode == EXTRA_MODE_ROLLER) {
			return extraRoller;
		}
		throw new RuntimeException("extraMode = " + extraMode + "，不应该获取ExtraRoller");
	}

	public SeekBar getExtraSeekbar() {
		// Same rule as getExtraRoller: any mode other than seekbar throws.
		if (extraMode == EXTRA_MODE_SEEKBAR) {
			return extraSeekbar;
		}
		throw new RuntimeException("extraMode = " + extraMode + " ，不应该获取ExtraSeekbar");
	}

	public ExtraSpinner<M> getExtraSpinner() {
		// Any mode other than spinner throws.
		if (extraMode == EXTRA_MODE_SPINNER) {
			return extraSpinner;
		}
		throw new RuntimeException("extraMode = " + extraMode + "，不应该获取ExtraSpinner");
	}

	public ImageView getImageLeft() {
		return _imageLeft;
	}

	public int getLeftValue() {
		return _leftValue;
	}

	public T getRightExtraView() {
		return rightExView;
	}

	public String getRightText() {
		// Looks tv_right up on each call instead of using the cached tvRight field.
		TextView tv_right = (TextView) findViewById(R.id.tv_right);//tv_right
		if (tv_right != null) {
			return tv_right.getText().toString();
		}
		return null;
	}

	public View getRightView() {
		TextView tv_right = (TextView) findViewById(R.id.tv_right);//tv_right
		return tv_right;
	}

	public int getRightValue() {
		return _rightValue;
	}

	public int getSwitchState(){
		// Returns 0 whenever the switch is not shown or not found.
		if (isShowSwitch && btnSwitch != null) {
			return btnSwitch.getSwitchState();
		}
		return 0;
	}

	public String getTip() {
		TextView textView = findViewById(R.id.tv_tip);
		String content = textView.getText().toString();

		return content;
	}

	public ViewGroup getTipExView() {
		return tipExView;
	}

	public TextView getTitleView() {
		return ((TextView) findViewById(R.id.tv));
	}


	/**
	 * extraRootLayout is only assigned when extraMode is not NONE, so rows without an extra panel
	 * report false.
	 */
	public boolean isExtraViewShow() {
		if (extraRootLayout == null) {
			return false;
		}
		return extraRootLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * 响应用户的点击事件
	 */
	public void onRightImageClicked(View v) {
		// Ignores clicks after setEnable(false). Otherwise it flips the state and passes "was
		// open" to toggleExtraView: a flip from 0 to 1 passes false, which opens the panel; a flip
		// from 1 to 0 passes true, which closes it. The listener is called last, after the icon
		// and panel are updated.
		if (!mEnableFlag) {
			return;
		}
		_rightValue = _rightValue == 0 ? 1 : 0;//取反操作
		_imageRight.setImageResource(_imgRightId[_rightValue]);
		toggleExtraView(_rightValue == 0);
		if (mOnRightImageClickListener != null) {
			mOnRightImageClickListener.onClick(this, v);
		}
	}

	/**
	 * ExtraSpinner 条目选中
	 */
	public void onExtraSpinnerItemSelected(int position, String name, Object value) {
		// Shows the chosen name, then passes true to toggleExtraView, which means "currently
		// shown" and so closes the panel, before notifying the listener set through
		// setOnExtraSpinnerItemListener.
		TextView textView = (TextView) findViewById(R.id.tv_right);//tv_right
		if (textView != null) {
			textView.setText(name);
		}
		toggleExtraView(true);
		if (mOnExSpinnerItemLs != null) {
			mOnExSpinnerItemLs.onItemClick(position, name, value);
		}
	}

	@Override
	public void onClick(View view) {
		// With singleClick set, a click is dropped when MoreClickManager reports isMoreClick for
		// this view's hash code, so the item listener is not called.
		if (isSingleClick) {
			if (MoreClickManager.getInstance().isMoreClick(view.hashCode())) {
				return;
			}
		}

		if (mItemClickListener != null) {
			mItemClickListener.onClick(view);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The stub is only inflated when an extra mode is set, and it takes the same start/end
		// padding as the content row so both line up.
		if (extraMode != EXTRA_MODE_NONE) {
			extraViewStub = findViewById(R.id.extra_view_stub);
			extraViewStub.setPadding((int) contentPaddingStart, 0, (int) contentPaddingEnd, 0);  // 设置拓展内容的padding
			extraViewStub.inflate();

			extraRootLayout = findViewById(R.id.extra_content);
			extraSeekbar = findViewById(R.id.extra_seekbar);
			extraRoller = findViewById(R.id.extra_roller);
			extraSpinner = findViewById(R.id.extra_spinner);
			extraFrameLayout = findViewById(R.id.extra_frame_layout);

			// Exactly one of the four extra controls stays visible, the one matching extraMode.
			extraSeekbar.setVisibility(extraMode == EXTRA_MODE_SEEKBAR ? View.VISIBLE : View.GONE);
			extraRoller.setVisibility(extraMode == EXTRA_MODE_ROLLER ? View.VISIBLE : View.GONE);
			extraSpinner.setVisibility(extraMode == EXTRA_MODE_SPINNER ? View.VISIBLE : View.GONE);
			extraFrameLayout.setVisibility(extraMode == EXTRA_MODE_FRAME_LAYOUT ? View.VISIBLE : View.GONE);

			setupExtraView();
		}

		// Start and end padding default to 15dp and top and bottom to 0 when the attributes are
		// absent.
		contentLayout = findViewById(R.id.ll_content);
		contentLayout.setPadding((int)contentPaddingStart,(int)contentPaddingTop,
				(int)contentPaddingEnd,(int)contentPaddingBottom);

		// The left margin, 8dp by default, is written straight into the existing layout params.
		leftContent = findViewById(R.id.left_content);
		((ViewGroup.MarginLayoutParams) leftContent.getLayoutParams()).leftMargin = (int)leftMargin;

		_imageLeft = (XCRoundRectImageView) findViewById(R.id.icon);
		// _leftValue is still 0 here, so the first left image is shown.
		if (_imageLeft != null)
			_imageLeft.setImageResource(_imgLeftId[_leftValue]);

		_imageRight = (ImageView) findViewById(R.id.icon2);
		if (_imageRight != null) {
			if (_imgRightId[0] == 0 && _imgRightId[1] == 0) {
				_imageRight.setVisibility(View.GONE);
			} else {
				_imageRight.setVisibility(View.VISIBLE);
				// Shows the image selected by the IconValue attribute; clickability follows
				// RightClickable.
				_imageRight.setImageResource(_imgRightId[_rightValue]);
				_imageRight.setClickable(rightClickable);
			}
		}
		// The switch takes its count and open/close colours from the attributes read in init.
		btnSwitch = findViewById(R.id.btn_switch);
		if (btnSwitch != null){
			btnSwitch.setSwitchCount(switchCount);
			btnSwitch.setOpenColorId(switchOpenColorId);
			btnSwitch.setCloseColorId(switchCloseColorId);
			btnSwitch.setClickable(rightClickable);
		}
		// When ShowSwitch is set, the switch takes the place of the right icon.
		if (isShowSwitch) {
			_imageRight.setVisibility(View.GONE);
			btnSwitch.setVisibility(View.VISIBLE);
		}else {
			btnSwitch.setVisibility(View.GONE);
		}
		rightExtraViewLayout = findViewById(R.id.right_ex_view_layout);
		// The custom right layout is inflated into its frame and its first child is kept as T
		// through an unchecked cast; the right icon is hidden so the custom view replaces it.
		if (rightExViewId != 0) {
			LayoutInflater.from(getContext()).inflate(rightExViewId, rightExtraViewLayout, true);
			rightExView = (T) rightExtraViewLayout.getChildAt(0);
			rightExtraViewLayout.setVisibility(View.VISIBLE);
			_imageRight.setVisibility(View.GONE);
		}

		tipExtraViewLayout = findViewById(R.id.tip_ex_view_layout);
		// Same pattern for the tip area, but the first child is cast to ViewGroup.
		if (tipExViewId != 0) {
			LayoutInflater.from(getContext()).inflate(tipExViewId, tipExtraViewLayout, true);
			tipExView = (ViewGroup) tipExtraViewLayout.getChildAt(0);
			tipExtraViewLayout.setVisibility(View.VISIBLE);
		}

		TextView tv = (TextView) findViewById(R.id.tv);
		// Title colour, size, single-line mode and style are only applied when the Title attribute
		// is set; the size is in pixels because getDimension already converted it.
		if (_text != null && tv != null) {
			tv.setText(_text);
			tv.setTextColor(_textColor);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize);
			tv.setSingleLine(isTitleTextSingleLine);
			tv.setTypeface(Typeface.defaultFromStyle(titleTextStyle));
		}

		tvTip = (TextView) findViewById(R.id.tv_tip);
		if (tvTip != null) {
			// The Tip attribute goes through FunSDK.TS, and an empty result hides the tip view.
			String tip = FunSDK.TS(_tip);
			if (TextUtils.isEmpty(tip)) {
				tvTip.setVisibility(View.GONE);
			} else {
				tvTip.setVisibility(View.VISIBLE);
				tvTip.setText(tip);
				tvTip.setTextColor(_tipColor);
				tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, _tipSize);
				// Only a non-zero TipPaddingTop is applied, and it sets left, right and bottom
				// padding to 0.
				if (tipPaddingTop != 0) {
					tvTip.setPadding(0, (int) tipPaddingTop, 0, 0);
				}
			}
		}

		tvRight = (TextView) findViewById(R.id.tv_right);//tv_right
		if (_right != null && tvRight != null) {
			tvRight.setText(_right);
			tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, _rightSize);
		}else{
			tvRight.setVisibility(View.GONE);
		}

		// Line colours are only applied for lines whose show flag is set; visibility is not
		// changed here and stays as the layout defines it.
		mLine1 = findViewById(R.id.line1);
		if (isShowTopLine){
			if(_lineColor != 0 && mLine1 != null)
				mLine1.setBackgroundColor(_lineColor);
		}
		mLine2 = findViewById(R.id.line2);
		if (isShowBottomLine) {
			if (_lineColor != 0 && mLine2 != null)
				mLine2.setBackgroundColor(_lineColor);
		}
		// A non-zero LineMargin is applied to both sides of both lines.
		if (_lineMargin != 0) {
			if (mLine1 != null)
			{
				((ViewGroup.MarginLayoutParams) mLine1.getLayoutParams()).leftMargin = (int) _lineMargin;
				((ViewGroup.MarginLayoutParams) mLine1.getLayoutParams()).rightMargin = (int) _lineMargin;
			}
			if (mLine2 != null)
			{
				((ViewGroup.MarginLayoutParams) mLine2.getLayoutParams()).leftMargin = (int) _lineMargin;
				((ViewGroup.MarginLayoutParams) mLine2.getLayoutParams()).rightMargin = (int) _lineMargin;
			}
		}

		// RightClickable defaults to true, so the right icon toggles the panel unless the
		// attribute turns it off.
		if (rightClickable) {
			_imageRight.setOnClickListener(v -> {
				onRightImageClicked(v);
			});
		}

		// Width and height only override the layout when non-zero, and the corner radius only when
		// positive.
		if (leftImageWidth != 0) {
			ViewGroup.LayoutParams layoutParams = _imageLeft.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.width = (int) leftImageWidth;
			}
		}

		if (leftImageHeight != 0) {
			ViewGroup.LayoutParams layoutParams = _imageLeft.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.height = (int) leftImageHeight;
			}
		}
		if (leftImgRadius > 0) {
			_imageLeft.setImageRadius(leftImgRadius);
		}
	}

	/**
	 * Dropping the entry means a later close of the panel will not reshow or restore that view.
	 */
	public void removeViewVisible(View view) {
		if (view == null || isViewVisibleMap == null) {
			return;
		}
		if (isViewVisibleMap.containsKey(view.hashCode())) {
			isViewVisibleMap.remove(view.hashCode());
		}
	}

	public void setCloudState(int state) {
		// Starts every state from the same base, with the right icon hidden and the right text,
		// tip and the row itself shown, so each branch only changes what differs.
		_imageRight.setVisibility(View.GONE);
		tvRight.setVisibility(VISIBLE);
		tvTip.setVisibility(VISIBLE);  // 提示显示
		setVisibility(VISIBLE);  // 本身显示
		switch (state) {
			// State 3 shows the activate-now image, button text and tip, with the button
			// background and tip in the same yellow.
			case 3:  // 未开启
				_imageLeft.setImageResource(R.drawable.monitor_cloud_playback_not_opened);
				tvRight.setText(FunSDK.TS("TR_Activate_Now"));
				tvRight.setBackgroundColor(getResources().getColor(R.color.yellow_F5AB63));
				tvTip.setText(getResources().getString(R.string.cloud_activate_now_tips));
				tvTip.setTextColor(getResources().getColor(R.color.yellow_F5AB63));
				break;
			// State 2 shows the expired image, the renew-now button text and the expired tip in
			// one colour.
			case 2:  // 到期
				_imageLeft.setImageResource(R.drawable.monitor_cloud_playback_expire);
				tvRight.setText(FunSDK.TS("TR_Renew_Now"));
				tvRight.setBackgroundColor(getResources().getColor(R.color.red_52B3AF));
				tvTip.setText(FunSDK.TS("TR_Cloud_Expired"));
				tvTip.setTextColor(getResources().getColor(R.color.red_52B3AF));
				break;
			case 0:
				// State 0 hides the whole row.
				setVisibility(GONE);
				break;
			// Any other state, e.g. 1, hides the right text, shows the plain playback image and
			// tip in the hint colour, and brings the right icon back.
			default:
				_imageLeft.setImageResource(R.drawable.monitor_cloud_playback);
				tvRight.setVisibility(View.GONE);
				tvTip.setText(getResources().getString(R.string.player_cloud_playback_tip));
				tvTip.setTextColor(getResources().getColor(R.color.hint_color));
				_imageRight.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * 设置是否可用
	 */
	public void setEnable(Boolean enable) {
		// Only onRightImageClicked reads this flag; setEnabled is the method that changes the
		// views.
		mEnableFlag = enable;
	}

	public void setEnabled(boolean enable) {
		// Re-finds the child views each call. A disabled title and tip use line_color; enabling
		// restores the stored _textColor and _tipColor.
		_imageRight = (ImageView) findViewById(R.id.icon2);
		_imageRight.setEnabled(enable);
		_imageLeft = (XCRoundRectImageView) findViewById(R.id.icon);
		_imageLeft.setEnabled(enable);
		TextView tv = (TextView) findViewById(R.id.tv);
		tv.setEnabled(enable);
		if (tv != null) {
			tv.setTextColor(enable ? _textColor : getResources().getColor(R.color.line_color));
		}
		TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
		tv_tip.setEnabled(enable);
		if (tv_tip != null) {
			tv_tip.setTextColor(enable ? _tipColor : getResources().getColor(R.color.line_color));
		}

		TextView tv_right = (TextView) findViewById(R.id.tv_right);//tv_right
		tv_right.setEnabled(enable);

		// The custom right view follows the enabled state too.
		if (rightExView != null) {
			rightExView.setEnabled(enable);
		}
		super.setEnabled(enable);
	}

	public void setLeftImage(int value) {
		// value must be 0 or 1, since it indexes the two-element _imgLeftId.
		_leftValue = value;

		_imageLeft.setImageResource(_imgLeftId[value]);
	}

	public void setLeftImageResource(int imgRes) {
		// A 0 id is ignored. Both slots are set, so later setLeftImage(0) or setLeftImage(1) keeps
		// showing this image.
		if (imgRes != 0) {
			_imgLeftId[0] = _imgLeftId[1] = imgRes;
			_imageLeft.setImageResource(imgRes);
		}
	}


	public void setLeftImgRadius(float radius) {
		// The radius is stored even before inflation; onFinishInflate applies it then if it is
		// positive.
		this.leftImgRadius = radius;
		if (_imageLeft != null) {
			_imageLeft.setImageRadius(leftImgRadius);
		}
	}

	public void setOnClickListener(OnClickListener listener) {
		try {
			// A row without a background gets the theme's selectableItemBackground: the attribute
			// is resolved to a style id, whose drawable is then read and the array recycled. Any
			// failure is printed and the listener is still installed.
			if(getBackground() == null){
				TypedValue outValue = new TypedValue();
				getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground , outValue , true);
				int[] attribute = new int[] { android.R.attr.selectableItemBackground };
				TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(outValue.resourceId, attribute);
				Drawable drawableFromTheme = typedArray.getDrawable(0);
				setBackground(drawableFromTheme);
				typedArray.recycle();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// The row registers itself as the real listener so onClick can drop repeated clicks before
		// forwarding to this one.
		mItemClickListener = listener;
		super.setOnClickListener(this);
	}

	public void setOnExtraSpinnerItemListener(ExtraSpinnerAdapter.OnExtraSpinnerItemListener onExSpinnerItemLs) {
		mOnExSpinnerItemLs = onExSpinnerItemLs;
	}

	public void setOnLeftClick(OnLeftImageClickListener onLeftClick){
		mOnLeftImageClickListener = onLeftClick;
	}

	public void setOnMoreSelSwitchClickListener(com.ui.controls.MoreSelectSwitch.OnMoreSelSwitchClickListener listener){
		// Ignored unless the switch is shown.
		if (isShowSwitch && btnSwitch != null) {
			btnSwitch.setOnMoreSelSwitchClickListener(listener);
		}
	}


	public void setOnRightClick(OnRightImageClickListener onRightClick) {
		mOnRightImageClickListener = onRightClick;
	}

	public void setRightClickEnable(boolean b) {
		// Changes only the right icon; the panel state and mEnableFlag are untouched.
		_imageRight.setEnabled(b);
		_imageRight.setClickable(b);
	}

	public void setRightImage(int value) {
		// value must be 0 or 1. Unlike onRightImageClicked, this does not open or close the panel.
		_rightValue = value;

		_imageRight.setImageResource(_imgRightId[value]);
	}

	/**
	 * 设置图片
	 * @param bitmap
	 */
    public void setRightImage(Bitmap bitmap){
        // _rightValue is not changed, so the next toggle puts a resource image back.
        _imageRight.setImageBitmap(bitmap);
    }

	public void setRightImageVisibility(int value) {
		_imageRight.setVisibility(value);
	}


	public void setRightText(CharSequence text) {
		try{
			TextView tvRightText = (TextView) findViewById(R.id.tv_right);//tv_right
			// A null text leaves the current right text in place; exceptions are printed and
			// swallowed.
			if (text != null && tvRightText != null) {
				tvRightText.setText(text);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setRightTextColor(int color){
		((TextView) findViewById(R.id.tv_right)).setTextColor(color);
	}

	public void setShowBottomLine(boolean isShowBottomLine) {
		// Stores the flag, recolours the line when a colour was set, then shows or hides it;
		// toggleExtraView calls this when closing the panel.
		this.isShowBottomLine = isShowBottomLine;
		if(_lineColor != 0 && mLine2 != null){
			mLine2.setBackgroundColor(_lineColor);
		}
		mLine2.setVisibility(isShowBottomLine?VISIBLE:GONE);
	}

	public void setShowTopLine(boolean isShowTopLine) {
		// Same steps as setShowBottomLine, for the top line.
		this.isShowTopLine = isShowTopLine;
		if(_lineColor != 0 && mLine1 != null){
			mLine1.setBackgroundColor(_lineColor);
		}
		mLine1.setVisibility(isShowTopLine?VISIBLE:GONE);
	}

	public void setSwitchState(int state){
		// Ignored unless the switch is shown.
		if (isShowSwitch && btnSwitch != null){
			btnSwitch.setSwitchState(state);
		}
	}

	public void setTip(String text) {
		TextView textView = findViewById(R.id.tv_tip);
		// Null or empty text hides the tip. Otherwise the stored colour and size are applied
		// again; unlike onFinishInflate, the text is not passed through FunSDK.TS.
		if (text != null) {
			textView.setTextColor(_tipColor);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, _tipSize);
			textView.setText(text);
			if (!TextUtils.isEmpty(text)) {
				textView.setVisibility(VISIBLE);
			} else
				textView.setVisibility(GONE);
		}

		else
			textView.setVisibility(GONE);
	}

	public void setTipColor(int color) {
		// The colour is stored so that setTip and setEnabled(true) reuse it.
		_tipColor = color;

		TextView tip = (TextView) findViewById(R.id.tv_tip);
		if (tip != null)
			tip.setTextColor(color);
	}

	public void setTitle(String title) {
		// A null title leaves the current title unchanged.
		if (title != null)
			((TextView) findViewById(R.id.tv)).setText(title);
	}

	public void setTitleColor(int color) {
		((TextView) findViewById(R.id.tv)).setTextColor(color);
	}

	public void toggleExtraView() {
		if (extraMode == EXTRA_MODE_NONE) {
			return;
		}
		// A visible panel is closed and a hidden one opened, with getRootView as the stop view.
		toggleExtraView(extraRootLayout.getVisibility() == View.VISIBLE);
	}

	public void toggleExtraView(View root) {
		if (extraMode == EXTRA_MODE_NONE) {
			return;
		}
		// Same as the no-argument toggle, but the sibling walk stops below the given root.
		toggleExtraView(extraRootLayout.getVisibility() == View.VISIBLE, root);
	}

	public void toggleExtraView(boolean isShow) {
		// Uses the view hierarchy's top view as the stop view.
		toggleExtraView(isShow, getRootView());
	}


	/**
	 *
	 * @param isShow 扩展View 当前是否显示（为true时收起，否则展开），同时切换底部分割线和箭头
	 * @param root 向上处理兄弟View显示/隐藏时的终止View
	 */
	public void toggleExtraView(boolean isShow, View root) {
		// Rows without an extra mode ignore toggles.
		if (extraMode == EXTRA_MODE_NONE) {
			return;
		}
		// Keeps the panel visibility and the icon index in step: closing sets _rightValue to 0,
		// opening to 1.
		extraRootLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
		_rightValue = isShow ? 0 : 1;
		_imageRight.setImageResource(_imgRightId[_rightValue]);
		// Closing puts the bottom line back as configured; opening always shows it, coloured if
		// LineColor was set.
		if (isShow) {
			setShowBottomLine(isShowBottomLine);
		} else {
			if(_lineColor != 0 && mLine2 != null){
				mLine2.setBackgroundColor(_lineColor);
			}
			mLine2.setVisibility(View.VISIBLE);
		}

		if (isViewVisibleMap == null) {
			isViewVisibleMap = new HashMap<>();
		}
		// The walk starts from this row, so the row itself is never hidden.
		dealWithHideShowExtraView(isShow, root, this);
	}

	/**
	 * At each level it handles the siblings of view in its parent, skipping this row and the
	 * branch it came from, then moves one level up. For a row in A, in B, in root R: A's other
	 * children and then B's other children are handled, and the walk stops when the parent is R.
	 */
	private void dealWithHideShowExtraView(boolean isShow, View root, ViewGroup view) {
		if (view == null || root == null) {
			return;
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent == null || parent == root) {
			return;
		}
		int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = parent.getChildAt(i);
			if (childView == null ||
					childView == this ||
					childView == view) {
				continue;
			}
			// An XTitleBar is matched by simple class name and never hidden; only its bottom line
			// changes, and only when isShowTopLine is set. Opening saves its state and turns the
			// line off; closing restores the saved state.
			if (XTitleBar.class.getSimpleName().equals(childView.getClass().getSimpleName())) {
				if (isShowTopLine) {
					if (isShow) {
						if (isViewVisibleMap.containsKey(childView.hashCode())) {
							Boolean state = isViewVisibleMap.get(childView.hashCode());
							if (state != null) {
								((XTitleBar) childView).setShowBottomLine(state);
							}
						}
					} else {
						isViewVisibleMap.put(childView.hashCode(), ((XTitleBar) childView).isShowBottomLine());
						((XTitleBar) childView).setShowBottomLine(false);
					}
				}
				continue;
			}
			// Closing reshows only recorded views, with the show animation, and removes their
			// entries; views that were hidden before opening stay hidden.
			if (isShow) {
				//恢复之前隐藏的
				if (isViewVisibleMap.containsKey(childView.hashCode())) {
					childView.setVisibility(View.VISIBLE);
					childView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.show));
					isViewVisibleMap.remove(childView.hashCode());
				}
			} else {
				//要隐藏的
				if (childView.getVisibility() == View.VISIBLE) {  // 记录原本可见的
					// Only views visible at that moment are recorded, while every handled sibling
					// is set to GONE.
					isViewVisibleMap.put(childView.hashCode(), true);
				}
				childView.setVisibility(View.GONE);
			}
		}
		// The recursion ends when it reaches a null parent or the stop view.
		dealWithHideShowExtraView(isShow, root, parent);

	}


	private void init(AttributeSet attrs, Context ctx) {
		// The layout is attached to this row before any attributes are read.
		LayoutInflater.from(ctx).inflate(R.layout.list_select_item_for_cloud, this, true);

		TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.ListSelectItem);
		// 获取自定义属性值
		_imgLeftId[0] = ta.getResourceId(R.styleable.ListSelectItem_ImageLeft1, 0);
		_imgLeftId[1] = ta.getResourceId(R.styleable.ListSelectItem_ImageLeft2, 0);
		_imgRightId[0] = ta.getResourceId(R.styleable.ListSelectItem_ImageRight1, 0);
		_imgRightId[1] = ta.getResourceId(R.styleable.ListSelectItem_ImageRight2, 0);
		_rightValue = ta.getInt(R.styleable.ListSelectItem_IconValue, 0);
		_text = ta.getString(R.styleable.ListSelectItem_Title);
		_textColor = ta.getColor(R.styleable.ListSelectItem_ItemTitleColor, 0);
		// Dimensions come back in pixels, which is why onFinishInflate sets text sizes with
		// COMPLEX_UNIT_PX.
		_textSize = ta.getDimension(R.styleable.ListSelectItem_ItemTitleSize, getResources().getDimension(R.dimen.item_text_size));
		isTitleTextSingleLine = ta.getBoolean(R.styleable.ListSelectItem_ItemTitleSingleLine, false);
		_tipColor = ta.getColor(R.styleable.ListSelectItem_ItemTipColor, getResources().getColor(R.color.hint_color));
		_tip = ta.getString(R.styleable.ListSelectItem_Tip);
		tipPaddingTop = ta.getDimension(R.styleable.ListSelectItem_TipPaddingTop, 0);
		_tipSize = ta.getDimension(R.styleable.ListSelectItem_ItemTipSize, getResources().getDimension(R.dimen.bottom_tip_text_size));
		_right = ta.getString(R.styleable.ListSelectItem_Cap);
		_rightColor = ta.getColor(R.styleable.ListSelectItem_CapColor, 0);
		_rightSize = ta.getDimension(R.styleable.ListSelectItem_CapSize, getResources().getDimension(R.dimen.item_right_cap_size));
		_lineColor = ta.getColor(R.styleable.ListSelectItem_LineColor, 0);
		_lineMargin = ta.getDimension(R.styleable.ListSelectItem_LineMargin, 0);
		extraMode = ta.getInt(R.styleable.ListSelectItem_ExtraMode, EXTRA_MODE_NONE);
		leftMargin = ta.getDimension(R.styleable.ListSelectItem_leftMargin, dp2px(8));
		rightExViewId = ta.getResourceId(R.styleable.ListSelectItem_RightExtraViewLayout, 0);
		tipExViewId = ta.getResourceId(R.styleable.ListSelectItem_TipExtraViewLayout, 0);
		rightClickable = ta.getBoolean(R.styleable.ListSelectItem_RightClickable, true);
		// Defaults: top line shown, bottom line hidden, right icon clickable, no extra panel, no
		// switch.
		isShowTopLine = ta.getBoolean(R.styleable.ListSelectItem_ShowTopLine, true);
		isShowBottomLine = ta.getBoolean(R.styleable.ListSelectItem_ShowBottomLine, false);
		contentPaddingStart = ta.getDimension(R.styleable.ListSelectItem_android_paddingStart, dp2px(15));
		contentPaddingEnd = ta.getDimension(R.styleable.ListSelectItem_android_paddingEnd, dp2px(15));
		contentPaddingTop = ta.getDimension(R.styleable.ListSelectItem_contentPaddingTop, dp2px(0));
		contentPaddingBottom = ta.getDimension(R.styleable.ListSelectItem_contentPaddingBottom, dp2px(0));
		leftImageWidth = ta.getDimension(R.styleable.ListSelectItem_ImageLeftWidth, 0);
		leftImageHeight = ta.getDimension(R.styleable.ListSelectItem_ImageLeftHeight, 0);
		isSingleClick = ta.getBoolean(R.styleable.ListSelectItem_singleClick, false);

		titleTextStyle = ta.getInt(R.styleable.ListSelectItem_android_textStyle, 0);
		switchCount = ta.getInt(R.styleable.ListSelectItem_SwitchCount , 2);
		switchOpenColorId = ta.getColor(R.styleable.ListSelectItem_OpenColor , ctx.getResources().getColor(R.color.theme_color));
		switchCloseColorId = ta.getColor(R.styleable.ListSelectItem_CloseColor , ctx.getResources().getColor(R.color.btn_unselected));
		isShowSwitch = ta.getBoolean(R.styleable.ListSelectItem_ShowSwitch , false);
		ta.recycle();// 一定要调用，否则这次的设定会对下次的使用造成影响
	}

	/**
	 * Converts dp to pixels with the screen density and truncates, e.g. 15dp at density 1.5 gives
	 * 22.5, which becomes 22.
	 */
	private int dp2px(int dp) {
		// applyDimension(int unit, float value, DisplayMetrics metrics)
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	public interface OnLeftImageClickListener{
		void onClick(ListSelectItemForCloud item, View rightImage);
	}

	/**
	 * Called after the right icon has flipped and the panel has been toggled, with this row and
	 * the clicked view.
	 */
	public interface OnRightImageClickListener{
		void onClick(ListSelectItemForCloud item, View rightImage);
	}
}
