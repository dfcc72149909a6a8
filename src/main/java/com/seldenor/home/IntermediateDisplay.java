/*
 * Hosts the promotion screen and a helper that starts it.
 */
package com.seldenor.home;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: promotion page. */
public class IntermediateDisplay extends AppCompatActivity {

    /** Opens the promotion page of the given number. */
    public static void navigateIntermediatePromo(int promo, android.app.Activity activity, String data, String from) {
        // The promotion number, data and origin travel as the PROMO, DATA and FROM extras.
        activity.startActivity(new android.content.Intent(activity, IntermediateDisplay.class)
                .putExtra("PROMO", promo).putExtra("DATA", data).putExtra("FROM", from));
    }
}
