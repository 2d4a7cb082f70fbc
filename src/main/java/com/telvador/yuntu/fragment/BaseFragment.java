/*
 * Base class for the app's fragments. onCreateView stores the host activity as the context and
 * builds the prompt for users not bound to a school. It then reads the stored user values from
 * preferences, inflates the subclass layout from getContentView, binds views with ButterKnife, and
 * calls initView and then initData. Subclasses manage paging through page, isOver and isPull with
 * refreshStatusInit and refreshStatusNext, and reset a RefreshListView with refreshComplete.
 * onResume and onPause report page start and end to Umeng under TAG.
 */
package com.telvador.yuntu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.complete.BindSchoolActivity;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.util.StringUtils;
import com.telvador.yuntu.util.ToastUtil;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.RefreshListView;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
  protected String username = "";
  protected String headImgUrl = "";
  protected String planId = "0";
  protected String appId = "0";
  public Context mContext;
  protected String TAG = "BaseFragment";
  
  /**
   * 未绑定学校提示框
   */
  protected PromptDialog noBiddingPromptDialog;
  
  /**
   * 分页－当前页
   */
  protected int page = 1;
  /**
   * 分页-是否还有更多
   */
  protected boolean isOver = false;
  /**
   * 下拉
   */
  protected boolean isPull = false;
  
  /**
   * 加载完成，恢复状态
   */
  protected void refreshComplete(RefreshListView InternshipFragListView) {
    // Ends both the pull-to-refresh state and the load-more state, so one call fits either kind of
    // request.
    InternshipFragListView.onRefreshComplete();
    InternshipFragListView.onLoadMoreComplete();
  }
  
  /**
   * 开始加载第一页
   */
  protected void refreshStatusInit() {
    // Starts a pull-to-refresh from page 1 and clears isOver so that loading more pages is
    // possible again.
    page = 1;
    isPull = true;
    isOver = false;
  }
  
  /**
   * 请求下一页
   */
  protected void refreshStatusNext() {
    // Moves to the next page as a load-more, for example from page 1 to page 2, and clears isPull.
    page ++;
    isPull = false;
  }
  
  protected static final int FAILURE = 101;
  protected static final int SUCCESS = 100;
  public abstract void initView(View v);
  
  
  /**
   * 获取是否绑定学校
   */
  public boolean isSchoolBidding() {
    // Returns true for any stored value other than "0", including the empty default when nothing
    // has been saved; MainActivity writes approveStatus to this key after login.
    return !PreferencesUtils.getString(mContext, "KEY_BINDDING", "").equals("0");
  }
  /*
   * 是否设置意向计划表
   */
  public boolean isHasPlan() {
    // A blank or missing KEY_PLAN_ID counts as having no plan.
    boolean isHasPlan = !StringUtils.isBlank(PreferencesUtils.getString(mContext,"KEY_PLAN_ID",""));
    return isHasPlan;
  }
  /**
   * The support Fragment in use has no getContext(); this gives the host activity, or null
   * while the fragment is not attached.
   */
  public Context getContext() {
    return getActivity();
  }
  
  protected String uid;
  protected String session;
  protected BaseLHttpHandler lHandler;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    mContext = getActivity();
    // TAG becomes the host activity's class name, so the analytics page names come from the
    // activity, not from the fragment subclass.
    TAG = mContext.getClass().getName();
    noBiddingPromptDialog = new PromptDialog(mContext,
        getString(R.string.notice), "您尚未绑定学校，绑定学校后就可以使用这个功能啦", "去绑定",
        "暂不绑定", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            noBiddingPromptDialog.dismiss();
            // Request code 100; the result comes back through the onActivityResult chain.
            startActivityForResult(new Intent(mContext, BindSchoolActivity.class),100);
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            noBiddingPromptDialog.dismiss();
          }
        });
    
    // These values are read only here, so preference changes made later are not seen until the
    // view is created again.
    uid = PreferencesUtils.getString(mContext, "KEY_UID");
    session = PreferencesUtils.getString(mContext, "KEY_DEVICE_TOKEN");
    username = PreferencesUtils.getString(mContext, "KEY_USERNAME");
    headImgUrl = PreferencesUtils.getString(mContext, "KEY_HEAD_IMG_URL");
    planId = PreferencesUtils.getString(mContext, "KEY_PLAN_ID");
    appId = PreferencesUtils.getString(mContext, "KEY_APP_ID");
    // With a null parent, no layout params from the container are applied to the root view.
    View v = inflater.inflate(getContentView(), null);
    ButterKnife.bind(this, v);
    // initView runs before initData, so bound views exist by the time the data is loaded.
    initView(v);
    initData();
    return v;
  }
  
  public  abstract void initData();
  public abstract int getContentView();
  
  
  @Override
  public void onResume() {
    super.onResume(); //统计时长
    MobclickAgent.onPageStart(TAG);
  }
  
  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(TAG);
  }
  
  public void prompt(String content){
    // Uses the application context of the host, so the fragment must be attached when this is
    // called.
    ToastUtil.showShort(mContext.getApplicationContext(), content);
  }

  protected String getResString(int StringId){
    // getActivity() is null while the fragment is detached, so this call needs an attached
    // fragment.
    return getActivity().getResources().getString(StringId);
  }

  /**
   * 解除视图绑定
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    ButterKnife.unbind(this);
  }
}
