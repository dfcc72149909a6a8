/*
 * Tests that AddHobbiesViewModel.updateHobbies posts the given hobby ids together with the other
 * hobby categories in the cached profile. It routes the server answer to getUpdateHobbiesRes, or
 * to getErrorResponse when refused. setUp attaches a bare activity and observes both LiveData
 * values forever into one-element arrays that the tests poll. It also places a profile with music
 * and empty sports in AppState.
 */
package com.seldenor.ui.hobbiesInterest;

import static org.junit.Assert.*;

import android.app.Activity;

import com.seldenor.AppState;
import com.seldenor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import parser.ViewProfileResponse;
import response.PaymentTrackResponse;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddHobbiesViewModelTest {
    private final AddHobbiesViewModel model = new AddHobbiesViewModel();
    /**
     * One-element arrays let the observer lambdas write results that the test thread reads.
     */
    private final PaymentTrackResponse[] answer = new PaymentTrackResponse[1];
    private final String[] error = new String[1];

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        model.setActivity(Robolectric.buildActivity(Activity.class).get());
        // observeForever needs no lifecycle owner, so values arrive without any started UI.
        model.getUpdateHobbiesRes().observeForever(value -> answer[0] = value);
        model.getErrorResponse().observeForever(value -> error[0] = value);
        ViewProfileResponse profile = new ViewProfileResponse();
        profile.PROFILEDET = new ViewProfileResponse.ProfileDetails();
        profile.PROFILEDET.HOBBIESINFO = new ViewProfileResponse.HobbiesInfo();
        // Music is held as display names with uneven spaces and case; the posted value below is
        // ids.
        profile.PROFILEDET.HOBBIESINFO.MUSIC = "Western, carnatic ,Jazz";
        profile.PROFILEDET.HOBBIESINFO.SPORTS = "";
        AppState.getInstance().vp_obj = profile;
    }

    @Test
    public void postsTheGivenHobbiesAndTheProfilesOtherCategories() throws Exception {
        TestServer.signIn("S1234567");
        // The empty entry is left out: 2, empty and 5 are posted as 2~5, joined with tildes.
        model.updateHobbies(new ArrayList<>(Arrays.asList("2", "", "5")), "Hobbies");
        TestServer.await(() -> answer[0] != null);
        assertEquals("Hobbies updated for S1234567", answer[0].MESSAGE);
        assertEquals("2~5", StubServer.members.get("S1234567").get("hobbies"));
        // The three stored music names come out as the two ids 3~1, so names are mapped to ids
        // before posting.
        assertEquals("3~1", StubServer.members.get("S1234567").get("music"));
        // An empty category is still posted, as an empty value.
        assertEquals("", StubServer.members.get("S1234567").get("sports"));
    }

    @Test
    public void aRefusedCallGoesToTheErrorResponse() throws Exception {
        // The stub server refuses this member with a 401.
        TestServer.signIn("S0000000");
        model.updateHobbies(new ArrayList<>(Arrays.asList("1")), "Music");
        TestServer.await(() -> error[0] != null);
        // The refusal arrives as the text HTTP 401, and the success value stays null.
        assertEquals("HTTP 401", error[0]);
        assertNull(answer[0]);
    }
}
