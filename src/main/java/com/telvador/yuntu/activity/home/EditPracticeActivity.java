/*
 * Lets the user edit an existing internship application, identified by the appId intent extra,
 * with a map showing the work location. onCreate first requests the job-type list. Only when that
 * list comes back non-empty is it cached in MyApplication and the saved application fetched;
 * setData then fills the form and needs that cached list to name the job type. Company, job-type
 * and province pickers run as child activities whose results return through onActivityResult,
 * while typing a detail address geocodes it asynchronously and moves the marker and stored
 * coordinates. submit validates the form and sends every field in the update request, finishing
 * with result 1001 on success.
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
import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.common.ChoosePracticeCompanyActivity;
import com.telvador.yuntu.activity.common.ChooseProvinceActivity;
import com.telvador.yuntu.activity.common.WantJobParentActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.Company;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticeApply;
import com.telvador.yuntu.model.WantJob;
import com.telvador.yuntu.util.AMapUtil;
import com.telvador.yuntu.util.ActivityStackManager;
import com.telvador.yuntu.util.MatcherUtil;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.TimeUtil;
import com.telvador.yuntu.util.ToastUtil;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 操作：修改实习申请
 */
@SuppressWarnings("deprecation")
public class EditPracticeActivity extends Activity implements AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener {

    @Bind(R.id.topBar)
    TopBar topBar;
    @Bind(R.id.tvApplyCompany)
    TextView tvApplyCompany;
    @Bind(R.id.tvPracticeApplySubmit)
    TextView tvPracticeApplySubmit;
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
    private Context mContext;
    private String TAG;
    /**
     * Id of the application being edited, read from the launching intent in initData. Both the
     * load and the update requests send it.
     */
    private String appId;

    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;
    /**
     * Dates as shown in the form. setData seeds them as yyyy-MM-dd, the picker listeners overwrite
     * them as unpadded year-month-day, and submit copies them into startDate and endDate before
     * sending.
     */
    private String chooseStartTime;
    private String chooseEndTime;
    private String salary;

    /**
     * Form state sent by loadSave. setData seeds each value from the loaded application, and the
     * pickers, text fields or geocoder later overwrite it.
     */
    private String enterpriseId;
    private String enpName;
    private String enpTeacher;
    private String enpTeacherTel;
    private String jobName;          //岗位名称
    private String jobLargeTypeId;           //岗位大类
    private String jobMiddleTypeId;          //中类
    private String jobSmallTypeId;
    private String jobDuty;
    private String proId;
    private String province;
    private String cityId;
    private String city;
    private String address;
    /**
     * Coordinates are kept as strings starting at "0". They are replaced by the loaded
     * application's values and by each successful geocode.
     */
    private String addresslon = "0";
    private String addresslat = "0";
    private String startDate;
    private String endDate;
    private String status;
    /**
     * Created once with the current time, so every date picker opens on today rather than on the
     * chosen date.
     */
    private Calendar calendar = Calendar.getInstance(Locale.CHINA);
    private BaseLHttpHandler getJobLHandler;
    private BaseLHttpHandler getLHandler;
    private BaseLHttpHandler saveLHandler;
    private DatePickerDialog datePickerDialog;
    /**
     * Bounds for both date pickers, read from preferences in setData. Until then they hold 0.
     */
    private long planStartTime;
    private long planEndTime;


    @Bind(R.id.map)
    MapView mapView;
    private AMap aMap;
    private MarkerOptions markerOption;
    private Marker marker;
    /**
     * Point used for new markers and the map-load camera. It holds the stored location at first,
     * then the application's coordinates, then each geocode result.
     */
    private LatLng latLng;
    private GeocodeSearch geocoderSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getActivityManager().push(this);
        mContext = this;

        setContentView(R.layout.ac_practice_apply);

        mapView = (MapView) findViewById(R.id.map);
        // MapView needs its onCreate to receive the saved state here. The lifecycle overrides
        // below forward the remaining calls.
        mapView.onCreate(savedInstanceState);
        TAG = getClass().getName();
        // bind must follow setContentView, since it resolves every field against the inflated
        // layout.
        ButterKnife.bind(this);

        tvPracticeApplySubmit.setText("修改实习申请");

        topBar.setText(R.id.tv_title, "修改实习申请");
        topBar.showView(R.id.iv_left);

        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each detail-address edit that is not blank and has at least two characters becomes the
        // new address and starts a geocode in the current city. That means one async query per
        // keystroke, and setData's own setText also passes through here.
        etApplyDetailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(s.toString()) && s.toString().length() >= 2) {
                    address = s.toString();
                    getLatlon(address);
                }
            }
        });

        // The job list must arrive first because setData resolves the job type's display name from
        // the list cached in MyApplication. If jobTypeList is missing or empty, loadGetEdit never
        // runs and the form stays blank.
        getJobLHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.data.optJSONArray("jobTypeList") != null && jsonStatus.data.optJSONArray("jobTypeList").length() > 0) {
                    List<WantJob> wantJobs = new ArrayList<WantJob>();
                    for (int i = 0; i < jsonStatus.data.optJSONArray("jobTypeList").length(); i++) {
                        WantJob wantJob = new WantJob().parse(jsonStatus.data.optJSONArray("jobTypeList").optJSONObject(i));
                        wantJobs.add(wantJob);
                    }
                    MyApplication.saveWantJobList(wantJobs);
                    loadGetEdit();
                }
            }
        };
        // The request goes out before initData runs, and its success path uses getLHandler, which
        // initData assigns.
        new LHttpLib().getDreamJobList(mContext, getJobLHandler);

        initData();
    }

    protected void initData() {

        appId = getIntent().getStringExtra("appId");

        //加载申请信息回调
        getLHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.isSuccess) {
                    // A successful response without data returns silently, leaving the form
                    // unfilled.
                    if (jsonStatus.data == null) return;
                    PracticeApply practiceApply = new PracticeApply().parse(jsonStatus.data);
                    setData(practiceApply);
                }
            }
        };

        //修改实习申请回调
        saveLHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.isSuccess) {
                    ToastUtil.showShort(mContext, "已提交修改");
                    // Result code 1001 tells the caller the application changed. The screen closes
                    // only after a successful update.
                    setResult(1001);
                    finish();
                }
            }
        };

        startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                Log.e(TAG, year + "-" + (month + 1) + "-" + dayOfMonth);
                // DatePicker months are zero-based, hence the +1. Values are not zero-padded, so
                // month index 0 with day 7 gives year-1-7 rather than the yyyy-MM-dd form setData
                // produces.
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
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // A blank stored coordinate is replaced by "0" before parsing, so with nothing stored the
        // first marker sits at latitude 0, longitude 0.
        Double lat = Double.parseDouble(StringUtils.isBlank(PreferencesUtils.getString(mContext, "KEY_LOCATION_LAT")) ? "0" : PreferencesUtils.getString(mContext, "KEY_LOCATION_LAT"));
        Double lng = Double.parseDouble(StringUtils.isBlank(PreferencesUtils.getString(mContext, "KEY_LOCATION_LNG")) ? "0" : PreferencesUtils.getString(mContext, "KEY_LOCATION_LNG"));
        latLng = new LatLng(lat, lng);
        Log.e("MapActivity", "lat = " + lat + "|lng = " + lng);
        // onMapLoaded centres on whatever latLng holds when loading finishes.
        aMap.setOnMapLoadedListener(this);
        aMap.setInfoWindowAdapter(infoWindowAdapter);

        // aMap must already be assigned, since addMarkersToMap adds to it directly.
        addMarkersToMap("当前位置");
        // getLatlon, called from the address watcher and from onActivityResult, needs this
        // instance.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    private void setData(PracticeApply practiceApply) {

        // Plan bounds are read here rather than in onCreate, so a picker opened before the
        // application loads has bounds of 0.
        planStartTime = PreferencesUtils.getLong(mContext, "KEY_PLAN_START_TIME");
        planEndTime = PreferencesUtils.getLong(mContext, "KEY_PLAN_END_TIME");
        tvApplyStartDateTip.setText("实习计划开始时间：" + TimeUtil.getStrTime(planStartTime, "yyyy-MM-dd"));
        tvApplyEndDateTip.setText("实习计划结束时间：" + TimeUtil.getStrTime(planEndTime, "yyyy-MM-dd"));

        enterpriseId = practiceApply.enterpriseId;
        enpName = practiceApply.enterpriseName;
        jobName = practiceApply.jobName;
        jobLargeTypeId = practiceApply.jobLargeType;
        jobMiddleTypeId = practiceApply.jobMiddleType;
        jobSmallTypeId = practiceApply.jobSmallType;
        jobDuty = practiceApply.jobDuty;
        proId = practiceApply.proId;
        province = practiceApply.province;
        cityId = practiceApply.cityId;
        city = practiceApply.city;
        address = practiceApply.detailAddress;
        addresslon = practiceApply.addresslon;
        addresslat = practiceApply.addresslat;
        // The start and end values are parsed as long before formatting to yyyy-MM-dd. A
        // non-numeric value throws NumberFormatException here.
        startDate = TimeUtil.getStrTime(Long.parseLong(practiceApply.startDate), "yyyy-MM-dd");
        endDate = TimeUtil.getStrTime(Long.parseLong(practiceApply.endDate), "yyyy-MM-dd");
        chooseStartTime = startDate;
        chooseEndTime = endDate;
        salary = practiceApply.salary;
        enpTeacher = practiceApply.enpTeacher;
        enpTeacherTel = practiceApply.enpTeacherTel;
        status = practiceApply.status;

        // Resolves the large job-type id to a name from the list cached by getJobLHandler.
        String jobTypeName = new WantJob().getParentJobName(MyApplication.getAllWantJobList(), practiceApply.jobLargeType);

        tvApplyCompany.setText(practiceApply.enterpriseName);
        etApplyJob.setText(jobName);
        etChangeCompanyTeacherName.setText(enpTeacher);
        etChangeCompanyTeacherMobile.setText(enpTeacherTel);
        tvApplyJobType.setText(jobTypeName);
        // Province and city are joined with no separator.
        tvApplyWorkAddress.setText(province + city);
        tvApplyStartDate.setText(startDate);
        tvApplyEndDate.setText(endDate);
        etApplyJobDuty.setText(jobDuty);
        // This setText fires the address watcher. Its async geocode can later replace the
        // coordinates loaded just below.
        etApplyDetailAddress.setText(address);
        etApplyAmount.setText(salary);

        if (!StringUtils.isBlank(addresslat, addresslon)) {
            Double lat = Double.parseDouble(addresslat);
            Double lng = Double.parseDouble(addresslon);
            latLng = new LatLng(lat, lng);
        }

        // Adds a marker titled with the detail address at latLng, which is the loaded point when
        // the coordinates were set.
        addMarkersToMap(address);

    }

    private void showDatePickDialog(DatePickerDialog.OnDateSetListener DateListener) {
        // A new dialog is built on each call. It opens on calendar's date and limits selection to
        // the plan range loaded by setData.
        datePickerDialog = new DatePickerDialog(mContext, DateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMinDate(planStartTime);
        datePicker.setMaxDate(planEndTime);
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 with data is handled; any other result leaves the form unchanged.
        if (resultCode == 101 && data != null) {
            switch (requestCode) {
                case 1:
                    // Blank extras become empty strings rather than null. After the new city is
                    // stored, the current detail text is geocoded within it.
                    province = StringUtils.isBlank(data.getExtras().getString("province")) ? "" : data.getExtras().getString("province");
                    proId = StringUtils.isBlank(data.getExtras().getString("proId")) ? "" : data.getExtras().getString("proId");
                    cityId = StringUtils.isBlank(data.getExtras().getString("cityId")) ? "" : data.getExtras().getString("cityId");
                    city = StringUtils.isBlank(data.getExtras().getString("city")) ? "" : data.getExtras().getString("city");
                    tvApplyWorkAddress.setText(province + city);
                    getLatlon(etApplyDetailAddress.getText().toString());
                    break;
                case 4:
                    jobLargeTypeId = StringUtils.isBlank(data.getExtras().getString("largeDreamJob")) ? "" : data.getExtras().getString("largeDreamJob");
                    jobMiddleTypeId = StringUtils.isBlank(data.getExtras().getString("middleDreamJob")) ? "" : data.getExtras().getString("middleDreamJob");
                    // Unlike the other two levels, a blank small job type falls back to "0"
                    // instead of "".
                    jobSmallTypeId = StringUtils.isBlank(data.getExtras().getString("smallDreamJob")) ? "0" : data.getExtras().getString("smallDreamJob");
                    tvApplyJobType.setText(data.getExtras().getString("province"));
                    break;
                case 100:
                    // The chosen Company arrives as a serializable companyType extra, and its id
                    // and name replace the enterprise fields.
                    Company chooseCompany = (Company) data.getSerializableExtra("companyType");
                    enterpriseId = chooseCompany.id;
                    enpName = chooseCompany.enterpriseName;
                    tvApplyCompany.setText(enpName);
                    break;
                case 200:
                    // Request code 200 reads the same extra but updates only the id and the label.
                    Company addCompany = (Company) data.getSerializableExtra("companyType");
                    enterpriseId = addCompany.id;
                    tvApplyCompany.setText(addCompany.enterpriseName);
                    break;
            }
        }
    }

    @OnClick(R.id.tvPracticeApplySubmit)
    void submit() {
        // On-screen text is copied into the form state first, so validation and the request use
        // the current input.
        jobDuty = etApplyJobDuty.getText().toString();
        jobName = etApplyJob.getText().toString();
        address = etApplyDetailAddress.getText().toString();
        salary = etApplyAmount.getText().toString();
        enpTeacher = etChangeCompanyTeacherName.getText().toString();
        enpTeacherTel = etChangeCompanyTeacherMobile.getText().toString();

        // Teacher name, teacher phone and job duty are not in this required list. The coordinates
        // are, so an address that never geocoded keeps its loaded or default values.
        if (StringUtils.isBlank(enterpriseId, enpName, jobName, jobLargeTypeId, jobMiddleTypeId, jobSmallTypeId, province, city, addresslon, addresslat, chooseStartTime, chooseEndTime, salary, address)) {
            ToastUtil.showShort(mContext, "带＊为必填项");
        } else {
            // startDate and endDate take the chosen values before the date check, so they change
            // even when validation then stops.
            startDate = chooseStartTime;
            endDate = chooseEndTime;
            // The end-before-start test is strict, so an end date equal to the start passes.
            if (TimeUtil.getLongTime(chooseEndTime) < TimeUtil.getLongTime(chooseStartTime)) {
                ToastUtil.showShort(mContext, "结束时间不能早于开始时间");
            } else if (!StringUtils.isBlank(enpTeacherTel) && !MatcherUtil.Matcher(1, enpTeacherTel)) {
                ToastUtil.showShort(mContext, "指导老师电话格式不正确");
            } else {
                loadSave();

            }
        }
    }

    /**
     * Request code 100 routes the picked company back through onActivityResult.
     */
    @OnClick(R.id.tvApplyCompany)
    void chooseCompany() {
        //选择公司
        startActivityForResult(new Intent(mContext, ChoosePracticeCompanyActivity.class), 100);
    }

    @OnClick(R.id.rlApplyJobType)
    void chooseJobType() {
        // Request code 4 brings the chosen job-type levels back through onActivityResult.
        startActivityForResult(new Intent(mContext, WantJobParentActivity.class), 4);
    }

    @OnClick(R.id.rlApplyWorkAddress)
    void chooseWorkAddress() {
        // Work-address picking is blocked when the loaded status is "2". The start date is also
        // blocked for "1", and the end date never is.
        if (!"2".equals(status)) {
            startActivityForResult(new Intent(mContext, ChooseProvinceActivity.class), 1);
        }

    }

    @OnClick(R.id.tvApplyStartDate)
    void chooseStartDate() {
        if (!"1".equals(status) && !"2".equals(status)) {
            showDatePickDialog(startDateListener);
        }
    }

    @OnClick(R.id.tvApplyEndDate)
    void chooseEndDate() {
        showDatePickDialog(endDateListener);
    }

    //加载申请信息
    private void loadGetEdit() {
        // Fetches the application by appId, and getLHandler passes the parsed result to setData.
        new LHttpLib().toUpdPracticeApplication(mContext, appId, getLHandler);
    }

    //修改实习申请
    private void loadSave() {
        // Sends the full form state, not only the changed fields.
        new LHttpLib().updPracticeApplication(mContext, appId, enterpriseId, enpName,
                enpTeacher, enpTeacherTel, jobName, jobLargeTypeId, jobMiddleTypeId,
                jobSmallTypeId, jobDuty, proId, province, cityId, city, address, addresslon,
                addresslat, startDate, endDate, salary, saveLHandler);
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(String title) {

        // Each call builds fresh options and adds a new marker at latLng that is centred on the
        // point, draggable, and shows its info window at once. The marker field then refers to it.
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
     * 监听amap地图加载成功事件回调
     */
    @Override
    public void onMapLoaded() {
        // 控制缩放级别
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));

    }

    /**
     * Both callbacks return the same rendered view, showing the marker's title with the content
     * line hidden.
     */
    AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {

        // 个性化Marker的InfoWindow 是否自定义infowindow窗口
        @Override
        public View getInfoWindow(Marker marker) {
            return renderView(marker);
        }

        // 这个用于定制infoWindow的内容视图   自定义View
        @Override
        public View getInfoContents(Marker marker) {
            return renderView(marker);
        }

    };


    /**
     * 自定义View并且绑定数据方法
     *
     * @param marker 点击的Marker对象
     * @return 返回自定义窗口的视图
     */
    @SuppressWarnings("unused")
    public View renderView(Marker marker) {
        // Inflated with no parent, so no container layout params are applied.
        View v = getLayoutInflater().inflate(R.layout.layout_map_marker, null);

        TextView tvMapTitle = (TextView) v.findViewById(R.id.tvMapTitle);
        tvMapTitle.setText(marker.getTitle());

        TextView tvMapContent = (TextView) v.findViewById(R.id.tvMapContent);
        tvMapContent.setVisibility(View.GONE);

        return v;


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
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the activity's own onDestroy; nothing else is released here.
        mapView.onDestroy();
    }

    /**
     * 响应地理编码
     */
    public void getLatlon(String name) {
        // The search is limited to the city field, which stays null until setData or a province
        // pick sets it. The result arrives in onGeocodeSearched.
        GeocodeQuery query = new GeocodeQuery(name, city);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // 1000 is the AMap search success code; any other code is shown raw in a toast.
        if (rCode == 1000) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first candidate is used. The camera animates to it at zoom 15, wider
                // than the 17 used on map load.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(
                                AMapUtil.convertToLatLng(address.getLatLonPoint()),
                                15));
                latLng = AMapUtil.convertToLatLng(address.getLatLonPoint());
                marker.setPosition(latLng);
                // The coordinates are stored as the doubles' string form, ready for the update
                // request.
                addresslat = latLng.latitude + "";
                addresslon = latLng.longitude + "";
                // The previous marker is removed before the new one is added, so the marker
                // field always refers to the only marker placed here.
                marker.remove();
                // The replacement marker is titled with the current detail-address text.
                addMarkersToMap(etApplyDetailAddress.getText().toString());

                Log.e(TAG, "addresslat:" + addresslat + "addresslon:" + addresslon + "\n位置描述:" + address.getFormatAddress());
            } else {
                // A successful search with no matches leaves the coordinates and marker unchanged.
                ToastUtil.showShort(mContext, "未找到该位置");

            }
        } else {
            Toast.makeText(mContext, String.valueOf(rCode), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    }

}
