// Stand-in for Parse's push installation (the Parse SDK is not served here; a push service is not
// rebuilt): saving it only counts the saves.
package com.parse;

public class ParseInstallation {
    private static final ParseInstallation current = new ParseInstallation();
    public int saves;

    public static ParseInstallation getCurrentInstallation() {
        return current;
    }

    public void saveInBackground() {
        saves++;
    }
}
