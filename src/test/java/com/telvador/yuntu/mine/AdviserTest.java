package com.telvador.yuntu.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.activity.mine.AdviserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The school and company advisers of my internship. */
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
        storeApplication("enpTeacher", "赵敏", "enpTeacherTel", "13700000022");
        AdviserActivity again = Robolectric.buildActivity(AdviserActivity.class).setup().get();
        ListView list2 = again.findViewById(R.id.listAdviser);
        waitRow(list2, 2, R.id.tvAdviserName, "赵敏");
        waitRow(list2, 1, R.id.tvAdviserName, "刘伟");
        waitRow(list2, 2, R.id.tvAdviserType, "企业指导老师");
    }
}
