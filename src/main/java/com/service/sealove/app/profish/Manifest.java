/*
 * Holds the name of the package-specific C2D_MESSAGE permission.
 */
package com.service.sealove.app.profish;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.service.sealove.app.profish.permission.C2D_MESSAGE";
    }
}
