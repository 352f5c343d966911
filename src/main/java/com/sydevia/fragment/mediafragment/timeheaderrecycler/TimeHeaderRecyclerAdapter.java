/*
 * Turns a flat list of items into a grid where each day's items follow a full-width date header,
 * with the newest day and newest time first. wrapDatas sorts a copy of originDatas, inserts a type
 * 1 header item before each new modifyDays value and rebuilds headChildCounts, which maps each day
 * to its number of normal rows. addItem and deleteItems change originDatas and wrapedDatas
 * together and keep those counts in step, adding a header for a new day or dropping one when its
 * last item goes. Headers are bound here; normal rows are handed to the subclass.
 */
package com.sydevia.fragment.mediafragment.timeheaderrecycler;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.csee.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * item类型：1 为时间头，0 为普通子item
 */
public abstract class TimeHeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 记录的是该时间下由多少个子item
    private SparseIntArray headChildCounts = new SparseIntArray();

    /**
     * The caller's list, kept by reference and changed in place by addItem and deleteItems, which
     * never put headers into it.
     */
    protected List<ItemBean> originDatas;

    /**
     * originDatas sorted, with header items inserted; its indices are the adapter positions.
     */
    protected List<ItemBean> wrapedDatas;

    protected abstract RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    public List<ItemBean> getDatas() {
        return wrapedDatas;
    }

    public List<ItemBean> getOriginDatas() {
        return originDatas;
    }

    protected abstract void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * A null list leaves both lists null: the adapter shows nothing, and addItem and deleteItems
     * return at once until setData is called.
     */
    public TimeHeaderRecyclerAdapter(List<ItemBean> datas) {
        if (datas != null) {
            this.originDatas = datas;
            List<ItemBean> res = wrapDatas(datas);
            this.wrapedDatas = res;
        }
    }

    /**
     * Replaces both lists and redraws everything; the per-day counts are rebuilt inside wrapDatas.
     */
    public void setData(List<ItemBean> datas) {
        this.originDatas = datas;
        List<ItemBean> res = wrapDatas(datas);
        this.wrapedDatas = res;
        notifyDataSetChanged();
    }

    public void addItem(ItemBean item) {
        if (originDatas == null || wrapedDatas == null) {
            return;
        }
        // Headers are created only here and in wrapDatas, so callers may pass normal items only.
        if (item.getType() == 1) {
            throw new RuntimeException("外部不应该会调用添加时间头item，检查错误");
        } else {
            originDatas.add(item);

            // The item goes right after its day's header, at the top of that group, without
            // comparing seconds.
            for (int i = 0; i < wrapedDatas.size(); i++) {
                if (wrapedDatas.get(i).getType() == 1 && wrapedDatas.get(i).getModifyDays() == item.getModifyDays()) {
                    wrapedDatas.add(i + 1, item);
                    headChildCounts.put(item.getModifyDays(), headChildCounts.get(item.getModifyDays()) + 1);
                    notifyItemInserted(i + 1);
                    return;
                }
            }

            // 走到这里只能说明是新增的一天的数据了
            ItemBean head = new ItemBean();
            // No header exists for this day yet, so the header and the item go to the very top
            // whatever the day's value.
            head.setType(1);
            head.setTimes(item.getTimes());

            wrapedDatas.add(0, head);
            wrapedDatas.add(1, item);
            // SparseIntArray.get returns 0 for an absent key, so a new day starts at 1.
            headChildCounts.put(item.getModifyDays(), headChildCounts.get(item.getModifyDays()) + 1);
            notifyItemRangeInserted(0, 2);
        }
    }

    public void deleteItems(List<ItemBean> items) {
        if (originDatas == null || wrapedDatas == null) {
            return;
        }
        // Headers of emptied days are gathered here and removed in one pass after the loop.
        List<ItemBean> removed = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            ItemBean item = items.get(i);
            if (item.getType() == 1) {
                throw new RuntimeException("i = " + i + ";该位置是时间头，不会由外部调用删除，检查代码");
            }
            originDatas.remove(item);
            wrapedDatas.remove(item);
            // Example: a day holding 2 items drops to 1, then to 0 on the second delete, at which
            // point its header is queued.
            int count = headChildCounts.get(item.getModifyDays());
            if (count > 0) {
                count--;
                headChildCounts.put(item.getModifyDays(), count);
                if (count == 0) {
                    // 面临着，该天数的数据已经全部被删除，需要将标识该天数的时间item删除
                    for (int headIndex = 0; headIndex < wrapedDatas.size(); headIndex++) {
                        if (wrapedDatas.get(headIndex).getType() == 1 && wrapedDatas.get(headIndex).getModifyDays() == item.getModifyDays()) {
                            // 找到了
                            removed.add(wrapedDatas.get(headIndex));
                            break;
                        }
                    }
                }
            } else {
                // A count of 0 means the item's day is not counted, e.g. an item whose last
                // sibling was already deleted or that is deleted twice.
                throw new RuntimeException(item.toString() + ",该天内的文件数count = " + count + ";正常情况下不可能<=0的，检查代码错误");
            }
        }
        wrapedDatas.removeAll(removed);
        // A full refresh is used because rows at scattered positions may be gone.
        notifyDataSetChanged();
    }

    // 按照时间戳进行逆序排序
    public void sortDatas() {
        if (wrapedDatas == null || wrapedDatas.isEmpty()) {
            return;
        }
        // Rebuilds the wrapped list in place: by day, then by seconds, newest first, with headers.
        List<ItemBean> res = wrapDatas(originDatas);
        // Clearing and refilling keeps the same list object that getDatas handed out; nothing is
        // notified here, so the caller must refresh the view.
        wrapedDatas.clear();
        wrapedDatas.addAll(res);
    }

    @Override
    public int getItemCount() {
        return wrapedDatas == null ? 0 : wrapedDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapedDatas == null ? 0 : wrapedDatas.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is a header; every other type is a normal row created by the subclass.
        if (viewType == 1) {
            HeaderViewHolder viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_recycler_view_head, parent, false));
            return viewHolder;
        }
        return onCreateNormalViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            int[] times = wrapedDatas.get(position).getTimes();
            // Header text is a zero-padded year-month-day built from the first three entries of
            // times.
            String timeText = String.format("%04d-%02d-%02d", times[0], times[1], times[2]);
            viewHolder.headTv.setText(timeText);
        } else {
            onBindNormalViewHolder(holder, position);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headTv = itemView.findViewById(R.id.header_tv);
        }
    }

    /**
     * 包装数据，给数据插入时间头部item
     */
    public List<ItemBean> wrapDatas(List<ItemBean> datas) {
        // Sorting works on a copy, so the caller's list keeps its order; the items themselves are
        // shared.
        List<ItemBean> res = new ArrayList<>(datas);
        // 排序
        Collections.sort(res, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean o1, ItemBean o2) {
                if (o1 == o2) {
                    return 0;
                }
                int o1Seconds = o1.getModifySeconds();
                int o1Days = o1.getModifyDays();
                int o2Seconds = o2.getModifySeconds();
                int o2Days = o2.getModifyDays();

                // A larger modifyDays sorts first; within one day a larger modifySeconds sorts
                // first; equal pairs return 0.
                if (o1Days > o2Days) {
                    return -1;// 逆序排序
                } else if (o1Days < o2Days) {
                    return 1;
                }
                // 如果天数一样，但是时分秒时间戳不一样大
                if (o1Seconds > o2Seconds) {
                    return -1;
                } else if (o1Seconds < o2Seconds) {
                    return 1;
                }
                return 0;
            }
        });

        // Starting at -1 forces a header before the first item unless its day value is -1.
        int lastModifyDays = -1;

        for (int i = 0; i < res.size(); i++) {
            if (res.get(i).getType() == 1) {
                continue;
            }
            int currentModifyDays = res.get(i).getModifyDays();
            if (currentModifyDays != lastModifyDays) {
                ItemBean headItem = new ItemBean();
                headItem.setType(1);
                headItem.setTimes(res.get(i).getTimes());
                // After this insert the header sits at i and the item moves to i + 1, which the
                // next pass visits; lastModifyDays already equals its day, so no second header is
                // added. Example: days 5, 5, 3 become H5, a, b, H3, c.
                res.add(i, headItem);// 插入时间头部
            }
            lastModifyDays = currentModifyDays;
        }

        // 遍历插入时间头部后的数据，统计各自时间点下的子item的个数
        headChildCounts.clear();
        for (int i = 0; i < res.size(); i++) {
            // Only type 0 rows are counted, so headers, including any already present in the
            // input, are skipped.
            if (res.get(i).getType() != 0) {
                continue;
            }
            int count = headChildCounts.get(res.get(i).getModifyDays());
            headChildCounts.put(res.get(i).getModifyDays(), count + 1);
        }

        return res;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // This applies only to a grid: headers take all spanCount columns so each starts its own
        // row, while normal items take one column each.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            final int spanCount = gridLayoutManager.getSpanCount();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == 1) {
                        return spanCount;
                    }
                    return 1;
                }
            });
        }
    }
}
