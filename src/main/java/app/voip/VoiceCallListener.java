/*
 * Callback that receives the confirmed call dialog. Implementations may throw
 * UnsupportedEncodingException, and callers must handle it.
 */
package app.voip;

import android.app.Dialog;

import java.io.UnsupportedEncodingException;

/** Called when the member confirms a call dialog. */
public interface VoiceCallListener {
    void voiceCallBack(Dialog dialog) throws UnsupportedEncodingException;
}
