/*
 * A club page that shows the club contacts title.
 */
package crbt.electrocom.crbt;

public class Page_Contacts extends ClubPage {
    @Override
    int getTitleRes() {
        return R.string.club_contacts;
    }
}
