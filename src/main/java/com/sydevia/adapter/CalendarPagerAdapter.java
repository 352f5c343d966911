/*
 * Provides an effectively endless pager whose pages come from ViewFactory. Each page is numbered
 * by its offset from START_INDEX, so the pager can move both ways from the middle. Returning
 * POSITION_NONE makes every notifyDataSetChanged rebuild all live pages.
 */
package com.sydevia.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sydevia.xinterface.ViewFactory;

public class CalendarPagerAdapter extends PagerAdapter {

    private ViewFactory mFactory;

    public CalendarPagerAdapter(ViewFactory f) {
        mFactory = f;
    }

    /**
     * 返回-2（POSITION_NONE），表示对象都需要重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Integer.MAX_VALUE / 2 is 1073741823, which leaves about a billion pages on each side.
     */
    public static final int START_INDEX = Integer.MAX_VALUE / 2;

    public static final int INF = Integer.MAX_VALUE;

    /**
     * 因为我们需要确保能够向左回退展示从而拿到响应的数据，所以我们需要返回它的最大值。Integer.MAX_VALUE
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View v, Object arg1) {
        // instantiateItem returns the view itself, so a page's key is its view.
        return v == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        System.out.println("Itemdestroy-->" + START_INDEX + "," + position);
    }

    /**
     * 根据相对START_INDEX的偏移创建视图并添加到容器中
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position START_INDEX + 1 calls makeView(1), and START_INDEX - 2 calls makeView(-2).
        View v = mFactory.makeView(position - START_INDEX);
        System.out.println("ItemInstantiate-->" + START_INDEX + "," + position);
        container.addView(v, 0);
        return v;
    }
}
