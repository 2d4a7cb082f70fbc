/*
 * Lets the user change one profile field, picked by the "type" extra: initView shows the matching
 * panel (plain text, area plus address, sex choice or mobile), fills it from the "content" extra
 * and wires the listeners. For most types, submit checks isInputComplete and the format, builds
 * content and calls upload, which maps the type to a server key for updateStuInfo. The mobile type
 * instead sends the new number and a verification code through changePhoneNum, after a send-code
 * button that starts a 60-second countdown posted on handler. Both update paths report to
 * lHandler, which initData creates and which ends the screen with result 3001 on success.
 */
package com.telvador.yuntu.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.common.ChooseProvinceActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.Constants;
import com.telvador.yuntu.util.MatcherUtil;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

public class EditUserIinfoActivity extends BaseActivity {

    @ViewInject(id = R.id.topBar) private TopBar topBar;
    @ViewInject(id = R.id.etEditUserContent) private EditText etEditUserContent;
    @ViewInject(id = R.id.llEditSex) private LinearLayout llEditSex;
    @ViewInject(id = R.id.etEditUserAddress) private EditText etEditUserAddress;
    @ViewInject(id = R.id.tvEditUserInfoSubmit) private TextView tvEditUserInfoSubmit;
    @ViewInject(id = R.id.llEditUserArea) private LinearLayout llEditUserArea;
    @ViewInject(id = R.id.llEditUserMobile) private LinearLayout llEditUserMobile;
    @ViewInject(id = R.id.llEditUserNormal) private LinearLayout llEditUserNormal;
    @ViewInject(id = R.id.tvEditPhoneSendCode) private TextView tvEditPhoneSendCode;
    @ViewInject(id = R.id.etEditUserArea) private EditText etEditUserArea;
    @ViewInject(id = R.id.etEditUserNewPhone) private EditText etEditUserNewPhone;
    @ViewInject(id = R.id.etEditUserCode) private EditText etEditUserCode;

    @Bind(R.id.tvSexMan) TextView tvSexMan;
    @Bind(R.id.tvSexWoman) TextView tvSexWoman;

    private BaseLHttpHandler getCodeHandler;

    /**
     * Starts as the "content" extra and is overwritten with the value actually submitted just
     * before upload.
     */
    private String content;
    /**
     * Replaced in initView by the "type" extra; every branch and the upload key mapping compare
     * against it.
     */
    private String editType = "7";
    /**
     * Gates submit for every type except mobile; set by initView, the shared text watcher, the sex
     * buttons and showViewForArea.
     */
    private boolean isInputComplete;
    /**
     * "0" after chooseMan and "1" after chooseWoman; sent as content instead of the text field
     * when editing sex.
     */
    private String currentChooseSex = "0";

    TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // One watcher serves three EditTexts, so the submit state follows whichever of them
        // changed last, not all three together.
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!StringUtils.isBlank(s.toString()) && s.length() >= 0) {
                isInputComplete = true;
                tvEditUserInfoSubmit.setBackgroundResource(R.drawable.bg_btn_blue_press_selector);

            } else {
                // For the ID-number type a blank field leaves isInputComplete as it was, so the
                // button keeps the state initView gave it.
                if (!editType.equals(Constants.EDIT_USER_ID_NUMBER)) {
                    isInputComplete = false;
                    tvEditUserInfoSubmit.setBackgroundResource(R.drawable.bg_btn_gray_shape);
                }
            }
        }

        @Override public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Created with no Looper argument, so it posts to the thread that builds the activity; it only
     * schedules timeRunnable.
     */
    Handler handler = new Handler() {

    };

    /**
     * Seconds left on the send-code countdown; reset to 60 on each send and forced to 0 when the
     * code request fails.
     */
    int min = 60;

    Runnable timeRunnable = new Runnable() {

        @Override public void run() {
            // Trace from a click with min 60: the first run shows "59s" and disables the button;
            // each later run one second apart counts down to "0s", and the run after that, with
            // min 0, restores the label and re-enables the button.
            if (min > 0) {
                min--;
                tvEditPhoneSendCode.setText(min + "s");
                tvEditPhoneSendCode.setEnabled(false);
                handler.postDelayed(timeRunnable, 1000);
            } else {
                tvEditPhoneSendCode.setText("发送验证码");
                tvEditPhoneSendCode.setEnabled(true);
            }
        }
    };

    @Override protected int getContentView() {
        return R.layout.ac_edit_userinfo;
    }

    @Override protected void initView() {

        // The starting intent must carry extras with "type"; every later equals call on editType
        // depends on it being set here.
        editType = getIntent().getExtras().getString("type");
        content = getIntent().getExtras().getString("content");

        // Each matching type picks its panel and title; the ID-number and student-number types
        // also start with submit enabled even when the field is empty.
        if (editType.equals(Constants.EDIT_USER_ADDRESS)) {
            showViewForArea();
        }
        if (editType.equals(Constants.EDIT_USER_NAME)) {
            showViewForNormal("姓名");
        }
        if (editType.equals(Constants.EDIT_USER_SEX)) {
            showViewForSex("性别");
        }
        if (editType.equals(Constants.EDIT_USER_NICK_NAME)) {
            showViewForNormal("昵称");
        }
        if (editType.equals(Constants.EDIT_USER_ID_NUMBER)) {
            isInputComplete = true;
            showViewForNormal("身份证号");
        }

        if (editType.equals(Constants.EDIT_USER_NUMBER)) {
            isInputComplete = true;
            showViewForNormal("学号");
        }
        if (editType.equals(Constants.EDIT_USER_GUARDIAN_MOBILE)) {
            showViewForNormal("家长手机号");
        }
        if (editType.equals(Constants.EDIT_USER_GUARDIAN_NAME)) {
            showViewForNormal("家长姓名");
        }

        if (editType.equals(Constants.EDIT_USER_MOBILE)) {
            showViewForMobile();
        }

        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {

            @Override public void onClick(View view) {
                finish();
            }
        });

        // The plain text field is filled for every type, even where its panel is hidden; the
        // address panel gets content separately in showViewForArea.
        etEditUserContent.setText(content);

        // Listeners are attached after setText, so the initial fill does not fire the watcher; the
        // check further down sets the starting state instead.
        etEditUserContent.addTextChangedListener(textWatcher);
        etEditUserAddress.addTextChangedListener(textWatcher);
        etEditUserArea.addTextChangedListener(textWatcher);

        tvEditUserInfoSubmit.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // The mobile path ignores isInputComplete and relies only on
                // editMobileInputComplete for the code and new number.
                if (editType.equals(Constants.EDIT_USER_MOBILE)) {
                    newMobile = etEditUserNewPhone.getText().toString();
                    if (editMobileInputComplete()) {
                        new LHttpLib().changePhoneNum(mContext, newMobile, etEditUserCode.getText().toString(), lHandler);
                    }
                } else {
                    content = etEditUserContent.getText().toString();
                    if (isInputComplete) {

                        // Format checks run only on non-blank input; MatcherUtil.Matcher chooses
                        // its pattern by the first argument, and a failed check shows a prompt and
                        // stops before upload.
                        if (!StringUtils.isBlank(content)) {
                            if (editType.equals(Constants.EDIT_USER_ID_NUMBER)) {
                                if (!MatcherUtil.Matcher(3, content)) {
                                    prompt("身份证格式不正确");
                                    return;
                                }
                            }
                            if (editType.equals(Constants.EDIT_USER_GUARDIAN_MOBILE)) {
                                if (!MatcherUtil.Matcher(1, content)) {
                                    prompt("家长手机格式不正确");
                                    return;
                                }
                            }
                        }

                        // The sex panel has no text input, so the stored "0"/"1" choice replaces
                        // whatever the hidden text field held.
                        if (editType.equals(Constants.EDIT_USER_SEX)) {
                            content = currentChooseSex;
                        }
                        // The address screen sends the picked area and the typed address as one.
                        if (editType.equals(Constants.EDIT_USER_ADDRESS)) {
                            // No separator is added: area text "XY" and address "Z" are sent as
                            // "XYZ".
                            content = etEditUserArea.getText().toString() + etEditUserAddress.getText().toString();
                        }

                        upload();
                    }
                }
            }
        });

        tvEditPhoneSendCode.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                newMobile = etEditUserNewPhone.getText().toString();
                if (mobileInputComplete()) {
                    // Resetting to 60 and running the runnable at once disables the button before
                    // the request goes out, blocking repeat sends.
                    min = 60;
                    timeRunnable.run();
                    new LHttpLib().sendPhoneCodeToChangePhone(mContext, newMobile, getCodeHandler);
                }
            }
        });

        // Recomputed here because the watcher missed the initial setText; a prefilled value
        // enables submit.
        if (!StringUtils.isBlank(etEditUserContent.getText().toString())) {
            isInputComplete = true;
        }

        if (isInputComplete) {
            tvEditUserInfoSubmit.setBackgroundResource(R.drawable.bg_btn_blue_press_selector);
        } else {
            tvEditUserInfoSubmit.setBackgroundResource(R.drawable.bg_btn_gray_shape);
        }

    }

    @Override protected void initData() {
        // This success path runs for every edit type, so it copies the new-phone field's text into
        // mobile and username even when a non-mobile field was updated.
        lHandler = new BaseLHttpHandler(mContext, true, true) {

            @Override public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);

                mobile = etEditUserNewPhone.getText().toString();
                username = etEditUserNewPhone.getText().toString();

                setResult(3001);
                finish();
            }
        };

        getCodeHandler = new BaseLHttpHandler(mContext, true) {

            @Override public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
            }

            // Setting min to 0 makes the next countdown tick restore the send button instead of
            // waiting out the full minute.
            @Override public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
                min = 0;
            }
        };
    }

    /**
     * Maps editType to the server field name; the switch needs the Constants values to be
     * compile-time String constants, and a type with no case, such as mobile, would leave the key
     * empty.
     */
    private void upload() {
        String typeKey = "";
        switch (editType) {
            case Constants.EDIT_USER_NAME:
                typeKey = "name";
                break;
            case Constants.EDIT_USER_SEX:
                typeKey = "gender";
                break;
            case Constants.EDIT_USER_NICK_NAME:
                typeKey = "nickName";
                break;
            case Constants.EDIT_USER_ID_NUMBER:
                typeKey = "identification";
                break;
            case Constants.EDIT_USER_NUMBER:
                typeKey = "stuNum";
                break;
            case Constants.EDIT_USER_GUARDIAN_NAME:
                typeKey = "parentName";
                break;
            case Constants.EDIT_USER_GUARDIAN_MOBILE:
                typeKey = "parentPhone";
                break;
            case Constants.EDIT_USER_ADDRESS:
                typeKey = "homeAddress";
                break;
        }

        new LHttpLib().updateStuInfo(mContext, typeKey, content, lHandler);
    }

    private void showViewForNormal(String title) {
        topBar.setText(R.id.tv_title, title);
        llEditUserNormal.setVisibility(View.VISIBLE);
        llEditUserArea.setVisibility(View.GONE);
        llEditUserMobile.setVisibility(View.GONE);
        llEditSex.setVisibility(View.GONE);
    }

    private void showViewForSex(String title) {
        topBar.setText(R.id.tv_title, title);

        // Any content other than "男" selects "1"; for example a blank value gives "1" while both
        // check images stay gray, since neither equals test passes.
        currentChooseSex = content.equals("男") ? "0" : "1";
        showChooseWomanImage(content.equals("女"));
        showChooseManImage(content.equals("男"));

        llEditSex.setVisibility(View.VISIBLE);
        llEditUserNormal.setVisibility(View.GONE);
        llEditUserArea.setVisibility(View.GONE);
        llEditUserMobile.setVisibility(View.GONE);
    }

    private void showViewForArea() {
        topBar.setText(R.id.tv_title, "详细地址");
        llEditUserArea.setVisibility(View.VISIBLE);
        llEditUserNormal.setVisibility(View.GONE);
        llEditUserMobile.setVisibility(View.GONE);
        llEditSex.setVisibility(View.GONE);

        province = getIntent().getExtras().getString("province");
        city = getIntent().getExtras().getString("city");
        area = getIntent().getExtras().getString("area");

        etEditUserArea.setText(province + city + area);
        // Tapping the area field opens the province picker under request code 100; its answer is
        // applied in onActivityResult.
        etEditUserArea.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                startActivityForResult(new Intent(mContext, ChooseProvinceActivity.class), 100);
            }
        });

        etEditUserAddress.setText(content);

        // Submit starts enabled only when an existing address was passed in.
        isInputComplete = StringUtils.isBlank(content) ? false : true;
    }

    private String province;
    private String city;
    private String area;
    private String newMobile;

    /**
     * isInputComplete is set for consistency, but the mobile submit path checks
     * editMobileInputComplete instead.
     */
    private void showViewForMobile() {
        isInputComplete = true;
        topBar.setText(R.id.tv_title, "手机号码");
        llEditUserMobile.setVisibility(View.VISIBLE);
        llEditUserNormal.setVisibility(View.GONE);
        llEditUserArea.setVisibility(View.GONE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a picker result of 101 for request 100 is applied; blank parts become "", so
        // province "P", blank city and area "A" show as "PA". The setText then fires the watcher
        // and enables submit for non-blank text.
        if (requestCode == 100 && resultCode == 101) {
            province = StringUtils.isBlank(data.getExtras().getString("province")) ? "" : data.getExtras().getString("province");
            city = StringUtils.isBlank(data.getExtras().getString("city")) ? "" : data.getExtras().getString("city");
            area = StringUtils.isBlank(data.getExtras().getString("area")) ? "" : data.getExtras().getString("area");

            Log.e(TAG, "province + " + province + "city + " + city + "area + " + area);
            etEditUserArea.setText(province + city + area);
        }
    }

    /**
     * Checks only that a number was typed; no format test is applied before requesting the code.
     */
    private boolean mobileInputComplete() {
        boolean result = true;
        if (StringUtils.isBlank(newMobile)) {
            result = false;
            prompt("请输入手机号");
        }
        return result;
    }

    /**
     * The code is checked before the number, so with both blank only the code prompt appears.
     */
    private boolean editMobileInputComplete() {
        boolean result = true;
        if (StringUtils.isBlank(etEditUserCode.getText().toString())) {
            result = false;
            prompt("请输入你收到的验证码");
        } else if (StringUtils.isBlank(newMobile)) {
            result = false;
            prompt("请输入需要修改的新手机号");
        }
        return result;
    }

    /**
     * Called through the ViewBinder's debounced listener; choosing either sex enables submit
     * immediately, since the field has no text to validate.
     */
    @OnClick(R.id.tvSexMan)
    void chooseMan() {
        currentChooseSex = "0";
        isInputComplete = true;
        tvEditUserInfoSubmit.setBackgroundResource(R.drawable.bg_btn_blue_press_selector);
        showChooseManImage(true);
        showChooseWomanImage(false);
    }

    @OnClick(R.id.tvSexWoman)
    void chooseWoman() {
        currentChooseSex = "1";
        isInputComplete = true;
        tvEditUserInfoSubmit.setBackgroundResource(R.drawable.bg_btn_blue_press_selector);
        showChooseWomanImage(true);
        showChooseManImage(false);
    }

    private void showChooseWomanImage(boolean isChoose) {
        Drawable drawable = getResources().getDrawable(isChoose ? R.mipmap.check_blue : R.mipmap.check_gray);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSexWoman.setCompoundDrawables(drawable, null, null, null);
    }

    private void showChooseManImage(boolean isChoose) {
        Drawable drawable = getResources().getDrawable(isChoose ? R.mipmap.check_blue : R.mipmap.check_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSexMan.setCompoundDrawables(drawable, null, null, null);
    }

    @Override protected void onDestroy() {
        // Drops any pending countdown tick so timeRunnable does not update views after the
        // activity is destroyed.
        handler.removeCallbacks(timeRunnable);
        super.onDestroy();
    }
}
