/*
 * Base screen for the club pages. onCreate first calls EHandler.attach, so G.context is set and
 * crash logging installed, then shows only a padded TextView holding the title each subclass
 * returns.
 */
package crbt.electrocom.crbt;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * A page of the club that shows its title.
 */
abstract class ClubPage extends Activity {

    abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EHandler.attach(this);
        TextView title = new TextView(this);
        title.setText(getTitleRes());
        title.setPadding(32, 32, 32, 32);
        setContentView(title);
    }
}
