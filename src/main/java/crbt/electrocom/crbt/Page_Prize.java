/*
 * A club page that shows the club prizes title.
 */
package crbt.electrocom.crbt;

public class Page_Prize extends ClubPage {
    @Override
    int getTitleRes() {
        return R.string.club_prizes;
    }
}
