/*
 * Stand-in for afinal's net.tsz.afinal.annotation.view.ViewInject, which no package registry
 * serves. Only the attribute the app uses (id) is here; FinalActivity reads it.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity field that FinalActivity sets, after setContentView, to the view with this id.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int id();
}
