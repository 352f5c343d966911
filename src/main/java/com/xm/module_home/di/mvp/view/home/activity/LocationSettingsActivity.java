/*
 * Lets the user pick a country and, for the CN region under a Chinese locale, a
 * province/city/district, then returns them to the caller as one dash-joined string. Loading is
 * chained through presenter callbacks: initView asks for the region list, getAllRegionDataSuccess
 * asks for the area version, and getAreaVersionSuccess either reads the cached area file or
 * downloads the areas into getAreaSuccess. Both of those paths end in initFirstTime, which parses
 * the group's saved location into the two rows. save later rebuilds the same string format from
 * the rows, so the parse and the build must agree.
 */
package com.xm.module_home.di.mvp.view.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.PathUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jf.arms.base.BaseActivity;
import com.jf.arms.di.component.AppComponent;
import com.jf.arms.dialog.CityPickerPopup;
import com.jf.arms.resp.AreaResp;
import com.jf.arms.resp.RegionResp;
import com.jf.arms.resp.UserGroupResp;
import com.jf.arms.utils.ArmsUtils;
import com.jf.arms.utils.CacheUtils;
import com.jf.arms.utils.JLinkSPUtil;
import com.jf.arms.utils.Preconditions;
import com.jf.arms.utils.ToastUtils;
import com.jf.arms.widget.CommonItemWidget;
import com.lib.MsgContent;
import com.lib.sdk.bean.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopupext.listener.CityPickerListener;
import com.mobile.utils.XUtils;
import com.utils.LogUtils;
import com.xm.module_home.di.component.home.DaggerHomeComponent;
import com.xm.module_home.di.module.home.HomeModule;
import com.xm.module_home.di.mvp.contract.home.HomeContract;
import com.xm.module_home.di.mvp.presenter.home.HomePresenter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import xm.com.monitor.home.R;
import xm.com.monitor.home.databinding.ActivityLocationSettingsBinding;

/**
 *  修改位置
 */
public class LocationSettingsActivity extends BaseActivity<ActivityLocationSettingsBinding, HomePresenter> implements HomeContract.View, CommonItemWidget.ItemClickListener {

    /**
     * Province/city/district tree for the picker, filled either from the download or from the
     * cached JSON file; initVisible and initFirstTime use its first entry as the default address.
     */
    private List<AreaResp> areaInfo=new ArrayList<>();
    /**
     * Saved location split on "-": the middle parts are the address and the last part is a region
     * code.
     */
    private String[] address;
    /**
     * Last picked or parsed province, city and district; the picker reopens on them.
     */
    private String mProv, mCity,mDistrict;
    /**
     * Chosen country; set by a search result or by the name lookup in save.
     */
    private RegionResp regionInfo;

    /**
     * Every region returned by the presenter; searched by code when parsing and by name when
     * saving.
     */
    private ArrayList<RegionResp> regionRespArrayList=new ArrayList<>();
    private UserGroupResp userGroup;

    public static void start(Context context, UserGroupResp userGroup){
        Intent intent=new Intent(context, LocationSettingsActivity.class);
        intent.putExtra("userGroup",userGroup);
        context.startActivity(intent);
    }

    /**
     * Variant whose caller receives the "result" string that save puts into the result Intent.
     */
    public static void start(AppCompatActivity activity, int RESULT_CODE, UserGroupResp userGroup){
        Intent intent=new Intent(activity, LocationSettingsActivity.class);
        intent.putExtra("userGroup",userGroup);
        activity.startActivityForResult(intent,RESULT_CODE);
    }

    @Override
    public int OnFunSDKResult(Message msg, MsgContent msgContent) {
        return 0;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public String useTitle() {
        return getString(R.string.family_manage_family_location);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(this, message);
    }

    @Override
    public int showSave() {
        return View.VISIBLE;
    }

    /**
     * Builds "Country-Prov-City-Dist-CODE": for example, a country row "Country", an address row
     * "Prov City Dist" and code CN give "Country-Prov-City-Dist-CN", which initFirstTime splits
     * back into five parts.
     */
    @Override
    public void save() {
        super.save();
        String address="";
        address=address+binding.wdCountry.getSubTitleContent()+"-";
        // A hidden address row is left out, giving "Country-CODE".
        if(binding.wdAddress.getVisibility()==View.VISIBLE){
            address=address+binding.wdAddress.getSubTitleContent().replace(" ","-")+"-";
        }
        // The code is found by matching the displayed country name; if no name matches, regionInfo
        // keeps any value from an earlier pick.
        for(RegionResp regionResp:regionRespArrayList){
            if(regionResp.getName().equals(binding.wdCountry.getSubTitleContent())){
                regionInfo=regionResp;
                break;
            }
        }
        // Only when no country is known does save stop without setting a result or closing.
        if(regionInfo==null){
            return;
        }
        address=address+regionInfo.getCode();
        Intent intent=new Intent();
        intent.putExtra("result",address);
        setResult(RESULT_OK,intent);
        finish();

    }

    @Override
    public void initView() {
        // userGroup may be null; initFirstTime then falls back to the device country.
        userGroup=(UserGroupResp)getIntent().getSerializableExtra("userGroup");
        showLoading();
        // Starts the load chain; the loading dialog stays up until initFirstTime or an empty-list
        // exit hides it.
        mPresenter.getAllRegionData();
        binding.wdCountry.setItemClickListener(this);
        binding.wdAddress.setItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying data is read as the RegionResp sent back by the country search.
        if(null != data && resultCode == RESULT_OK){
            regionInfo=(RegionResp)data.getSerializableExtra("result");
            binding.wdCountry.setSubTitle(regionInfo.getName());
            initVisible();
        }
    }

    @Override
    public void onItemClickListener(int id) {
        // The search screen receives the full region list plus the current name in a nested
        // Bundle.
        if(id==R.id.wd_country){
            Intent intent=new Intent(this, SearchCountryActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("country",regionRespArrayList);
            bundle.putString("content",binding.wdCountry.getSubTitleContent());
            intent.putExtra("bundle",bundle);
            startActivityForResult(intent,RESULT_CODE);
        }else if(id==R.id.wd_address){
            CityPickerPopup cityPickerPopup=new CityPickerPopup(this,areaInfo);
            // Opens the picker at the last parsed or confirmed province, city and district.
            cityPickerPopup.setInitAddress(mProv,mCity,mDistrict);
            cityPickerPopup.setCityPickerListener(new CityPickerListener() {
                @Override
                public void onCityConfirm(String province, String city, String area, View v) {
                    String address_string="";
                    mProv=province;
                    mCity=city;
                    mDistrict=area;
                    // With all three parts set, equal province and city give "Prov Dist",
                    // otherwise "Prov City Dist". A missing area gives "Prov" or "Prov City" by
                    // the same equality rule, and a null province leaves an empty row. Spaces
                    // become dashes in save.
                    if(province!=null){
                        if(city!=null && area!=null){
                            //省市同名时只显示一次
                            if(StringUtils.contrastIgnoreCase(province,city)){
                                address_string=province+" "+area;
                            }else {
                                address_string=province+" "+city+" "+area;
                            }
                        }else if(StringUtils.isStringNULL(city)){
                            address_string=province;
                        }else if(StringUtils.contrastIgnoreCase(province,city)){
                            address_string=province;
                        }else {
                            address_string=province+" "+city;
                        }
                    }
                    binding.wdAddress.setSubTitle(address_string);
                }

                @Override
                public void onCityChange(String province, String city, String area) {

                }
            });
            new XPopup.Builder(this).asCustom(cityPickerPopup).show();
        }
    }

    @Override
    public void getAllRegionDataSuccess(List<RegionResp> beans) {
        // An empty region list ends the screen, because no country could be shown or saved.
        if(!beans.isEmpty()){
            regionRespArrayList.addAll(beans);
            // Areas are loaded only after the regions have arrived, so the regions are ready by
            // the time initFirstTime runs.
            mPresenter.getAreaVersion();
        }else {
            hideLoading();
            ToastUtils.showShort(this,getString(R.string.common_data_get_empty));
            finish();
        }
    }

    /**
     * 获取城市数据 （失败不会有提示）
     */
    @Override
    public void getAreaSuccess(List<AreaResp> data, String version) {

        // Serialized before caching so the file can be parsed back with the same Gson types in
        // getAreaVersionSuccess.
        String  jsonStr = new Gson().toJson(data);
        areaInfo.addAll(data);
        try{
            String path = PathUtils.getExternalAppDataPath() + File.separator + "area";
            String path_filename = path + File.separator + "areaData.txt";
            File dirFile = new File(path);
            File file = new File(dirFile,"areaData.txt");
            if(!dirFile.exists()){
                dirFile.mkdir();
            }
            if(!file.isFile()){
                try {
                    file.createNewFile();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            // Overwrites the cache file rather than appending.
            CacheUtils.writeJson(this,jsonStr,path_filename,false);
            // The version is recorded only after the write succeeds, so a failed write leaves the
            // old version and the next visit downloads again.
            JLinkSPUtil.putString("AREA_VERSION",version);
            LogUtils.debugInfo("APP_LOAD_LOCAL","本地省市区数据文件生成成功，记录版本号");
        }catch (Exception e){
            LogUtils.debugInfo("APP_LOAD_LOCAL","生成本地省市区数据发生异常，错误原因:"+e.getMessage());
        }
        // Runs even when caching fails, because areaInfo already holds the downloaded data.
        initFirstTime();
    }

    /**
     * 区域版本更新检测
     * @param newVersion 最新版本
     */
    @Override
    public void getAreaVersionSuccess(String newVersion) {
        String area_version= JLinkSPUtil.getString("AREA_VERSION");
        // A differing stored version, including none stored yet, means the cached file is stale.
        if(!StringUtils.contrastIgnoreCase(area_version,newVersion)){
            //版本号更新，重新获取区域列表,加载
            if(mPresenter != null){
                mPresenter.getAllArea(newVersion);
            }
        }else{
            //版本未更新，读取本地文件
            try{
                String path = PathUtils.getExternalAppDataPath() + File.separator + "area" + File.separator + "areaData.txt";
                String areaInfo = CacheUtils.readJson(this, path);
                // An empty file is treated like a missing cache and downloaded again.
                if(!areaInfo.isEmpty()){
                    this.areaInfo.addAll(new Gson().fromJson(areaInfo, new TypeToken<List<AreaResp>>() {}.getType()));
                }else {
                    if(mPresenter != null){
                        mPresenter.getAllArea(newVersion);
                    }
                    return;
                }
            }catch (Exception e){
                LogUtils.debugInfo("APP_LOAD_LOCAL","本地文件读取出现异常，异常原因："+e.getMessage());
                if(mPresenter != null){
                    mPresenter.getAllArea(newVersion);
                }
                return;
            }
            // A read failure downloads the list again instead, and getAreaSuccess lays the screen
            // out once the data arrives.
            initFirstTime();
        }
    }

    /**
     * Fills both rows from userGroup's location, or from the device country when there is none. It
     * needs regionRespArrayList and areaInfo loaded first.
     */
    public void initFirstTime(){
        hideLoading();
        if(userGroup != null &&userGroup.getLocation()!=null && !userGroup.getLocation().isEmpty()){
            address=userGroup.getLocation().split("-");
            // The address row is only for the CN code under a Chinese locale.
            if(address[address.length-1].equals("CN")&& XUtils.isZh()){
                binding.wdAddress.setVisibility(View.VISIBLE);
            }
            // Parts between the first and the last are joined with spaces for display;
            // "Country-CN" has none.
            if(address.length>2){
                String address_string="";
                for(int i=1;i<address.length-1;i++){
                    address_string=address_string+address[i]+" ";
                }
                binding.wdAddress.setSubTitle(address_string.trim().trim());
                // Four parts mean the province and city share a name, the format onCityConfirm
                // writes as "Prov Dist"; for example "C-P-D-CN" sets both mProv and mCity to P.
                if(address.length==4){
                    mProv=address[1];
                    mCity=address[1];
                    mDistrict=address[2];
                }
                if(address.length==5){
                    mProv=address[1];
                    mCity=address[2];
                    mDistrict=address[3];
                }
            }
            // The trailing code picks the country name to display.
            for(RegionResp regionResp:regionRespArrayList){
                if(StringUtils.contrast(address[address.length-1],regionResp.getCode())){
                    binding.wdCountry.setSubTitle(regionResp.getName());
                    // A CN location saved without an address shows the first area as its default.
                    if(address.length<=2 && StringUtils.contrast("CN",regionResp.getCode()) && XUtils.isZh()){
                        binding.wdAddress.setVisibility(View.VISIBLE);
                        binding.wdAddress.setSubTitle(areaInfo.get(0).getName());
                    }
                    break;
                }
            }
        }else {
            // With no saved location, the device country code selects the row, and the first area
            // is the default for CN.
            String country= XUtils.getCountry();
            for(RegionResp regionResp:regionRespArrayList){
                if(regionResp.getCode().equals(country)){
                    binding.wdCountry.setSubTitle(regionResp.getName());
                    break;
                }
            }
            if(country.equals("CN") && XUtils.isZh()){
                binding.wdAddress.setVisibility(View.VISIBLE);
                binding.wdAddress.setSubTitle(areaInfo.get(0).getName());
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Any presenter error closes the screen after the toast.
     */
    @Override
    public void error(String msg) {
        ToastUtils.showShort(this,msg);
        finish();
    }

    /**
     * Runs after a country pick; hiding the row for other countries also drops the address from
     * save.
     */
    public void initVisible() {
        if(regionInfo.getCode().equals("CN")&& XUtils.isZh()){
            binding.wdAddress.setVisibility(View.VISIBLE);
            if(binding.wdAddress.getSubTitleContent().isEmpty()){
                binding.wdAddress.setSubTitle(areaInfo.get(0).getName());
            }
        }else {
            binding.wdAddress.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the Dagger component that supplies the mPresenter used by the load chain, with
     * HomeModule bound to this view.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHomeComponent
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

}
