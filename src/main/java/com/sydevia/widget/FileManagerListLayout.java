/*
 * Wraps a list and an empty-state image in one RelativeLayout: every constructor ends in the
 * three-argument one, which inflates the file-manager layout into this view and caches the two
 * children that callers reach through the getters.
 */
package com.sydevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xm.csee.R;

public class FileManagerListLayout extends RelativeLayout {

    private ListView mListView;
    private ImageView mImageView;

    public FileManagerListLayout(Context context) {
        this(context, null);
    }

    public FileManagerListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileManagerListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing true attaches the inflated views directly to this layout, so the findViewById
        // lookups below find them among its children.
        LayoutInflater.from(context).inflate(R.layout.layout_file_manager,this,true);
        mListView = (ListView) findViewById(R.id.list_file_manager);
        mImageView = (ImageView) findViewById(R.id.iv_empty_file_manager);
    }

    public ImageView getImageView(){
        return mImageView;
    }

    public ListView getListView(){
        return mListView;
    }
}
