/*
 * Binds a list of device ability records to rows that each show a device's name and logo, its
 * cellular data service status and its cloud storage status. setData stores the list that
 * getItemCount, onBindViewHolder and the click listeners all read. Binding reads config keys from
 * each record, picks a state from 1 to 3 for each service and styles the row's button to match.
 * The state is stored in the button's tag, and the storage click handler reads that tag to choose
 * which view contract method gets the device id.
 */
package com.sydevia.activity.cloud.adapter;

import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.FunSDK;
import com.lib.sdk.bean.SysDevAbilityInfoBean;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.manager.sysability.SysAbilityManager;
import com.mobile.base.BaseActivity;
import com.mobile.main.DataCenter;
import com.mobile.utils.TimeUtils;
import com.ui.controls.ButtonTouch;
import com.ui.controls.ListSelectItem;
import com.xm.MoreClickManager;
import com.xm.csee.R;
import com.xm.device.idr.define.IdrDefine;
import com.xm.ui.widget.BtnColorBK;
import com.sydevia.activity.cloud.contract.LocalCloudServerContract;
import com.sydevia.utils.Define;

import java.util.List;

public class LocalCloudServerAdapter extends RecyclerView.Adapter<LocalCloudServerAdapter.ViewHolder> {

    /**
     * Total-flow threshold: a total at or above this value is shown as unlimited traffic rather
     * than as used/total figures.
     */
    private final static float MAX_FLOW = 20;

    /**
     * Set only through setData and read by binding and by the click listeners at click time, so
     * replacing it changes which record a later click resolves to.
     */
    private List<SysDevAbilityInfoBean> devList;

    /**
     * Receives every navigation request from the rows; each listener checks it for null before
     * calling it.
     */
    private LocalCloudServerContract.ILocalCloudServerView iLocalCloudServerView;

    public LocalCloudServerAdapter(LocalCloudServerContract.ILocalCloudServerView iLocalCloudServerView) {
        this.iLocalCloudServerView = iLocalCloudServerView;
    }

    /**
     * Chooses the row's left icon from the device type code: doorbell and door checks run first,
     * then specific codes, and every branch picks the online or offline drawable from isOnline.
     */
    private void dealWithDevLogo(ViewHolder holder, SDBDeviceInfo sdbDeviceInfo) {
        int nType = sdbDeviceInfo.st_7_nType;
        if(IdrDefine.isDoorbell(nType)){
            if(sdbDeviceInfo.isOnline) holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_idr);
            else holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_idr_offline);
        }else if(IdrDefine.isDoor(nType)) {
            if(sdbDeviceInfo.isOnline) holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_doorlock);
            else holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_doorlock_offline);
        }else{
            switch (nType){
                case 22://SDB_NET_ONVIF
                case 286326838://SDBD_YC_DVR_HTYPE_IPC
                case 288423976 ://SDBD_YC_NVS_TYPE_IPC
                case 288423977 ://SDBD_YC_NVS_TYPE_IPC2
                case 288423984 ://SDBD_YC_NVS_TYPE_IPS
                    if(sdbDeviceInfo.isOnline) holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_bullet);
                    else holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_bullet_offline);
                    break;
                case 20://SDBD_YCT_ONVIF_NVR
                    if(sdbDeviceInfo.isOnline) holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_ufo);
                    else holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_ufo_offline);
                    break;
                case 0:
                    // For type 0, a serial number that is multi-channel or has channel cloud gets
                    // the NVR icon; otherwise it gets the IPC icon.
                    if(Define.isMultiChn(holder.itemView.getContext(),
                            sdbDeviceInfo.getSN()) || SysAbilityManager.getInstance().isDevChnCloud(holder.itemView.getContext(),
                            sdbDeviceInfo.getSN())){
                        if(sdbDeviceInfo.isOnline) holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_nvr);
                        else holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_nvr_offline);
                    }else{
                        if(sdbDeviceInfo.isOnline) holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_ipc);
                        else holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_ipc_offline);
                    }
                    break;
                case 305201153://SDB_DVR_RF_WBS
                    if(sdbDeviceInfo.isOnline) holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_wbs);
                    else holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_wbs_offline);
                    break;
                case 305201155:    //SDB_DVR_RF_WBS_IOT,
                    if(sdbDeviceInfo.isOnline) holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_wbs_iot);
                    else holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_wbs_iot_offline);
                    break;
                case 305201154://SDB_DVR_RF_NVR
                    if(sdbDeviceInfo.isOnline) holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_wifi_nvr);
                    else holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_wifi_nvr_offline);
                    break;
                default:
                    // Unlisted codes are tested with Define.isWBS_IOT first, then fall back to the
                    // same NVR-or-IPC test used for type 0.
                    if(Define.isWBS_IOT(nType)){
                        if(sdbDeviceInfo.isOnline) holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_wbs_iot);
                        else holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_wbs_iot_offline);
                    }else{
                        if(Define.isMultiChn(holder.itemView.getContext(),
                                sdbDeviceInfo.getSN()) || SysAbilityManager.getInstance().isDevChnCloud(holder.itemView.getContext(),
                                sdbDeviceInfo.getSN())){
                            if(sdbDeviceInfo.isOnline) holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_nvr);
                            else holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_nvr_offline);
                        }else{
                            if(sdbDeviceInfo.isOnline) holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_ipc);
                            else holder.lsiDevInfo.setLeftImageResource(R.drawable.ic_dev_logo_ipc_offline);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shows the flow row only when net.cellular.support is set; when it is set but
     * net.cellular.enable is not, the row is styled as state 3, not opened.
     */
    private void dealWithFlowInfo(ViewHolder holder, SysDevAbilityInfoBean devAbility,
                                  Resources res) {
        if (devAbility.isConfigSupport("net.cellular.support", false)) {
            holder.lsiFlow.setVisibility(View.VISIBLE);
            if (devAbility.isConfigSupport("net.cellular.enable", false)) { // 流量功能已开启
                // Used and total amounts are cast to String and parsed as floats, with "0" passed
                // as the fallback for each key.
                Object used = devAbility.getConfig("net.cellular.used", "0");
                Object total = devAbility.getConfig("net.cellular.storagespace", "0");
                float flowUsed = 0;
                float flowTotal = 0;
                // 解析已用流量和总流量
                flowUsed = Float.parseFloat((String) used);
                flowTotal = Float.parseFloat((String) total);

                // Starts as expired, so a zero, missing or unparsable expiry time gives state 2
                // unless a later expiry is proven.
                boolean isExpired = true;
                // 计算流量有效期
                try {
                    Object expTime = devAbility.getConfig("net.cellular.expirationtime", "0");
                    // The expiry is in seconds: it is multiplied by 1000 for formatting and
                    // compared against the current time divided by 1000.
                    long timeLong = Long.parseLong(expTime.toString());
                    String timeString = "";
                    // A zero expiry leaves the time text empty and keeps isExpired true.
                    if (timeLong > 0) {
                        timeString = TimeUtils.showNormalFormat(timeLong * 1000);
                        if(timeLong > System.currentTimeMillis() / 1000){
                            isExpired = false;
                        }
                    }
                    holder.tvFlowTime.setText(timeString);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                dealWithFlowState(holder, isExpired, flowUsed, flowTotal, res);
            } else {
                dealWithFlowState(holder, 3);
            }
        } else {
            holder.lsiFlow.setVisibility(View.GONE);
        }
    }

    /**
     * 设置流量状态控件
     *
     * @param holder
     * @param state  说明：1-流量服务正常状态 2-流量服务过期状态 3-流量服务未开启状态
     */
    private void dealWithFlowState(ViewHolder holder, int state) {
        // Returns without styling when there is no holder or no resources.
        if (holder == null) {
            return;
        }
        Resources res = holder.itemView.getResources();
        if (res == null) {
            return;
        }
        // Index 0 holds the normal appearance and index 1 the pressed one, applied to the button
        // after the switch.
        int[] colors = new int[2];
        int[] backgrounds = new int[2];
        switch (state) {
            case 1:
                colors[0] = res.getColor(R.color.theme_color);
                colors[1] = res.getColor(R.color.deep_theme_color);
                backgrounds[0] = R.drawable.corner_button_white_nor_bg;
                backgrounds[1] = R.drawable.corner_button_white_sel_bg;
                holder.tvFlowTime.setTextColor(res.getColor(R.color.menu_text_color));
                holder.btnFlow.setText(FunSDK.TS("TR_Traffic_Data"));
                // State 1 clears the state text; the boolean overload sets its HTML content
                // afterwards, so that content is what the row shows.
                holder.tvFlowState.setText("");
                break;
            case 2:
                colors[0] = res.getColor(R.color.invalid_red);
                colors[1] = res.getColor(R.color.record_alarm_color);
                backgrounds[0] = R.drawable.corner_button_invalid_nor_bg;
                backgrounds[1] = R.drawable.corner_button_invalid_sel_bg;
                holder.tvFlowTime.setTextColor(colors[0]);
                holder.btnFlow.setText(FunSDK.TS("TR_To_Renew_Service"));
                // State 2 shows the out-of-date label in red, but when the boolean overload
                // reaches state 2 through the used/total branch, it replaces this text with the
                // red-coloured figures.
                holder.tvFlowState.setText(FunSDK.TS("out_of_date"));
                holder.tvFlowState.setTextColor(colors[0]);
                break;
            case 3:
                colors[0] = res.getColor(R.color.menu_text_color);
                colors[1] = res.getColor(R.color.menu_text_color);
                backgrounds[0] = R.drawable.corner_button_gray_nor_bg;
                backgrounds[1] = R.drawable.corner_button_gray_sel_bg;
                holder.tvFlowTime.setTextColor(res.getColor(R.color.menu_text_color));
                holder.btnFlow.setText(FunSDK.TS("TR_To_Open_Service"));
                holder.tvFlowState.setText(FunSDK.TS("TR_Cloud_Flow_Not_Open_Tips"));
                break;
        }

        holder.btnFlow.setNormalBackground(backgrounds[0]);
        holder.btnFlow.setSelectBackground(backgrounds[1]);
        holder.btnFlow.setTextColor(colors[0]);
        holder.btnFlow.setNormalTextColor(colors[0]);
        holder.btnFlow.setSelectTextColor(colors[1]);

        // Records the chosen state on the button so it travels with the recycled view.
        holder.btnFlow.setTag(state);
    }

    /**
     * 设置流量状态控件
     *
     * @param holder
     * @param isExpired
     * @param flowUsed
     * @param totalFlow
     * @param res
     */
    private void dealWithFlowState(ViewHolder holder, boolean isExpired, float flowUsed,float totalFlow, Resources res) {

        // Once expired, only state 2 is applied and tvFlowState keeps the out-of-date text from
        // the int overload.
        if (isExpired) { // 流量过期
            dealWithFlowState(holder, 2);
        } else {
            String content = "";
            // Example: a total of 20 or more reaches this branch and shows the unlimited-traffic
            // text with state 1, whatever the used amount.
            if ((totalFlow >= MAX_FLOW)) {  // 总流量达到上限，视为无限流量
                content = String.format(FunSDK.TS("TR_Unlimited_Traffic"));
                dealWithFlowState(holder, 1);
            } else {
                // Example: total 10 and used 9 gives 0.9, which is above 0.8, so state 1 with the
                // figures; total 10 and used 10, or total 0, falls to the red branch with state 2.
                if(totalFlow > 0 && (flowUsed < totalFlow)){
                    if ((flowUsed/totalFlow) > 0.8f) {  // 已用流量超过80%
                        // Builds an HTML colour string from the resource colour by dropping the
                        // first two hex digits, the alpha byte: an opaque 0xFF112233 gives
                        // ff112233 and then #112233.
                        String flow = "#" + Integer.toHexString(res.getColor(R.color.menu_text_color)).substring(2);
                        // TR_Flow_Consumed is formatted with the colour string and then the used
                        // amount; the total line is joined with an HTML break because the result
                        // goes through Html.fromHtml.
                        content = String.format(FunSDK.TS("TR_Flow_Consumed"), flow, flowUsed);
                        content += "<br />";
                        content += String.format(FunSDK.TS("TR_Flow_Total"), totalFlow);
                        dealWithFlowState(holder, 1);
                    } else {
                        String flow = "#" + Integer.toHexString(res.getColor(R.color.menu_text_color)).substring(2);
                        content = String.format(FunSDK.TS("TR_Flow_Consumed"), flow, flowUsed);
                        content += "<br />";
                        content += String.format(FunSDK.TS("TR_Flow_Total"), totalFlow);
                        dealWithFlowState(holder, 1);
                    }
                }else{
                    // Used amount at or above the total, or a non-positive total, is coloured with
                    // invalid_red and paired with state 2.
                    String flow = "#" + Integer.toHexString(res.getColor(R.color.invalid_red)).substring(2);
                    content = String.format(FunSDK.TS("TR_Flow_Consumed"), flow, flowUsed);
                    content += "<br />";
                    content += String.format(FunSDK.TS("TR_Flow_Total"), totalFlow);
                    dealWithFlowState(holder, 2);
                }
            }
            // Runs after the state call so this text replaces whatever state text
            // dealWithFlowState(holder, int) set.
            holder.tvFlowState.setText(Html.fromHtml(content));
        }

    }

    /**
     * Shows the storage row only when xmc.css.vid.support is set; per-channel expiry data takes
     * one path and a single expiry takes the other.
     */
    private void dealWithStorageInfo(ViewHolder holder, SysDevAbilityInfoBean devAbility,
                                     Resources res) {
        if (devAbility.isConfigSupport("xmc.css.vid.support", false)) {  // 判断设备是否支持存储功能
            // The null fallback means the instanceof test below fails when the channel key is
            // absent, which sends the device to the single-expiry path.
            Object vid = devAbility.getConfig("xmc.css.vid.expirationtime.channels", null);
            if (vid instanceof String) {  // 判断存储功能过期时间是否按通道给出
                String channels = (String) vid;
                // Each underscore-separated entry is one channel's expiry in seconds; a
                // non-numeric entry throws and is handled by the catch below.
                String[] sList = channels.split("_");
                int normolCount = 0;
                String expriedStr = null;
                try {
                    for (int i = 0; i < sList.length; i++) {
                        long timeLong = Long.parseLong(sList[i]);
                        // Counts channels whose expiry is non-zero and still in the future.
                        // Example: two channels, one with a future expiry and one with 0, give 1,
                        // so the text reads 1 followed by the channel label and the normal-use
                        // label.
                        if (timeLong > 0 && timeLong > System.currentTimeMillis() / 1000) {
                            normolCount++;
                        }
                    }
                    // 判断状态
                    if (normolCount != 0) {
                        expriedStr = normolCount + " " + FunSDK.TS("TR_Channel_Num") + " " + FunSDK.TS("in_normal_use");
                        dealWithStorageState(holder, 1);
                    } else {
                        // With no valid channel, any non-zero entry means service existed and has
                        // expired, giving state 2; all zeros leave expriedStr null.
                        int expCount = 0;
                        for (int i = 0; i < sList.length; i++) {
                            if (Long.parseLong(sList[i]) > 0) {
                                expCount++;
                            }
                        }
                        if (expCount > 0) {
                            expriedStr = FunSDK.TS("TR_Cloud_Storage_Exprie_Tips");
                            dealWithStorageState(holder, 2);
                        }
                    }
                } catch (Exception e1) {
                    // A parse failure shows the data-exception string, and because expriedStr is
                    // then non-null, no state call is made for this case.
                    expriedStr = holder.itemView.getResources().getString(R.string.device_settings_data_exception);
                }
                // Reached when every channel entry is zero: shown as not opened, state 3.
                if(expriedStr == null){
                    expriedStr = FunSDK.TS("TR_Cloud_Storage_Not_Open_Tips");
                    dealWithStorageState(holder, 3);
                }
                holder.tvStorageState.setText(expriedStr);
                // These run after the state call, so per-channel rows always end with the arrow
                // shown and the button hidden, undoing what dealWithStorageState(holder, int) set.
                holder.lsiStorage.setVisibility(View.VISIBLE);
                holder.lsiStorage.setRightImageVisibility(View.VISIBLE);
                holder.btnStorage.setVisibility(View.GONE);
                holder.tvStorageTime.setText("");
            } else {
                // Single-expiry path: whether service is on and whether it is in normal use come
                // from two flags, and the expiry is checked as in the flow code.
                boolean hasService = devAbility.isConfigSupport("xmc.css.vid.enable", false);
                boolean normolUse = devAbility.isConfigSupport("xmc.css.vid.normal", false);
                boolean isExpired = true;
                try {
                    Object expTime = devAbility.getConfig("xmc.css.vid.expirationtime", "0");
                    long timeLong = Long.parseLong(expTime.toString());
                    String timeString = "";
                    if (timeLong > 0) {
                        timeString = TimeUtils.showNormalFormat(timeLong * 1000);
                        if(timeLong > System.currentTimeMillis() / 1000){
                            isExpired = false;
                        }
                    }
                    holder.tvStorageTime.setText(timeString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.lsiStorage.setVisibility(View.VISIBLE);
                holder.btnStorage.setText(FunSDK.TS("video_cloud"));
                // The button text set just above is replaced by the state call when the state is 2
                // or 3.
                dealWithStorageState(holder, hasService, normolUse, isExpired);
            }
        } else {
            holder.lsiStorage.setVisibility(View.GONE);
        }
    }

    /**
     * 处理状态文字显示及按钮背景变色
     *
     * @param holder    UI操作
     * @param hasService  是否开启了云存储
     * @param normolUse   服务是否正常使用
     * @param isExpired  服务是否过期
     */
    private void dealWithStorageState(ViewHolder holder, boolean hasService, boolean normolUse, boolean isExpired) {
        String state;

        // Mapping: no service gives 3; service on, normal-use flag set and not expired gives 1;
        // any other case with service on gives 2, even with a future expiry when the normal-use
        // flag is clear.
        if (hasService) {
            if (normolUse && !isExpired) {
                state = FunSDK.TS("in_normal_use");
                dealWithStorageState(holder, 1);
            } else {
                state = FunSDK.TS("TR_Cloud_Storage_Exprie_Tips");
                dealWithStorageState(holder, 2);
            }

        } else {
            state = FunSDK.TS("TR_Cloud_Storage_Not_Open_Tips");
            dealWithStorageState(holder, 3);
        }

        holder.tvStorageState.setText(state);
    }

    /**
     * 设置存储状态控件
     *
     * @param holder
     * @param state  说明：1-服务正常状态 2-服务到期状态 3-服务未开启状态
     */
    private void dealWithStorageState(ViewHolder holder, int state) {
        // Same early returns and same normal/pressed colour and background layout as the flow
        // overload.
        if (holder == null) {
            return;
        }
        Resources res = holder.itemView.getResources();
        if (res == null) {
            return;
        }
        int[] colors = new int[2];
        int[] backgrounds = new int[2];
        switch (state) {
            case 1:
                colors[0] = res.getColor(R.color.theme_color);
                colors[1] = res.getColor(R.color.deep_theme_color);
                backgrounds[0] = R.drawable.corner_button_white_nor_bg;
                backgrounds[1] = R.drawable.corner_button_white_sel_bg;
                holder.tvStorageTime.setTextColor(res.getColor(R.color.menu_text_color));
                holder.btnStorage.setText(FunSDK.TS("video_cloud"));
                break;
            case 2:
                colors[0] = res.getColor(R.color.invalid_red);
                colors[1] = res.getColor(R.color.record_alarm_color);
                backgrounds[0] = R.drawable.corner_button_invalid_nor_bg;
                backgrounds[1] = R.drawable.corner_button_invalid_sel_bg;
                holder.tvStorageTime.setTextColor(colors[0]);
                holder.btnStorage.setText(FunSDK.TS("TR_To_Renew_Service"));
                break;
            case 3:
                colors[0] = res.getColor(R.color.menu_text_color);
                colors[1] = res.getColor(R.color.menu_text_color);
                backgrounds[0] = R.drawable.corner_button_gray_nor_bg;
                backgrounds[1] = R.drawable.corner_button_gray_sel_bg;
                holder.tvStorageTime.setTextColor(res.getColor(R.color.menu_text_color));
                holder.btnStorage.setText(FunSDK.TS("TR_To_Open_Service"));
                break;
        }

        holder.btnStorage.setNormalBackground(backgrounds[0]);
        holder.btnStorage.setSelectBackground(backgrounds[1]);
        holder.btnStorage.setTextColor(colors[0]);
        holder.btnStorage.setNormalTextColor(colors[0]);
        holder.btnStorage.setSelectTextColor(colors[1]);

        // The state text takes the same colour as the button's normal text, so it turns red when
        // the service has expired.
        holder.tvStorageState.setTextColor(colors[0]);

        holder.btnStorage.setVisibility(View.VISIBLE);

        // The storage click listener reads this tag: 1 opens the cloud video calendar, and any
        // other value opens the storage web view.
        holder.btnStorage.setTag(state);

        // Hides the right arrow because the button takes its place; the per-channel path restores
        // the arrow after this call.
        holder.lsiStorage.setRightImageVisibility(View.GONE);
    }


    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        return devList != null ? devList.size() : 0;
    }

    public SysDevAbilityInfoBean getItemData(int pos){
        // A position at or past the end of the list, or an unset list, gives null instead of
        // throwing.
        if(devList != null && pos < devList.size()){
            return devList.get(pos);
        }else{
            return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Flow and storage styling depend only on the ability record, while the title and logo
        // also need a matching DataCenter record for the device id.
        SysDevAbilityInfoBean devAbility = devList.get(position);
        Resources res = holder.itemView.getResources();

        if (devAbility != null) {
            dealWithFlowInfo(holder, devAbility, res);
            dealWithStorageInfo(holder, devAbility, res);
            SDBDeviceInfo sdbDeviceInfo = DataCenter.getInstance().getDBDeviceInfo(devAbility.getDevId());
            if(sdbDeviceInfo != null){
                holder.lsiDevInfo.setTitle(sdbDeviceInfo.getDevName());
                dealWithDevLogo(holder, sdbDeviceInfo);
            }
            // The ButtonTouch views carry the bound position, which their listeners receive as the
            // position argument at click time.
            holder.btnStorage.setPosition(position);
            holder.btnFlow.setPosition(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the inflated tree to BaseActivity.initItemLaguage before the holder looks up its
        // child views.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_local_cloud_serverl, null);
        BaseActivity.initItemLaguage(view);
        return new ViewHolder(view);
    }

    /**
     * Resolves each row's child views once and attaches listeners that look up the current record
     * in devList when clicked.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ListSelectItem lsiStorage, lsiFlow, lsiDevInfo;
        BtnColorBK btnTurnToCloudVideo;
        ButtonTouch btnStorage, btnFlow;
        TextView tvStorageTime, tvStorageState, tvFlowTime, tvFlowState;

        public ViewHolder(View itemView) {
            super(itemView);
            lsiStorage = (ListSelectItem) itemView.findViewById(R.id.lis_cloud_storage);
            lsiFlow = (ListSelectItem) itemView.findViewById(R.id.lis_cloud_flow);
            lsiDevInfo = (ListSelectItem) itemView.findViewById(R.id.lis_dev_info);
            btnTurnToCloudVideo = (BtnColorBK) itemView.findViewById(R.id.btn_turn_to_cloud_video);

            // The storage and flow buttons are the right extra views of their list items and are
            // cast to ButtonTouch.
            btnStorage = (ButtonTouch) lsiStorage.getRightExtraView();
            btnFlow = (ButtonTouch) lsiFlow.getRightExtraView();

            // Both tip views use the ids tv_time and tv_state, so each lookup is scoped to its own
            // tip view to get the right pair.
            View storageView = lsiStorage.getTipExView();
            tvStorageTime = (TextView) storageView.findViewById(R.id.tv_time);
            tvStorageState = (TextView) storageView.findViewById(R.id.tv_state);

            View flowView = lsiFlow.getTipExView();
            tvFlowTime = (TextView) flowView.findViewById(R.id.tv_time);
            tvFlowState = (TextView) flowView.findViewById(R.id.tv_state);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns early when MoreClickManager reports a repeat click for this view's
                    // hash code.
                    if (MoreClickManager.getInstance().isMoreClick(v.hashCode())) {
                        return;
                    }

                    try{
                        // Uses the holder's current adapter position; an invalid position or list
                        // makes get throw, which the catch absorbs.
                        int position = getAdapterPosition();
                        SysDevAbilityInfoBean devAbility = devList.get(position);
                        if(iLocalCloudServerView != null){
                            iLocalCloudServerView.turnToCloudWebview(devAbility.getDevId());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            btnStorage.setOnClick(new ButtonTouch.OnTabClickListener() {
                @Override
                public void onTabClick(View v, int position) {
                    try{
                        // The tag holds the state last set by dealWithStorageState(holder, int)
                        // for this row.
                        int tag = (int) btnStorage.getTag();
                        SysDevAbilityInfoBean devAbility = devList.get(position);
                        switch (tag) {
                            case 1:
                                if(iLocalCloudServerView != null){
                                    iLocalCloudServerView.showCloudVideoCalendar(devAbility.getDevId());
                                }
                                break;
                            default:
                                if(iLocalCloudServerView != null){
                                    iLocalCloudServerView.turnToStorageWebView(devAbility.getDevId());
                                }
                                break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            btnFlow.setOnClick(new ButtonTouch.OnTabClickListener() {
                @Override
                public void onTabClick(View v, int position) {
                    try{
                        // Flow clicks always go to the flow web view, whatever state the row
                        // shows.
                        SysDevAbilityInfoBean devAbility = devList.get(position);
                        if(iLocalCloudServerView != null){
                            iLocalCloudServerView.turnToFlowWebView(devAbility.getDevId());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Keeps the caller's list reference; with refresh false the caller must notify the adapter
     * itself before the rows reflect the new data.
     */
    public void setData(List<SysDevAbilityInfoBean> devList, boolean refresh){
        this.devList = devList;
        if(refresh){
            notifyDataSetChanged();
        }
    }
}
