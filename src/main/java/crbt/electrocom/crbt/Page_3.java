/*
 * A club page whose title is the club_page3 string.
 */
package crbt.electrocom.crbt;

public class Page_3 extends ClubPage {
    @Override
    int getTitleRes() {
        return R.string.club_page3;
    }
}
