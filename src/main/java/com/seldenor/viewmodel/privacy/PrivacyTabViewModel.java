/*
 * Relays the tab's save action to a callback that the tab registers; the constructor keeps neither
 * argument.
 */
package com.seldenor.viewmodel.privacy;

import androidx.fragment.app.Fragment;

import com.seldenor.databinding.PrivacyTabFragmentBinding;

/** A privacy tab's model: its save action goes to the tab. */
public class PrivacyTabViewModel {
    private PrivacyTabCallback callback;

    public interface PrivacyTabCallback {
        void onSaveClick();
    }

    public PrivacyTabViewModel(Fragment fragment, PrivacyTabFragmentBinding binding) {
    }

    public void setPrivacyTabCallback(PrivacyTabCallback callback) {
        this.callback = callback;
    }

    /**
     * setPrivacyTabCallback must come first, because with no callback set this throws
     * NullPointerException.
     */
    public void onSaveClick() {
        callback.onSaveClick();
    }
}
