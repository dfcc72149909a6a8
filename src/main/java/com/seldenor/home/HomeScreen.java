/*
 * Hosts the web app's dashboard in one fragment: onCreate builds a bare container and, on first
 * creation, adds a WebAppsFragment pointed at the base web-app URL with the dashboard page. Key
 * presses, permission results and activity results are handed to that fragment, and its callbacks
 * can close the screen. Static fields let other code reach the live screen, menu badge counts and
 * mailbox routing flags.
 */
package com.seldenor.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.seldenor.AppState;
import com.seldenor.common.Constants;
import com.seldenor.login.SplashScreen;
import com.seldenor.view.webapps.WebAppsFragment;

import storage.EventBuilder;

/** The home screen: the web app's dashboard page. */
public class HomeScreen extends AppCompatActivity implements WebAppsFragment.WebAppsFragmentCallback {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points here, so an older
     * screen's destroy does not clear a newer one that replaced it.
     */
    public static HomeScreen instance;
    /** Where the next visit to the mailbox lands, as the web app asked. */
    public static boolean moveToMailbox, MovetoMailboxAccept, MovetoMailboxpending, MovetoMailboxSent, moveToInAppNotify, explorePrime;
    public static Bundle mailboxBundle;
    public static String DashBoardDirectUrl = "";
    /** Where an in-app web view came from (1: the web app). */
    public int webViewRouter;
    /** The badge counts of the menu items (2 mailbox, 3 notifications). */
    private static final int[] menuBadges = new int[4];
    private WebAppsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a container id, and a fixed one lets a restored fragment
        // find the same container after recreation.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, so nothing is added;
        // fragment then stays null and the forwarders below skip it.
        if (savedInstanceState == null) {
            fragment = WebAppsFragment.getInstance(this);
            Bundle args = new Bundle();
            args.putString(Constants.KEY_WEBAPPS_WEBVIEW_URL, AppState.getInstance().getWebAppsBaseUrl());
            args.putString(Constants.KEY_WEBAPPS_PAGE_VIEW, Constants.KEY_WEBAPPS_PAGE_DASHBOARD);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    public static void setmenu_badge(int item, int count) {
        // item indexes the four-slot array: setmenu_badge(2, 5) stores 5 as the mailbox count, and
        // an item outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        menuBadges[item] = count;
    }

    /** The member logged out: the stored member and token go, and the splash screen starts again (to login). */
    public void MoveToSplashScreen() {
        new EventBuilder().put("MatriId", null);
        new EventBuilder().put("TokenId", null);
        startActivity(new Intent(this, SplashScreen.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (fragment != null && fragment.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragment != null) fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void changeBottomView() {
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void permissonnDenied() {
    }
}
