package com.telvador.yuntu.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.mine.AdviserActivity;
import com.telvador.yuntu.server.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 22: the school and company advisers of my internship. */
public class AdviserTest extends MineTestBase {

    @Test
    public void advisersOfMyInternshipAreListed() {
        login();
        AdviserActivity a = Robolectric.buildActivity(AdviserActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listAdviser);
        // the finished internship (seed): its plan's teacher and the company's adviser
        waitRow(list, 1, R.id.tvAdviserName, "王磊");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("陈静", ((android.widget.TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tvAdviserName)).getText().toString());
        tapInRow(list, 1, R.id.tvAdviserMobile);
        Intent dial = started(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13700000011"), dial.getData());

        // an application to the plan in progress: its two teachers and the new company's adviser
        synchronized (server.store()) {
            JSONObject app = new JSONObject();
            Store.set(app, "stuId", "1");
            Store.set(app, "planId", "1");
            Store.set(app, "enpId", "2");
            Store.set(app, "enpName", "杭州星河网络科技有限公司");
            Store.set(app, "jobName", "Web前端实习生");
            Store.set(app, "startDate", Store.day(-20));
            Store.set(app, "endDate", Store.day(100));
            Store.set(app, "enpTeacher", "赵敏");
            Store.set(app, "enpTeacherTel", "13700000022");
            server.store().insert("applications", "appId", app);
        }
        AdviserActivity again = Robolectric.buildActivity(AdviserActivity.class).setup().get();
        ListView list2 = again.findViewById(R.id.listAdviser);
        waitRow(list2, 2, R.id.tvAdviserName, "赵敏");
        waitRow(list2, 1, R.id.tvAdviserName, "刘伟");
        waitRow(list2, 2, R.id.tvAdviserType, "企业指导老师");
    }
}
