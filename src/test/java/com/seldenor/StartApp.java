/*
 * A driver rather than a check: it builds a start Intent from system properties, launches a chain
 * of up to five activities under Robolectric, then renders the last one. Each hop builds the
 * activity named by the current Intent, drains the main looper so its posted work runs, and takes
 * the next Intent it started. The loop ends when no Intent was started or after five hops. The
 * final window's visible texts are printed by a depth-first walk, and the view is drawn to a PNG,
 * which NATIVE graphics mode lets render real pixels.
 */
package com.seldenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: runs the stand-in server, starts the launcher activity (or -Dactivity=class with
 * -Dextras=key=value;key=value) under Robolectric, follows the screens that it starts, prints the
 * texts that the last screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        stubserver.StubServer.start();
        stubserver.StubServer.trustThisServer();
        android.content.Context app = ApplicationProvider.getApplicationContext();
        String name = System.getProperty("activity", "");
        // With no activity property, the package's launcher Intent is used.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // Each pair splits at its first '=', so a value may itself contain '=': "a=b=c" gives key
        // a with value "b=c". Pairs with no key, such as the empty string from an unset property
        // or "=x", are skipped, and every extra is a string.
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Activity activity = null;
        // The hop limit stops screens that keep starting each other from looping forever.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("screen: " + cls.getName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Idling runs work the activity posted, so an Intent it starts from there is still
            // picked up as the next hop.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The root is measured exactly at 720x1280 and laid out at the origin, so the drawing has
        // a fixed size whatever size the window was given.
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("png: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped with its whole subtree, so texts hidden by a parent
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("text: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
