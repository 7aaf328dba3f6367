// Stand-in for the Adad ad network SDK (an ad service is not rebuilt): it shows no ads and keeps
// nothing.
package ir.adad;

public class Adad {
    public static void setDisabled(boolean disabled) {
    }
}
