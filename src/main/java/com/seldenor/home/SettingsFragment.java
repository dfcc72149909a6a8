/*
 * Holds the loaded auto-renewal offer in a static field that any screen can read.
 */
package com.seldenor.home;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: the member's settings. It holds the auto-renewal offer that it loaded. */
public class SettingsFragment extends AppCompatActivity {
    /**
     * Null until code assigns a loaded offer; one value is shared by all instances.
     */
    public static AutoRenewal AUTORENEWALOBJ;

    /** The auto-renewal offer: its texts, its "~"-separated benefits and icons, and its status. */
    public static class AutoRenewal {
        public String PKGPROFILEHIGHLIGHTER;
        public String PKGCONTENT;
        public String PKGBENIFIT;
        public String PKGBENIFITIMG;
        public int AUTORENEWALSTATUS;
    }
}
