package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.active.SupplyAndAnswerQuestionActivity;
import com.telvador.yuntu.activity.complete.BindSchoolActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.util.PackageUtil;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.TopBar;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewQuestionActivity extends BaseActivity {

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    /**
     * Endpoint chosen in initData; it stays empty when webViewType matches no case.
     */
    private String url = "";
    /**
     * Raw params extra, sent as the POST body for most types and as the query string for type 11.
     */
    private String params;
    /**
     * Chooses the endpoint in initData; it defaults to 1 when the extra is absent.
     */
    private int webViewType;
    /**
     * Set after a favorite change or a returned answer; onBackPressed then reports result 3000.
     */
    private boolean isEditSuccess;

    @Bind(R.id.webView)
    WebView webView;

    /**
     * Id of the message or question used for favorites, answers and deletion; initData replaces it
     * with the intent extra.
     */
    private String msgOrQueId = "0";
    private String canDel = "0";
    private PromptDialog promptDialog;
    private PromptDialog noPassDialog;
    private PromptDialog noVerDialog;
    /**
     * Null until the student-info request succeeds with data; schoolBindVer and the re-bind dialog
     * read approveStatus from it.
     */
    private UserInfo userInfo;
    /**
     * Callback for loadStu, so it must be assigned before loadStu first runs.
     */
    private BaseLHttpHandler getLoginStuHandler;

    @Override
    protected int getContentView() {
        return R.layout.ac_webview;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        params = getIntent().getStringExtra("params");
        webViewType = getIntent().getIntExtra("webViewType", 1);
        topBar.setText(R.id.tv_title, title);
        topBar.setText(R.id.tv_right, "删除");
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
            @Override
            public void onClick(View v) {
                // promptDialog is assigned further down in this method, but this listener only
                // runs on a later tap, so it is set by then.
                promptDialog.show();
            }
        });
        promptDialog = new PromptDialog(mContext, "提示", "确定删除此讨论？", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
                // The delete result goes to lHandler, which closes the screen with result 1001 on
                // success.
                loadDelQuestion();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
            }
        });

        noPassDialog = new PromptDialog(mContext, getString(R.string.notice), "您绑定学校申请未通过，请重新绑定", "重新绑定", getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noPassDialog.dismiss();
                Intent intent = new Intent(mContext, BindSchoolActivity.class);
                // userInfo is non-null here, because this dialog is only shown from schoolBindVer
                // after its null check.
                intent.putExtra("status", userInfo.approveStatus);
                startActivityForResult(intent, 100);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noPassDialog.dismiss();
            }
        });

        noVerDialog = new PromptDialog(mContext, getString(R.string.notice), "您已提交过学校信息，请耐心等待学校审核\n审核通过后，我们会给你发送消息提示，请您及时关注", getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noVerDialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        Log.e(TAG, "webViewType" + webViewType);
        msgOrQueId = getIntent().getStringExtra("msgOrQueId");
        canDel = getIntent().getStringExtra("canDel");
        // Only the exact string "1" reveals the delete button.
        if (canDel.equals("1"))
            topBar.showView(R.id.tv_right);
        // Each path is appended to baseUrl as it stands, with no separator added; types not listed
        // leave url empty.
        switch (webViewType) {
            case 1:  //学校通知详情
                url = baseUrl + "/app/noticeService/getNoticeDetail";
                break;
            case 3:   //问卷详情
                url = baseUrl + "questionnaire.app?actionMethod=getMyQuestionnaire";
                break;
            case 4:  //实习协议详情
                url = baseUrl + "practiceProtocol.app?actionMethod=getPracticeProtocol";
                break;
            case 5:  //实习记录
                url = baseUrl + "/app/practiceRecordAppService/getRecord";
                break;
            case 8:  //实习总结标题详情
                url = baseUrl + "/app/practiceSummaryService/getPracticeSummDetail2";
                break;
            case 9:  //意见反馈详情
                url = baseUrl + "/app/infoFeedbackService/getInfoFeedbackDetail";
                break;
            case 10:  //消息详情
                url = baseUrl + "/app/infoMessageService/getInfoMessageDetail";
                break;
            case 11:  //和其他学员讨论详情
                url = baseUrl + "/app/infoQuestionService/getInfoQuestionDetail";
                break;
            default:
                break;
        }
        // The page loads before the handlers below exist; lHandler is only used once a delete is
        // confirmed.
        load();
        // On a successful delete, return result 1001 and close. On failure, show the server
        // message and reload the page.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.isSuccess) {
                    setResult(1001);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
                load();
            }
        };

        // Parses the response into userInfo; a response without data leaves the previous value in
        // place.
        getLoginStuHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                if (jsonStatus.data != null)
                    userInfo = new UserInfo().parse(jsonStatus.data);
            }
        };
        // Runs only after getLoginStuHandler is assigned, because loadStu hands it to the request.
        loadStu();
    }

    /**
     * Applies the WebView settings, then loads url. For type 11 with params "id=5", a GET goes to
     * url plus "?id=5" and carries the appBaseInfo header. Other types POST the params bytes with
     * no header, and nothing loads if params is null. The client is installed again on every call.
     */
    private void load() {

        String postData = params;
        setupWebView();
        Log.e(TAG, postData + "->" + url);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("appBaseInfo", String.valueOf(getAppBaseInfo()));
        if (webViewType == 11)//如果是学生讨论
            webView.loadUrl(url + "?" + params, extraHeaders);
        else if (postData != null)
            webView.postUrl(url, postData.getBytes());

        // Every link the page follows afterwards passes through shouldOverrideUrlLoading below.
        webView.setWebViewClient(new webViewClient());
    }

    /**
     * Runs before every load; turns on JavaScript and turns off saved passwords, form data and
     * zoom.
     */
    void setupWebView() {

        WebSettings webSettings;
        webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1001) {
            isEditSuccess = true;
            load();
        }

        // 100001 from BindSchoolActivity, 3000 from CompleteSchoolActivity (BaseActivity's prompt).
        if (requestCode == 100 && (resultCode == 100001 || resultCode == 3000)) {
            loadStu();
        }

    }

    /**
     * Returns true for the three custom links and for the same-host links it reloads itself.
     * Returns false for any other link, so the WebView loads it on its own.
     */
    class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "url-->" + url);
            if (url.equals("collect://")) {
                // The second flag is "0" for message details (type 10) and "1" for every other
                // type, and the last flag "0" adds the favorite. On success the page reloads to
                // show the new state.
                new LHttpLib().addOrCancalInfoFavorite(mContext, msgOrQueId, webViewType == 10 ? "0" : "1", "0", new BaseLHttpHandler(mContext, true, true) {
                    @Override
                    public void onSuccess(JSONStatus jsonStatus) {
                        super.onSuccess(jsonStatus);
                        prompt("收藏成功");
                        isEditSuccess = true;
                        load();
                    }
                });
            } else if (url.equals("cancel://")) {
                // Same call, but the last flag "1" removes the favorite.
                new LHttpLib().addOrCancalInfoFavorite(mContext, msgOrQueId, webViewType == 10 ? "0" : "1", "1", new BaseLHttpHandler(mContext, true, true) {
                    @Override
                    public void onSuccess(JSONStatus jsonStatus) {
                        super.onSuccess(jsonStatus);
                        prompt("取消收藏成功");
                        isEditSuccess = true;
                        load();
                    }
                });
            } else if (url.equals("answer://")) {
                // When the user info has not arrived yet or the school binding is not approved,
                // the link is consumed and only a fetch or a dialog follows.
                if (schoolBindVer()) {
                    Intent intent = new Intent(mContext, SupplyAndAnswerQuestionActivity.class);
                    intent.putExtra("ID", msgOrQueId);
                    startActivityForResult(intent, 1000);
                }
            } else if (isAppUrl(url)) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("appBaseInfo", String.valueOf(getAppBaseInfo()));
                view.loadUrl(url, extraHeaders);
                return true;
            } else {
                // Links to another host, or with a scheme other than baseUrl's, are left to the
                // WebView.
                return false;
            }
            return true;
        }
    }

    /**
     * True only when both scheme and host match baseUrl, ignoring case. A link on the same host
     * over another scheme, or one with no host, gives false.
     */
    private boolean isAppUrl(String target) {
        Uri targetUri = Uri.parse(target);
        Uri baseUri = Uri.parse(baseUrl);
        return targetUri.getHost() != null
                && targetUri.getHost().equalsIgnoreCase(baseUri.getHost())
                && targetUri.getScheme() != null
                && targetUri.getScheme().equalsIgnoreCase(baseUri.getScheme());
    }

    /**
     * Success and failure are handled by lHandler, which initData creates.
     */
    private void loadDelQuestion() {
        LHttpLib lHttpLib = new LHttpLib();
        lHttpLib.delMySubmitQuestion(mContext, msgOrQueId, lHandler);
    }

    /**
     * Builds the header JSON from the stored user name and device token (empty strings when unset)
     * plus fixed device fields. requesttime is in whole seconds, so 5,999 ms gives "5". If a put
     * throws, the exception is printed and the fields added so far are returned.
     */
    private String getAppBaseInfo() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", PreferencesUtils.getString(mContext, "KEY_USERNAME", ""));
            jsonObject.put("token", PreferencesUtils.getString(mContext, "KEY_DEVICE_TOKEN", ""));
            jsonObject.put("deviceId", "1");
            jsonObject.put("deviceName", "android");
            jsonObject.put("requesttime", (System.currentTimeMillis() / 1000) + "");
            jsonObject.put("language", "zn");
            jsonObject.put("version", PackageUtil.getAppVersionName(mContext));
            jsonObject.put("appversion", PackageUtil.getAppVersionName(mContext));
            jsonObject.put("model", "android");
            jsonObject.put("devicefrom", "device");
            jsonObject.put("networkType", "4G");
            jsonObject.put("apptype", "android");
            jsonObject.put("appid", "com.yourcareer.youshixi");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.valueOf(jsonObject);
    }

    /**
     * Requests the logged-in student's info; getLoginStuHandler stores the result in userInfo.
     */
    void loadStu() {
        LHttpLib lHttpLib = new LHttpLib();
        lHttpLib.getStudentBaseInfoById(mContext, getLoginStuHandler);
    }

    /**
     * Returns true only when userInfo is loaded and its approveStatus is none of "0", "2" or "3".
     * With no info yet it starts a fetch and returns false, so the user has to tap again once the
     * info arrives.
     */
    private boolean schoolBindVer() {
        boolean b = false;
        if (userInfo == null) {
            loadStu();
            return false;
        }
        if (userInfo.approveStatus.equals("0"))//未绑定
            noBiddingPromptDialog.show();
        else if (userInfo.approveStatus.equals("2"))//正在审核中
            noVerDialog.show();
        else if (userInfo.approveStatus.equals("3"))//审核未通过
            noPassDialog.show();
        else
            b = true;
        return b;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the page history and only falls through to the
        // default handling when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // 0x0bb8 is 3000; when nothing changed, no result is set here.
        if (isEditSuccess)
            setResult(0x0bb8);
        finish();
    }
}
