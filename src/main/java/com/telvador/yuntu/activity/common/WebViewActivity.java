package com.telvador.yuntu.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.Bind;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.BaseActivity;
import com.telvador.yuntu.activity.active.SupplyAndAnswerQuestionActivity;
import com.telvador.yuntu.activity.home.EditPracticeActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.PracticePlan;
import com.telvador.yuntu.util.PackageUtil;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.view.PlanListDialog;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.TopBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {
    /**
     * The generated ViewBinder fills these two fields by id; topBar below is injected through a
     * different annotation.
     */
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.imageView)
    ImageView imageView;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    /**
     * Request payload whose meaning depends on webViewType. For the GET types it is a query string
     * placed after '?', for other types it is the POST body, and for type 6 it is the whole page
     * address. showChoosePractice replaces it with the selected plan id.
     */
    private String params;
    private String appId;
    /**
     * Endpoint chosen in initData from webViewType; it stays empty for type 6 and for types with
     * no case in the switch, such as 2 or 7.
     */
    private String url = "";
    /**
     * Page kind; initView uses 1 when the intent carries no value.
     */
    private int webViewType;
    private String defaultPlanId = "0"; //默认实习计划ID
    /**
     * Id sent with favorite requests and to the answer screen. initData replaces this default with
     * the intent extra, which is null when the extra is absent.
     */
    private String msgOrQueId = "0";
    private PlanListDialog choosePracticePlanDialog;
    /**
     * Built by loadGetPlanList only when the server returns a non-empty planList, so it stays null
     * otherwise.
     */
    private List<PracticePlan> practicePlans;
    private String title = "";
    private String planId;
    /**
     * Set after a favorite is added or removed, so that onBackPressed reports result code 3000 to
     * the caller.
     */
    private boolean isEditSuccess;
    private PromptDialog promptDialog;
    /**
     * Handler for the cancel-application request. Both outcomes reload the page, and a failure
     * also shows the server message.
     */
    private BaseLHttpHandler cancelLHandler;

    @Override
    protected int getContentView() {
        return R.layout.ac_webview;
    }

    @Override
    protected void initView() {
        // The title extra is kept because onKeyDown restores it after stepping back in the page
        // history.
        this.title = getIntent().getStringExtra("title");
        this.params = getIntent().getStringExtra("params");
        this.planId = getIntent().getStringExtra("planId");
        this.appId = getIntent().getStringExtra("appId");
        this.webViewType = getIntent().getIntExtra("webViewType", 1);
        topBar.setText(R.id.tv_title, title);
        // The plan switch button gets its label here, but only type 0 and the record info page
        // show it.
        topBar.setText(R.id.tv_right, "计划切换");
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
                // The dialog exists only after loadGetPlanList succeeds, and the list check covers
                // both that case and an empty plan list.
                if (practicePlans != null && practicePlans.size() > 0) {
                    choosePracticePlanDialog.show();
                } else {
                    prompt("当前无实习计划");
                }
            }
        });
        // Confirm cancels the current application through loadCancelApply; the other button just
        // reloads the current page.
        promptDialog = new PromptDialog(mContext, "提示", "确定取消当前实习申请？", "确定", "取消", new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
                loadCancelApply();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismiss();
                load();
            }
        });
    }

    @Override
    protected void initData() {
        Log.e(TAG, "webViewType" + webViewType);
        this.msgOrQueId = getIntent().getStringExtra("msgOrQueId");
        // Type 6 does not go through load() or its header: the complete address arrives in params,
        // and every link loads in place without the scheme handling of webViewClient.
        if (webViewType == 6) {
            setupWebView();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
            webView.loadUrl(params);
        } else if (webViewType == 0) {
            // Type 0 cannot load yet because the plan id is unknown. loadGetPlanList fetches it
            // and then calls showChoosePractice, which builds params and calls load().
            topBar.showView(R.id.tv_right);
            url = baseUrl + "/app/practicePlanService/getPracticePlanDetail";
            loadGetPlanList();
        } else {
            // The remaining types show the web content in place of the image view.
            webView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            // For example, type 1 with params id=7 ends up in load() as baseUrl +
            // /app/noticeService/getNoticeDetail?id=7.
            switch (webViewType) {
                case 1:
                    url = baseUrl + "/app/noticeService/getNoticeDetail";
                    break;
                case 3:
                    url = baseUrl + "/app/noticeService/getQuestionnaireDetail";
                    break;
                case 4:
                    // Type 4 is not in load()'s GET list, so params are posted to this address as
                    // the request body.
                    url = baseUrl + "practiceProtocol.app?actionMethod=getPracticeProtocol";
                    break;
                case 5:
                    url = baseUrl + "/app/practiceRecordAppService/getRecord";
                    break;
                case 8:
                    url = baseUrl + "/app/practiceSummaryService/getPracticeSummDetail2";
                    break;
                case 9:
                    url = baseUrl + "/app/infoFeedbackService/getInfoFeedbackDetail";
                    break;
                case 10:
                    url = baseUrl + "/app/infoMessageService/getInfoMessageDetail";
                    break;
                case 11:
                    url = baseUrl + "/app/infoQuestionService/getInfoQuestionDetail";
                    break;
                default:
                    break;
            }
            load();
        }
        // This handler is used only by loadCancelApply, which the prompt dialog's confirm button
        // calls.
        cancelLHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // A reply without the success flag leaves the page as it is.
                if (jsonStatus.isSuccess) {
                    load();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
                load();
            }
        };
    }

    /**
     * Each call rebuilds the appBaseInfo header, so its request time is current, and installs
     * webViewClient again after starting the load.
     */
    private void load() {
        final String params = this.params;
        setupWebView();
        Log.e(TAG, params + "->" + url);
        HashMap<String, String> httpHeader = new HashMap<String, String>();
        httpHeader.put("appBaseInfo", String.valueOf(getAppBaseInfo()));
        // Types 5, 1, 9, 10, 11, 0, 8 and 3 are fetched with GET, with params appended after '?'
        // and the header attached. Any other type, such as 4, has params POSTed as UTF-8 bytes and
        // carries no appBaseInfo header.
        if (webViewType == 5) {
            webView.loadUrl(url + "?" + params, httpHeader);
        } else if (webViewType == 1) {
            webView.loadUrl(url + "?" + params, httpHeader);
        } else if (webViewType == 9) {
            webView.loadUrl(url + "?" + params, httpHeader);
        } else if (webViewType == 10) {
            webView.loadUrl(url + "?" + params, httpHeader);
        } else if (webViewType == 11) {
            webView.loadUrl(url + "?" + params, httpHeader);
        } else if (webViewType == 0) {
            webView.loadUrl(url + "?" + params, httpHeader);
        } else if (webViewType == 8) {
            webView.loadUrl(url + "?" + params, httpHeader);
        } else if (webViewType == 3) {
            webView.loadUrl(url + "?" + params, httpHeader);
        } else {
            webView.postUrl(url, EncodingUtils.getBytes(params, "UTF-8"));
        }
        // Setting the client here means every page shown after load() sends its link taps through
        // the scheme handling below.
        webView.setWebViewClient(new webViewClient());
    }

    /**
     * Called at the start of each load path, including type 6, so these settings hold however the
     * page is fetched.
     */
    void setupWebView() {
        WebSettings webSettings = webView.getSettings(); // 取得WebView设定
        // 设定不储存密码
        webSettings.setSavePassword(false);
        // 设定不储存表单资料
        webSettings.setSaveFormData(false);
        // 设定是否支援JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设定是否可以缩放
        webSettings.setSupportZoom(false);
        // 设定内容编码
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Fetches url itself instead of letting the WebView do it. It POSTs an empty form carrying the
     * same fields that getAppBaseInfo builds, reads the reply on a new thread, and hands the text
     * to the WebView as UTF-8 HTML.
     */
    void loadWebView() {
        setupWebView();
        JSONObject json = new JSONObject();
        try {
            json.put("userName", PreferencesUtils.getString(mContext, "KEY_USERNAME", ""));
            json.put("token", PreferencesUtils.getString(mContext, "KEY_DEVICE_TOKEN",
                    ""));
            json.put("deviceId", "1");
            json.put("deviceName", "android");
            json.put("requesttime", (System.currentTimeMillis() / 1000) + "");
            json.put("language", "zn");
            json.put("version", PackageUtil.getAppVersionName(mContext));
            json.put("appversion", PackageUtil.getAppVersionName(mContext));
            json.put("model", "android");
            json.put("devicefrom", "device");
            json.put("networkType", "4G");
            json.put("apptype", "android");
            json.put("appid", "com.yourcareer.youshixi");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final HttpClient httpclient = new DefaultHttpClient();
        final HttpPost httppost = new HttpPost(url);
        final StringBuilder builder = new StringBuilder();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        httppost.setHeader("appBaseInfo", String.valueOf(json));
        try {
            // UrlEncodedFormEntity can throw an encoding exception, which the outer IOException
            // catch handles. The list is empty, so the body carries no fields.
            httppost.setEntity(new UrlEncodedFormEntity(params));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpResponse response = httpclient.execute(httppost);
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(
                                        response.getEntity().getContent(), "UTF-8"));
                        String sResponse;
                        while ((sResponse = reader.readLine()) != null) {
                            // Each line gets its newline back because readLine strips it.
                            builder.append(sResponse).append("\n");
                        }
                        String result = builder.toString();
                        webView.loadData(result, "text/html; charset=UTF-8", null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Intercepts every navigation and always returns true, so the WebView never follows a link on
     * its own. Pseudo schemes become native actions, and ordinary links are reloaded explicitly.
     */
    class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "url-->" + url);
            if (url.equals("collect://")) {
                // The second argument is "0" for type 10 and "1" for every other type. The third
                // argument is "0" here to add a favorite and "1" in the cancel branch to remove
                // one. On success the code marks isEditSuccess and reloads, so the page shows the
                // new state.
                new LHttpLib().addOrCancalInfoFavorite(mContext, msgOrQueId, webViewType == 10 ? "0" : "1",
                        "0", new BaseLHttpHandler(mContext, true, true) {
                    @Override
                    public void onSuccess(JSONStatus jsonStatus) {
                        super.onSuccess(jsonStatus);
                        prompt("收藏成功");
                        isEditSuccess = true;
                        load();
                    }
                });
                return true;
            } else if (webViewType != 5 && url.equals("cancel://")) {
                new LHttpLib().addOrCancalInfoFavorite(mContext, msgOrQueId, webViewType == 10 ? "0" : "1",
                        "1", new BaseLHttpHandler(mContext, true, true) {
                            @Override
                            public void onSuccess(JSONStatus jsonStatus) {
                                super.onSuccess(jsonStatus);
                                prompt("取消收藏成功");
                                isEditSuccess = true;
                                load();
                            }
                        });
                return true;
            } else if (url.equals("answer://")) {
                Intent intent = new Intent(mContext, SupplyAndAnswerQuestionActivity.class);
                intent.putExtra("ID", msgOrQueId);
                startActivityForResult(intent, 1000);
                return true;
            } else if (url.equals("edit://")) {
                Intent intent = new Intent(mContext, EditPracticeActivity.class);
                intent.putExtra("appId", appId);
                startActivityForResult(intent, 1000);
                return true;
            } else if (url.equals("add://")) {
                Intent intent = new Intent(mContext, EditPracticeActivity.class);
                intent.putExtra("appId", appId);
                startActivityForResult(intent, 1000);
                return true;
            } else if (webViewType == 5 && url.equals("cancel://")) {
                new LHttpLib().cancelPracticeApplication(mContext, appId, new BaseLHttpHandler(mContext, true, true) {
                    @Override
                    public void onSuccess(JSONStatus jsonStatus) {
                        super.onSuccess(jsonStatus);
                        prompt("取消成功");
                        load();
                    }
                });
                return true;
            } else {
                // On the record info page the top bar becomes an edit button. Its request code
                // 2000 closes this screen when editing returns 1001.
                if (url.contains("app/practiceRecordAppService/getRecordBaseInfos")) {
                    topBar.setText(R.id.tv_title, "实习信息详情");
                    topBar.setText(R.id.tv_right, "修改");
                    topBar.showView(R.id.tv_right);
                    topBar.setBtnOnClickListener(R.id.tv_right, new TopBar.ButtonOnClick() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, EditPracticeActivity.class);
                            intent.putExtra("appId", appId);
                            startActivityForResult(intent, 2000);
                        }
                    });
                }
                // The appBaseInfo header, which holds the stored user name and token, is attached
                // only to links whose host matches baseUrl. Other links load without extra
                // headers.
                if (isAppHost(url)) {
                    HashMap<String, String> httpHeader = new HashMap<String, String>();
                    httpHeader.put("appBaseInfo", String.valueOf(getAppBaseInfo()));
                    view.loadUrl(url, httpHeader);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 comes from the answer and edit links, and code 2000 from the record page's
        // edit button. Any other pair of codes is ignored.
        if (requestCode == 1000 && resultCode == 1001) {
            load();
        }
        if (requestCode == 2000 && resultCode == 1001) {
            finish();
        }
    }

    /**
     * Switches the detail page to a plan. For plan id 12, params becomes &planId=12, and type 0
     * then loads url?&planId=12.
     */
    public void showChoosePractice(PracticePlan practicePlan) {
        this.defaultPlanId = practicePlan.planId;
        params = "&planId=" + defaultPlanId;
        Log.e(TAG, "showChoosePracticePlan---" + params);
        load();
    }


    /**
     * Runs once from initData, for type 0 only.
     */
    void loadGetPlanList() {
        new LHttpLib().getPracticePlanList(mContext, new BaseLHttpHandler(mContext, true, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                defaultPlanId = jsonStatus.data.optString("defPlanId");
                String defPlanName = jsonStatus.data.optString("defPlanName");
                JSONArray jsonArray = jsonStatus.data.optJSONArray("planList");
                if (jsonArray != null && jsonArray.length() > 0) {
                    practicePlans = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        practicePlans.add(new PracticePlan().parse(jsonArray.optJSONObject(i)));
                    }
                }
                // The dialog is built even when practicePlans is null; the top bar button checks
                // the list before showing it.
                choosePracticePlanDialog = new PlanListDialog(mContext, practicePlans, WebViewActivity.this);
                // The server's default plan is loaded right away, even when planList is empty or
                // absent.
                showChoosePractice(new PracticePlan(defaultPlanId, defPlanName, true));
            }
        });
    }

    private void loadCancelApply() {
        new LHttpLib().cancelApp(mContext, appId, cancelLHandler);
    }

    private boolean isAppHost(String link) {
        String host = Uri.parse(link).getHost();
        String appHost = Uri.parse(String.valueOf(baseUrl)).getHost();
        return host != null && appHost != null && host.equalsIgnoreCase(appHost);
    }

    /**
     * Serialized into the appBaseInfo header used by load() and by same-host links. It holds the
     * stored user name and device token, the app version name, the request time and fixed device
     * fields. A JSONException is only logged, which leaves the keys that were put before it.
     */
    private String getAppBaseInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("userName", PreferencesUtils.getString(mContext, "KEY_USERNAME", ""));
            json.put("token", PreferencesUtils.getString(mContext, "KEY_DEVICE_TOKEN",
                    ""));
            json.put("deviceId", "1");
            json.put("deviceName", "android");
            // Request time is in whole seconds: for example, 12,345 ms gives "12".
            json.put("requesttime", (System.currentTimeMillis() / 1000) + "");
            json.put("language", "zn");
            json.put("version", PackageUtil.getAppVersionName(mContext));
            json.put("appversion", PackageUtil.getAppVersionName(mContext));
            json.put("model", "android");
            json.put("devicefrom", "device");
            json.put("networkType", "4G");
            json.put("apptype", "android");
            json.put("appid", "com.yourcareer.youshixi");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.valueOf(json);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through the page history. Going back also restores the
        // original title and hides the right button, which the record page or type 0 may have
        // shown.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            topBar.setText(R.id.tv_title, title);
            topBar.hideView(R.id.tv_right);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Result 3000 is set only after a favorite change; otherwise finish() runs with no result
        // set. The top bar's back arrow also comes here, so it closes the screen without walking
        // the page history.
        if (isEditSuccess) {
            setResult(3000);
        }
        finish();
    }
}
