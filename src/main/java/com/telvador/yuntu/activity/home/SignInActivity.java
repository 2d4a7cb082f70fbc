/*
 * Runs the attendance sign-in screen. It reads the user's schedule and sign status from the
 * launching intent, shows a map with the current position, and on a tap submits a sign-in with
 * that position and a within-range flag. The map calls activate as the location source, which
 * starts an AMap location client; onLocationChanged stores the fix, draws a circle and a marker,
 * and stops the client. onClick needs that first fix and an unsigned status before load sends the
 * request. A successful reply switches the screen to the signed state and sets a result code for
 * when the user goes back.
 */
package com.telvador.yuntu.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.telvador.yuntu.R;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.util.ActivityStackManager;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.TimeUtil;
import com.telvador.yuntu.util.ToastUtil;
import com.telvador.yuntu.view.TopBar;

import org.json.JSONObject;

public class SignInActivity extends Activity implements LocationSource, AMapLocationListener {

    private AMap aMap;
    private Marker marker;
    private Context mContext;

    @Bind(R.id.topBar)         TopBar topBar;
    @Bind(R.id.tvSignInTodayDate)
    TextView tvSignInTodayDate;
    @Bind(R.id.tvSignInTodaySignDate)
    TextView tvSignInTodaySignDate;
    @Bind(R.id.tvSignInTodayAddress)
    TextView tvSignInTodayAddress;
    @Bind(R.id.tvSignInDate)
    TextView tvSignInDate;
    @Bind(R.id.tvSignInShowDate)
    TextView tvSignInShowDate;
    @Bind(R.id.tvSignInAddress)
    TextView tvSignInAddress;
    @Bind(R.id.tvSignInSubmit)
    TextView tvSignInSubmit;
    @Bind(R.id.llSignInTodayStatus)
    LinearLayout llSignInTodayStatus;
    @Bind(R.id.map)
    MapView mapView;

    /**
     * The map hands this listener in through activate; deactivate sets it to null, after which
     * onLocationChanged ignores fixes.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private MarkerOptions markerOption;
    /**
     * These hold the coordinates and address of the latest successful fix and stay null until the
     * first one arrives.
     */
    private Double latitude, longitude;
    private String address;
    private UserInfo userInfo;
    /**
     * Set after a successful sign-in reply; it blocks further submits and makes onBackPressed
     * return a result code.
     */
    private boolean needRefreshUserInfo;
    private BaseLHttpHandler lHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityStackManager.getActivityManager().push(this);
        setContentView(R.layout.ac_signin);
        // The map needs its own onCreate with the saved state before anything uses it, so it is
        // looked up here ahead of ButterKnife.bind, which then assigns the same view again.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initView runs before initData fills userInfo, but the right-button listener reads that
        // field only when it is clicked, so it sees the loaded value.
        initView();
        initData();
    }

    protected void initView() {
        topBar.setText(R.id.tv_title, getString(R.string.main_frag_sign));
        // The right icon is shown and then hidden, so it ends up hidden while its click listener
        // is still set.
        topBar.showView(R.id.iv_right);
        topBar.showView(R.id.iv_left);
        topBar.showView(R.id.tv_right);
        topBar.hideView(R.id.iv_right);
        topBar.setText(R.id.tv_right, "考勤记录");
        topBar.setBtnOnClickListener(R.id.iv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SignCalActivity.class);
                intent.putExtra("userInfo", userInfo);
                mContext.startActivity(intent);
            }
        });
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        // Registering this activity as the location source and turning on my-location makes the
        // map call activate and deactivate, which start and stop the location client.
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
    }

    protected void initData() {
        // The caller must put a UserInfo under the key userInfo; if the extra is missing the field
        // is null and the dereferences below throw.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        tvSignInTodayDate.setText(TimeUtil.getStrTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        // A blank plan id or "0" means there is no schedule, so both schedule lines become
        // INVISIBLE, which keeps their layout space.
        if (StringUtils.isBlank(userInfo.planId) || userInfo.planId.equals("0")) {
            tvSignInTodaySignDate.setVisibility(View.INVISIBLE);
            tvSignInTodayAddress.setVisibility(View.INVISIBLE);
        } else {
            tvSignInTodaySignDate.setText("规定考勤时间：" + userInfo.shouldStartTime + "-" + userInfo.shouldEndTime);
            tvSignInTodayAddress.setText("岗位地址：" + userInfo.detailAddress);
            tvSignInTodaySignDate.setVisibility(View.VISIBLE);
            tvSignInTodayAddress.setVisibility(View.VISIBLE);
        }

        // A signStatus of "0" shows the unsigned button; any other value shows the sign time and
        // address already stored on the user.
        if (userInfo.signStatus.equals("0")) {
            showNotSign();
        } else {
            showTodaySign(userInfo.todaySignAdress, userInfo.todaySignDate);
        }

        // The reply handler acts only when data is present; it then sets needRefreshUserInfo and
        // redraws the signed state from the returned address and regTime.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.data != null) {
                    JSONObject data = jsonStatus.data;
                    needRefreshUserInfo = true;
                    showTodaySign(data.optString("address"), data.optString("regTime"));
                }
            }
        };
    }

    /**
     * time must be epoch milliseconds in a string, because Long.parseLong throws on anything else;
     * a blank time leaves both time views unchanged and only the address is updated.
     */
    void showTodaySign(String address, String time) {
        llSignInTodayStatus.setVisibility(View.VISIBLE);
        tvSignInSubmit.setText("已签到");
        tvSignInSubmit.setBackgroundResource(R.drawable.bg_btn_blue_gray_shape_nor);
        if (!StringUtils.isBlank(time)) {
            time = TimeUtil.getStrTime(Long.parseLong(time), "HH:mm");
            tvSignInShowDate.setText("签到时间：" + time);
            tvSignInDate.setText("" + time);
        }
        tvSignInAddress.setText("签到地址：" + address);
    }

    void showNotSign() {
        tvSignInSubmit.setText("签到");
        tvSignInSubmit.setBackgroundResource(R.drawable.bg_btn_sign_blue_press_selector);
        llSignInTodayStatus.setVisibility(View.INVISIBLE);
    }

    /**
     * Becomes true on the first successful fix and is never reset, so it gates onClick for the
     * rest of the activity's life.
     */
    private boolean mFirstFix = false;
    @OnClick(R.id.tvSignInSubmit)
    public void onClick() {
        // A tap submits only when the user was unsigned at launch and no sign-in has succeeded on
        // this screen; otherwise it does nothing.
        if (userInfo.signStatus.equals("0") && !needRefreshUserInfo) {
            if (mFirstFix) {
                load();
            } else {
                ToastUtil.showShort(mContext, "定位失败，请开启定位或重试");
            }
        }
    }

    /**
     * Without company coordinates the request is always flagged in range with a zero margin.
     * Otherwise the straight-line distance to the company is compared with signRange, which must
     * parse as an integer. For example, 120.5 m against "200" sends "1" and "79.5", while 250.0 m
     * sends "0" and "-50.0".
     */
    void load() {
        if (StringUtils.isBlank(userInfo.companyAddresslat) || StringUtils.isBlank(userInfo.companyAddresslon)) {
            new LHttpLib().signIn(mContext, address, "" + longitude, "" + latitude, "1", "0", lHandler);
        } else {
            LatLng startLoc = new LatLng(latitude, longitude);
            LatLng endLoc = new LatLng(Double.parseDouble(userInfo.companyAddresslat), Double.parseDouble(userInfo.companyAddresslon));
            Float range = AMapUtils.calculateLineDistance(startLoc, endLoc);
            int shouldRange = Integer.parseInt(userInfo.signRange);
            new LHttpLib().signIn(mContext, address, "" + longitude, "" + latitude, range < shouldRange ? "1" : "0", String.valueOf(shouldRange - range), lHandler);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Error code 0 marks a successful fix; any other code is logged and shown as a toast,
            // and the position already stored is kept.
            if (amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                longitude = amapLocation.getLongitude();
                latitude = amapLocation.getLatitude();
                address = amapLocation.getAddress();
                // The fix is also written to preferences, where it persists after this screen
                // closes.
                PreferencesUtils.putString(mContext, "KEY_LOCATION_LAT", "" + latitude);
                PreferencesUtils.putString(mContext, "KEY_LOCATION_LNG", "" + longitude);
                LatLng location = new LatLng(latitude, longitude);
                // The first fix creates the accuracy circle and the marker; later fixes only move
                // and resize the circle, so the marker stays at the first position.
                if (!mFirstFix) {
                    mFirstFix = true;
                    addCircle(location, amapLocation.getAccuracy());// 添加定位精度圈
                    addMarkersToMap(address, location);// 添加定位图标
                } else {
                    mCircle.setCenter(location);
                    mCircle.setRadius(amapLocation.getAccuracy());
                }
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 17));
                // Location stops after each successful fix, so each activation gives one update
                // for a submit to use.
                mlocationClient.stopLocation();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("From SignInActivity", errText);
                ToastUtil.showShort(mContext, "定位失败，请开启定位或重试");
            }
        }
    }
    /**
     * A stroke alpha of 180 out of 255 gives a mostly opaque outline, while a fill alpha of 10
     * leaves the inside of the circle nearly clear.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private Circle mCircle;
    private void addCircle(LatLng latlng, double radius) {
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        options.radius(radius);
        mCircle = aMap.addCircle(options);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built once per activation cycle: deactivate destroys it and sets it to
        // null, so the next activate creates a fresh one in high-accuracy mode.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);     // 设置定位监听
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 设置为高精度定位模式
            mlocationClient.setLocationOption(mLocationOption);
        }
        mlocationClient.startLocation();
    }

    private void addMarkersToMap(String title, LatLng latLng) {
        markerOption = new MarkerOptions();
        Bitmap bMap = BitmapFactory.decodeResource(getResources(),R.drawable.location_marker);
        BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);
        markerOption.icon(des);
        markerOption.position(latLng);
        markerOption.anchor(0.5f, 0.5f);
        markerOption.period(10);
        markerOption.title(title);
        markerOption.draggable(true);// 设置Marker可拖动
        marker = aMap.addMarker(markerOption);
        // The info window opens right away, drawn by infoWindowAdapter with the fix address as its
        // title.
        marker.showInfoWindow(); //设置默认显示一个infowinfow
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Both callbacks return the same custom view, so renderView's layout replaces the whole
     * window.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

        @Override
        public View getInfoWindow(Marker marker) {
            return renderView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return renderView(marker);
        }
    };

    public View renderView(Marker m) {
        View v = getLayoutInflater().inflate(R.layout.layout_map_marker, null);
        ((TextView) v.findViewById(R.id.tvMapTitle)).setText(m.getTitle());
        // Only the title line is used; the content line is removed from the layout with GONE.
        v.findViewById(R.id.tvMapContent).setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onBackPressed() {
        if (needRefreshUserInfo) {
            // The code is set only after a successful sign-in on this screen; without one, the
            // activity finishes with no result set.
            setResult(100001);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Pausing tears down the location client through deactivate, so no fixes arrive while the
        // screen is hidden.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client can still exist here if the map never called deactivate.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }
}
