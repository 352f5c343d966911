/*
 * Shows a dialog with a device's masked serial, its name and a QR code that lets the device be
 * shared. The caller sets the device id and optional permissions, then onCreateView binds the
 * views, wires the close and copy clicks and runs initData. initData looks the device up in
 * DataCenter and starts the QR job. createQrCode builds an encoded payload from the device's
 * stored login and renders it with the app logo into a bitmap, which the Rx chain delivers on the
 * main thread to the image view.
 */
package com.sydevia.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.jf.arms.utils.ToastUtils;
import com.lib.FunSDK;
import com.lib.sdk.bean.StringUtils;
import com.lib.sdk.bean.share.DevShareQrCodeInfo;
import com.lib.sdk.struct.SDBDeviceInfo;
import com.mobile.base.BaseDialogFragment;
import com.mobile.main.DataCenter;
import com.mobile.utils.XUtils;
import com.xm.csee.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 设备二维码弹窗
 */
public class DevQrCodeDlg extends BaseDialogFragment {

    private Disposable disposable;
    private String devId;
    private ImageView ivQrCode;
    private TextView tvDevDevId;
    private TextView tvDevName;
    private ImageView ivClose;
    //分享权限
    private String permissions;


    /**
     * 生成二维码图片
     */
    private void dealWithDevShareQrCode() {
        // No subscribeOn is applied, so createQrCode runs on the subscribing thread, here the one
        // running onCreateView; observeOn moves only the delivery of the result.
        disposable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                createQrCode(emitter);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Disposes and clears the stored subscription once a value arrives; only a
                        // Bitmap is shown, so the -1 emitted after a WriterException leaves the
                        // image view empty.
                        if (disposable != null) {
                            disposable.dispose();
                            disposable = null;
                        }
                        if (o instanceof Bitmap) {
                            ivQrCode.setImageBitmap((Bitmap) o);
                        }
                    }
                });
    }

    private void initData() {
        try {
            SDBDeviceInfo dev = DataCenter.getInstance().getDBDeviceInfo(devId);
            // An id that DataCenter doesn't know returns early, leaving both labels unset and
            // generating no QR code.
            if (dev == null) {
                return;
            }

            //设备Id
            tvDevDevId.setText(XUtils.getSnByDesensitization(devId));
            // setFlags replaces every paint flag, including antialiasing, so the next line turns
            // antialiasing back on after the underline is applied.
            tvDevDevId.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvDevDevId.getPaint().setAntiAlias(true);
            //设备名字
            tvDevName.setText(dev.getDevName());

            dealWithDevShareQrCode();
        } catch (Exception e) {
            // Any failure in the lookup or setup is only logged, and the dialog still shows with
            // whatever was filled in.
            e.printStackTrace();
        }
    }

    private void initListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvDevDevId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制序列号
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // Copies the full devId, not the masked form shown in the label.
                    clipboard.setText(devId);
                    ToastUtils.showLong(getActivity(), FunSDK.TS("TR_Copy_Success"));
                }
            }
        });
    }

    private void initView() {
        ivQrCode = rootLayout.findViewById(R.id.iv_dev_sn_qr_code);
        ivClose = rootLayout.findViewById(R.id.iv_close);
        tvDevName = rootLayout.findViewById(R.id.tv_dev_name);
        tvDevDevId = rootLayout.findViewById(R.id.tv_dev_sn);
    }

    /**
     * 生成二维码和logo合成图
     */
    public void createQrCode(ObservableEmitter<Object> emitter) throws Exception {
        String devTag = devId;
        String pwd = FunSDK.DevGetLocalPwd(devTag);
        String userName = FunSDK.DevGetLocalUserName(devTag);
        int devType = DataCenter.getInstance().getDeviceType(devId);

        String encInfo;

        // With account login the payload is a JSON share record, encoded by FunSDK and appended as
        // the shareInfo parameter of a fixed share link; otherwise FunSDK encodes the device id,
        // user name, password and type directly.
        if (DataCenter.getInstance().isLoginByAccount(getActivity())) {//账号登录
            String userId = FunSDK.GetFunStrAttr(12);
            DevShareQrCodeInfo shareInfo = new DevShareQrCodeInfo();
            shareInfo.setDevType(devType);
            shareInfo.setUserId(userId);
            // An empty stored user name falls back to admin.
            shareInfo.setLoginName(TextUtils.isEmpty(userName) ? "admin" : userName);
            shareInfo.setPwd(pwd);
            shareInfo.setDevId(devId);
            // Milliseconds divided by 1000, so the share time is in whole seconds with the
            // remainder dropped.
            shareInfo.setShareTimes(System.currentTimeMillis() / 1000);

            //有分享权限时附加权限
            if(!StringUtils.isStringNULL(permissions)){
                // Permissions go into the record only when StringUtils.isStringNULL reports them
                // present, so a dialog shown without setPermissions shares without them.
                shareInfo.setPermissions(permissions);
            }

            String json = JSON.toJSONString(shareInfo);
            String enc = FunSDK.EncGeneralDevInfo(json);
            encInfo = "https://share.example/app?shareInfo=" + enc;
        } else {
            encInfo = FunSDK.EncDevInfo(devTag, userName, pwd, devType);
        }

        // Uses getContext(), so the dialog must still be attached when this runs.
        Bitmap logo = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.app_logo);//获取二维码logo

        try {
            // XUtils.createCode renders encInfo as a QR_CODE with the logo, passing 600 as its
            // last argument.
            emitter.onNext(XUtils.createCode(encInfo, logo, BarcodeFormat.QR_CODE, 600));
        } catch (WriterException e) {
            e.printStackTrace();
            emitter.onNext(-1);
        }
        // Completes in both outcomes, after exactly one value.
        emitter.onComplete();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SimpleDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.dlg_dev_qr_code, null);
        // initView must run first because initListener and initData use the fields it fills.
        initView();
        initListener();
        initData();
        return rootLayout;
    }

    /**
     * Must be called before the view is created, since initData and createQrCode read devId at
     * that point.
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Read only while the QR code is built during view creation, so it has to be set before
     * showing.
     */
    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }
}
