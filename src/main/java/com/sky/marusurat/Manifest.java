/*
 * Holds one permission name as a string constant for code to reference.
 */
package com.sky.marusurat;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.sky.marusurat.permission.C2D_MESSAGE";
    }
}
