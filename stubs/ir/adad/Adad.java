// Stand-in for the Adad ad network SDK (an ad service is not rebuilt): it only keeps whether ads
// are switched off.
package ir.adad;

public class Adad {
    public static boolean disabled;

    public static void setDisabled(boolean disabled) {
        Adad.disabled = disabled;
    }
}
