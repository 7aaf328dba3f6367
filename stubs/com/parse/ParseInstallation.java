// Stand-in for Parse's push installation (the Parse SDK is not served here; a push service is not
// rebuilt): saving it does nothing.
package com.parse;

public class ParseInstallation {
    private static final ParseInstallation current = new ParseInstallation();

    public static ParseInstallation getCurrentInstallation() {
        return current;
    }

    public void saveInBackground() {
    }
}
