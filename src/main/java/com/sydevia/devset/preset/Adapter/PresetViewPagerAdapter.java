/*
 * Holds the prebuilt grid page views for a ViewPager. Each view is attached on instantiate and
 * detached on destroy, and every page is rebuilt whenever the data set changes.
 */
package com.sydevia.devset.preset.Adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** The preset pages, each a grid of up to four presets. */
public class PresetViewPagerAdapter extends PagerAdapter {
    private final List<View> views;

    public PresetViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the right match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // ViewGroup.addView throws if the view still has a parent, so destroyItem must detach a
        // page before it is built again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so pages added to or dropped from the list show up.
        return POSITION_NONE;
    }
}
