/*
 * Shows a dialog through the shared DialogHelper in a Robolectric activity and wires its button to
 * DialogClickListener. It then checks that one click both dismisses the dialog and runs the
 * callback.
 */
package app.voip;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.Button;

import com.seldenor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogClickListenerTest {

    @Test
    public void dismissesTheSharedDialogAndCallsBack() {
        android.app.Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        DialogHelper helper = DialogHelper.instance;
        // The dialog goes on the helper's field, which is how the listener reaches it to dismiss
        // it.
        helper.dialog = helper.createDialog(activity, R.layout.permission_deny_info);
        helper.dialog.show();
        final boolean[] called = new boolean[1];
        Button gotIt = helper.dialog.findViewById(R.id.got_it_btn);
        // The callback is expected to receive null, not the dialog.
        gotIt.setOnClickListener(new DialogClickListener(helper, (Dialog dialog) -> called[0] = dialog == null));
        gotIt.performClick();
        assertFalse(helper.dialog.isShowing());
        assertTrue(called[0]);
    }
}
