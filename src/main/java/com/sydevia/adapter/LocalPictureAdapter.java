/*
 * Shows alarm pictures from local files in a ViewPager through Universal Image Loader.
 * instantiateItem inflates a page and asks the loader to display a file URI built from a list
 * element. When loading finishes, the shared listener fades in each URI the first time it is seen
 * and attaches PhotoViewAttacher for zooming, forwarding taps to OnOutTouchListener. When loading
 * fails, it shows a toast describing the failure type.
 */
package com.sydevia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.jf.arms.utils.ToastUtils;
import com.lib.sdk.bean.alarm.AlarmInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.xm.csee.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class LocalPictureAdapter extends PagerAdapter {

    private Context mContext;
    private List<AlarmInfo> imgList;
    private LayoutInflater inflater;

    private OnOutTouchListener mOnOutTouchListener;
    /**
     * Cached on disk, decoded as RGB_565 (2 bytes per pixel), reset before loading, faded in over
     * 300 ms, with EXIF orientation applied.
     */
    DisplayImageOptions options;

    /**
     * One listener serves every page, so its record of shown URIs lasts as long as the adapter.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public LocalPictureAdapter(Context context, List<AlarmInfo> imgList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.imgList = imgList;
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page layout returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at one page whatever the list size, so only position 0 is requested and the list
        // needs at least one element.
        return 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.picture_item, container, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.picture_iv);

        // The URI is "File:/" followed by the string form of the list element.
        ImageLoader.getInstance().displayImage("File:/"+imgList.get(position), imageView, options, animateFirstListener);

        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only the exact layout object instantiateItem returned.
        return view.equals(object);
    }

    class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Synchronized list of URIs already faded in, so repeat loads of the same URI skip the
         * animation.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
            // A new attacher is created on every completed load, including when loadedImage is
            // null.
            PhotoViewAttacher mAttacher = new PhotoViewAttacher((ImageView) view);
            mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (mOnOutTouchListener != null) {
                        mOnOutTouchListener.onTouchOut();
                    }
                }
            });
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            // A failure type not listed leaves message null when it reaches the toast.
            String message = null;
            switch (failReason.getType()) {
                case IO_ERROR:
                    message = "Input/Output error";
                    break;
                case DECODING_ERROR:
                    message = "Image can't be decoded";
                    break;
                case NETWORK_DENIED:
                    message = "Downloads are denied";
                    break;
                case OUT_OF_MEMORY:
                    message = "Out Of Memory error";
                    break;
                case UNKNOWN:
                    message = "Unknown error";
                    break;
            }

            ToastUtils.showShort(mContext,message);
        }
    }

    /**
     * Lets the host react to a tap on the picture.
     */
    public interface OnOutTouchListener {
        void onTouchOut();
    }

    public void setOnOutTouchListener(OnOutTouchListener mOnOutTouchListener) {
        this.mOnOutTouchListener = mOnOutTouchListener;
    }
}
