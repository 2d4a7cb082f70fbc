/*
 * Shows the user's push messages as a paged list with pull-to-refresh. initData sets up the
 * handlers and requests the current page. The list handler parses messagePushList and merges it
 * through refreshList, and the footer asks for the next page until an empty page sets isOver.
 * Tapping a row marks it read locally and opens its detail. A long press asks for confirmation,
 * sends a delete request, and removes the row only after the server answers. Leaving the screen
 * reports result code 100001 to the caller.
 */
package com.telvador.yuntu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.adapter.MessageAdapter;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.http.LHttpLib;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.model.Message;
import com.telvador.yuntu.view.PromptDialog;
import com.telvador.yuntu.view.PullToRefreshView;
import com.telvador.yuntu.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONArray;

public class MessageActivity extends BaseActivity {
    @ViewInject(id = R.id.listMessage)
    private ListView listMessage;
    @ViewInject(id = R.id.pullToRefreshView)
    private PullToRefreshView pullToRefreshView;
    private MessageAdapter adapter;
    private List<Message> messageList;
    @ViewInject(id = R.id.topBar)
    private TopBar topBar;
    private PromptDialog deletePromptDialog;
    /**
     * Index of the row picked by the last long press. Both the delete request and the later local
     * removal read it, so the list must not change in between.
     */
    private int deleteMessagePostion;
    private BaseLHttpHandler deleteHanlder;

    @Override
    protected int getContentView() {
        return R.layout.ac_message;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.message));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left, new TopBar.ButtonOnClick() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new MessageAdapter(this, R.layout.item_message);
        listMessage.setAdapter(adapter);
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The header spinner is closed at once, before the reply arrives.
                pullToRefreshView.onHeaderRefreshComplete();
                // Paging state is set through refreshStatusInit before the request, because upload
                // reads page when it builds the request.
                refreshStatusInit();
                upload();
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Once isOver is set, further pull-ups only close the footer and send nothing.
                if (!isOver) {
                    refreshStatusNext();
                    upload();
                } else {
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void initData() {
        listMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row is marked read in the adapter only; no read-status request is sent from
                // here.
                adapter.getDataList().get(position).readStatus = "Y";
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("ID",
                        adapter.getDataList().get(position).messageId);
                startActivity(intent);
            }
        });
        listMessage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteMessagePostion = position;
                deleteMessagePrompt();
                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
        deleteHanlder = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // The row leaves the list only after the server confirms the delete.
                deleteMessage();
            }
        };
        lHandler = new BaseLHttpHandler(mContext, true, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
                // The footer is closed on every successful reply, whether or not it had rows.
                pullToRefreshView.onFooterRefreshComplete();
                if (jsonStatus.data != null) {
                    JSONArray messages = jsonStatus.data
                            .optJSONArray("messagePushList");
                    if (messages != null && messages.length() > 0) {
                        // A new list is built for each reply and handed to refreshList.
                        messageList = new ArrayList<Message>();
                        for (int i = 0; i < messages.length(); i++) {
                            messageList.add(new Message().parse(messages
                                    .optJSONObject(i)));
                        }
                        refreshList();
                    } else {
                        // An empty page ends paging only when the request was not a pull refresh; a
                        // pull refresh clears the list.
                        if (!isPull) {
                            isOver = true;
                        } else {
                            messageList = new ArrayList<Message>();
                            refreshList();
                        }
                    }

                }
            }
        };
        // Requests the first set of messages as soon as both handlers exist.
        upload();
    }

    private void deleteMessage() {
        adapter.getDataList().remove(deleteMessagePostion);
        adapter.notifyDataSetChanged();
    }

    private void deleteMessagePrompt() {
        deletePromptDialog = new PromptDialog(mContext, "", "确定删除此消息？", "确定",
                "取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deletePromptDialog.dismiss();
                deleteUpload();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deletePromptDialog.dismiss();
            }
        });
        deletePromptDialog.show();
    }

    private void deleteUpload() {
        new LHttpLib().deleteMessagePush(mContext,
                adapter.getDataList().get(deleteMessagePostion).messageId,
                deleteHanlder);
    }

    private void refreshList() {
        // When isPull is set, the adapter's rows are replaced; otherwise the new page is appended
        // after them.
        if (isPull)
            adapter.getDataList().clear();
        adapter.getDataList().addAll(messageList);
        adapter.notifyDataSetChanged();
    }

    private void upload() {
        // page is sent as text; for example, page 2 goes out as "2".
        new LHttpLib().getMessagePushList(mContext, page + "", lHandler);
    }

    @Override
    public void onBackPressed() {
        setResult(100001);
        finish();
    }
}
