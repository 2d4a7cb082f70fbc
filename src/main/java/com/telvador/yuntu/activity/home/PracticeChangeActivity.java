/*
 * Lets the user file one of four practice-change requests (time, address, job or company);
 * setupShowChangeType shows only the form sections for the chosen type. onClick handles every
 * click. It opens date pickers bounded by the planned start and end times from preferences, or
 * launches chooser screens whose results onActivityResult copies into fields, or validates and
 * submits. Typing at least two characters of detail address resets the stored coordinates and
 * starts an asynchronous geocode, and onGeocodeSearched fills the coordinates in and moves the map
 * marker. Address, job and company submissions need those coordinates to be non-zero, and load()
 * sends every collected field through LHttpLib.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.TimeUtil;
import com.telvador.yuntu.util.ToastUtil;
import com.telvador.yuntu.view.PracticeChangeDialog;
import com.telvador.yuntu.view.PracticeChangeReasonDialog;
import com.telvador.yuntu.view.TopBar;

import java.util.Calendar;
import java.util.Locale;

/**
 * Implements OnMapLoadedListener so the camera moves only once the map is ready. Implements
 * OnGeocodeSearchListener so geocode replies arrive at onGeocodeSearched on this instance.
 */
public class PracticeChangeActivity extends Activity implements AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener {
    private Context mContext;
    private String TAG;
    /**
     * Created once in initData and shared by every submission through load().
     */
    private BaseLHttpHandler lHandler;

    /**
     * Captured when the activity is constructed and never advanced, so every date picker opens on
     * that day rather than on the last date chosen.
     */
    private Calendar c = Calendar.getInstance(Locale.CHINA);
    /**
     * Replaced by a new dialog on each date click; only the latest one is referenced.
     */
    private DatePickerDialog dialog;

    @Bind(R.id.topBar)
    TopBar topBar;

    private String changeType;//0变更时间,1地址,2岗位,3企业
    /**
     * Epoch milliseconds bounding the pickers. planStartTime is parsed from the string preference
     * KEY_START_TIME, while planEndTime is read as a stored long.
     */
    private long planStartTime;
    private long planEndTime;

    private PracticeChangeDialog practiceChangeDialog;
    private PracticeChangeReasonDialog practiceChangeReasonDialog;

    @Bind(R.id.tvChangeType)
    TextView tvChangeType;
    @Bind(R.id.llChangeTime)
    LinearLayout llChangeTime;
    @Bind(R.id.tvChangeTimeStartTime)
    TextView tvChangeTimeStartTime;
    @Bind(R.id.tvChangeTimeEndTime)
    TextView tvChangeTimeEndTime;
    @Bind(R.id.llChangeJob)
    LinearLayout llChangeJob;
    @Bind(R.id.etChangeJob)
    EditText etChangeJob;//变更岗位名称
    @Bind(R.id.tvChangeJobType)
    TextView tvChangeJobType;
    @Bind(R.id.rlChangeJobType)
    RelativeLayout rlChangeJobType;
    @Bind(R.id.etChangeJobTeacherName)
    EditText etChangeJobTeacherName;
    @Bind(R.id.etChangeJobTeacherMobile)
    EditText etChangeJobTeacherMobile;
    @Bind(R.id.etChangeJobDuty)
    EditText etChangeJobDuty;

    @Bind(R.id.llChangeCompany)
    LinearLayout llChangeCompany;
    @Bind(R.id.tvChangeCompany)
    TextView tvChangeCompany;
    @Bind(R.id.etChangeCompanyJob)
    EditText etChangeCompanyJob;//变更岗位名称
    @Bind(R.id.tvChangeCompanyJobType)
    TextView tvChangeCompanyJobType;
    @Bind(R.id.etChangeCompanyTeacherName)
    EditText etChangeCompanyTeacherName;
    @Bind(R.id.etChangeCompanyTeacherMobile)
    EditText etChangeCompanyTeacherMobile;
    @Bind(R.id.etChangeCompanyDuty)
    EditText etChangeCompanyDuty;

    @Bind(R.id.llChangeAddress)
    LinearLayout llChangeAddress;
    @Bind(R.id.tvChangeWorkAddress)
    TextView tvChangeWorkAddress;
    @Bind(R.id.etChangeDetailAddress)
    EditText etChangeDetailAddress;
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.tvChangeStartDate)
    TextView tvChangeStartDate;//实习开始日期
    @Bind(R.id.tvChangeStartDateTip)
    TextView tvChangeStartDateTip;//实习开始日期提示

    @Bind(R.id.tvChangeEndDate)
    TextView tvChangeEndDate;//实习结束日期
    @Bind(R.id.tvChangeEndDateTip)
    TextView tvChangeEndDateTip;//实习结束日期提示

    @Bind(R.id.rlChangeAmount)
    RelativeLayout rlChangeAmount;
    @Bind(R.id.etChangeAmount)
    EditText etChangeAmount;
    @Bind(R.id.rlChangeWorkReason)
    RelativeLayout rlChangeWorkReason;
    @Bind(R.id.tvChangeWorkReason)
    TextView tvChangeWorkReason;
    private DatePickerDialog.OnDateSetListener chooseChangeTimeEndTimeListener;


    private DatePickerDialog.OnDateSetListener chooseStartTimeListener, chooseEndTimeListener;
    /**
     * Dates as year-month-day strings built by the picker listeners, with no zero padding. They
     * are converted to milliseconds with TimeUtil.getLongTime only at submission.
     */
    private String chooseStartTime, chooseEndTime, chooseChangeTimeEndTime;

    /**
     * Millisecond values as decimal strings, filled in during submit just before load() sends
     * them.
     */
    private String startDate, endDate;
    /**
     * Set together from the province chooser result, with blank extras stored as empty strings.
     * city also serves as the city argument for geocoding.
     */
    private String province, proId, cityId, city;

    private String enpName;
    private String enpTeacher;
    private String enpTeacherTel;
    private String jobName;
    private String jobDuty;

    private String salary;
    private String changeReason;


    /**
     * enterpriseId and enpName come from either the company chooser or the add-company screen.
     * address is reread from the detail field at submit for types 1 to 3.
     */
    private String enterpriseId;
    private String address;

    /**
     * Both start as "0" and return to "0" whenever the detail address is edited. Only a successful
     * geocode overwrites them, with the first hit's coordinates as decimal text.
     */
    private String addresslon = "0";
    private String addresslat = "0";

    /**
     * Category ids from the job picker. jobSmallTypeId falls back to "0" rather than "" when its
     * extra is blank.
     */
    private String jobLargeTypeId, jobMiddleTypeId, jobSmallTypeId;

    private AMap aMap;
    private Marker marker;
    /**
     * Position for the next marker added by addMarkersToMap. It starts at the saved location and
     * is replaced by each geocode hit.
     */
    private LatLng latLng;
    private GeocodeSearch geocoderSearch;
    private MarkerOptions markerOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getActivityManager().push(this);
        mContext = this;
        setContentView(R.layout.ac_practice_change);
        // The MapView is fetched directly so that mapView.onCreate gets the saved state right
        // after the layout is set. ButterKnife.bind then assigns the same layout view to the field
        // again.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        TAG = this.getClass().getName();
        // Binding must follow setContentView because the binder searches the inflated layout. The
        // listeners and initData below rely on the bound fields.
        ButterKnife.bind(this);

        topBar.setText(R.id.tv_title, "实习变更");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                PracticeChangeActivity.this.finish();
            }
        });

        topBar.setText(R.id.tv_right, "新增企业");
        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                // Request code 200 is handled in onActivityResult the same way as the company
                // chooser, so a newly added company becomes the selected one. This button is
                // visible only for type 3.
                startActivityForResult(new Intent(mContext, AddCompanyActivity.class), 200);
            }
        });
        etChangeDetailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including deleting text, invalidates the previous coordinates, so
                // submission is refused until a new geocode succeeds.
                addresslon = "0";
                addresslat = "0";
                // Only non-blank text of at least two characters is geocoded. For example, a
                // single character clears the coordinates but sends no query. Each qualifying
                // keystroke sends its own query.
                if (!StringUtils.isBlank(s.toString()) && s.toString().length() >= 2) {
                    address = s.toString();
                    getLatlon(address);
                }

            }
        });
        // Runs last because it needs the bound views and the map.
        initData();

    }

    /**
     * 加载数据
     */
    protected void initData() {
        // Makes the resource locale the default before the date texts below are built.
        Locale locale = this.getResources().getConfiguration().locale;
        Locale.setDefault(locale);
        planStartTime = TimeUtil.getLongTime(PreferencesUtils.getString(mContext, "KEY_START_TIME"));
        planEndTime = PreferencesUtils.getLong(mContext, "KEY_PLAN_END_TIME");
        Log.e(TAG, "planStartTime=" + planStartTime);
        tvChangeTimeStartTime.setText("开始时间："+PreferencesUtils.getString(mContext, "KEY_START_TIME"));

        // Both tips show the plan limits as yyyy-MM-dd; the same limits bound every date picker.
        tvChangeStartDateTip.setText("当前实习计划开始时间为"+ TimeUtil.getStrTime(planStartTime,"yyyy-MM-dd")+"，您需要选择这个时间以后的日期");
        tvChangeEndDateTip.setText("当前实习计划结束时间为"+ TimeUtil.getStrTime(planEndTime,"yyyy-MM-dd")+"，您需要选择这个时间以前的日期");

        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.isSuccess) {
                    ToastUtil.showShort(mContext, "实习变更已提交");
                    // Sets result code 100001 before closing. When isSuccess is false, only the
                    // base handler's work runs and the screen stays open.
                    setResult(100001);
                    finish();
                }
            }
        };
        // The three listeners differ only in which field and label they fill. The picker's month
        // is zero-based, hence the +1, so the first month is written as 1.
        chooseStartTimeListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Log.e(TAG, year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                chooseStartTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tvChangeStartDate.setText(chooseStartTime);

            }
        };
        chooseEndTimeListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Log.e(TAG, year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                chooseEndTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tvChangeEndDate.setText(chooseEndTime);

            }
        };
        chooseChangeTimeEndTimeListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Log.e(TAG, year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                chooseChangeTimeEndTime = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tvChangeTimeEndTime.setText(chooseChangeTimeEndTime);

            }
        };


        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // A blank saved coordinate falls back to "0", so with no stored location the first marker
        // sits at latitude 0, longitude 0. A non-numeric stored value makes parseDouble throw
        // here.
        Double lat = Double.parseDouble(!StringUtils.isBlank(PreferencesUtils.getString(mContext, "KEY_LOCATION_LAT")) ? PreferencesUtils.getString(mContext, "KEY_LOCATION_LAT") : "0");
        Double lng = Double.parseDouble(!StringUtils.isBlank(PreferencesUtils.getString(mContext, "KEY_LOCATION_LNG")) ? PreferencesUtils.getString(mContext, "KEY_LOCATION_LNG") : "0");

        latLng = new LatLng(lat, lng);
        Log.e("MapActivity", "lat = " + lat + "|lng = " + lng);


        // Registered before the first marker is added. Once tiles are ready, onMapLoaded moves the
        // camera to latLng at zoom 17.
        aMap.setOnMapLoadedListener(this);

        //添加自定义的infowindow
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        // latLng must be assigned first because addMarkersToMap reads that field. This is the
        // marker the first geocode hit removes.
        addMarkersToMap("当前位置");
        //初始化地址解析
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // Every visit starts on type "0", which also hides the add-company button.
        setupShowChangeType("0");



    }

    /*选择日期，范围限定在实习计划开始与结束时间之间*/
    private void showDatePickDialog(DatePickerDialog.OnDateSetListener fromDateSetListener) {
        // The initial day comes from c, not from earlier picks. The listener passed in decides
        // which field receives the chosen date.
        dialog = new DatePickerDialog(mContext, fromDateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        DatePicker dp = dialog.getDatePicker();

        // Limits selection to the plan window in milliseconds, so any chosen date falls between
        // the two tip dates.
        dp.setMinDate(planStartTime);
        dp.setMaxDate(planEndTime);

        dialog.show();
    }

    /**
     * onActivityResult switches on the literals 4, 1, 100 and 200, so changing these values also
     * requires changing its case labels.
     */
    private int DREAM_JOB_REQUEST = 4;//职业
    private int PROVINCE_REQUEST = 1;//省
    private int COMPANY_REQUEST = 100;//企业

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 with a non-null Intent is handled; any other result, including a
        // cancel, leaves every field as it was.
        if (resultCode == 101 && data != null) {
            switch (requestCode) {
                //岗位类别
                case 4:
                    jobLargeTypeId = StringUtils.isBlank(data.getExtras().getString("largeDreamJob")) ? "" : data.getExtras().getString("largeDreamJob");
                    jobMiddleTypeId = StringUtils.isBlank(data.getExtras().getString("middleDreamJob")) ? "" : data.getExtras().getString("middleDreamJob");
                    jobSmallTypeId = StringUtils.isBlank(data.getExtras().getString("smallDreamJob")) ? "0" : data.getExtras().getString("smallDreamJob");
                    // The same job picker serves both the job and company forms, so changeType
                    // decides which label gets the text. The text is read from the extra named
                    // province.
                    if (changeType.equals("2"))
                        tvChangeJobType.setText(data.getExtras().getString("province"));
                    if (changeType.equals("3"))
                        tvChangeCompanyJobType.setText(data.getExtras().getString("province"));
                    break;
                //省
                case 1:
                    // Blank extras become "", and the label joins province and city with no
                    // separator.
                    province = StringUtils.isBlank(data.getExtras().getString("province")) ? "" : data.getExtras().getString("province");
                    proId = StringUtils.isBlank(data.getExtras().getString("proId")) ? "" : data.getExtras().getString("proId");
                    cityId = StringUtils.isBlank(data.getExtras().getString("cityId")) ? "" : data.getExtras().getString("cityId");
                    city = StringUtils.isBlank(data.getExtras().getString("city")) ? "" : data.getExtras().getString("city");
                    tvChangeWorkAddress.setText(province + city);
                    break;

                //企业
                case 100:
                    // Both company paths read a Company from the extra companyType, store its id
                    // and name, and display the name.
                    Company company = (Company) data.getSerializableExtra("companyType");
                    enterpriseId = company.id;
                    enpName = company.enterpriseName;
                    tvChangeCompany.setText(company.enterpriseName);
                    break;
                //新增企业
                case 200:
                    Company addcompany = (Company) data.getSerializableExtra("companyType");
                    enterpriseId = addcompany.id;
                    enpName = addcompany.enterpriseName;
                    tvChangeCompany.setText(addcompany.enterpriseName);
                    break;
            }
        }

    }


    /**
     * Sends every collected field in one call whatever the type, so startDate, endDate and the
     * form fields must be set before calling. lHandler receives the response.
     */
    private void load() {
        LHttpLib httpLib = new LHttpLib();
        httpLib.submitApplicationChange(mContext, changeType, enpTeacher, enpTeacherTel, enterpriseId, enpName, jobName, jobLargeTypeId, jobMiddleTypeId, jobSmallTypeId, jobDuty,
                proId, province, cityId, city, address, addresslon, addresslat, startDate, endDate, salary, changeReason, lHandler);
    }

    @OnClick({R.id.tvChangeType, R.id.rlChangeTimeEndTime, R.id.rlChangeJobType, R.id.tvChangeCompany, R.id.tvChangeCompanyJobType, R.id.tvChangeWorkAddress, R.id.tvChangeStartDate, R.id.tvChangeEndDate,
            R.id.tvChangeWorkReason, R.id.tvPracticeChangeSubmit})
    public void onClick(View view) {
        switch (view.getId()) {
            //变更类型
            case R.id.tvChangeType:
                // Each dialog is built once and reused on later clicks.
                if (practiceChangeDialog == null)
                    practiceChangeDialog = new PracticeChangeDialog(mContext);
                practiceChangeDialog.show();
                break;
            // Picks the new end date for a time change. It is kept in chooseChangeTimeEndTime,
            // separate from the end date used by the other types.
            case R.id.rlChangeTimeEndTime:
                showDatePickDialog(chooseChangeTimeEndTimeListener);
                break;
            //岗位类型
            case R.id.rlChangeJobType:
                startActivityForResult(new Intent(mContext, WantJobParentActivity.class), DREAM_JOB_REQUEST);
                break;
            //企业
            case R.id.tvChangeCompany:
                startActivityForResult(new Intent(mContext, ChoosePracticeCompanyActivity.class), COMPANY_REQUEST);
                break;
            // Uses the same request code as the job-type row; onActivityResult uses changeType to
            // choose which label to fill.
            case R.id.tvChangeCompanyJobType:
                startActivityForResult(new Intent(mContext, WantJobParentActivity.class), DREAM_JOB_REQUEST);
                break;


            //地址
            case R.id.tvChangeWorkAddress:
                startActivityForResult(new Intent(mContext, ChooseProvinceActivity.class), PROVINCE_REQUEST);
                break;
            //开始日期
            case R.id.tvChangeStartDate:
                showDatePickDialog(chooseStartTimeListener);
                break;
            //结束日期
            case R.id.tvChangeEndDate:
                showDatePickDialog(chooseEndTimeListener);
                break;
            //变更原因
            case R.id.tvChangeWorkReason:
                if (practiceChangeReasonDialog == null)
                    practiceChangeReasonDialog = new PracticeChangeReasonDialog(mContext);
                practiceChangeReasonDialog.show();
                break;
            //提交
            case R.id.tvPracticeChangeSubmit:
                // For types other than 0, a chosen pair of dates is compared in milliseconds
                // first. For example, an end one day before the start shows the toast and stops.
                // Type 0 skips this check because it uses only chooseChangeTimeEndTime.
                if (!changeType.equals("0") && !StringUtils.isBlank(chooseStartTime, chooseEndTime)
                        && TimeUtil.getLongTime(chooseEndTime) < TimeUtil.getLongTime(chooseStartTime)) {
                    ToastUtil.showShort(mContext, "结束时间不能早于开始时间");
                    break;
                }
                //0：变更时间不需要address
                if (changeType.equals("0")) {

                    // Type 0 needs only the new end date; startDate is not set on this path.
                    if (!StringUtils.isBlank(chooseChangeTimeEndTime)) {
                        endDate = TimeUtil.getLongTime(chooseChangeTimeEndTime) + "";
                        load();
                    } else {
                        ToastUtil.showShort(mContext, "带＊为必填项");
                    }


                }
                //1：变更地址
                if (changeType.equals("1")) {
                    // The detail text is reread from the field rather than taken from the copy the
                    // text watcher stored.
                    address = etChangeDetailAddress.getText().toString();
                    if (StringUtils.isBlank(proId, province, cityId, city, address, chooseStartTime, chooseEndTime)) {
                        ToastUtil.showShort(mContext, "带＊为必填项");
                    } else {
                        // Coordinates still at "0" mean no geocode has succeeded since the last
                        // edit, so submission stops. Both return and break end the click handling.
                        if (StringUtils.isBlank(addresslon, addresslat) || "0".equals(addresslon) || "0".equals(addresslat)) {
                            ToastUtil.showShort(mContext, "地址坐标获取失败，请重新输入");

                            return;
                        }
                        // Conversion happens only after validation, so a refused submission leaves
                        // the previous startDate and endDate untouched.
                        startDate = TimeUtil.getLongTime(chooseStartTime) + "";
                        endDate = TimeUtil.getLongTime(chooseEndTime) + "";
                        load();
                    }


                }
                //2：变更岗位
                if (changeType.equals("2")) {
                    // Job changes read the job form's fields. Salary comes from the shared amount
                    // row that types 2 and 3 both show.
                    address = etChangeDetailAddress.getText().toString();//详细地址
                    jobName = etChangeJob.getText().toString();//岗位
                    enpTeacher = etChangeJobTeacherName.getText().toString();//教师姓名
                    enpTeacherTel = etChangeJobTeacherMobile.getText().toString();//教师电话
                    jobDuty = etChangeJobDuty.getText().toString();//职责
                    salary = etChangeAmount.getText().toString();//工资

                    // Required here: region, detail address, both dates, all three job ids, job
                    // name and salary. The teacher fields and duty are not part of this check.
                    if (StringUtils.isBlank(proId, province, cityId, city, address, chooseStartTime, chooseEndTime, jobLargeTypeId, jobMiddleTypeId, jobSmallTypeId, jobName, salary)) {
                        ToastUtil.showShort(mContext, "带＊为必填项");
                    } else {
                        if (StringUtils.isBlank(addresslon, addresslat) || "0".equals(addresslon) || "0".equals(addresslat)) {
                            ToastUtil.showShort(mContext, "地址坐标获取失败，请重新输入");
                            return;
                        }
                        startDate = TimeUtil.getLongTime(chooseStartTime) + "";
                        endDate = TimeUtil.getLongTime(chooseEndTime) + "";
                        load();
                    }
                }
                //3：变更企业
                if (changeType.equals("3")) {
                    address = etChangeDetailAddress.getText().toString();//详细地址
                    jobName = etChangeCompanyJob.getText().toString();//岗位
                    enpTeacher = etChangeCompanyTeacherName.getText().toString();//教师姓名
                    enpTeacherTel = etChangeCompanyTeacherMobile.getText().toString();//教师电话
                    jobDuty = etChangeCompanyDuty.getText().toString();//职责
                    salary = etChangeAmount.getText().toString();//工资

                    // Company changes require the job-change set, using the company form's job
                    // name, plus the enterprise and a reason set through setupChangeReason.
                    if (StringUtils.isBlank(enterpriseId, enpName, proId, province, cityId, city, address, chooseStartTime, chooseEndTime, jobLargeTypeId, jobMiddleTypeId, jobSmallTypeId,
                            jobName, salary, changeReason)) {
                        ToastUtil.showShort(mContext, "带＊为必填项");
                    } else {

                        if (StringUtils.isBlank(addresslon, addresslat) || "0".equals(addresslon) || "0".equals(addresslat)) {
                            ToastUtil.showShort(mContext, "地址坐标获取失败，请重新输入");

                            return;
                        }
                        startDate = TimeUtil.getLongTime(chooseStartTime) + "";
                        endDate = TimeUtil.getLongTime(chooseEndTime) + "";
                        load();
                    }
                }
                break;
        }
    }

    /*变更类型 0变更时间,1地址,2岗位,3企业*/
    public void setupShowChangeType(String changeType) {
        // Stores the type that onClick and onActivityResult read. A value other than "0" to "3"
        // updates the field but changes no view.
        this.changeType = changeType;
        //0变更时间,1地址,2岗位,3企业
        if (changeType.equals("0")) {
            // Type 0 shows only the time section. Types 1 to 3 share the address section; types 2
            // and 3 add the amount row, and only type 3 adds the reason row and the add-company
            // button.
            tvChangeType.setText("变更时间");
            llChangeTime.setVisibility(View.VISIBLE);
            llChangeAddress.setVisibility(View.GONE);
            llChangeJob.setVisibility(View.GONE);
            llChangeCompany.setVisibility(View.GONE);
            rlChangeAmount.setVisibility(View.GONE);
            rlChangeWorkReason.setVisibility(View.GONE);
            topBar.hideView(R.id.tv_right);
        }
        if (changeType.equals("1")) {
            tvChangeType.setText("变更地址");
            llChangeTime.setVisibility(View.GONE);
            llChangeAddress.setVisibility(View.VISIBLE);
            llChangeJob.setVisibility(View.GONE);
            llChangeCompany.setVisibility(View.GONE);
            rlChangeAmount.setVisibility(View.GONE);
            rlChangeWorkReason.setVisibility(View.GONE);
            topBar.hideView(R.id.tv_right);
        }
        if (changeType.equals("2")) {
            tvChangeType.setText("变更岗位");
            llChangeTime.setVisibility(View.GONE);
            llChangeAddress.setVisibility(View.VISIBLE);
            llChangeJob.setVisibility(View.VISIBLE);
            llChangeCompany.setVisibility(View.GONE);
            rlChangeAmount.setVisibility(View.VISIBLE);
            rlChangeWorkReason.setVisibility(View.GONE);
            topBar.hideView(R.id.tv_right);
        }
        if (changeType.equals("3")) {
            tvChangeType.setText("变更企业");
            llChangeTime.setVisibility(View.GONE);
            llChangeAddress.setVisibility(View.VISIBLE);
            llChangeJob.setVisibility(View.GONE);
            llChangeCompany.setVisibility(View.VISIBLE);
            rlChangeAmount.setVisibility(View.VISIBLE);
            rlChangeWorkReason.setVisibility(View.VISIBLE);
            topBar.showView(R.id.tv_right);


        }

    }

    /*选择变更原因*/
    public void setupChangeReason(String reason) {
        // Stored for submission; only type 3 checks it.
        changeReason = reason;
        tvChangeWorkReason.setText(reason);
    }

    /**
     * Adds a new marker at latLng and keeps it in marker without removing the old one, so a caller
     * moving the point removes the previous marker first.
     */
    private void addMarkersToMap(String title) {
        markerOption = new MarkerOptions();
        markerOption.position(latLng);
        // Anchor 0.5, 0.5 centres the marker icon on the point.
        markerOption.anchor(0.5f, 0.5f);
        markerOption.period(10);
        markerOption.title(title);
        markerOption.draggable(true);
        // Showing the info window at once makes the adapter render the title right away.
        marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();


    }

    /**
     * Both callbacks return the same custom view, so the title layout is used whichever one the
     * map calls.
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

    public View renderView(Marker marker) {

        View view ;

        // A fresh view is inflated on each call. The content line is hidden, so only the marker
        // title shows.
        view = getLayoutInflater().inflate(R.layout.layout_map_marker, null);
        TextView textView = (TextView) view.findViewById(R.id.tvMapTitle);
        textView.setText(marker.getTitle());

        TextView content = (TextView) view.findViewById(R.id.tvMapContent);
        content.setVisibility(View.GONE);

        return view;
    }

    /**
     * MapView needs these lifecycle calls forwarded for its own rendering and saved state; each
     * one matches the activity callback of the same name.
     */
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
        mapView.onDestroy();
    }

    /**
     * 地理编码：根据地址查询坐标
     */
    public void getLatlon(String name) {

        // city can still be null or empty if no province has been chosen yet, in which case the
        // query carries no city.
        GeocodeQuery query = new GeocodeQuery(name, city);// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        // Returns at once, and the result arrives in onGeocodeSearched. Replies to earlier
        // keystrokes can arrive after later edits, and each reply overwrites the coordinates.
        geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
    }


    @Override
    public void onMapLoaded() {
        // Runs once the map has loaded, moving the camera to the saved location at zoom 17.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Only code 1000 is treated as success; any other code is shown raw in a toast.
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                // The first match wins. The camera zooms to 15 here, against 17 on load. The
                // existing marker is removed, and a marker titled with the current detail text is
                // added in its place.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
                latLng = AMapUtil.convertToLatLng(address.getLatLonPoint());
                marker.remove();
                // Stored as plain decimal text; for example, latitude 1.5 becomes "1.5". This is
                // the value that submission compares against "0".
                addresslat = latLng.latitude + "";
                addresslon = latLng.longitude + "";
                // The new title is the detail text at callback time, which may already differ from
                // the text that was queried.
                addMarkersToMap(etChangeDetailAddress.getText().toString());
                Log.e(TAG, "addresslat:" + addresslat + "addresslon:" + addresslon + "\n位置描述:" + address.getFormatAddress());

            } else {
                // A successful reply with no hits leaves the coordinates at "0", so address-based
                // submission stays blocked.
                ToastUtil.showShort(mContext, "未找到该位置");

            }
        } else {

            ToastUtil.showShort(mContext, rCode + "");


        }

    }


}
