/*
 * A club page that shows the same home title as Main_Activity.
 */
package crbt.electrocom.crbt;

public class P5 extends ClubPage {
    @Override
    int getTitleRes() {
        return R.string.club_home;
    }
}
