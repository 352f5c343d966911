package com.jf.arms.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;

/** Stand-in for the MVP app framework com.jf.arms (not served by any registry): reordering a list by dragging its rows; the tips view shows while a row is dragged. */
public final class SwipeUtils {
    private SwipeUtils() {
    }

    public interface SwipeCompleteListener {
        void onStart();

        void onComplete();
    }

    public static void bindRecycleViewSwipe(RecyclerView recyclerView, BaseQuickAdapter<?, ?> adapter, View tips,
                                            SwipeCompleteListener listener) {
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                Collections.swap(adapter.getData(), from.getAdapterPosition(), to.getAdapterPosition());
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    tips.setVisibility(View.VISIBLE);
                    listener.onStart();
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(rv, viewHolder);
                tips.setVisibility(View.GONE);
                listener.onComplete();
            }
        }).attachToRecyclerView(recyclerView);
    }
}
