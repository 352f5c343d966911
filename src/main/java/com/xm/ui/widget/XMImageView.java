/*
 * An image view that reports its own clicks together with a stored position and an optional child
 * position, so the caller can tell which item it stands for.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class XMImageView extends ImageView implements View.OnClickListener
{
    private OnMyClickListener mClickLs;
    private OnMyChildClickListener mChildClickLs;
    private int mPosition = 0;
    private int mChild_Position = 0;

    public XMImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The view listens to its own clicks. A later setOnClickListener call from outside
        // replaces this and stops both callbacks below.
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        {// 点击
            if(mClickLs != null){
                mClickLs.onClick(v, mPosition);
            }
        }

        {// 子view点击
            // Fires after the plain click listener when both are set. The child position stays 0
            // unless the two-argument setPosition was used.
            if(mChildClickLs != null){
                mChildClickLs.onClick(v, mPosition, mChild_Position);
            }
        }
    }

    public void setOnMyChildClickListener(OnMyChildClickListener Ls){
        mChildClickLs = Ls;
    }

    public void setOnMyClickListener(OnMyClickListener Ls){
        mClickLs = Ls;
    }

    public void setPosition(final int position){
        mPosition = position;
    }

    public void setPosition(final int position, final int childposition){
        mPosition = position;
        mChild_Position = childposition;
    }

    public interface OnMyClickListener {
        void onClick(View view , int Position);
    }

    public interface OnMyChildClickListener {
        void onClick(View view , int Position, int Child_Position);
    }
}
