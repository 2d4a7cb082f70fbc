/*
 * Screen with a top bar titled with the edit-password string, whose left icon closes the screen,
 * and an HTTP handler that shows the server message when a request made through it fails.
 */
package com.telvador.yuntu.activity;

import android.view.View;

import com.telvador.yuntu.R;
import com.telvador.yuntu.http.BaseLHttpHandler;
import com.telvador.yuntu.model.JSONStatus;
import com.telvador.yuntu.view.TopBar;

import net.tsz.afinal.annotation.view.ViewInject;

public class TempActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.topBar)
    private TopBar topBar;

    @Override
    protected int getContentView() {
        return R.layout.ac_edit_pass;
    }

    @Override
    protected void initView() {
        topBar.setText(R.id.tv_title, getResString(R.string.user_edit_pass));
        topBar.showView(R.id.iv_left);
        topBar.setBtnOnClickListener(R.id.iv_left,new TopBar.ButtonOnClick(){

            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    protected void initData() {
        // The handler is stored in the inherited lHandler field so that requests made with it
        // report back here; success only runs the base handling, while failure also shows strMsg
        // as a prompt.
        lHandler = new BaseLHttpHandler(mContext, true) {
            @Override
            public void onSuccess(JSONStatus jsonStatus) {
                super.onSuccess(jsonStatus);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                prompt(strMsg);
            }
        };
    }

    @Override
    public void onClick(View v) {

    }
}
