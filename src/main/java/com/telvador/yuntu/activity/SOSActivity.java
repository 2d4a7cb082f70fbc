/*
 * Builds and sends a help request. initData sets up two handlers and starts a single high-accuracy
 * location fix with address lookup. On the first successful fix, the coordinates are saved to
 * preferences, the address is sent through createSendMassage, and location is stopped.
 * getHelpHandler then places the returned content in tvSosContent. The submit button sends that
 * text with sendHelp, and a successful reply shows a prompt and closes the screen. onDestroy
 * releases the location client whether or not a fix arrived.
 */
package com.telvador.yuntu.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.telvador.yuntu.R;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

public class SOSActivity extends BaseActivity implements View.OnClickListener {
    private BaseLHttpHandler lHandler;
    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.tvSosSubmit)
    TextView tvSosSubmit;
    @Bind(R.id.tvSosContent)
    TextView tvSosContent;
    private AMapLocationClient mlocationClient;
    /**
     * Receives the prepared help text built from the current address.
     */
    private BaseLHttpHandler getHelpHandler;

    @Override
    protected int getContentView() {
        return R.layout.ac_sos;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getString(R.string.sos));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSosSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // After a successful send, the screen closes right away.
                prompt("求助提交成功");
                finish();

            }
        };
        getHelpHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.data != null) {
                    tvSosContent.setText(jsonStatus.data.optString("content"));
                }

            }


        };
        // Location starts last, once both handlers exist, because the location callback uses
        // getHelpHandler.
        initLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSosSubmit:
                // Nothing is sent while the text is blank or still shows the loading text, that
                // is, before getHelpHandler has filled it.
                if (!StringUtils.isBlank(tvSosContent.getText().toString()) && !tvSosContent.getText().toString().equals("消息内容获取中...")) {
                    new LHttpLib().sendHelp(mContext, tvSosContent.getText().toString(),
                            lHandler);
                }
                break;
            default:
                break;
        }
    }

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null fix is ignored.
            if (amapLocation != null) {
                //获取定位信息
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();
                    // Latitude and longitude are stored as text by prefixing an empty string.
                    PreferencesUtils.putString(mContext, "KEY_LOCATION_LAT", "" + amapLocation.getLatitude());
                    PreferencesUtils.putString(mContext, "KEY_LOCATION_LNG", "" + amapLocation.getLongitude());
                    Log.e("From SOSActivity", "success");
                    new LHttpLib().createSendMassage(mContext, amapLocation.getAddress(), getHelpHandler);
                    // Stops updates and detaches the listener after the first good fix, so the
                    // content request is sent only once.
                    mlocationClient.stopLocation();
                    mlocationClient.setLocationListener(null);
                    mlocationClient.unRegisterLocationListener(mLocationListener);

                } else {
                    // A failed fix only logs its error code and info; no content request is made.
                    Log.e("From SOSActivity", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }

    };

    private void initLocation() {
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // Asks for a single fix rather than continuous updates.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        // Mock locations are not accepted.
        mLocationOption.setMockEnable(false);
        mlocationClient = new AMapLocationClient(getApplicationContext());
        mlocationClient.setLocationListener(mLocationListener);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // The null check covers onDestroy running before initLocation created the client.
        if (mlocationClient != null) {
            mlocationClient.unRegisterLocationListener(mLocationListener);
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }


}
