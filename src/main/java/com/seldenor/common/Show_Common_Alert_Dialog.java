/*
 * Builds a two-button confirmation on the given activity. The negative button has no listener, so
 * tapping it only dismisses the dialog and the screen stays open.
 */
package com.seldenor.common;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.seldenor.R;

public class Show_Common_Alert_Dialog {
    /** Asks whether to leave; yes closes the screen. */
    public static void showAlertDialogWebApps(String message, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.yes, (dialog, which) -> activity.finish())
                .setNegativeButton(R.string.close, null)
                .show();
    }
}
