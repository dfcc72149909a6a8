/*
 * onCreate stores the instance in a static field so other code can reach the running screen, and
 * nothing here clears it.
 */
package com.seldenor.photo;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: add photo after registration. */
public class AddPhotoAfterRegistration extends AppCompatActivity {
    public static AddPhotoAfterRegistration AddPhotoAfterRegactivity;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddPhotoAfterRegactivity = this;
    }
}
