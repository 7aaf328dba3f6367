// Stand-in for HockeyApp's crash listener (HockeyApp is not served here); a() gives the user id,
// b() whether crashes are sent without asking.
package net.hockeyapp.android;

public abstract class CrashManagerListener {
    public String a() {
        return null;
    }

    public boolean b() {
        return false;
    }
}
