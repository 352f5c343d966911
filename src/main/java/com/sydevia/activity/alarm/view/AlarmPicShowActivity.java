/*
 * Shows one day of alarms, copied from DataCenter when the activity is created; subclasses can
 * replace the list through createAdapter. A tap opens AlarmPicViewActivity. A long press asks for
 * confirmation and then sends a delete request. The answer arrives in OnFunSDKResult, which
 * removes the alarm from both lists, clears the thumbnail cache and refreshes the view. When the
 * last alarm is removed, it also sets RESULT_OK with isDeleteAllMsg. Thumbnails download lazily
 * during binding, and their file paths are cached by position in mPicPaths.
 */
package com.sydevia.activity.alarm.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.Mps.MpsClient;
import com.lib.MsgContent;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.activity.alarm.AlarmPicViewActivity;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.manager.CloudImageManager;
import com.sydevia.widget.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天的报警消息(由DataCenter传入)：点击查看报警图片或视频，长按删除；全部删除后通知上一界面重新查询
 */
public class AlarmPicShowActivity extends BaseActivity {
    protected String mDevId;
    /**
     * A copy of DataCenter's list, so every deletion has to be mirrored there separately.
     */
    protected List<AlarmInfo> mAlarmInfos;
    /**
     * The position waiting for the server's answer, or -1 when none is waiting. Only one is held
     * at a time, and a new confirmation replaces it.
     */
    private int mDeletePos = -1;
    private RecyclerView.Adapter<?> mAdapter;
    private CloudImageManager mImageManager;
    /**
     * Maps a position to a thumbnail file path. An empty string marks a download that has already
     * been requested. Because the keys are positions, the map is cleared whenever positions shift.
     */
    private SparseArray<String> mPicPaths = new SparseArray<>();

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alarm_pic_show);
        mDevId = getIntent().getStringExtra("devId");
        mAlarmInfos = new ArrayList<>(DataCenter.getInstance().getAlarmInfos());
        XTitleBar titleBar = findViewById(R.id.alarm_pic_show_title);
        String time = getIntent().getStringExtra("time");
        if (time != null) {
            titleBar.setTitleText(time);
        }
        titleBar.setLeftClick(this::finish);
        SwipeMenuRecyclerView recyclerView = findViewById(R.id.alarm_pic_show_list);
        // Called after mDevId and mAlarmInfos are set, because overriding adapters use both.
        mAdapter = createAdapter(recyclerView);
        recyclerView.setAdapter(mAdapter);
        SetViewVisibility(R.id.alarm_pic_show_empty, mAlarmInfos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The default is a three-column grid with a CloudImageManager for thumbnails. An override that
     * does not call super gets no manager.
     */
    protected RecyclerView.Adapter<?> createAdapter(SwipeMenuRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mImageManager = new CloudImageManager(this);
        mImageManager.setDevId(mDevId);
        return new PicAdapter();
    }

    protected void showAlarmPic(int position) {
        // getAdapterPosition returns NO_POSITION (-1) for an item that is not bound, so this check
        // also drops those clicks.
        if (position < 0 || position >= mAlarmInfos.size()) return;
        AlarmInfo info = mAlarmInfos.get(position);
        Intent intent = new Intent(this, AlarmPicViewActivity.class);
        intent.putExtra("alarm", info);
        intent.putExtra("devId", mDevId);
        intent.putExtra("chnId", info.getChannel());
        startActivity(intent);
    }

    protected void deleteAlarmMsg(int position) {
        if (position < 0 || position >= mAlarmInfos.size()) return;
        // Nothing is sent until the user confirms; the position is recorded only inside the
        // confirm callback.
        XMPromptDlg.onShow(this, FunSDK.TS("TR_Delete_Alarm_Msg_Tip"), v -> {
            mDeletePos = position;
            showLoadingDialog();
            // The answer comes back asynchronously through OnFunSDKResult, addressed by GetId().
            MpsClient.DeleteMediaFile(GetId(), mDevId, "MSG", mAlarmInfos.get(position).getId() + ";", 1);
        }, null, true);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent ex) {
        // Message 6012 is treated as the answer to the delete request. Every other message falls
        // through to return 0.
        if (msg.what == 6012) {
            hideLoadingDialog();
            // A negative arg1 counts as failure. So does a pending position that no longer fits
            // the list.
            if (msg.arg1 < 0 || mDeletePos < 0 || mDeletePos >= mAlarmInfos.size()) {
                ToastUtils.showShort(this, FunSDK.TS("delete_f"));
                return 0;
            }
            AlarmInfo deleted = mAlarmInfos.remove(mDeletePos);
            // Removes the same object by equality from DataCenter's list, which the local copy no
            // longer shares.
            DataCenter.getInstance().getAlarmInfos().remove(deleted);
            // Deleting shifts later positions. For example, after deleting position 2 of 5, the
            // old item 3 becomes 2 and would otherwise show the cached picture of the deleted
            // alarm.
            mPicPaths.clear();
            mDeletePos = -1;
            mAdapter.notifyDataSetChanged();
            if (mAlarmInfos.isEmpty()) {
                SetViewVisibility(R.id.alarm_pic_show_empty, View.VISIBLE);
                // A result is set only when the list becomes empty; partial deletions leave the
                // caller's default result.
                setResult(RESULT_OK, new Intent().putExtra("isDeleteAllMsg", true));
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        // Null when a subclass's createAdapter did not create the manager.
        if (mImageManager != null) {
            mImageManager.release(true);
        }
        super.onDestroy();
    }

    class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_pic_show, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AlarmInfo info = mAlarmInfos.get(position);
            holder.time.setText(info.getStartTime());
            holder.video.setVisibility(info.isVideoInfo() ? View.VISIBLE : View.GONE);
            String path = mPicPaths.get(position);
            // decodeFile returns null for the empty marker or for a missing file, so those rows
            // fall through to the placeholder image.
            Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                holder.pic.setImageBitmap(bitmap);
                return;
            }
            holder.pic.setImageResource(R.drawable.alarm_pic_bg);
            // A request is made only when no path entry exists. The empty marker prevents repeat
            // requests while a download is in flight, and a failed download is not retried until
            // the cache is cleared.
            if (info.isHavePic() && path == null) {
                mPicPaths.put(position, "");
                // Passes 1 for video alarms and 2 otherwise, along with the position, so the
                // callback knows which row to refresh.
                mImageManager.downloadImage(info, info.isVideoInfo() ? 1 : 2, position, 0, 0, new CloudImageManager.OnCloudImageListener() {
                    @Override
                    public void onDownloadResult(boolean isSuccess, String fileName, Bitmap bitmap, int type, int pos) {
                        // The size check skips results for positions that the list no longer has.
                        if (isSuccess && pos < mAlarmInfos.size()) {
                            mPicPaths.put(pos, fileName);
                            notifyItemChanged(pos);
                        }
                    }

                    @Override
                    public void onDeleteResult(boolean isSuccess, int pos) {
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mAlarmInfos.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView pic;
            ImageView video;
            TextView time;

            ViewHolder(View itemView) {
                super(itemView);
                pic = itemView.findViewById(R.id.iv_alarm_pic);
                video = itemView.findViewById(R.id.iv_alarm_video);
                time = itemView.findViewById(R.id.tv_alarm_time);
                // Uses the position at click time, not at bind time, so clicks follow shifts
                // caused by deletions.
                itemView.setOnClickListener(v -> showAlarmPic(getAdapterPosition()));
                itemView.setOnLongClickListener(v -> {
                    deleteAlarmMsg(getAdapterPosition());
                    return true;
                });
            }
        }
    }
}
