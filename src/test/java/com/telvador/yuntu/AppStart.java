package com.telvador.yuntu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the app hosted by Robolectric against the service replacement. It launches
 * the app as the launcher would, follows each activity that a screen starts, and writes a PNG of
 * every screen it reaches to target/screens/: the first launch (welcome pages), a later launch
 * (login), then the seed student's login (main screen). Not a test: run it with
 * {@code mvn test -Dtest=AppStart}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart extends ServiceTestBase {
    private final File dir = new File(System.getProperty("screens", "target/screens"));
    private int shots;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        System.out.println("service: " + server.url() + ", screens: " + dir.getAbsolutePath());
        // first run: welcome pages; a later run: login
        follow(launch(), true);
        Activity login = follow(launch(), true);
        ((EditText) login.findViewById(R.id.etLoginPhone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.etLoginPassCode)).setText(PASSWORD);
        login.findViewById(R.id.tvLogin).performClick();
        follow(login, false);
    }

    private Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Shoots the screen (if asked), then each activity it starts in turn; returns the last one. */
    private Activity follow(Activity activity, boolean shoot) throws Exception {
        while (true) {
            final Activity current = activity;
            for (int i = 0; i < 50; i++) {
                // a second for the screen's requests and pictures to arrive
                idleMain();
                Thread.sleep(20);
            }
            if (shoot) shoot(current);
            shoot = true;
            Intent next = null;
            for (int i = 0; i < 150 && next == null; i++) {
                idleMain();
                next = shadowOf(current).getNextStartedActivity();
                if (next == null) Thread.sleep(20);
            }
            if (next == null || next.getComponent() == null) return current;
            activity = start(next);
        }
    }

    private void shoot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        if (root.getWidth() == 0) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }

    /** The activity an Intent names, created and resumed. */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }
}
