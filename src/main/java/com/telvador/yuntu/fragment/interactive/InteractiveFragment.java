/*
 * Hosts two switchable tab areas under a header that shows the user's avatar: messages, whose tabs
 * come from server-supplied types, and questions, which have six fixed categories. initData
 * requests the message types, and the response builds the message pager; the question pager is
 * built on the first switch to it. isCurrentMessageType selects which pager setupViewpager and
 * then setAdapter fill. The current user is fetched at start, after request 100 returns 100001,
 * and when the fragment is shown with the global update flag set. That user decides whether a
 * question may be published.
 */
package com.telvador.yuntu.fragment.interactive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telvador.yuntu.MyApplication;
import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.MessageActivity;
import com.telvador.yuntu.activity.active.MineActivity;
import com.telvador.yuntu.activity.active.QuestionPublishActivity;
import com.telvador.yuntu.activity.active.SearchQuestionActivity;
import com.telvador.yuntu.activity.complete.BindSchoolActivity;
import com.telvador.yuntu.adapter.TabPageIndicatorAdapter;
import com.telvador.yuntu.fragment.BaseFragment;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.BaseModel;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.UserInfo;
import com.telvador.yuntu.util.PreferencesUtils;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.TabPageIndicatorEx;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractiveFragment extends BaseFragment {

    /**
     * Parallel to TITLE_QUESTION: tab i passes QUESTION_ID[i] as its QuestionType, so the third
     * tab (index 2) gets 2.
     */
    private static final int[] QUESTION_ID = {0, 1, 2, 3, 4, 5};

    @Bind(R.id.llInteractiveQuestion)
    LinearLayout llInteractiveQuestion;
    @Bind(R.id.llInteractiveMessage)
    LinearLayout llInteractiveMessage;
    @Bind(R.id.ivActiveUser)
    ImageView ivActiveUser;
    @Bind(R.id.tvActiveMessage)
    TextView tvActiveMessage;
    @Bind(R.id.tvActiveQuestion)
    TextView tvActiveQuestion;
    @Bind(R.id.ivActiveAddQuestion)
    ImageView ivActiveAddQuestion;
    private TabPageIndicatorEx indicator;
    private TabPageIndicatorEx indicator1;

    private ViewPager article_viewpager;
    private TabPageIndicatorAdapter adapter;

    private ViewPager article_viewpager1;
    private TabPageIndicatorAdapter adapter1;

    private PromptDialog noPassDialog;
    private PromptDialog noVerDialog;
    private UserInfo userInfo;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private List<MessageType> messageTypes;
    @Bind(R.id.tv_red_light)
    TextView tv_red_light;

    /**
     * TITLE_QUESTION, icon and QUESTION_ID each have six entries and are read with the same index,
     * so adding a question tab means extending all three.
     */
    private String[] TITLE_QUESTION = {"全部", "分享", "讨论", "提问", "新鲜事", "随便说说"};
    private int[] icon = {R.mipmap.icon_quanbu, R.mipmap.icon_fenxiang, R.mipmap.icon_taolun, R.mipmap.icon_tiwen,
            R.mipmap.icon_xinxianshi, R.mipmap.icon_suibian};
    private List<Fragment> fragmentsQuestion = new ArrayList<>();
    /**
     * Holds one placeholder title until a message-type response replaces it with an array the same
     * size as messageTypes.
     */
    private String[] TITLE = {"最新动态"};
    private List<Fragment> fragmentsMessage = new ArrayList<>();
    /**
     * Chooses which pager setupViewpager and setAdapter build. It starts true to match the message
     * tab shown first.
     */
    private boolean isCurrentMessageType = true;

    @Override
    public int getContentView() {
        return R.layout.frag_interactive;
    }

    @Override
    public void initView(View view) {
        article_viewpager = (ViewPager) view.findViewById(R.id.article_viewpager);
        indicator = (TabPageIndicatorEx) view.findViewById(R.id.article_indicator);

        article_viewpager1 = (ViewPager) view.findViewById(R.id.article_viewpager1);
        indicator1 = (TabPageIndicatorEx) view.findViewById(R.id.article_indicator1);

        // The confirm button opens BindSchoolActivity with request code 100, the code that
        // onActivityResult checks; cancel only dismisses the dialog.
        noPassDialog = new PromptDialog(mContext, getString(R.string.notice),
                "您绑定学校申请未通过，请重新绑定",
                "重新绑定", getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noPassDialog.dismiss();
                startActivityForResult(new Intent(mContext, BindSchoolActivity.class), 100);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noPassDialog.dismiss();
            }
        });
        noVerDialog = new PromptDialog(mContext, getString(R.string.notice),
                "您已提交过学校信息，请耐心等待学校审核\n审核通过后，我们会给你发送消息提示，请您及时关注"
                , getString(R.string.confirm),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noVerDialog.dismiss();
                    }
                });


    }

    @Override
    public void initData() {
        imageLoader = ImageLoader.getInstance();
        // These options and imageLoader are set before loadGetStu is called, because its response
        // displays the avatar with them.
        options = MyApplication.getDisplayImageOptions(mContext, 30, R.mipmap.default_user);

        // Styles the message button as selected, matching the flag's initial value of true.
        tvActiveMessage.setTextColor(getResources().getColor(R.color.white));
        tvActiveMessage.setBackgroundResource(R.drawable.bg_interactive_left_btn_shape_sel);

        // Created before load() runs, since load passes lHandler to the request.
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                JSONArray jsonArray = jsonStatus.data.optJSONArray("InfoMessageTypeList");
                // An absent or empty type list leaves the message pager without any adapter.
                if (jsonArray != null && jsonArray.length() > 0) {
                    messageTypes = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MessageType messageType = new MessageType().parse(jsonArray.optJSONObject(i));
                        messageTypes.add(messageType);
                    }
                    // The response can arrive after the user has switched to the question tab.
                    // Forcing the flag to true makes both calls build the message pager, and
                    // restoring it afterwards keeps onClick's record of the visible tab correct.
                    boolean current = isCurrentMessageType;
                    isCurrentMessageType = true;
                    setupViewpager();
                    setAdapter();
                    isCurrentMessageType = current;
                }
            }
        };
        load();
        loadGetStu();
    }




    /**
     * Adds to, rather than replaces, the list that the flag selects. With two message types A and
     * B, TITLE becomes a two-element array of their typeName values, and fragmentsMessage gains
     * two MessageFragments, each carrying its typeId under "MessageType".
     */
    private void setupViewpager() {

        if (isCurrentMessageType) {
            TITLE = new String[messageTypes.size()];
            for (int i = 0; i < messageTypes.size(); i++) {
                TITLE[i] = messageTypes.get(i).typeName;
                MessageFragment messageFragment = new MessageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("MessageType", messageTypes.get(i).typeId);
                messageFragment.setArguments(bundle);
                fragmentsMessage.add(messageFragment);

            }
        } else {
            for (int i = 0; i < TITLE_QUESTION.length; i++) {
                QuestionFragment questionFragment = new QuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("QuestionType", QUESTION_ID[i]);
                questionFragment.setArguments(bundle);
                fragmentsQuestion.add(questionFragment);

            }
        }
    }

    /**
     * Gives the list and titles filled by setupViewpager to a new adapter, so it must run after
     * that call. The question adapter also receives the icon array, while the message adapter gets
     * null. Each indicator is attached to its pager starting at tab 0.
     */
    private void setAdapter() {
        if (isCurrentMessageType) {
            adapter = new TabPageIndicatorAdapter(mContext, getFragmentManager(), fragmentsMessage, TITLE, null);
            article_viewpager.setAdapter(adapter);
            indicator.setViewPager(article_viewpager, 0);
            adapter.notifyDataSetChanged();
        } else {
            adapter1 = new TabPageIndicatorAdapter(mContext, getFragmentManager(), fragmentsQuestion, TITLE_QUESTION, icon);
            article_viewpager1.setAdapter(adapter1);
            indicator1.setViewPager(article_viewpager1, 0);
            adapter1.notifyDataSetChanged();
        }
    }

    void load() {
        LHttpLib httpLib = new LHttpLib();
        httpLib.getInfoMessageType(mContext, lHandler);
    }

    void loadGetStu() {
        LHttpLib httpLib = new LHttpLib();
        httpLib.loginStu(mContext, new BaseLHttpHandler(mContext, false, false) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // userInfo stays null until this first succeeds, and schoolBindVer treats that
                // state as not yet allowed.
                userInfo = new UserInfo().parse(jsonStatus.data);

                PreferencesUtils.putString(mContext, "KEY_HEAD_IMG_URL", userInfo.headimgurl);
                PreferencesUtils.putString(mContext, "KEY_NICKNAME", userInfo.nickName);

                // Both image caches are emptied before display, so the avatar is loaded afresh
                // rather than from a copy cached under the same URL.
                imageLoader.clearDiskCache();
                imageLoader.clearMemoryCache();

                imageLoader.displayImage(userInfo.headimgurl, ivActiveUser, options);
            }
        });
    }

    @OnClick({R.id.ivActiveUser, R.id.tvActiveMessage, R.id.tvActiveQuestion, R.id.ivActiveAddQuestion, R.id.ivActiveMessage, R.id.tvActiveSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivActiveUser:
                startActivity(new Intent(mContext, MineActivity.class));
                break;
            case R.id.tvActiveMessage:
                // Only changes the flag, styling and visibility. The message pager was already
                // built from initData's response, so nothing is rebuilt here.
                isCurrentMessageType = true;
                tvActiveMessage.setTextColor(getResources().getColor(R.color.white));
                tvActiveMessage.setBackgroundResource(R.drawable.bg_interactive_left_btn_shape_sel);
                tvActiveQuestion.setTextColor(getResources().getColor(R.color.gray_color));
                tvActiveQuestion.setBackgroundResource(R.drawable.bg_interactive_right_btn_selector);
                llInteractiveMessage.setVisibility(View.VISIBLE);
                llInteractiveQuestion.setVisibility(View.GONE);
                ivActiveAddQuestion.setVisibility(View.INVISIBLE);
                break;
            case R.id.tvActiveQuestion:
                isCurrentMessageType = false;
                tvActiveQuestion.setTextColor(getResources().getColor(R.color.white));
                tvActiveQuestion.setBackgroundResource(R.drawable.bg_interactive_right_btn_shape_sel);
                tvActiveMessage.setTextColor(getResources().getColor(R.color.gray_color));
                tvActiveMessage.setBackgroundResource(R.drawable.bg_interactive_left_btn_selector);
                // Builds the question pager once, on the first switch. The flag was set to false
                // above, so both calls take the question branch; later switches find the list
                // filled and just show it.
                if (fragmentsQuestion.size() <= 0) {
                    setupViewpager();
                    setAdapter();
                }
                llInteractiveQuestion.setVisibility(View.VISIBLE);
                llInteractiveMessage.setVisibility(View.GONE);
                ivActiveAddQuestion.setVisibility(View.VISIBLE);
                break;
            case R.id.ivActiveAddQuestion:
                //学校绑定认证

                if (schoolBindVer()) {
                    // Started through the host activity, so the result for request 1000 is
                    // delivered to the activity's onActivityResult rather than to this fragment's.
                    getActivity().startActivityForResult(new Intent(mContext, QuestionPublishActivity.class),1000);
                }
                break;
            case R.id.tvActiveSearch:
                startActivity(new Intent(mContext, SearchQuestionActivity.class));
                break;
            case R.id.ivActiveMessage:
                getActivity().startActivityForResult(new Intent(mContext, MessageActivity.class), 100);
                break;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the code used when noPassDialog opens BindSchoolActivity from this
        // fragment. Result 100001 reloads the user, so schoolBindVer sees the refreshed
        // approveStatus.
        if (requestCode == 100 && resultCode == 100001) {
            loadGetStu();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            Log.e(TAG, "interactiveFragment 当前可见");
        }
        // The global flag is consumed once: the user is reloaded and the flag reset, so later
        // shows skip the request until it is set again.
        if (hidden == false) {
            if (MyApplication.isUpdateUserInfo) {
                loadGetStu();
                MyApplication.isUpdateUserInfo = false;
            }
        }
    }

    /**
     * Parsed from each entry of InfoMessageTypeList; typeName becomes a tab title and typeId
     * becomes the MessageFragment argument.
     */
    class MessageType extends BaseModel<MessageType> {
        public String typeId;
        public String typeName;

        @Override
        public MessageType parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                typeId = jsonObject.optString("typeId");
                typeName = jsonObject.optString("typeName");
            } else {
                // A null object yields null rather than an empty instance.
                return null;
            }
            return this;
        }
    }

    /**
     * 绑定学校认证
     */
    private boolean schoolBindVer() {
        // With no user loaded yet, the check starts a fetch and refuses, so a tap made before the
        // first response opens nothing; a later tap can pass.
        if (userInfo == null) {
            loadGetStu();
            return false;
        }
        // approveStatus "0" shows noBiddingPromptDialog, "2" shows noVerDialog and "3" shows
        // noPassDialog, and each of these refuses. Any other value allows publishing; for example,
        // "1" returns true.
        if (userInfo.approveStatus.equals("0")) {
            noBiddingPromptDialog.show();
            return false;
        } else if (userInfo.approveStatus.equals("2")) {
            noVerDialog.show();
        } else if (userInfo.approveStatus.equals("3")) {
            noPassDialog.show();
        } else {
            return true;
        }
        return false;
    }
}
