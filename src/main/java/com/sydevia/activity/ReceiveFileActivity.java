/*
 * Takes a file shared into the app by another app's intent, copies it into the app's receive
 * folder and lists the folder's files with a delete action per file. Both onCreate (through
 * initData) and onNewIntent read the wrapped intent from the "receive_file_intent" extra, resolve
 * it to an absolute path, reject paths inside the app's own data directories, copy the file and
 * show a result prompt. Each prompt's button leads to jumpIntoApp, which routes to login or home
 * and closes this screen. The shared fields mFileAbsolutePath, mReceiveFilePath and mFileList
 * carry state between the intent handling, the permission callback and the list listener.
 */
package com.sydevia.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.PermissionUtils;
import com.jf.arms.app.BaseApplication;
import com.jf.arms.xmmanager.LocalDataManager;
import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.entity.RecelveFile;
import com.manager.path.PathManager;
import com.mobile.base.BaseActivity;
import com.ui.controls.XTitleBar;
import com.utils.LogUtils;
import com.utils.XUtils;
import com.xm.csee.R;
import com.sydevia.adapter.ReceiveFileAdapter;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.utils.FileUtils;
import com.sydevia.xinterface.ReceiveFileClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen shown as the target of a share; it must have the views from activity_receive_file
 * inflated before any intent handling runs.
 */
public class ReceiveFileActivity extends BaseActivity {

    private XTitleBar mTitle;
    private ListView mLvReceiveList;
    private ImageView mIvEmpty;

    private Context mContext;
    /**
     * Destination folder for copies, set from BaseApplication.PATH_RECEIVE_FILE in MyOnCreate;
     * file names are appended to it directly, with no separator added.
     */
    private String mReceiveFilePath;
    private Uri mUri;
    /**
     * Resolved source path of the shared file; set to null when it points into the app's own data,
     * and read later by the permission callback.
     */
    private String mFileAbsolutePath;
    /**
     * Backing list of the adapter; the delete listener removes entries from this same list, so it
     * must stay the instance passed to ReceiveFileAdapter.
     */
    private ArrayList<RecelveFile> mFileList;
    private ReceiveFileAdapter mReceiveFileAdapter;

    /**
     * mReceiveFilePath and mContext are set before initView and initData, and initView runs first
     * because initData writes to the list and empty-state views.
     */
    @Override
    public void MyOnCreate(Bundle bundle) {
        setContentView(R.layout.activity_receive_file);

        //初始化本地接收文件路径
        mReceiveFilePath = BaseApplication.PATH_RECEIVE_FILE;

        mContext = this;
        initView();
        initData();
    }

    @Override
    public void OnClicked(int i) {
    }

    @Override
    public int OnFunSDKResult(Message message, MsgContent msgContent) {
        return 0;
    }

    /**
     * Runs the same receive flow as initData when the activity is reused for a new share, then
     * reloads the folder listing and replaces the adapter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A missing extra defaults to 0, so only intents that carry a non-zero value skip the
            // receive step and go straight to the listing.
            int jumpFrom = intent.getIntExtra("receive_file_jump_from", 0);
            if (jumpFrom == 0) {
                //分享最终目标地
                Intent receiveFileIntent = intent.getParcelableExtra("receive_file_intent");
                if (receiveFileIntent != null) {
                    String action = receiveFileIntent.getAction();
                    if (!StringUtils.isStringNULL(action)) {
                        if (Intent.ACTION_SEND.equals(action)) {
                            // ACTION_SEND carries the file as the EXTRA_STREAM extra, while
                            // ACTION_VIEW carries it as the intent data URI.
                            Uri uri = receiveFileIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                            mFileAbsolutePath = PathManager.getInstance(this)
                                            .getFileAbsolutePath(this, uri);
                        } else if (Intent.ACTION_VIEW.equals(action)) {
                            String scheme = receiveFileIntent.getScheme();
                            if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
                                //file 协议，提示无权限
                                XMPromptDlg.onShow(ReceiveFileActivity.this,
                                        FunSDK.TS("TR_Receive_File_No_Permission_Tip"),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                jumpIntoApp();
                                            }
                                        }, false);
                                // Returning here leaves the list unloaded; the prompt's button is
                                // the only way on, through jumpIntoApp.
                                return;
                            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                                Uri uri = receiveFileIntent.getData();
                                mFileAbsolutePath = PathManager.getInstance(
                                        this).getFileAbsolutePath(this, uri);
                            }
                        }
                    }
                }

                // A path that resolves inside the app's private data is cleared, so the flow falls
                // through to the failure prompt rather than copying it.
                if (!TextUtils.isEmpty(mFileAbsolutePath) && isInAppDataDir(mFileAbsolutePath)) {
                    mFileAbsolutePath = null;
                }

                if (!TextUtils.isEmpty(mFileAbsolutePath)) {
                    //将该本地文件拷贝到指定目录
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                            && !PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //申请读写权限
                        PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(List<String> permissionsGranted) {
                                        // The name is the part after the last "/":
                                        // "/storage/emulated/0/Download/a.pdf" gives "a.pdf",
                                        // copied to mReceiveFilePath + "a.pdf". With no "/",
                                        // lastIndexOf gives -1 and substring(0) keeps the whole
                                        // string.
                                        int lastIndexOf = mFileAbsolutePath.lastIndexOf("/");
                                        String fileName = mFileAbsolutePath.substring(lastIndexOf +1);
                                        FileUtils.copyFile(mFileAbsolutePath, mReceiveFilePath + fileName);
                                        showReceiveSuccess();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissionsDeniedForever,
                                                    List<String> permissionsDenied) {
                                        //申请存储权限被拒绝
                                        XMPromptDlg.onShow(ReceiveFileActivity.this,
                                                getString(R.string.common_share_write_permission_denied),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        jumpIntoApp();
                                                    }
                                                }, false);
                                    }
                                })
                                .request();
                    } else {
                        // No pending permission request on this branch, so the copy runs at once.
                        int lastIndexOf = mFileAbsolutePath.lastIndexOf("/");
                        String fileName = mFileAbsolutePath.substring(lastIndexOf +1);
                        FileUtils.copyFile(mFileAbsolutePath, mReceiveFilePath + fileName);
                    }

                    // If the permission is still being requested, this check fails and the success
                    // prompt waits for onGranted instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                            || PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showReceiveSuccess();
                    }

                } else {
                    // Reached when no path was resolved or the path was rejected; the app's name
                    // is formatted into the message text.
                    XMPromptDlg.onShow(ReceiveFileActivity.this,
                            String.format(FunSDK.TS("TR_Receive_File_Failed_Tip"),XUtils.getAppName(ReceiveFileActivity.this)),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpIntoApp();
                                }
                            }, true);
                }
            }

        }
        //加载本地接收文件集合
        mFileList = getFileFromDir(mReceiveFilePath);

        // The list and the empty image are shown one at a time, chosen by whether the folder held
        // any files.
        if (mFileList.size() == 0) {
            mLvReceiveList.setVisibility(View.GONE);
            mIvEmpty.setVisibility(View.VISIBLE);
        } else {
            mLvReceiveList.setVisibility(View.VISIBLE);
            mIvEmpty.setVisibility(View.GONE);
        }

        mReceiveFileAdapter = new ReceiveFileAdapter(this,mFileList);
        mLvReceiveList.setAdapter(mReceiveFileAdapter);
        // The listener gets a type code and a row position; only type 0 deletes, and other types
        // do nothing here.
        mReceiveFileAdapter.setReceiveFileClickListener(new ReceiveFileClickListener() {
            @Override
            public void onReceiveFileClick(int type, int position) {
                //如果是文件就需要删除操作
                if (0 == type) {
                    // The position indexes mFileList directly, which is valid because the adapter
                    // was built on this same list.
                    RecelveFile recelveFile = mFileList.get(position);
                    if (recelveFile != null) {
                        //删除本地文件
                        FileUtils.deleteFile(recelveFile.getFilePath());
                        //删除集合
                        mFileList.remove(recelveFile);
                        //刷新适配器
                        mReceiveFileAdapter.notifyDataSetChanged();

                        // Only the switch to the empty state is handled here, because a deletion
                        // can never make an empty list non-empty.
                        if (mFileList.size() == 0) {
                            mLvReceiveList.setVisibility(View.GONE);
                            mIvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up the list, the empty-state image and the title bar; the title's left button closes
     * the screen.
     */
    private void initView() {
        mLvReceiveList = findViewById(R.id.lv_receive_list);
        mIvEmpty = findViewById(R.id.iv_empty);

        mTitle = findViewById(R.id.xtb_receive_file);
        mTitle.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });
    }

    /**
     * Handles the intent that started the activity, copying the shared file when one resolves,
     * then loads the folder listing and wires up deletion.
     */
    private void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            // With the extra absent, jumpFrom is 0 and the shared file is processed.
            int jumpFrom = intent.getIntExtra("receive_file_jump_from", 0);
            if (jumpFrom == 0) {
                //分享最终目标地
                Intent receiveFileIntent = intent.getParcelableExtra("receive_file_intent");
                if (receiveFileIntent != null) {
                    String action = receiveFileIntent.getAction();
                    if (!StringUtils.isStringNULL(action)) {
                        if (Intent.ACTION_SEND.equals(action)) {
                            Uri uri = receiveFileIntent.getParcelableExtra(Intent.EXTRA_STREAM);
                            mFileAbsolutePath = PathManager.getInstance(this)
                                    .getFileAbsolutePath(this, uri);
                        } else if (Intent.ACTION_VIEW.equals(action)) {
                            String scheme = receiveFileIntent.getScheme();
                            // The scheme is compared ignoring case here, while the content scheme
                            // below is matched exactly.
                            if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
                                //file 协议，提示无权限
                                XMPromptDlg.onShow(ReceiveFileActivity.this,
                                        FunSDK.TS("TR_Receive_File_No_Permission_Tip"),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                jumpIntoApp();
                                            }
                                        }, false);
                                // The early return skips loading the listing, so the list view
                                // keeps whatever state the layout gave it.
                                return;
                            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                                Uri uri = receiveFileIntent.getData();
                                mFileAbsolutePath = PathManager.getInstance(
                                        this).getFileAbsolutePath(this, uri);
                            }
                        }
                    }
                }

                // Checked before the copy so the app's own private files can't be copied out to
                // the receive folder through a share.
                if (!TextUtils.isEmpty(mFileAbsolutePath) && isInAppDataDir(mFileAbsolutePath)) {
                    mFileAbsolutePath = null;
                }

                if (!TextUtils.isEmpty(mFileAbsolutePath)) {
                    //将该本地文件拷贝到指定目录
                    // Below Q, writing to shared storage needs WRITE_EXTERNAL_STORAGE. Without
                    // it, the grant is requested first, and the copy happens only in
                    // onGranted.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                            && !PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //申请读写权限
                        PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .callback(new PermissionUtils.FullCallback() {
                                    @Override
                                    public void onGranted(List<String> permissionsGranted) {
                                        // Runs later, when the user grants access;
                                        // mFileAbsolutePath is read at that time, not captured
                                        // when the request was made.
                                        int lastIndexOf = mFileAbsolutePath.lastIndexOf("/");
                                        String fileName = mFileAbsolutePath.substring(lastIndexOf +1);
                                        FileUtils.copyFile(mFileAbsolutePath, mReceiveFilePath + fileName);
                                        showReceiveSuccess();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissionsDeniedForever,
                                                         List<String> permissionsDenied) {
                                        //申请存储权限被拒绝
                                        XMPromptDlg.onShow(ReceiveFileActivity.this,
                                                getString(R.string.common_share_write_permission_denied),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        jumpIntoApp();
                                                    }
                                                }, false);
                                    }
                                })
                                .request();
                    } else {
                        // On Q and above, or with the permission already held, the copy runs at
                        // once; its success is not checked before the prompt below.
                        int lastIndexOf = mFileAbsolutePath.lastIndexOf("/");
                        String fileName = mFileAbsolutePath.substring(lastIndexOf +1);
                        FileUtils.copyFile(mFileAbsolutePath, mReceiveFilePath + fileName);
                    }

                        // The success prompt is shown here only when no permission request is
                        // pending; otherwise it is shown from onGranted after the copy.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                || PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showReceiveSuccess();
                        }

                } else {
                    XMPromptDlg.onShow(ReceiveFileActivity.this,
                            String.format(FunSDK.TS("TR_Receive_File_Failed_Tip"),XUtils.getAppName(ReceiveFileActivity.this)),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpIntoApp();
                                }
                            }, true);
                }
            }

        }
        //加载本地接收文件集合
        mFileList = getFileFromDir(mReceiveFilePath);

        // Lists the folder after any copy has finished on the direct path, so a newly copied file
        // appears at once.
        if (mFileList.size() == 0) {
            mLvReceiveList.setVisibility(View.GONE);
            mIvEmpty.setVisibility(View.VISIBLE);
        } else {
            mLvReceiveList.setVisibility(View.VISIBLE);
            mIvEmpty.setVisibility(View.GONE);
        }

        mReceiveFileAdapter = new ReceiveFileAdapter(this,mFileList);
        mLvReceiveList.setAdapter(mReceiveFileAdapter);
        mReceiveFileAdapter.setReceiveFileClickListener(new ReceiveFileClickListener() {
            @Override
            public void onReceiveFileClick(int type, int position) {
                //如果是文件就需要删除操作
                if (0 == type) {
                    // The entry is removed by object after its file is deleted, then
                    // notifyDataSetChanged redraws the rows.
                    RecelveFile recelveFile = mFileList.get(position);
                    if (recelveFile != null) {
                        //删除本地文件
                        FileUtils.deleteFile(recelveFile.getFilePath());
                        //删除集合
                        mFileList.remove(recelveFile);
                        //刷新适配器
                        mReceiveFileAdapter.notifyDataSetChanged();

                        if (mFileList.size() == 0) {
                            mLvReceiveList.setVisibility(View.GONE);
                            mIvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取目录下的文件列表
     * @param dirPath 目录路径
     * @return 文件列表
     */
    private ArrayList<RecelveFile> getFileFromDir(String dirPath) {
        // Builds a fresh list of entries for regular files only, with name, path and size in
        // bytes; subfolders are skipped.
        ArrayList<RecelveFile> arrayList = new ArrayList<>();
        try {
            File fileDir = new File(dirPath);
            // listFiles returns null for a missing or unreadable folder; the loop then throws, the
            // catch absorbs it, and an empty list comes back.
            File[] files = fileDir.listFiles();
            for (int i = 0; i < files.length; i ++) {

                if (files[i].isFile()) {
                    RecelveFile recelveFile = new RecelveFile();
                    String fileName = files[i].getName();
                    String filePath = files[i].getPath();
                    long fileSize = files[i].length();

                    recelveFile.setFilePath(filePath);
                    recelveFile.setFileName(fileName);
                    recelveFile.setFileSize(fileSize);

                    arrayList.add(recelveFile);
                }
            }
        } catch (Exception e) {
            // Any failure part-way keeps the entries already added, so the result may be partial
            // rather than empty.
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns whether the path lies inside the app's data directory, or its device-protected data
     * directory on N and above, comparing canonical forms.
     */
    private boolean isInAppDataDir(String path) {
        try {
            // Canonical paths resolve "..", symbolic links and duplicate separators, so
            // "/data/user/0/pkg/../pkg/files/x" compares as "/data/user/0/pkg/files/x".
            String target = new File(path).getCanonicalPath();
            List<String> dirs = new ArrayList<>();
            dirs.add(getApplicationInfo().dataDir);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dirs.add(getApplicationInfo().deviceProtectedDataDir);
            }
            for (String dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String base = new File(dir).getCanonicalPath();
                // The separator is appended before the prefix test: with base "/data/user/0/pkg",
                // "/data/user/0/pkg/files/x" matches but "/data/user/0/pkg2/x" does not.
                if (target.equals(base) || target.startsWith(base + File.separator)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            // If a path can't be made canonical, it is treated as inside, so the caller discards
            // it.
            return true;
        }
    }

    /**
     * Confirms the copy; its button leaves through jumpIntoApp like every other prompt on this
     * screen.
     */
    private void showReceiveSuccess() {
        XMPromptDlg.onShow(ReceiveFileActivity.this,
                FunSDK.TS("TR_Receive_File_Success_Tip"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpIntoApp();
                    }
                }, false);
    }

    /**
     * Opens the login route when no user info is stored and the home route otherwise, then
     * finishes this activity so the share screen does not stay on the back stack.
     */
    private void jumpIntoApp() {
        //判断当前是否登录
        if (LocalDataManager.getInstance().getUserInfo() == null) {
            //未登录就去登录页面
            ARouter.getInstance().build("/login/index").navigation();
            LogUtils.debugInfo("APP_TEST", "分享结束，前往登录页");
        } else {
            //已经登录就去首页
            ARouter.getInstance().build("/home/index").navigation();
            LogUtils.debugInfo("APP_TEST", "分享结束，前往首页");
        }
        // finish is called after navigation is started, so the next screen is launched before this
        // one is closed.
        finish();
        LogUtils.debugInfo("APP_TEST", "分享结束，销毁分享页");
    }
}
