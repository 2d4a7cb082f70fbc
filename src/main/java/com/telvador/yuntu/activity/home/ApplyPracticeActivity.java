/*
 * Shows a form for applying for an internship placement, with a map of the work location, and
 * submits it to the server. Company, job type and province/city come back from chooser activities
 * through onActivityResult, keyed by request code, while dates come from pickers limited to a plan
 * window read from preferences. Typing a detailed address starts an asynchronous geocode whose
 * callback moves the map, replaces the marker and records the coordinates. submit validates the
 * collected values and load sends them, with lHandler closing the screen on success.
 */
package com.telvador.yuntu.activity.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.ChoosePracticeCompanyActivity;
import com.telvador.yuntu.activity.common.ChooseProvinceActivity;
import com.telvador.yuntu.activity.common.WantJobParentActivity;
import com.telvador.yuntu.activity.complete.AddCompanyActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Company;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.AMapUtil;
import com.telvador.yuntu.util.ActivityStackManager;
import com.telvador.yuntu.util.MatcherUtil;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.TimeUtil;
import com.telvador.yuntu.util.ToastUtil;
import com.telvador.yuntu.view.TopBar;

import java.util.Calendar;
import java.util.Locale;

/**
 * The activity is its own map-loaded and geocode listener, so aMap and geocoderSearch report back
 * into onMapLoaded and onGeocodeSearched.
 */
public class ApplyPracticeActivity extends Activity implements AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener {
    private String TAG;
    private Context mContext;
    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.tvApplyCompany)
    TextView tvApplyCompany;
    @Bind(R.id.etApplyJob)
    EditText etApplyJob;
    @Bind(R.id.tvApplyJobType)
    TextView tvApplyJobType;
    @Bind(R.id.tvApplyWorkAddress)
    TextView tvApplyWorkAddress;
    @Bind(R.id.etChangeCompanyTeacherName)
    EditText etChangeCompanyTeacherName;
    @Bind(R.id.etChangeCompanyTeacherMobile)
    EditText etChangeCompanyTeacherMobile;
    @Bind(R.id.tvApplyStartDate)
    TextView tvApplyStartDate;
    @Bind(R.id.tvApplyStartDateTip)
    TextView tvApplyStartDateTip;
    @Bind(R.id.tvApplyEndDate)
    TextView tvApplyEndDate;
    @Bind(R.id.tvApplyEndDateTip)
    TextView tvApplyEndDateTip;
    @Bind(R.id.etApplyAmount)
    EditText etApplyAmount;
    @Bind(R.id.etApplyJobDuty)
    EditText etApplyJobDuty;
    @Bind(R.id.etApplyDetailAddress)
    EditText etApplyDetailAddress;
    @Bind(R.id.map)
    MapView mapView;
    /**
     * A new dialog is built each time a date field is tapped.
     */
    private DatePickerDialog datePickerDialog;
    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;
    private BaseLHttpHandler lHandler;

    /**
     * The fields from here to salary are the request values passed to addPracticeApp; they are
     * filled by chooser results, the date listeners, or the text inputs read inside submit.
     */
    private String enterpriseId;
    private String enpName;
    private String enpTeacher;
    private String enpTeacherTel;
    private String jobName;
    private String jobLargeTypeId;
    private String jobMiddleTypeId;
    private String jobSmallTypeId;
    private String jobDuty;
    private String proId;
    private String cityId;
    private String province;
    private String city;
    private String address;
    /**
     * Both start as "0" and are overwritten with the geocoded point's coordinates, as strings,
     * only when a geocode succeeds.
     */
    private String addresslon = "0";
    private String addresslat = "0";
    private String startDate;
    private String endDate;
    private String salary;
    /**
     * These are epoch milliseconds of the plan window; they are used as the picker's minimum and
     * maximum dates and shown in the tip labels.
     */
    private long planStartTime;
    private long planEndTime;
    /**
     * Both hold picked dates as year-month-day without zero padding, built by the date listeners;
     * each stays null until the user picks.
     */
    private String chooseStartTime;
    private String chooseEndTime;


    /**
     * Supplies the initial date of every picker; it is captured once when the activity is created
     * and not advanced afterwards.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    // 声明AMap对象
    private AMap aMap;
    // 地理编码查询类
    private GeocodeSearch geocoderSearch;

    /**
     * Current marker position: the stored device location at start, then the point from each
     * successful geocode.
     */
    private LatLng latLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getActivityManager().push(this);
        mContext = this;
        setContentView(R.layout.ac_practice_apply);
        // The map view is looked up before ButterKnife.bind so mapView.onCreate can receive the
        // saved state right away; bind later assigns the same view again.
        mapView = (MapView) findViewById(R.id.map);
        // 此方法为了保存地图状态，必须实现
        mapView.onCreate(savedInstanceState);
        TAG = getClass().getName();
        ButterKnife.bind(this);
        topBar.setText(R.id.tv_title, "实习申请");
        topBar.setText(R.id.tv_right, "添加企业");
        topBar.showView(R.id.iv_left);
        topBar.showView(R.id.tv_right);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The add-company screen uses request code 200, which onActivityResult handles the same
        // way as a chosen company.
        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(mContext, AddCompanyActivity.class), 200);
            }
        });
        etApplyDetailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-blank text of at least two characters starts a geocode, so clearing the
                // field or typing one character leaves the marker and coordinates as they were.
                // Each further edit sends a new asynchronous query.
                if (!StringUtils.isBlank(s.toString()) && s.toString().length() >= 2) {
                    address = s.toString();
                    getLatlon(address);
                }
            }
        });
        // initData runs after bind because it uses the bound tip labels and mapView.
        initData();
    }

    protected void initData() {
        Locale locale = getResources().getConfiguration().locale;
        // Makes the configuration locale the JVM default for any later formatting or parsing that
        // relies on the default locale.
        Locale.setDefault(locale);
        planStartTime = PreferencesUtils.getLong(mContext, "KEY_PLAN_START_TIME");
        planEndTime = PreferencesUtils.getLong(mContext, "KEY_PLAN_END_TIME");
        tvApplyStartDateTip.setText("实习计划开始时间：" + TimeUtil.getStrTime(planStartTime, "yyyy-MM-dd"));
        tvApplyEndDateTip.setText("实习计划结束时间：" + TimeUtil.getStrTime(planEndTime, "yyyy-MM-dd"));
        // On a response flagged successful, this reports result 1001 to the caller and closes; any
        // other response is left to the base handler.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.isSuccess) {
                    ToastUtil.showShort(mContext, "实习申请已提交");
                    setResult(1001);
                    finish();
                }
            }
        };
        startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence month + 1: month 2 and day 5 give a
                // string ending in -3-5.
                Log.e(TAG, year + "-" + (month + 1) + "-" + dayOfMonth);
                chooseStartTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                tvApplyStartDate.setText(chooseStartTime);
            }
        };
        endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Log.e(TAG, year + "-" + (month + 1) + "-" + dayOfMonth);
                chooseEndTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                tvApplyEndDate.setText(chooseEndTime);
            }
        };

        // getMap is taken only once; a repeated initData call reuses the existing map.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // A blank stored latitude or longitude falls back to "0", while a stored value that is not
        // a number makes parseDouble throw.
        Double lat = Double.parseDouble(!StringUtils.isBlank(PreferencesUtils.getString(mContext, "KEY_LOCATION_LAT")) ? PreferencesUtils.getString(mContext, "KEY_LOCATION_LAT") : "0");
        Double lng = Double.parseDouble(!StringUtils.isBlank(PreferencesUtils.getString(mContext, "KEY_LOCATION_LNG")) ? PreferencesUtils.getString(mContext, "KEY_LOCATION_LNG") : "0");
        latLng = new LatLng(lat, lng);
        Log.e("MapActivity", "lat = " + lat + "|lng = " + lng);
        // The camera is only moved once onMapLoaded fires, not here.
        aMap.setOnMapLoadedListener(this);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        // Places the first marker, which onGeocodeSearched later removes and replaces.
        addMarkersToMap("当前位置");
        // The geocoder is created here, so getLatlon must not run before initData has completed.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    private void showDatePickDialog(DatePickerDialog.OnDateSetListener onDateSetListener) {
        // The plan window is re-read on every open so that values saved in the meantime are picked
        // up.
        planStartTime = PreferencesUtils.getLong(mContext, "KEY_PLAN_START_TIME");
        planEndTime = PreferencesUtils.getLong(mContext, "KEY_PLAN_END_TIME");
        // The dialog opens at the date held in calendar, and setMinDate and setMaxDate then keep
        // the choice inside the plan window.
        datePickerDialog = new DatePickerDialog(mContext, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMinDate(planStartTime);
        datePicker.setMaxDate(planEndTime);
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 with data is handled; any other return leaves every field as it
        // was.
        if (resultCode == 101 && data != null) {
            switch (requestCode) {
                case 100:   //公司类型
                    // Picking a company and adding one both return the same companyType extra, so
                    // both cases set enterpriseId and enpName the same way.
                    Company chooseCompany = (Company) data.getSerializableExtra("companyType");
                    enterpriseId = chooseCompany.id;
                    enpName = chooseCompany.enterpriseName;
                    tvApplyCompany.setText(enpName);
                    break;
                case 200:   //添加公司返回的企业信息
                    Company addCompany = (Company) data.getSerializableExtra("companyType");
                    enterpriseId = addCompany.id;
                    enpName = addCompany.enterpriseName;
                    tvApplyCompany.setText(addCompany.enterpriseName);
                    break;
                case 1: //地址
                    // Each blank extra becomes an empty string, so submit's blank check rejects a
                    // missing province or city.
                    province = !StringUtils.isBlank(data.getExtras().getString("province")) ? data.getExtras().getString("province") : "";
                    proId = !StringUtils.isBlank(data.getExtras().getString("proId")) ? data.getExtras().getString("proId") : "";
                    cityId = !StringUtils.isBlank(data.getExtras().getString("cityId")) ? data.getExtras().getString("cityId") : "";
                    city = !StringUtils.isBlank(data.getExtras().getString("city")) ? data.getExtras().getString("city") : "";
                    tvApplyWorkAddress.setText(province + city);
                    // Any detail address already typed is geocoded again, because the query is
                    // scoped to the newly chosen city.
                    if (!StringUtils.isBlank(etApplyDetailAddress.getText().toString())) {
                        getLatlon(etApplyDetailAddress.getText().toString());
                    }
                    break;
                case 4:
                    jobLargeTypeId = !StringUtils.isBlank(data.getExtras().getString("largeDreamJob")) ? data.getExtras().getString("largeDreamJob") : "";
                    jobMiddleTypeId = !StringUtils.isBlank(data.getExtras().getString("middleDreamJob")) ? data.getExtras().getString("middleDreamJob") : "";
                    // A blank small-type id becomes "0" rather than empty, so it does not block
                    // submit on its own.
                    jobSmallTypeId = !StringUtils.isBlank(data.getExtras().getString("smallDreamJob")) ? data.getExtras().getString("smallDreamJob") : "0";
                    tvApplyJobType.setText(data.getExtras().getString("province"));
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick(R.id.tvPracticeApplySubmit)
    void submit() {
        // Free-text inputs are read at submit time, while chosen values were stored earlier by
        // onActivityResult and the date listeners.
        jobDuty = etApplyJobDuty.getText().toString();
        jobName = etApplyJob.getText().toString();
        address = etApplyDetailAddress.getText().toString();
        salary = etApplyAmount.getText().toString();
        enpTeacher = etChangeCompanyTeacherName.getText().toString();
        enpTeacherTel = etChangeCompanyTeacherMobile.getText().toString();
        // Every listed value must be non-blank; jobDuty, proId, cityId and the teacher's name and
        // phone are not part of this check.
        if (!StringUtils.isBlank(enterpriseId, enpName, jobName, jobLargeTypeId, jobMiddleTypeId, jobSmallTypeId, province, city, addresslon, addresslat, chooseStartTime, chooseEndTime, salary, address)) {
            startDate = chooseStartTime;
            endDate = chooseEndTime;
            // The picked strings are compared by their converted times, so equal start and end
            // dates pass.
            if (TimeUtil.getLongTime(chooseEndTime) < TimeUtil.getLongTime(chooseStartTime)) {
                ToastUtil.showShort(mContext, "结束时间不能早于开始时间");
            } else if ((StringUtils.isBlank(enpTeacherTel)) || (!StringUtils.isBlank(enpTeacherTel) && MatcherUtil.Matcher(1, enpTeacherTel))) {
                load();
            } else {
                ToastUtil.showShort(mContext, "指导老师电话格式不正确");
            }
        } else {
            ToastUtil.showShort(mContext, "带＊为必填项");
        }
    }

    @OnClick(R.id.tvApplyCompany)
    void chooseCompany() {
        startActivityForResult(new Intent(mContext, ChoosePracticeCompanyActivity.class), 100);
    }

    @OnClick(R.id.rlApplyJobType)
    void chooseJobType() {
        startActivityForResult(new Intent(mContext, WantJobParentActivity.class), 4);
    }

    @OnClick(R.id.rlApplyWorkAddress)
    void chooseWorkAddress() {
        startActivityForResult(new Intent(mContext, ChooseProvinceActivity.class), 1);
    }

    @OnClick(R.id.tvApplyStartDate)
    void chooseStartDate() {
        showDatePickDialog(startDateListener);
    }

    @OnClick(R.id.tvApplyEndDate)
    void chooseEndDate() {
        showDatePickDialog(endDateListener);
    }

    /**
     * Sends every collected value in one request, and lHandler handles the response.
     */
    private void load() {
        new LHttpLib().addPracticeApp(mContext, enterpriseId, enpName, enpTeacher, enpTeacherTel, jobName, jobLargeTypeId, jobMiddleTypeId, jobSmallTypeId, jobDuty, proId, province, cityId, city, address, addresslon, addresslat, startDate, endDate, salary, lHandler);
    }

    /**
     * 绘制系统默认的1种marker背景图片
     */
    private Marker marker;
    /**
     * Rebuilt by each addMarkersToMap call.
     */
    private MarkerOptions markerOption;

    /**
     * Adds a draggable marker at latLng, centred on its anchor, and opens its info window at once;
     * the new marker then replaces the reference held in marker.
     */
    private void addMarkersToMap(String title) {
        markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.anchor(0.5f, 0.5f);
        markerOption.period(10);
        markerOption.title(title);
        markerOption.draggable(true);

        marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();
    }

    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

        // 个性化Marker的InfoWindow 视图
        // 如果这个方法返回null，则将会使用默认的信息窗口风格，内容将会调用getInfoContens(Marker)方法获取
        @Override
        public View getInfoWindow(Marker marker) {
            // renderView never returns null, so this custom view always replaces the default
            // window frame.
            return renderView(marker);
        }

        // 这个方法只有在getInfoWindow(Marker)返回null 时才会被调用
        // 定制化的view 做这个信息窗口的内容，如果返回null 将以默认内容渲染
        @Override
        public View getInfoContents(Marker marker) {
            return renderView(marker);
        }
    };

    public View renderView(Marker marker) {
        // The view is inflated with no parent because the map hosts the returned view; only the
        // marker title is shown, and the content line is hidden.
        View v = getLayoutInflater().inflate(R.layout.layout_map_marker, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvMapTitle);
        tvTitle.setText(marker.getTitle());
        TextView tvContent = (TextView) v.findViewById(R.id.tvMapContent);
        tvContent.setVisibility(View.GONE);
        return v;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive the activity's lifecycle calls, so each of these overrides forwards
        // its call after the superclass.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 响应地理编码
     */
    public void getLatlon(final String name) {
        // The search is scoped to the city stored by onActivityResult; its result arrives later in
        // onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(name, city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode

        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }

    @Override
    public void onMapLoaded() {
        // Centres on the stored location at zoom 17 once the map has loaded.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {//逆地理编码回调
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {// 地理编码回调
        // Only code 1000 counts as success; any other code is shown raw in a toast.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first match is used.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
                // latLng must be updated before addMarkersToMap, which places the new marker at
                // latLng.
                latLng = AMapUtil.convertToLatLng(address.getLatLonPoint());
                // Removes the current marker. addMarkersToMap then adds one titled with the
                // typed address, and that one becomes marker.
                marker.remove();
                // The coordinates are kept as decimal strings for the request built in load.
                addresslat = "" + latLng.latitude;
                addresslon = "" + latLng.longitude;
                // The new marker is titled with the current input text.
                addMarkersToMap(etApplyDetailAddress.getText().toString());
                Log.e(TAG, "addresslat:" + addresslat + "addresslon:" + addresslon + "\n位置描述:" + address.getFormatAddress());
            } else {
                ToastUtil.showShort(mContext, "未找到该位置");
            }
        } else {
            Toast.makeText(mContext, String.valueOf(rCode), Toast.LENGTH_SHORT).show();
        }
    }
}
