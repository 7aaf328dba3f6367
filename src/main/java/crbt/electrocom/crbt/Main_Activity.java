/*
 * Keeps the last resumed main page in a static so that OnExternalUSBDestroy can finish it from
 * outside.
 */
package crbt.electrocom.crbt;

/**
 * The club's main page. Leaving or rejoining the club closes it.
 */
public class Main_Activity extends ClubPage {
    private static Main_Activity shown;

    @Override
    int getTitleRes() {
        return R.string.club_home;
    }

    @Override
    protected void onResume() {
        super.onResume();
        shown = this;
    }

    public static void OnExternalUSBDestroy() {
        if (shown != null)
            shown.finish();
        // The field is cleared even when nothing was shown, so a second call does nothing.
        shown = null;
    }
}
