/*
 * Click handler that first dismisses the wrapped dialog and then calls the listener with a null
 * argument, only printing the stack trace if that callback throws UnsupportedEncodingException.
 */
package app.voip;

import android.view.View;

import java.io.UnsupportedEncodingException;

public class DialogClickListener implements View.OnClickListener{

    public final DialogHelper dialog;
    public final VoiceCallListener callback;
    public DialogClickListener(DialogHelper dialogHelper, VoiceCallListener listener)
    {
        dialog = dialogHelper;
        callback = listener;
    }
    @Override
    public void onClick(View view) {
        dialog.dialog.dismiss();

        try {
            callback.voiceCallBack(null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
