/*
 * Button whose background switches between two drawables: the selected one while pressed and the
 * normal one otherwise. The images come from XML attributes or from SetImages.
 * drawableStateChanged performs the switch on every state change.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import demo.xm.com.libxmfunsdk.R;

public class XImageBtn extends Button {
	private Drawable _normal = null;
	private Drawable _selected = null;

	public XImageBtn(Context context,AttributeSet attrs) {
		super(context,attrs);
		TypedArray filt = context.obtainStyledAttributes(attrs,R.styleable.XImageBtn);
		_normal = filt.getDrawable(R.styleable.XImageBtn_NormalImage);
		_selected = filt.getDrawable(R.styleable.XImageBtn_SelectedImage);
		// Without SelectedImage, pressing shows the normal image, so no change is visible.
		if(_selected == null) _selected = _normal;
		// The default button background is removed so only the supplied images show.
		setBackgroundDrawable(null);
		setPadding(1, 1, 1, 1);

		filt.recycle();
	}

	public void SetImages(int normal, int selected) {
		Resources r = getResources();
		_normal = r.getDrawable(normal);
		_selected = r.getDrawable(selected);
		// refreshDrawableState triggers drawableStateChanged, so the new images apply at once.
		this.refreshDrawableState();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if(isPressed()) setBackgroundDrawable(_selected);
		else setBackgroundDrawable(_normal);
	}
}
