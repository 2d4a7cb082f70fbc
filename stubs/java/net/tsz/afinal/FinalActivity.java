/*
 * Stand-in for afinal's net.tsz.afinal.FinalActivity, which no package registry serves. As in
 * afinal, setContentView is followed by view injection: every field marked @ViewInject(id = …),
 * in the activity's class and its superclasses, is set to the view with that id.
 */
package net.tsz.afinal;

import android.app.Activity;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;

public class FinalActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initInjectedView();
    }

    /**
     * Sets each @ViewInject field to findViewById(id), walking from the activity's own class up
     * to FinalActivity. A layout without that id leaves the field null, as afinal does.
     */
    private void initInjectedView() {
        for (Class<?> c = getClass(); c != null && c != FinalActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, findViewById(viewInject.id()));
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    // A view of another type than the field's: name the field, so the layout can
                    // be mended.
                    throw new IllegalStateException("@ViewInject " + c.getName() + "." + field.getName(), e);
                }
            }
        }
    }
}
