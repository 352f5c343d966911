/*
 * A RelativeLayout that acts as its own click listener and passes each click, together with a
 * stored position index, to an OnTabClickListener. The position defaults to 0 until setPosition is
 * called.
 */
package com.sydevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomerRelativeLayout extends RelativeLayout implements View.OnClickListener {

    private int position;
    private OnTabClickListener mOnTabClickListener;

    public CustomerRelativeLayout(Context context) {
        super(context);
        // Each constructor registers the view as its own listener, so a later setOnClickListener
        // call would replace this forwarding.
        setOnClickListener(this);
    }

    public CustomerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public CustomerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onClick(View v) {
        // If no tab listener is set, clicks are ignored.
        if(mOnTabClickListener != null){
            mOnTabClickListener.onTabClick(v, position);
        }
    }

    /**
     * Sets the callback that onClick forwards to.
     */
    public void setOnClick(OnTabClickListener onClickListener){
        this.mOnTabClickListener = onClickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public interface OnTabClickListener{
        void onTabClick(View v, int position);
    }
}
