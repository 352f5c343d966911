/*
 * Runs a nine-shot panorama capture screen. Clicking the progress bar asks the presenter to create
 * the panorama. The presenter then reports each shot by index through loadingImage and
 * updateImage, which move a cell of a 3x3 grid between loading, downloaded and failed. The adapter
 * keeps one state per cell and finds cell views by string tags set at bind time, so a cell that is
 * not currently bound is skipped without error. showPanormicPic passes the path list to the viewer
 * screen and closes this one, while returning from the background offers a retry that resets the
 * grid.
 */
package com.sydevia.devset.panoramic.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.FunSDK;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.mobile.base.BaseActivity;
import com.ui.controls.PanoramaView;
import com.ui.controls.RotateView;
import com.ui.controls.SimpleProgressBar;
import com.ui.controls.XTitleBar;
import com.xm.csee.R;
import com.sydevia.devset.panoramic.listener.PanoramicPTZContract;
import com.sydevia.devset.panoramic.presenter.PanoramicPTZPresenter;
import com.sydevia.dialog.XMPromptDlg;
import com.sydevia.widget.SquareImageView;

import java.io.File;
import java.util.ArrayList;

public class PanoramicPTZActivity extends BaseActivity implements PanoramicPTZContract.IPanoramicPTZView{

    private RecyclerView recyclerView;
    private SimpleProgressBar progressBar;
    private PanoramicAdapter adapter;

    private PanoramicPTZPresenter presenter;

    @Override
    public void MyOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panoramic_ptz);
        initView();
        initData();
    }

    private void initData() {
        presenter = new PanoramicPTZPresenter(this, GetCurDevId(), this);
    }

    private void initView() {
        XTitleBar titleBar = findViewById(R.id.create_panoramic_ptz_title);
        titleBar.setLeftClick(new XTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftclick() {
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns with the adapter's nine items give a 3x3 grid.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PanoramicAdapter();
        recyclerView.setAdapter(adapter);

        progressBar = (SimpleProgressBar) findViewById(R.id.progress_bar);
        progressBar.setPbColorId(R.color.theme_color);
        // The click goes to OnClicked, which matches it against the bar's id.
        progressBar.setOnClickListener(this);
        progressBar.setText(FunSDK.TS("Create_Panorama"));
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void OnClicked(int nId) {
        if (nId == progressBar.getId()) {
            presenter.createPanorama();
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void loadingImage(int index) {
        // Indexes of 9 or more fall outside the adapter's nine-element state array, so they are
        // ignored.
        if (index < 9) {
            adapter.showLoadingView(index, true);
        }
    }

    @Override
    public void updateImage(int index, String imgPath) {
        if (index < 9) {
            if (!StringUtils.isStringNULL(imgPath)) {
                // Progress only advances on a non-empty path: index 3 gives 4/9, about 0.44, and
                // the text "4/9", since File.separator is "/" on Android.
                progressBar.setProgress((index + 1) * 1.0f / 9);
                progressBar.setText((index + 1) + File.separator + 9);
            }
            // An empty path still reaches the adapter, which marks that cell failed.
            adapter.updateImage(index, imgPath);
        }
    }

    @Override
    public void showPanormicPic(ArrayList<String> pathList) {
        Intent intent = new Intent(this, ShowPanormicActivity.class);
        intent.putStringArrayListExtra("imgList", pathList);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onConfigViewDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onConfigViewStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onConfigViewReStart();
    }

    class PanoramicAdapter extends RecyclerView.Adapter<PanoramicAdapter.PanoramicHolder> {

        /**
         * Holds one state per grid position, all UNINIT (0) at first, and its length also fixes
         * the item count at nine.
         */
        private int[] states = new int[9];

        private static final int UNINIT = 0;
        private static final int DOWNLOADING = 1;
        private static final int DOWNLOAD_OK = 2;
        private static final int DOWNLOAD_FAILED = 3;

        @Override
        public PanoramicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_panoramic, parent, false);
            PanoramicHolder holder = new PanoramicHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull PanoramicHolder holder, final int position) {
            // These tags are how updateImage and showLoadingView find a position's views without
            // keeping holders.
            holder.imageView.setTag("imageView:" + position);
            holder.rotateView.setTag("rotateView:" + position);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a cell whose last download failed reacts to a tap, and it retries just
                    // that position.
                    if (states[position] == DOWNLOAD_FAILED) {
                        presenter.commandPanorama(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return states.length;
        }

        /**
         * Marks every cell failed and hides its spinner, so the next loadingImage blanks the old
         * picture and any cell can be tapped to retry.
         */
        public void clear() {
            if (states != null) {
                for (int i = 0;i < states.length;i ++) {
                    states[i] = DOWNLOAD_FAILED;
                    showLoadingView(i, false);
                }
            }
        }

        public void updateImage(int index, String path) {
            // The lookup returns null for a cell that is not attached, and then the state is left
            // unchanged while the spinner is still hidden below.
            SquareImageView imageView = (SquareImageView) recyclerView.findViewWithTag("imageView:" + index);
            if (imageView != null) {
                if (!StringUtils.isStringNULL(path)) {
                    // The picture is decoded to the cell's current width and height.
                    Bitmap bitmap = PanoramaView.getDealWithBitmap(getBaseContext(), path, imageView.getWidth(), imageView.getHeight());
                    if (bitmap == null) {
                        imageView.setImageBitmap(null);
                    } else {
                        if (!bitmap.isRecycled()) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                    // The cell counts as downloaded even when decoding returned null and the cell
                    // is left blank.
                    states[index] = DOWNLOAD_OK;
                } else {
                    // An empty path shows a placeholder and leaves the cell retryable by tap.
                    imageView.setImageResource(R.drawable.local_video_play);
                    states[index] = DOWNLOAD_FAILED;
                }
            }
            showLoadingView(index, false);
        }

        public void showLoadingView(int index, boolean isLoading) {
            RotateView rotateView = (RotateView) recyclerView.findViewWithTag("rotateView:" + index);
            if (rotateView != null) {
                rotateView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
            if (isLoading) {
                // A previously failed picture is cleared before the new attempt starts.
                if (states[index] == DOWNLOAD_FAILED) {
                    SquareImageView imageView = (SquareImageView) recyclerView.findViewWithTag("imageView:" + index);
                    if (imageView != null) {
                        imageView.setImageBitmap(null);
                    }
                }
                // The state becomes DOWNLOADING even when the spinner view is not found.
                states[index] = DOWNLOADING;
            }
        }

        public class PanoramicHolder extends RecyclerView.ViewHolder {
            public SquareImageView imageView;
            public RotateView rotateView;

            public PanoramicHolder(@NonNull View itemView) {
                super(itemView);
                if (itemView != null) {
                    imageView = (SquareImageView) itemView.findViewById(R.id.imageView);
                    rotateView = (RotateView) itemView.findViewById(R.id.loadingView);
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The prompt is posted to the main thread 500 ms after the activity restarts.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                XMPromptDlg.onShow(PanoramicPTZActivity.this, FunSDK.TS("Operation_Interrupted_Retry"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resetting the grid first means every cell starts from a failed, blank
                        // state for the new run.
                        adapter.clear();
                        presenter.createPanorama();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }, 500);
    }
}
