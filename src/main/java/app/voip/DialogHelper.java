/*
 * Shows dialogs. createDialog builds a title-less dialog from a layout, and dismissDialog closes
 * one only if it is on screen. ListDialog shows a string-array pick list and reports the tapped
 * entry to a SelectionListener.
 */
package app.voip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.seldenor.R;

/** The app's dialogs: one shared dialog at a time, and pick lists. */
public class DialogHelper {
    public static final DialogHelper instance = new DialogHelper();
    public Dialog dialog;

    /**
     * Does nothing when given null or a dialog that is not showing.
     */
    public void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** A dialog with no title that shows the layout. */
    public Dialog createDialog(Context context, int layoutId) {
        // requestWindowFeature must be called before setContentView; Android throws if a window
        // feature is requested after content is added.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /**
     * Receives the tapped entry's position, counted from 1, as a string, together with its text.
     */
    public interface SelectionListener {
        void getSelectedValue(String value, String name);
    }

    /** Pick lists: 0 organizations, 1 institutions. The value is the entry's number from 1. */
    public static class ListDialog {
        public static void show(Activity activity, int type, final SelectionListener listener) {
            // Type 1 lists institutions; any other type, not only 0, lists organizations.
            final String[] names = activity.getResources().getStringArray(type == 1 ? R.array.institutions : R.array.organizations);
            // Tapping the third entry gives which = 2, so the listener receives "3" and names[2].
            new AlertDialog.Builder(activity)
                    .setItems(names, (d, which) -> listener.getSelectedValue(String.valueOf(which + 1), names[which]))
                    .show();
        }
    }
}
