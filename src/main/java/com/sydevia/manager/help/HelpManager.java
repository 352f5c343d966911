/*
 * Builds and shows a help dialog that lists five translated tips for a device that is offline.
 * getInstance inflates the dialog layout once for a given context, applies the app language to its
 * views, and finds the title, the tip list and the bottom close area. showHelp fills the title,
 * gives the list a new adapter and shows the same inflated view through XMPromptDlg. It also wires
 * the bottom area to dismiss the dialog it just opened.
 */
package com.sydevia.manager.help;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.FunSDK;
import com.mobile.base.BaseActivity;
import com.xm.csee.R;
import com.sydevia.dialog.XMPromptDlg;

import java.util.ArrayList;

/**
 * Holds one inflated help dialog view for the whole process; the latest Context passed to
 * getInstance is the one used for inflation and the layout manager.
 */
public class HelpManager {

    private View dialogView;
    private RecyclerView rvContent;
    private TextView tvTitle;
    private ViewGroup viewCancel;
    private static HelpManager helpManager;
    private HelpManager(Context context) {
        // Inflating with a null parent means the root layout parameters of dlg_help_tips are not
        // applied here; the dialog helper decides how the view is placed.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dlg_help_tips, null);
        if(dialogView != null){
            // The language pass runs only once, when the view is built, and not on each showHelp
            // call.
            BaseActivity.initItemLaguage((ViewGroup) dialogView);
            rvContent = dialogView.findViewById(R.id.rv_content);
            tvTitle = dialogView.findViewById(R.id.tv_title);
            viewCancel = dialogView.findViewById(R.id.ll_bottom);
            // The layout manager holds the context given to the constructor.
            rvContent.setLayoutManager(new LinearLayoutManager(context));
        }
    }
    /**
     * Returns null for a null context; otherwise the instance is rebuilt when a different
     * context is passed, so the view uses the current caller's context.
     */
    public static HelpManager getInstance(Context context){
        if(context == null){
            return null;
        }
        // The cached instance is also rebuilt when inflation produced no view, and contexts are
        // compared by identity rather than equality.
        if(helpManager == null || helpManager.dialogView == null
                || helpManager.dialogView.getContext() != context){
            helpManager = new HelpManager(context);
        }
        return helpManager;
    }

    /**
     * Tips are translated through FunSDK.TS on every call, so a language change shows up the next
     * time help is opened.
     */
    public void showHelp(String title, int type, int devStatus){
        tvTitle.setText(title);
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add(FunSDK.TS("TR_WBS_Offline_Help_Tips_1"));
        stringList.add(FunSDK.TS("TR_WBS_Offline_Help_Tips_2"));
        stringList.add(FunSDK.TS("TR_WBS_Offline_Help_Tips_3"));
        stringList.add(FunSDK.TS("TR_WBS_Offline_Help_Tips_4"));
        stringList.add(FunSDK.TS("TR_WBS_Offline_Help_Tips_5"));
        SimpleAdapter simpleAdapter = new SimpleAdapter(stringList);
        rvContent.setAdapter(simpleAdapter);

        // The context passed to the dialog helper is the one the view was inflated with.
        Dialog dialog = XMPromptDlg.onShow(rvContent.getContext(), dialogView);
        // The listener is replaced on every call, so the close area always dismisses the most
        // recently shown dialog.
        viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        });
    }
    public static final int HELP_TYPE_OFFLINE= 0;

    /**
     * Shows one text row per string, in list order.
     */
    class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.ViewHolder>{

        private ArrayList<String> dataList;
        public SimpleAdapter(ArrayList<String> dataList){
            this.dataList = dataList;
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of failing.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String content = dataList.get(position);
            holder.tvContent.setText(content);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated without a parent, so row layout parameters from adapter_help_tips
            // are not applied.
            ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_help_tips, null));
            return holder;
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            TextView tvContent;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvContent = itemView.findViewById(R.id.tv_content);
            }
        }
    }


}
