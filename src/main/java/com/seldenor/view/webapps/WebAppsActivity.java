/*
 * Hosts a WebAppsFragment in a container built in code and gives it a copy of this screen's extras
 * as arguments. Key presses, permission results and activity results are then forwarded to it, and
 * of the fragment's callback methods only finishActivity acts. The static webAppsActivity points
 * at this screen while it lives.
 */
package com.seldenor.view.webapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one web-app page: the fragment gets this screen's extras (the page's URL, type and data,
 * bywhom and CHATNOTIFICATION) as its arguments.
 */
public class WebAppsActivity extends AppCompatActivity implements WebAppsFragment.WebAppsFragmentCallback {
    public static WebAppsActivity webAppsActivity;
    private WebAppsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webAppsActivity = this;
        FrameLayout container = new FrameLayout(this);
        // The container needs an id because the fragment transaction places the fragment by id.
        container.setId(android.R.id.content + 1);
        setContentView(container);
        fragment = WebAppsFragment.getInstance(this);
        // With no extras the fragment gets an empty Bundle, so its arguments are never null.
        fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
        // commitNow adds the fragment before onCreate returns, so the forwarding methods below
        // reach an added fragment.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points here, so a newer screen is not unset by
        // this one's later destroy.
        if (webAppsActivity == this) webAppsActivity = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the key first; default handling, such as back closing the screen, runs
        // only when it returns false.
        return fragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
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
