/*
 * Exposes one permission name as a string constant, nested in a permission class.
 */
package com.telvador.yuntu;

/**
 * Application and library manifest permissions.
 */
public final class Manifest {
    public static final class permission {

        public static final String JPUSH_MESSAGE =
                "com.telvador.yuntu.permission.JPUSH_MESSAGE";
    }

}
