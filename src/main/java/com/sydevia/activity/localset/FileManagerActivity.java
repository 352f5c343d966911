/*
 * A list-based file browser that starts at the "cur_path" extra, or at the external storage root
 * when that is absent. Tapping an entry moves forward through FileAdapter.onNext and the title-bar
 * back button moves up through onPre; the title always shows the current path. With a
 * "file_suffix" extra, OK is enabled only on a non-directory ending in that suffix, and without it
 * OK is always enabled. onOk returns the title text as "save_path" with RESULT_OK.
 */
package com.sydevia.activity.localset;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lib.sdk.bean.StringUtils;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.adapter.FileAdapter;
import com.sydevia.utils.StatusBarUtils;

import java.io.File;

public class FileManagerActivity extends ListActivity
{

    private Button mBtnOk;
    
    private XTitleBar mXbFile;
    
    private String mCurPath = null;
    
    private FileAdapter mFileAdapter = null;    
    //文件的后缀名，如果为空，不过滤
    private String mFileSuffix;  
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.xm_ui_lib_filemanager);
        initStatusBar();
        mXbFile = ((XTitleBar)findViewById(R.id.xb_file_manager));
        mXbFile.setTitleText(Environment.getExternalStorageDirectory()+"");

        mXbFile.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                back();
            }
        });
        mBtnOk = (Button)findViewById(R.id.xm_ui_lib_ok);
        
        // Must run before setListAdapter because it creates mFileAdapter.
        initData();
        
        setListAdapter(mFileAdapter);
    }
    
    protected void initStatusBar() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setLightStatusBar(this, true);
                StatusBarUtils.transparentStatusBar(this);
            } else {
                StatusBarUtils.setStatusBarColor(this, R.color.black);
            }
            StatusBarUtils.setRootView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void initData(){
        Intent intent = getIntent();
        mCurPath = intent.getStringExtra("cur_path");
        mFileSuffix = intent.getStringExtra("file_suffix");
        
        if(mCurPath == null){
            mCurPath = Environment.getExternalStorageDirectory() + "";
        }

        // At start OK is enabled only when there is no suffix filter, since the initial path is
        // treated as a folder.
        mBtnOk.setEnabled(StringUtils.isStringNULL(mFileSuffix));
        
        mXbFile.setTitleText(mCurPath);
        mFileAdapter = new FileAdapter(this, mCurPath);
    }
    
    private void back(){
        // An empty or null path from onPre means there is nothing to go back to, so the title and
        // button stay unchanged.
        String path = mFileAdapter.onPre();
        if(StringUtils.isStringNULL(path))
        {
            return;
        }
        
        File file = new File(path);        
        
        mXbFile.setTitleText(path);
        
        if(!StringUtils.isStringNULL(mFileSuffix))
        {
            // Example: with suffix ".bin", "/sdcard/a.bin" as a file enables OK, while
            // "/sdcard/dir" or "/sdcard/a.txt" disables it.
            if(!path.endsWith(mFileSuffix) || file.isDirectory())
            {
                mBtnOk.setEnabled(false);
            }
            else
            {
                mBtnOk.setEnabled(true);
            }
        }
        else
        {
            mBtnOk.setEnabled(true);
        }
    }
    
    

    /* (non-Javadoc)
     * @see android.app.ListActivity#onListItemClick(android.widget.ListView, android.view.View, int, long)
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);

        String path= mFileAdapter.onNext(position);
        if(StringUtils.isStringNULL(path))
        {
            return;
        }
        
        File file = new File(path);        
        
        mXbFile.setTitleText(path);
        
        if(!StringUtils.isStringNULL(mFileSuffix))
        {
            if(!path.endsWith(mFileSuffix) || file.isDirectory())
            {
                mBtnOk.setEnabled(false);
            }
            else
            {
                mBtnOk.setEnabled(true);
            }
        }
        else
        {
            mBtnOk.setEnabled(true);
        }
    }

    public void onOk(View v){
        Intent intent = new Intent();
        // The title text is the returned result, so every navigation must keep it equal to the
        // current path.
        intent.putExtra("save_path", mXbFile.getTitleText());
        setResult(RESULT_OK, intent);
        finish();
    }
    
    public void onCancel(View v)
    {
        finish();
    }
}
