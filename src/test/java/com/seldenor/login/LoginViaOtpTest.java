/*
 * Tests the OTP login screen against StubServer, which issues and checks the codes. setUp resets
 * the server and builds a fresh Login_via_otp. The helpers fill the id field and submit, and
 * codePanelShows serves as the wait condition after each send. The tests cover a wrong and then a
 * right code leading to ChangePasswordActivity, choosing among profiles that share one mobile
 * number, and a code delivered through the SMS broadcast. They also cover validation that sends
 * nothing and the country-code picker.
 */
package com.seldenor.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.TestServer;
import com.seldenor.home.ChangePasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import session.user.login.LoginSession;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginViaOtpTest {
    /**
     * Rebuilt in setUp, so no test sees the screen state another left behind.
     */
    private Login_via_otp activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = Robolectric.buildActivity(Login_via_otp.class).setup().get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * Fills only the id field and leaves the mobile field as it is.
     */
    private void submit(String matriIdOrEmail) throws Exception {
        field(R.id.Loign_via_otp_emailaddress).setText(matriIdOrEmail);
        activity.findViewById(R.id.login_via_otp_sub_btn).performClick();
    }

    private boolean codePanelShows() {
        return activity.findViewById(R.id.otp_pin_container).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theIssuedCodeOpensChangePasswordAndAWrongOneShowsTheError() throws Exception {
        submit("S1234567");
        TestServer.await(this::codePanelShows);
        // Once the code is sent, the mobile field is disabled.
        assertFalse(field(R.id.log_otp_mobileno).isEnabled());

        // A code the server rejects shows its message on the PIN layout rather than moving on.
        field(R.id.Otp_pin_txt).setText("0000");
        activity.findViewById(R.id.otp_btn_continue).performClick();
        TextInputLayout pin = activity.findViewById(R.id.layout_otp_pin_txt);
        TestServer.await(() -> pin.getError() != null);
        assertEquals("The PIN you entered is incorrect", pin.getError().toString());

        // The right code is read back from the member record, where StubServer kept it.
        field(R.id.Otp_pin_txt).setText(StubServer.members.get("S1234567").get("otp"));
        activity.findViewById(R.id.otp_btn_continue).performClick();
        // The next screen is started for a result, so peek waits for it without consuming the
        // intent read just below.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("S1234567", next.getStringExtra("Memberid"));
        // Validating the code also fills LoginSession.password from the answer.
        assertEquals("priya-pass", LoginSession.password);

        // Handing back result code 1001 makes the screen finish with that same code.
        shadowOf(activity).receiveResult(next, 1001, null);
        assertTrue(activity.isFinishing());
        assertEquals(1001, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSharedMobileNumberAsksWhichProfileThenSendsTheCode() throws Exception {
        // This number is shared by two profiles, so submitting it makes the screen ask which
        // profile is meant.
        field(R.id.log_otp_mobileno).setText("9876500002");
        activity.findViewById(R.id.login_via_otp_sub_btn).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView ids = chooser.getListView();
        // Each entry shows a masked id followed by a name in brackets.
        assertEquals("S76XXX21(Anand)", ids.getAdapter().getItem(0));
        // Picking the second entry and confirming sends a code only for S7654322, as the two
        // member records below show.
        shadowOf(ids).performItemClick(1);
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(this::codePanelShows);
        assertNotNull(StubServer.members.get("S7654322").get("otp"));
        assertNull(StubServer.members.get("S7654321").get("otp"));
    }

    @Test
    public void theSmsCodeIsFilledAndSubmitted() throws Exception {
        // An e-mail address is accepted as the login id and resolves to member S1234567.
        submit("priya@example.com");
        TestServer.await(this::codePanelShows);
        // The clock is moved on after the panel shows, so anything the screen posted after sending
        // the code has run before the broadcast.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The broadcast itself carries no code; the screen reads it from AppState.smscode, so that
        // is set first.
        AppState.getInstance().smscode = StubServer.members.get("S1234567").get("otp");
        // setPackage keeps the broadcast within this app's package.
        activity.sendBroadcast(new Intent("EDITMOBILE_SMSRECEIVED").setPackage(activity.getPackageName()));
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The validation request carries the member id even though an e-mail address was typed.
        assertEquals("S1234567", StubServer.lastRequest("/login/validateotp").get("LOGINID"));
    }

    @Test
    public void emptyAndInvalidEntriesShowTheirMessagesWithoutARequest() {
        // Submitting with both fields empty shows both messages at once.
        activity.findViewById(R.id.login_via_otp_sub_btn).performClick();
        // The leading space is part of the expected message.
        assertEquals(" Enter Matri ID / E-Mail ID", ((TextView) activity.findViewById(R.id.errmatriidTxt)).getText().toString());
        assertEquals(activity.getString(R.string.mbl_empty_msg), ((TextView) activity.findViewById(R.id.errmblnoTxt)).getText().toString());

        field(R.id.Loign_via_otp_emailaddress).setText("not an id");
        activity.findViewById(R.id.login_via_otp_sub_btn).performClick();
        assertEquals("Invalid Enter Matri ID / E-Mail ID", ((TextView) activity.findViewById(R.id.errmatriidTxt)).getText().toString());
        // Three seconds later the invalid entry has been cleared from the field.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", field(R.id.Loign_via_otp_emailaddress).getText().toString());

        activity.findViewById(R.id.otp_btn_continue).performClick();
        assertEquals(activity.getString(R.string.otp_msg_empty), ((TextInputLayout) activity.findViewById(R.id.layout_otp_pin_txt)).getError().toString());
        // None of these checks sent a code request to the server.
        assertNull(StubServer.lastRequest("/login/sendotp"));
    }

    @Test
    public void theCountryPickerListsTheAssetsCodesAndFillsTheField() {
        // The field starts with +91 filled in.
        assertEquals("+91", field(R.id.log_otp_mobile_no_code).getText().toString());
        field(R.id.log_otp_mobile_no_code).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The picker list is the first child of Login_right_menu_frame, and its first item is a
        // section heading.
        ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(R.id.Login_right_menu_frame)).getChildAt(0);
        assertEquals("FREQUENTLY SELECTED OPTIONS", ((com.seldenor.common.ArrayClass) list.getAdapter().getItem(0)).getValue());
        // Singapore's position is searched for rather than fixed, so the test follows the asset
        // list's order; -1 stays if it is absent.
        int singapore = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((com.seldenor.common.ArrayClass) list.getAdapter().getItem(i)).getValue().equals("Singapore (+65)")) singapore = i;
        shadowOf(list).performItemClick(singapore);
        // Choosing a country puts only its dialling code in the field, not its name.
        assertEquals("+65", field(R.id.log_otp_mobile_no_code).getText().toString());
    }
}
