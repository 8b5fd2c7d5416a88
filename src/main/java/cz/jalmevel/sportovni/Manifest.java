/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package cz.jalmevel.sportovni;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "cz.jalmevel.sportovni.permission.C2D_MESSAGE";
    }


}
