/*
 * Static holders shared by the club screens: context stays null until EHandler.attach runs, and
 * GEUID starts empty.
 */
package crbt.electrocom.crbt;

import android.content.Context;

/**
 * What the club's screens share: the application context and the garden membership id.
 */
public class G {
    public static Context context;
    public static String GEUID = "";
}
