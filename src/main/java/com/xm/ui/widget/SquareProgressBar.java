/*
 * Shows an image under a square progress outline, with a title, a bottom text, a play-state
 * indicator and slow, fast and normal speed buttons. setProgress drives both the outline and, when
 * opacity is on, the image alpha, which follows the progress or its inverse. The speed buttons
 * report a SPEED_PLAY code to the registered listener and show the normal button after slow or
 * fast, hiding it after normal. setViewWidth and setViewHeight store the image's layout params,
 * which onMeasure then uses to force the view's measured size.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.XUtils;
import com.xm.ui.widget.data.PercentStyle;

import demo.xm.com.libxmfunsdk.R;

/*
 * 大方框进度条
 */
public class SquareProgressBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Speed codes passed to OnSpeedPlayBtnClickListener.onSpeedPlay.
     */
    public static final int SPEED_PLAY_NORMAL = 0;
    public static final int SPEED_PLAY_FAST = 1;
    public static final int SPEED_PLAY_SLOW = 2;
    /**
     * Null until setViewWidth or setViewHeight runs; this is the image's own params object, not a
     * copy.
     */
    RelativeLayout.LayoutParams mParams;
    private SquareProgressView bar;
    private ImageView imageView;
    private ButtonCheck ivPlayState;
    private ImageButton ivSlowPlay;
    private ImageButton ivFastPlay;
    private ImageButton ivNormalPlay;
    /**
     * When true, the image alpha tracks progress; when false, setProgress keeps it fully opaque.
     */
    private boolean opacity = false;
    private boolean greyscale;
    /**
     * When true with opacity on, alpha falls as progress rises.
     */
    private boolean isFadingOnProgress = false;
    private TextView mediaTypeTv;
    private TextView tvTitleName;
    private OnSpeedPlayBtnClickListener mSpeedPlayBtnClickLs;

    public SquareProgressBar(Context context) {
        super(context);
        initLayout(context);
    }

    public SquareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public SquareProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.funsdk_widget_progressbarview, this, true);
        bar = (SquareProgressView) findViewById(R.id.squareProgressBar1);
        // Raised above the image so the outline draws on top of it.
        bar.bringToFront();
        imageView = (ImageView) findViewById(R.id.imageView1);
        mediaTypeTv = (TextView) findViewById(R.id.tv_file_list_media_type);
        ivPlayState = (ButtonCheck) findViewById(R.id.iv_file_list_play_state);
        tvTitleName = (TextView) findViewById(R.id.tv_file_list_title_name);
        ivSlowPlay = (ImageButton) findViewById(R.id.iv_file_list_slow_play);
        ivFastPlay = (ImageButton) findViewById(R.id.iv_file_list_fast_play);
        ivNormalPlay = (ImageButton) findViewById(R.id.iv_file_list_normal_play);
        ivSlowPlay.setImageResource(R.drawable.ic_video_slowplay);
        ivFastPlay.setImageResource(R.drawable.ic_video_fastplay);
        ivNormalPlay.setImageResource(R.drawable.playback_play_normal);
        ivSlowPlay.setOnClickListener(this);
        ivFastPlay.setOnClickListener(this);
        ivNormalPlay.setOnClickListener(this);
        ivPlayState.setNormalBg(R.drawable.playback_play_sel);
        // Not clickable; it only displays a play state through its normal and selected
        // backgrounds.
        ivPlayState.setClickable(false);
    }

    private void setOpacity(int percentage) {
        // Maps a 0 to 100 percentage onto the 0 to 255 alpha range and truncates, e.g. 50 gives
        // 127.5 and then 127.
        imageView.setAlpha((int) (percentage * 2.55));
    }

    public void drawOutline(boolean b) {
        bar.setOutline(b);
    }

    public void drawStartline(boolean b) {
        bar.setStartline(b);
    }

    public CharSequence getBottomText() {
        return mediaTypeTv.getText();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public PercentStyle getPercentStyle() {
        return bar.getPercentStyle();
    }

    public ButtonCheck getPlayBtn() {
        return ivPlayState;
    }

    public CharSequence getTitleName() {
        return tvTitleName.getText();
    }

    public void hideBottomMsg() {
        mediaTypeTv.setVisibility(GONE);
    }

    public void hideFastPlayBtn() {
        ivFastPlay.setVisibility(View.GONE);
    }

    public void hideNormalPlayBtn() {
        ivNormalPlay.setVisibility(View.GONE);
    }

    public void hidePlayBtn() {
        ivPlayState.setVisibility(View.INVISIBLE);
    }

    public void hideSlowPlayBtn() {
        ivSlowPlay.setVisibility(View.GONE);
    }

    public void hideTitleName() {
        tvTitleName.setVisibility(View.GONE);
    }

    public boolean isClearOnHundred() {
        return bar.isClearOnHundred();
    }

    public boolean isGreyscale() {
        return this.greyscale;
    }

    public boolean isOpacity() {
        return opacity;
    }

    public boolean isOutline() {
        return bar.isOutline();
    }

    public boolean isShowProgress() {
        return bar.isShowProgress();
    }

    public boolean isStartline() {
        return bar.isStartline();
    }

    @Override
    public void onClick(View v) {
        if (mSpeedPlayBtnClickLs != null) {
            if (v.getId() == R.id.iv_file_list_slow_play) {
                mSpeedPlayBtnClickLs.onSpeedPlay(SPEED_PLAY_SLOW);
                // After slow or fast play, the normal button is shown so the user can return to
                // normal speed; pressing it hides it again.
                showNormalPlayBtn();
            } else if (v.getId() == R.id.iv_file_list_fast_play) {
                mSpeedPlayBtnClickLs.onSpeedPlay(SPEED_PLAY_FAST);
                showNormalPlayBtn();
            } else if (v.getId() == R.id.iv_file_list_normal_play) {
                mSpeedPlayBtnClickLs.onSpeedPlay(SPEED_PLAY_NORMAL);
                hideNormalPlayBtn();
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // Once setViewWidth or setViewHeight has run, the measured size is forced to the image's
        // layout params. A MATCH_PARENT or WRAP_CONTENT constant keeps the size measured by
        // super for that dimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mParams != null) {
            setMeasuredDimension(mParams.width >= 0 ? mParams.width : getMeasuredWidth(),
                    mParams.height >= 0 ? mParams.height : getMeasuredHeight());
        }

    }

    public void setBackground(int id) {
        // The image view is looked up again before each image change.
        imageView = (ImageView) findViewById(R.id.imageView1);
        imageView.setBackgroundResource(id);
    }

    public void setBottomText(int res) {
        mediaTypeTv.setText(res);
    }

    public void setBottomText(final CharSequence text) {
        mediaTypeTv.setText(text);
    }

    public void setClearOnHundred(boolean b) {
        bar.setClearOnHundred(b);
    }

    public void setColor(String hexcolor) {
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for unknown ones.
        bar.setColor(Color.parseColor(hexcolor));
    }

    public void setColorRGB(int color){
        bar.setColor(color);
    }
    public void setColorRGB(int red, int green, int blue) {
        bar.setColor(Color.rgb(red, green, blue));
    }

    public void setHoloColor(int colorres) {
        Resources res = getContext().getResources();
        // Resolves a color resource id to its ARGB value before passing it on.
        bar.setColor(res.getColor(colorres));
    }

    public void setImageBitmap(Bitmap bm) {
        imageView = (ImageView) findViewById(R.id.imageView1);
        imageView.setImageBitmap(bm);
    }

    public void setImageGrayscale(boolean b) {
        this.greyscale = b;

        if (b) {
            ColorMatrix grayScaleMatrix = new ColorMatrix();
            // Saturation 0 turns the image grey; passing false clears any color filter on the
            // image.
            grayScaleMatrix.setSaturation(0);

            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(grayScaleMatrix);
            imageView.setColorFilter(filter);
        } else {
            imageView.setColorFilter(null);
        }

    }

    public void setImageResource(int id) {
        imageView = (ImageView) findViewById(R.id.imageView1);
        imageView.setImageResource(id);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setOnSpeedPlayBtnClickListener(OnSpeedPlayBtnClickListener listener) {
        mSpeedPlayBtnClickLs = listener;
    }

    public void setOpacity(boolean b) {
        opacity = b;
        // Re-applies the current progress so the new opacity mode takes effect at once.
        setProgress(bar.getProgress());
    }

    public void setOpacity(boolean b, boolean isFadingOnProgress) {
        opacity = b;
        this.isFadingOnProgress = isFadingOnProgress;
        setProgress(bar.getProgress());
    }

    public void setPercentStyle(PercentStyle style) {
        bar.setPercentStyle(style);
    }

    public void setPlayBtnNormalSrc(int normal) {
        ivPlayState.setNormalBg(normal);
    }

    public void setPlayBtnSelectedSrc(int selected) {
        ivPlayState.setSelectedBg(selected);
    }

    public void setProgress(double number) {
        bar.setProgress(number);
        // Progress is cast to int before the alpha is set, e.g. 30.7 with fading gives
        // setOpacity(70) and without fading gives setOpacity(30).
        if (opacity) {
            if (isFadingOnProgress) {
                this.setOpacity(100 - (int) number);
            } else {
                this.setOpacity((int) number);
            }
        } else {
            this.setOpacity(100);
        }
    }

    public void setTitleName(int res) {
        tvTitleName.setText(res);
    }

    public void setTitleName(final CharSequence text) {
        tvTitleName.setText(text);
    }

    public void setViewHeight(int height) {
        if (imageView != null) {
            // Only the image's params change and no layout is requested here, so the size takes
            // effect on the next measure pass.
            mParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            mParams.height = height;
        }
    }

    public void setViewWidth(int width) {
        if (imageView != null) {
            mParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            mParams.width = width;
        }
    }

    public void setWidth(int widthDp) {
        // Insets the image on all four sides by the same width that is given to the bar in dp,
        // e.g. 5dp becomes 5dp in pixels of padding.
        int px = XUtils.convertDpToPx(widthDp, this.getContext());
        imageView.setPadding(px, px, px, px);
        bar.setWidthInDp(widthDp);
    }

    public void showBottomMsg() {
        mediaTypeTv.setVisibility(View.VISIBLE);
    }

    public void showFastPlayBtn() {
        ivFastPlay.setVisibility(View.VISIBLE);
    }

    public void showNormalPlayBtn() {
        ivNormalPlay.setVisibility(View.VISIBLE);
    }

    public void showPlayBtn() {
        ivPlayState.setVisibility(View.VISIBLE);
    }

    public void showProgress(boolean showProgress) {
        bar.setShowProgress(showProgress);
    }

    public void showSlowPlayBtn() {
        ivSlowPlay.setVisibility(View.VISIBLE);
    }

    public void showTitleName() {
        tvTitleName.setVisibility(View.VISIBLE);
    }

    /**
     * Receives SPEED_PLAY_SLOW, SPEED_PLAY_FAST or SPEED_PLAY_NORMAL.
     */
    public interface OnSpeedPlayBtnClickListener {
        void onSpeedPlay(int speed);
    }
}
