/*
 * Shows an image file in one of two stacked children: a plain ImageView for ordinary pictures, or
 * a VRSoftGLView for panoramic fisheye pictures. setImagePath and updateImagePath read the file's
 * JPEG header through FunSDK.JPGHead_Read_Exif; a null result picks the plain view and draws at
 * once, while a fisheye frame picks the GL view and stores FishEyeParams built from that frame.
 * drawImage is the shared loader: it decodes the file and hands the bitmap to whichever child
 * mType selects. For the GL view it does nothing until hasReady() is true, so the surface-changed
 * callback posts drawImage back to the main thread once the GL surface exists. Hosts forward their
 * lifecycle through onResume and onPause to the GL view.
 */
package com.xm.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.struct.SDK_FishEyeFrame;
import com.manager.device.fisheye.FishEyeParams;
import com.manager.device.fisheye.FishEyeVidType;
import com.vatics.dewarp.FecCenter;
import com.vatics.dewarp.GL2JNIView;
import com.sytavel.vrsoft.VRSoftGLView;

import demo.xm.com.libxmfunsdk.R;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 显示普通图片用ImageView,显示全景图片用VRSoftGLView
 */
public class DisplayImageView extends RelativeLayout {
    private VRSoftGLView mVRSoftGLView;// 显示全景图片用
    private ImageView mImageView;// 显示普通图片用
    private String filePath;// 文件

    private static final String TAG = "DisplayImageView";
    private int mDefaultBackground;// 设置默认背景图
    private FishEyeParams fishEyeParams;
    /**
     * Read by onInterceptTouchEvent; while false (the default) this layout takes every touch event
     * away from its children.
     */
    private boolean hasGestureOperate;

    public boolean isShowImageSuccess() {
        return showImageSuccess;
    }

    public void setShowImageSuccess(boolean showImageSuccess) {
        this.showImageSuccess = showImageSuccess;
    }

    /**
     * Becomes true whenever the file decodes, even if the GL view is not ready yet, and false when
     * decoding fails; an empty path or a missing file leaves it unchanged.
     */
    private boolean showImageSuccess = false;

    public boolean isHasGestureOperate() {
        return hasGestureOperate;
    }

    public void setHasGestureOperate(boolean hasGestureOperate) {
        this.hasGestureOperate = hasGestureOperate;
    }

    /**
     * The host should call these from its own onResume and onPause so the GL surface pauses and
     * resumes with it.
     */
    public void onResume(){
        if(mVRSoftGLView != null){
            mVRSoftGLView.onResume();
        }
    }
    public void onPause(){
        if(mVRSoftGLView != null){
            mVRSoftGLView.onPause();
        }
    }
    /**
     * Stays -1 until the first setImagePath or updateImagePath; isNeedChangeViewSize treats -1 the
     * same as a fisheye picture.
     */
    private int mType = -1;//-1未知，0普通图片，1全景图片
    public static final int GENERAL_PICTURE = 0;
    public static final int FISH_EYE_PICTURE = 1;
    public DisplayImageView(Context context) {
        this(context, null);
    }
    public DisplayImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public DisplayImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DisplayImageView);
        // Falls back to android.R.color.white; the value is only shown once a decode fails or
        // setDefaultBackground is called.
        mDefaultBackground = a
            .getResourceId(
                    R.styleable.DisplayImageView_default_background,
                    android.R.color.white);
        init(getContext());
        a.recycle();
    }

    private void init(Context ctx) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        // Both children share the same centred MATCH_PARENT params and both start GONE, so nothing
        // is visible until a path is set.
        mVRSoftGLView = new VRSoftGLView(ctx);
        addView(mVRSoftGLView,params);
        mVRSoftGLView.setDoubleTap(false);
        mImageView = new ImageView(ctx);
        addView(mImageView,params);
        mImageView.setVisibility(View.GONE);
        mVRSoftGLView.setVisibility(View.GONE);
        mVRSoftGLView.setRendererCallback(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {


            }
            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {

                // onSurfaceChanged runs on the GL thread, but drawImage touches views, so it is
                // posted to the main looper; this is where a fisheye picture finally gets drawn.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        drawImage();
                    }
                });

            }

            @Override
            public void onDrawFrame(GL10 gl) {
            }
        });
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true sends every event to this layout's own onTouchEvent, so the GL view's
        // gestures only work when hasGestureOperate is set.
        if(isHasGestureOperate()){
            return super.onInterceptTouchEvent(event);
        }
        return true;
    }

    public ImageView getGeneralImageView(){

        return mImageView;
    }

    /**
     * 设置默认背景.
     *
     * @param resId
     *            the new default background
     */
    public void setDefaultBackground(int resId) {
        // Only negative ids are ignored; the ImageView shows the new background immediately.
        if (resId < 0) {
            return;
        }
        mDefaultBackground = resId;
        mImageView.setImageResource(mDefaultBackground);
    }

    /**
     *@des 普通图片直接加载，全景图片等渲染界面就绪后再加载
     **/
    public void setImagePath(String filePath) {
        // Stored before drawImage runs, because drawImage reads the field rather than a parameter;
        // the fisheye branch does not draw here and waits for the surface callback.
        this.filePath = filePath;
        SDK_FishEyeFrame fishEyeFrame = FunSDK.JPGHead_Read_Exif(filePath);
        if(fishEyeFrame == null){
            mType = GENERAL_PICTURE;
            mImageView.setVisibility(View.VISIBLE);
            mVRSoftGLView.setVisibility(View.GONE);
            drawImage();
        }else {
            mImageView.setVisibility(View.GONE);
            mVRSoftGLView.setVisibility(View.VISIBLE);
            mType = FISH_EYE_PICTURE;
            setFishEyeParams(new FishEyeParams(fishEyeFrame));
        }
        // Only plain pictures stretch this view to MATCH_PARENT in both directions; the call also
        // recolours the parent background.
        if(isNeedChangeViewSize()){
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = LayoutParams.MATCH_PARENT;
            params.width = LayoutParams.MATCH_PARENT;
            requestLayout();
        }
    }

    public void setFishEyeParams(FishEyeParams fishEyeParams) {
        this.fishEyeParams = fishEyeParams;
    }

    /**
     * The drawImage call in the plain branch still reads the previously stored path; the field
     * changes only further down.
     */
    public void updateImagePath(String filePath) {
        SDK_FishEyeFrame fishEyeFrame = FunSDK.JPGHead_Read_Exif(filePath);
        if(fishEyeFrame == null){
            mType = GENERAL_PICTURE;
            mImageView.setVisibility(View.VISIBLE);
            mVRSoftGLView.setVisibility(View.GONE);
            drawImage();
        }else {
            mImageView.setVisibility(View.GONE);
            mVRSoftGLView.setVisibility(View.VISIBLE);
            mType = FISH_EYE_PICTURE;
            setFishEyeParams(new FishEyeParams(fishEyeFrame));
        }
        if(isNeedChangeViewSize()){
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = LayoutParams.MATCH_PARENT;
            params.width = LayoutParams.MATCH_PARENT;
            requestLayout();
        }
        // When StringUtils.contrast reports that the paths differ, the new path is stored and
        // drawn again; fisheye pictures appear here only if the GL view already reports ready.
        if (!StringUtils.contrast(this.filePath, filePath)) {
            this.filePath = filePath;
            drawImage();
            return;
        }


    }
    /**
     * Kept between calls and replaced only when the parameters report an offset; otherwise the
     * previous value, or null, goes to setFecParams.
     */
    private FecCenter fecCenter = null;
    /**
     * 设置图内容片
     */
    private void drawImage() {
        // An empty path or a missing file returns early without touching the shown image or
        // showImageSuccess.
        if (filePath == null || filePath.equals("")) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        Bitmap bitmap = null;
        BitmapFactory.Options opts =new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeFile(filePath, opts);
        if(bitmap != null){

            Log.d(TAG, "开始绘制图片....");
            // Set before the readiness check, so true does not yet mean the GL view has received
            // the bitmap.
            setShowImageSuccess(true);
            if(mType == GENERAL_PICTURE){
                mImageView.setImageBitmap(bitmap);
            }else if(mType == FISH_EYE_PICTURE){

                // If the surface is not ready the decoded bitmap is simply dropped;
                // onSurfaceChanged calls drawImage again later.
                if(mVRSoftGLView != null && mVRSoftGLView.hasReady()){

                    //计算透镜中心点
                    if(fishEyeParams.hasOffset()){

                        fecCenter = new FecCenter(fishEyeParams.imageWidth,
                                fishEyeParams.imageHeight,
                                fishEyeParams.xCenter,
                                fishEyeParams.yCenter,
                                fishEyeParams.radius);
                    }

                    // Video types other than 180 and 360 skip the mapping setup but still receive
                    // the bitmap.
                    if(fishEyeParams.getVidType() == FishEyeVidType.GENERAL_180VR){
                        //设置纹理映射类型
                        mVRSoftGLView.setType(1);
                        //180全景图
                        mVRSoftGLView.setFecParams(GL2JNIView.FecType.GENERAL_180VR,
                                fecCenter);
                    }else if(fishEyeParams.getVidType() == FishEyeVidType.GENERAL_360VR){
                        //设置纹理映射类型
                        mVRSoftGLView.setType(0);
                        //360全景图
                        mVRSoftGLView.setFecParams(GL2JNIView.FecType.GENERAL_360VR,
                                fecCenter);
                    }
                    mVRSoftGLView.setNewBitmap(bitmap);
                    Log.d(TAG, "setNewBitmap");
                }

            }
        }else {
            // The default background goes to the ImageView even in fisheye mode, where that view
            // is GONE.
            mImageView.setImageResource(mDefaultBackground);
            setShowImageSuccess(false);
        }
    }

    /**
     * Besides answering, this method recolours the parent: #323232 and true for plain pictures,
     * black and false for fisheye or unknown types.
     */
    public boolean isNeedChangeViewSize(){
        if(mType != -1 && mType != FISH_EYE_PICTURE){
            if(getParent() != null){
                ((ViewGroup)getParent()).setBackgroundColor(Color.parseColor("#323232"));
            }
            return true;
        }else {
            if(getParent() != null){
                ((ViewGroup)getParent()).setBackgroundColor(Color.BLACK);
            }
            return false;
        }

    }

}
