package com.telvador.yuntu.attendance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.telvador.yuntu.R;
import com.telvador.yuntu.ServiceTestBase;
import com.telvador.yuntu.activity.home.SignInActivity;
import com.telvador.yuntu.fragment.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProbeAttendanceTest extends ServiceTestBase {
    @Test
    public void probe() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent main = login();
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        final TextView sign = m.findViewById(R.id.tvHomeStudentSign);
        waitUntil("userInfo", () -> { sign.performClick(); return shadowOf(m).peekNextStartedActivity() != null; });
        Intent si = shadowOf(m).getNextStartedActivity();
        System.out.println("PROBE next " + si);
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class, si).setup().get();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Location loc = new Location(LocationManager.GPS_PROVIDER);
            loc.setLatitude(30.2797); loc.setLongitude(120.1364); loc.setAccuracy(10);
            loc.setTime(System.currentTimeMillis());
            loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(loc);
            idleMain();
        }
        System.out.println("PROBE lat " + com.telvador.yuntu.util.PreferencesUtils.getString(a, "KEY_LOCATION_LAT"));
        a.findViewById(R.id.tvSignInSubmit).performClick();
        waitUntil("sign", () -> ((TextView) a.findViewById(R.id.tvSignInSubmit)).getText().toString().equals("已签到") || ShadowToast.getTextOfLatestToast() != null);
        System.out.println("PROBE toast " + ShadowToast.getTextOfLatestToast() + " " + ((TextView) a.findViewById(R.id.tvSignInAddress)).getText());
        System.out.println("PROBE store " + server.store().table("signIns"));
    }
}
