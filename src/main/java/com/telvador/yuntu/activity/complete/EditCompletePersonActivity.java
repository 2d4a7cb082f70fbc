/*
 * A screen that edits one profile field, picked by the caller's extras: type selects a group and
 * editType a field within it, and together they set the title, the input limits and whether a text
 * box or a man/woman picker shows. Typing switches isInputComplete and the submit button's
 * background between blue and gray. Submit checks the text with doVer and returns it, or the
 * chosen sex, to the caller with result code 3000. initView must read the extras before showTopBar
 * runs, because the sex picker preselects from content.
 */
package com.telvador.yuntu.activity.complete;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.util.MatcherUtil;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 编辑完善信息的个人信息
 */
public class EditCompletePersonActivity extends BaseActivity {

    @ViewInject(id = R.id.etEditUserContent)
    private EditText etEditUserContent;

    @ViewInject(id = R.id.tvEditCompleteSubmit)
    private TextView tvEditCompleteSubmit;

    /**
     * Left non-private so the binder class in the same package can assign it.
     */
    @Bind(R.id.tvSexMan)
    TextView tvSexMan;
    @Bind(R.id.tvSexWoman)
    TextView tvSexWoman;

    /**
     * Starts as the caller's prefilled value and is replaced by the edit text on submit, or by
     * currentChooseSex for the sex picker.
     */
    private String content;
    /**
     * tab 类型
     */
    private int type = 1000;//默认类型1000

    /**是否填写了内容，默认没书写*/
    private boolean isInputComplete;

    /**
     * 操作类型
     */
    private int editType = 1;//默认类型1

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    @ViewInject(id = R.id.llEditUserNormal)
    private LinearLayout llEditUserNormal;

    @ViewInject(id = R.id.list)
    private ListView list;

    @ViewInject(id = R.id.llEditSex)
    private LinearLayout llEditSex;

    @Override
    protected int getContentView() {
        return R.layout.ac_edit_complete_userinfo;
    }

    @Override
    protected void initView() {
        // The caller must supply extras, which overwrite the field defaults. Bundle.getInt returns
        // 0 for a missing key, and 0 matches no case in showTopBar, so no title or panel is set.
        type =  getIntent().getExtras().getInt("type");
        editType = getIntent().getExtras().getInt("EDIT_TYPE");
        content = getIntent().getExtras().getString("content");

        // Runs after content is read, because setupTopBarForSex checks content to preselect 女.
        showTopBar();
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etEditUserContent.setText(content);
        // The watcher is added after the prefill, so setText does not fire it; the starting state
        // is worked out further down instead.
        etEditUserContent.addTextChangedListener(textWatcher);

        //这里判断控件是否写内容了，如果设置了默认数据，则应该用上状态
        tvEditCompleteSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isInputComplete is false, a tap on submit does nothing.
                if (isInputComplete) {
                    // Reads the current text before doVer, so the check covers what the user typed
                    // and not the prefill.
                    content = etEditUserContent.getText().toString();
                    //若校验通过
                    if (doVer()) {
                        //设置性别
                        if(type == 4000 && editType == 3) {
                            content = currentChooseSex;
                        }

                        Intent intent = new Intent();
                        intent.putExtra("content", content);
                        setResult(3000, intent);
                        finish();
                    }
                }
            }
        });

        // setupTopBarForNormal and setupTopBarForSex already set the flag for every pair handled
        // in showTopBar, so a blank prefill leaves the button gray only for pairs that no case
        // handles.
        if(!StringUtils.isBlank(etEditUserContent.getText().toString())) {
            isInputComplete = true;
        }

        if (isInputComplete) {
            tvEditCompleteSubmit.setBackgroundResource(R.drawable.bg_btn_blue_press_selector);
        } else {
            tvEditCompleteSubmit.setBackgroundResource(R.drawable.bg_btn_gray_shape);
        }

    }

    @Override
    protected void initData() {
        // load passes this handler to the request: on success the screen closes, and on failure
        // the error message from the response is shown.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                finish();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
            }
        };
    }

    /**
     * Only four type/editType pairs have a rule, and every other pair passes. For the student
     * number (4000/5), "12345" has length 5 and fails, while "123456" passes; the length filter
     * set in showTopBar keeps the text at 12 characters or fewer. The other three rules use
     * MatcherUtil modes 3, 2 and 1, and each shows its own message when the match fails.
     */
    public boolean doVer() {
        if (type == 1000 && (editType == 2) && !MatcherUtil.Matcher(3, content)) {
            prompt("身份证号不合法");
            return false;
        } else if (type == 1000 && (editType == 3) && !MatcherUtil.Matcher(2, content)) {
            prompt("邮箱不合法");
            return false;
        } else if (type == 4000 && (editType == 5) && (content.length() < 6 || content.length() > 12)) {
            prompt("学号为6-12位数字");
            return false;
        } else if (type == 2000 && (editType == 2) && !MatcherUtil.Matcher(1, content)) {
            prompt("手机号不合法");
            return false;
        }
        return true;
    }

    /**
     * 显示正常界面
     */
    private void showViewForNormal() {
        // Each of the three show methods makes exactly one of the three panels visible and hides
        // the other two.
        llEditUserNormal.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
        llEditSex.setVisibility(View.GONE);
    }

    /**
     * 显示性别界面
     */
    private void showViewForSex() {
        llEditSex.setVisibility(View.VISIBLE);
        llEditUserNormal.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
    }

    /**
     * 显示列表界面
     */
    private void showViewForArea() {
        list.setVisibility(View.VISIBLE);
        llEditUserNormal.setVisibility(View.GONE);
        llEditSex.setVisibility(View.GONE);
    }

    /**
     * 设置头
     */
    private void showTopBar() {
        // A pair not listed here leaves the title, panel and isInputComplete unchanged. Group 4000
        // with editType 3 is the only pair that shows the sex picker; every other listed pair
        // shows the text box.
        switch (type) {
            case 1000:
                //昵称
                if (editType == 1) {
                    setupTopBarForNormal("昵称");
                }
                //身份证号
                if (editType == 2) {
                    setupTopBarForNormal("身份证号");
                }
                //邮箱
                if (editType == 3) {
                    setupTopBarForNormal("邮箱");
                }
                //QQ
                if (editType == 4) {
                    setupTopBarForNormal("QQ");
                }
                //微信
                if (editType == 5) {
                    setupTopBarForNormal("微信");
                }
                //家庭住址
                if(editType == 6) {
                    setupTopBarForNormal("家庭住址");
                }
                break;
            case 2000:
                //家长姓名
                if (editType == 1) {
                    setupTopBarForNormal("家长姓名");
                }
                //联系方式
                if (editType == 2) {
                    setupTopBarForNormal("联系方式");
                }
                //与您的关系
                if(editType == 3) {
                    setupTopBarForNormal("与您的关系");
                }
                if (editType == 4) {
                    setupTopBarForNormal("职业");
                }
                break;
            case 3000:
                //理想企业
                if(editType == 6) {
                    setupTopBarForNormal("理想企业");
                }
                break;
            case 4000:
                //姓名
                if (editType == 2) {
                    setupTopBarForNormal("姓名");
                }
                //性别
                if(editType == 3) {
                    setupTopBarForSex("性别");
                }
                //年龄
                if (editType == 4) {
                    setupTopBarForNormal("年龄");
                    //只能填3位数字
                    etEditUserContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                    InputFilter [] filters={new InputFilter.LengthFilter(3)};
                    etEditUserContent.setFilters(filters);
                }
                //学号
                if (editType == 5) {
                    setupTopBarForNormal("学号");
                    // The 12-character cap matches the upper bound that doVer checks, and doVer
                    // adds the minimum of 6.
                    InputFilter [] filters = {new InputFilter.LengthFilter(12)};
                    etEditUserContent.setFilters(filters);
                    etEditUserContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                break;
            case 5000:
                //企业名称
                if (editType == 1) {
                    setupTopBarForNormal("企业名称");
                }
                //营业执照号码
                if(editType == 2) {
                    setupTopBarForNormal("营业执照号码");
                }
                break;
            case 6000:
                //实习岗位
                if(editType == 1) {
                    setupTopBarForNormal("实习岗位");
                }
                //薪资
                if(editType == 2) {
                    setupTopBarForNormal("薪资");
                    // Salary gets a numeric keyboard but no length limit.
                    etEditUserContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置顶部类型
     *
     * @param title
     */
    private void setupTopBarForNormal(String title) {
        // Marks the field complete whatever the text holds, which turns submit blue for an empty
        // prefill too.
        isInputComplete = true;
        topBar.setText(R.id.tv_title, title);
        showViewForNormal();
    }

    /**
     * 设置Sex顶部
     *
     * @param title
     */
    private void setupTopBarForSex(String title) {
        isInputComplete = true;
        // Only an exact "女" preselects woman. Otherwise currentChooseSex keeps its default 男, and
        // no check image is changed here.
        if ("女".equals(content)) {
            chooseWoman();
        }
        topBar.setText(R.id.tv_title, title);
        showViewForSex();
    }

    /**
     * 选择人的数据
     */
    //默认选择男
    private String currentChooseSex = "男";//男
    /**
     * The binder routes clicks on tvSexMan here. Both choose methods set the string that submit
     * returns and swap the blue and gray check images.
     */
    @OnClick(R.id.tvSexMan)
    void chooseMan() {
        currentChooseSex = "男";
        showChooseManImage(true);
        showChooseWomanImage(false);
    }

    @OnClick(R.id.tvSexWoman)
    void chooseWoman() {
        currentChooseSex = "女";
        showChooseWomanImage(true);
        showChooseManImage(false);
    }

    /**
     * 请求数据
     */
    void load() {
        // Sends editType as a string together with content, and relies on lHandler having been
        // created in initData.
        LHttpLib mLHttpLib = new LHttpLib();
        mLHttpLib.editTeacherPersonalInfo(mContext, editType + "", content, lHandler);
    }

    private void showChooseWomanImage(boolean isChoose) {
        Drawable drawable = getResources().getDrawable(isChoose ? R.mipmap.check_blue : R.mipmap.check_gray);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size first; without them the image would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSexWoman.setCompoundDrawables(drawable, null, null, null);
    }

    private void showChooseManImage(boolean isChoose) {
        Drawable drawable = getResources().getDrawable(isChoose ? R.mipmap.check_blue : R.mipmap.check_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSexMan.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Non-blank text turns submit on. Blank text turns it off, except for type 3000 with
            // editType 6, where the flag and the background are left as they were.
            if (!StringUtils.isBlank(s.toString()) && s.length() >=0) {
                isInputComplete = true;
                tvEditCompleteSubmit.setBackgroundResource(R.drawable.bg_btn_blue_press_selector);
            }  else if(!(type == 3000 && editType  == 6))  {
                isInputComplete = false;
                tvEditCompleteSubmit.setBackgroundResource(R.drawable.bg_btn_gray_shape);
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
