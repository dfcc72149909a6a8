/*
 * Shows one tab of a privacy-settings screen, where the section number given to newInstance picks
 * the page key sent to the server and the heading text. onCreateView either shows an add-horoscope
 * or add-photo prompt, or requests the option list, and onReceiveResult routes every response by
 * its request code. For an option list it builds one row per option inside llMyPrivacy, and a
 * row's root tag holds true when that row is selected. Clicking a row re-marks the radios and
 * submits the option through callSubmitAPiRequest, which stores it in selectedKey so that the save
 * response can update shared AppState. Option 5 on pages other than VIDEOPROFILE starts a
 * device-list fetch, then a device choice and voice-permission check, then a device update whose
 * success submits option 5 again.
 */
package com.seldenor.view.privacy;

import RetrofitBase.BmApiInterface;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.seldenor.AppState;
import com.seldenor.BmAppstate;
import com.seldenor.PhonePermissionStepsActivity;
import com.seldenor.R;
import com.seldenor.common.AnalyticsManager;
import com.seldenor.common.Constants;
import com.seldenor.databinding.PrivacyRowViewBinding;
import com.seldenor.databinding.PrivacyTabFragmentBinding;
import com.seldenor.editprof.ActivityEditProfile;
import com.seldenor.photo.AddPhotoScreen;
import com.seldenor.upgrade.UpgradeMain;
import com.seldenor.videoprofile.VideoTrimActivity;
import com.seldenor.view.webapps.WebAppsActivity;
import com.seldenor.viewmodel.privacy.PrivacyTabViewModel;

import converter.ApiManager;
import converter.ApiResponseListener;

import app.voip.CommaTextSpan;
import app.voip.DialogClickListener;
import app.voip.DialogHelper;
import app.voip.VoiceCallListener;

import parser.DeviceListResponse;
import parser.DeviceListResponse.DeviceInfo;
import response.PaymentTrackResponse;
import parser.PrivacyOptionsResponse;
import response.VoipUpdateResponse;

import storage.EventBuilder;

import params.ApiParamsBuilder;

import java.util.Iterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives every network result through onReceiveResult and onReceiveError as the
 * ApiResponseListener. The view model calls onSaveClick through PrivacyTabCallback. AppState calls
 * updatePrivacy through the updatePrivacyOption interface, which onCreateView registers.
 */
public class PrivacyTabFragment extends Fragment implements ApiResponseListener, PrivacyTabViewModel.PrivacyTabCallback,
        PrivacyTab.updatePrivacyOption {

    /**
     * Host activity, set once in onCreateView and kept after that; toasts, dialogs, activity
     * starts and the casts to PrivacyTab all go through it.
     */
    private Activity activity;
    /**
     * Section from the arguments, 1 to 6 for the known pages; updatePrivacy forces it to 1.
     */
    private int mTabSection;
    /**
     * Page key sent with both the GETPHONE_PRIVACY load and the SETPRIVACY save, and compared
     * throughout the row logic; it stays "" for a section outside 1 to 6.
     */
    private String PrivcayPage = "";
    /**
     * Built in onCreateView from this fragment and the binding; it calls back into onSaveClick.
     */
    private PrivacyTabViewModel mprivacyModel;
    /**
     * Created when the fragment is constructed, from the shared Retrofit instance in ApiManager;
     * every request this fragment makes goes through it.
     */
    private BmApiInterface RetroApiCall = ApiManager.getInstance().getRetrofit().create(BmApiInterface.class);
    /**
     * Passed to every enqueue so each response comes back to onReceiveResult together with the
     * request code it was sent under.
     */
    private ApiResponseListener mListener = this;
    /**
     * Phone option to restore when updatePrivacy's dialog is confirmed. Being static, it is shared
     * by every instance of this fragment and outlives any one of them.
     */
    private static int mPreviousSelection;
    /**
     * Action label for the analytics events of this tab; sections 4 and 5 both use "Profile".
     */
    private String CATEGORY_ACTION = "";
    private PrivacyTabFragmentBinding mBinding;
    /**
     * Gates onItemSelected so a selection is applied only after a touch or after the fallback to
     * this phone arms it; the handler clears it again, so one arming applies one selection.
     */
    private boolean mSpinnerTouchedBool = false;
    /**
     * Allows the single-device auto-setup in setDeviceInfo to run once; a row click sets it back
     * to true and updatePrivacy sets it to false.
     */
    private boolean isFirstTimeAskPermissionBool = true;
    /**
     * mAudioPerBool records that a permission containing "AUDIO" was denied, and updatePrivacy
     * shows its dialog only while it is false; isSingleDeviceBool carries checkPermission's flag
     * to onRequestPermissionsResult.
     */
    private boolean mAudioPerBool, isSingleDeviceBool = false;
    /**
     * Request body for the device update (code 1408); it is filled before checkPermission and sent
     * again by onRequestPermissionsResult after the permission prompt.
     */
    private ArrayMap<String, String> nameValuePairs = new ArrayMap<>();
    /**
     * Name of the chosen device, shown in selectDeviceTxt when onRequestPermissionsResult posts
     * the update.
     */
    private String mDeviceNameStr = "";
    /**
     * Set when a permission containing "PHONE" is denied, so the phone settings popup is shown if
     * audio was granted.
     */
    private boolean mPhonePerBool = false;
    /**
     * Makes the "view more" handler act on the first click only.
     */
    private boolean btnclicked =false;
    /**
     * Photo-tab counters: indexValue is the 1-based number of the row being built, and
     * selectedPostion the 1-based number of the selected row; both go back to 0 on every response.
     */
    private int selectedPostion = 0,indexValue = 0;

    /**
     * Public no-argument constructor, which the platform needs in order to recreate the fragment.
     */
    public PrivacyTabFragment() {

    }

    /**
     * Stores the section in the arguments bundle so it survives recreation; onCreate reads it
     * back.
     */
    public static PrivacyTabFragment newInstance(int sectionNumber) {
        PrivacyTabFragment fragment = new PrivacyTabFragment();
        Bundle args = new Bundle();
        args.putInt("PRIVACY_TAB_SECTION", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mTabSection stays 0, so no page branch in onCreateView matches and
        // PrivcayPage stays "".
        if (getArguments() != null) {
            mTabSection = getArguments().getInt("PRIVACY_TAB_SECTION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on every view creation, so AppState's callback reaches the tab whose view was
        // created last.
        AppState.getInstance().mUpdatePrivacyOption = this;
        mBinding = DataBindingUtil.inflate(inflater, R.layout.privacy_tab_fragment, container, false);

        // Only the first activity seen is kept; a later onCreateView does not replace it.
        if (activity == null) {
            activity = getActivity();
        }
        // Every tab starts in the loading state; onReceiveResult swaps progress for content once
        // an option list arrives.
        mprivacyModel = new PrivacyTabViewModel(this, mBinding);
        mBinding.setViewModel(mprivacyModel);
        mprivacyModel.setPrivacyTabCallback(this);
        mBinding.progressLayout.setVisibility(View.VISIBLE);
        mBinding.contentLayout.setVisibility(View.GONE);
        mBinding.errorLayout.setVisibility(View.GONE);
        mBinding.privacyHeading.setVisibility(View.VISIBLE);

        // Maps section to page key, analytics action and heading; for example section 3 sends
        // "HORO", logs "Horoscope" and shows the horoscope heading, while sections 4 to 6 hide the
        // heading.
        if (mTabSection == 1) {
            PrivcayPage = "PHONE";
            CATEGORY_ACTION = "MobileTab";
            mBinding.privacyHeading.setText(getResources().getString(R.string.show_phone_number_only_to));
        } else if (mTabSection == 2) {
            PrivcayPage = "PHOTO";
            CATEGORY_ACTION = "Photo";
            mBinding.privacyHeading.setText(getResources().getString(R.string.choose_who_can_view_your_photo));
        } else if (mTabSection == 3) {
            PrivcayPage = "HORO";
            CATEGORY_ACTION = "Horoscope";
            mBinding.privacyHeading.setText(getResources().getString(R.string.show_horo_number_only_to));
        } else if (mTabSection == 4) {
            PrivcayPage = "PROFILE";
            CATEGORY_ACTION = "Profile";
            mBinding.privacyHeading.setVisibility(View.GONE);
        } else if (mTabSection == 5) {
            PrivcayPage = "VIDEOCHAT";
            CATEGORY_ACTION = "Profile";
            mBinding.privacyHeading.setVisibility(View.GONE);
        } else if (mTabSection == 6) {
            PrivcayPage = "VIDEOPROFILE";
            CATEGORY_ACTION = "VideoProfile";
            mBinding.privacyHeading.setVisibility(View.GONE);
            AnalyticsManager.sendScreenViewFA(getActivity(), " PrivacySettings/ProfileVideo");
        }

        // A stored horoscope flag of 0, which is also the default when nothing is stored, shows
        // the add-horoscope prompt instead of loading options.
        if (mTabSection == 3) {
            if ((Integer) new EventBuilder("RememberPassword").get("Horoscope_available", 0) == 0) {

                mBinding.progressLayout.setVisibility(View.GONE);
                mBinding.contentLayout.setVisibility(View.GONE);
                mBinding.errorLayout.setVisibility(View.GONE);
                mBinding.addLayout.setVisibility(View.VISIBLE);
                mBinding.addContent.setText(getResources().getString(R.string.find_horo));
                mBinding.addCta.setText(getResources().getString(R.string.add_horo));
                mBinding.addCta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ActivityEditProfile.class);
                        intent.putExtra("HOROSTATUS", "YES");
                        // Started from the host activity, so result code 1142 is delivered to the
                        // activity rather than to this fragment.
                        activity.startActivityForResult(intent, 1142);
                        activity.overridePendingTransition(R.anim.left_right, R.anim.right_left);
                    }
                });
            } else
                callAPiRequest();
        } else if (mTabSection == 2) {
            // Loads options only when the stored photo flag exists and is not "N"; null or "N"
            // shows the add-photo prompt.
            String mPhotoAvailable = (String) new EventBuilder("RememberPassword").get("Photo_available", null);
            if (mPhotoAvailable != null && !mPhotoAvailable.equals("N"))
                callAPiRequest();
            else {
                mBinding.progressLayout.setVisibility(View.GONE);
                mBinding.contentLayout.setVisibility(View.GONE);
                mBinding.errorLayout.setVisibility(View.GONE);
                mBinding.addLayout.setVisibility(View.VISIBLE);
                mBinding.addContent.setText(getResources().getString(R.string.PCS_PHOTO));
                mBinding.addCta.setText(getResources().getString(R.string.lp_addpto));
                mBinding.addCta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AddPhotoScreen.class);
                        intent.putExtra("AddPhotoPageSource", "PrivacyTabFragment");
                        // Started without a request code, so no result returns here; onResume
                        // reloads only when VideoTrimActivity.isUploadStarted is set.
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.left_right, R.anim.right_left);
                    }
                });
            }
        } else {
            // Phone, profile, video chat, video profile and unknown sections load the option list
            // at once.
            callAPiRequest();
        }

        return mBinding.getRoot();
    }

    @Override
    public void onReceiveResult(int requestcode, Response restObj, String urlContainer) {
        try {
            // Reset for every response, not only option lists, so any photo-tab position computed
            // earlier is lost once a save or device response arrives.
            selectedPostion = 0;
            indexValue = 0;
            if (restObj != null) {
                if (requestcode == 1277 || requestcode == 2020) {
                    PrivacyOptionsResponse resultPojo = ApiManager.getInstance().parseResponse(restObj, PrivacyOptionsResponse.class);
                    // Clears the old rows so that a reload, for example from onResume, does not
                    // append a second set.
                    mBinding.llMyPrivacy.removeAllViews();

                    // First-row marker: it starts at 1, and after the first row it is 0, so only
                    // the first row shows the recommend text.
                    int i = 1;
                    // Rows follow the iteration order of the PRIVACYOPTION map; keys are cast to
                    // Integer and values are converted from HTML to plain text.
                    for (Map.Entry option : resultPojo.PRIVACYOPTION.entrySet()) {
                        Integer array_key = (Integer) option.getKey();
                        String array_value = String.valueOf(Constants.fromAppHtml((String) option.getValue()));
                        // On the photo tab this counts rows from 1, so the third option built gets
                        // indexValue 3.
                        if(mTabSection ==2){
                            indexValue += 1;
                        }
                        System.out.println("array_key_size::" + resultPojo.PRIVACYOPTION);
                        System.out.println("array_key::" + resultPojo.PRIVACYOPTION.get(option.getKey()));
                        System.out.println("array_value::" + array_value);
                        // A missing selection (0) defaults to option 1, or to option 2 on the
                        // PROFILE page; after the first pass it is non-zero and this changes
                        // nothing.
                        if (!PrivcayPage.equals("PROFILE")) {
                            if (resultPojo.OPTIONSELECTED == 0) {
                                resultPojo.OPTIONSELECTED = 1;
                            }
                        } else if (resultPojo.OPTIONSELECTED == 0) {
                            resultPojo.OPTIONSELECTED = 2;
                        }

                        // Inflated with attachToRoot true, so each row is appended to llMyPrivacy
                        // in map order as soon as it is built.
                        PrivacyRowViewBinding phoneprivacyRowViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                                R.layout.privacy_row_view, mBinding.llMyPrivacy, true);

                        // The Integer key is unboxed for the compare. The matching row gets root
                        // tag true and a filled radio, selectedKey records it, and on the photo
                        // tab selectedPostion takes the row's 1-based number.
                        if (resultPojo.OPTIONSELECTED == array_key) {
                            selectedKey = resultPojo.OPTIONSELECTED;
                            phoneprivacyRowViewBinding.getRoot().setTag(true);
                            phoneprivacyRowViewBinding.ivSelected.setImageResource(R.drawable.icn_radio_btn_selection);
                            if (mTabSection == 2) {
                                selectedPostion = indexValue;
                            }
                        } else {
                            // On the photo page, option 2 with a non-empty PAYMENTWALL text is
                            // drawn as a lock with an upgrade label; every other unselected row
                            // gets an empty radio.
                            if (PrivcayPage.equals("PHOTO")) {
                                // The paid photo option shows a lock icon and an upgrade label
                                // instead of a radio, and is not selected.
                                if (array_key == 2 && resultPojo.PAYMENTWALL != null && !resultPojo.PAYMENTWALL.equalsIgnoreCase("")) {
                                    phoneprivacyRowViewBinding.getRoot().setTag(false);
                                    phoneprivacyRowViewBinding.ivSelected.setVisibility(View.GONE);
                                    phoneprivacyRowViewBinding.ivPrivacy.setVisibility(View.VISIBLE);
                                    phoneprivacyRowViewBinding.tvUpgrade.setVisibility(View.VISIBLE);
                                    phoneprivacyRowViewBinding.ivPrivacy.setImageResource(R.drawable.ic_privacy);
                                } else {
                                    phoneprivacyRowViewBinding.getRoot().setTag(false);
                                    phoneprivacyRowViewBinding.ivPrivacy.setVisibility(View.GONE);
                                    phoneprivacyRowViewBinding.tvUpgrade.setVisibility(View.GONE);
                                    phoneprivacyRowViewBinding.ivSelected.setVisibility(View.VISIBLE);
                                    phoneprivacyRowViewBinding.ivSelected.setImageResource(R.drawable.icn_radio_btn);
                                }
                            } else {
                                phoneprivacyRowViewBinding.getRoot().setTag(false);
                                phoneprivacyRowViewBinding.ivPrivacy.setVisibility(View.GONE);
                                phoneprivacyRowViewBinding.tvUpgrade.setVisibility(View.GONE);
                                phoneprivacyRowViewBinding.ivSelected.setVisibility(View.VISIBLE);
                                phoneprivacyRowViewBinding.ivSelected.setImageResource(R.drawable.icn_radio_btn);
                            }
                        }

                        // Values may hold "title~description"; for example "Members~Visible to
                        // paid members" gives title "Members" and a visible description, while a
                        // value without "~" gives one part. splitVal[0] also names the analytics
                        // event on click.
                        final String[] splitVal = array_value.split("~");
                        // The option key is kept as the title view's tag; the click handler and
                        // onSaveClick read the option number back from it with toString.
                        phoneprivacyRowViewBinding.tvPrivacyTitle.setTag(array_key);
                        if (splitVal.length > 1) {
                            phoneprivacyRowViewBinding.tvPrivacyTitle.setText(splitVal[0]);
                            phoneprivacyRowViewBinding.tvPrivacyDesc.setText(splitVal[1]);
                            phoneprivacyRowViewBinding.tvPrivacyDesc.setVisibility(View.VISIBLE);
                        } else if (array_value.contains("receive calls") || array_value.contains("Receive calls")) {
                            String tradeMark = BmAppstate.getInstance().getContext().getString(R.string.VOIPTM);
                            SpannableString ss = new SpannableString(tradeMark);
                            ss.setSpan(new CommaTextSpan(Color.BLACK), 0, tradeMark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            CharSequence text = TextUtils.concat("SecureConnect", "", ss, " ", "");
                            phoneprivacyRowViewBinding.secureConnect.setText(text);
                            phoneprivacyRowViewBinding.tvPrivacyDesc.setVisibility(View.GONE);
                            phoneprivacyRowViewBinding.tvUpgrade.setVisibility(View.GONE);
                            phoneprivacyRowViewBinding.tvPrivacyTitle.setText(array_value);
                            phoneprivacyRowViewBinding.secureConnect.setVisibility(View.VISIBLE);
                            try {
                                // When AppState.Secureconnectrefe is set, this row gets a filled
                                // radio, and if its key is 5 the device list is fetched.
                                if (AppState.getInstance().Secureconnectrefe) {
                                    phoneprivacyRowViewBinding.ivSelected.setImageResource(R.drawable.icn_radio_btn_selection);
                                    if (phoneprivacyRowViewBinding.tvPrivacyTitle.getTag().toString().equals("5")) {
                                        getDeviceListRequest();
                                    }
                                    try {
                                        // Every row built so far gets root tag false; only the
                                        // last child, which is the row just inflated, gets the
                                        // filled radio, and llMyPrivacy's own tag ends true from
                                        // that last pass.
                                        for (int j = 0; j < mBinding.llMyPrivacy.getChildCount(); j++) {
                                            View child = mBinding.llMyPrivacy.getChildAt(j);
                                            child.setTag(false);
                                            ImageView isSelected = child.findViewById(R.id.ivSelected);
                                            if (mBinding.llMyPrivacy.getChildCount() - 1 == j) {
                                                isSelected.setImageResource(R.drawable.icn_radio_btn_selection);
                                                mBinding.llMyPrivacy.setTag(true);
                                            } else {
                                                isSelected.setImageResource(R.drawable.icn_radio_btn);
                                                mBinding.llMyPrivacy.setTag(false);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            phoneprivacyRowViewBinding.tvPrivacyTitle.setText(array_value);
                            phoneprivacyRowViewBinding.tvPrivacyDesc.setVisibility(View.GONE);
                            phoneprivacyRowViewBinding.tvUpgrade.setVisibility(View.GONE);
                            phoneprivacyRowViewBinding.secureConnect.setVisibility(View.GONE);
                        }
                        if (i != 0) {
                            phoneprivacyRowViewBinding.recommentTxt.setVisibility(View.VISIBLE);
                            i = 0;
                        } else {
                            phoneprivacyRowViewBinding.recommentTxt.setVisibility(View.GONE);
                        }
                        // Final copy of the parsed response so the click listener can read
                        // PAYMENTWALL and OPTIONSELECTED later.
                        final PrivacyOptionsResponse unsubParser = resultPojo;
                        phoneprivacyRowViewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Blocks the re-marking only when PAYMENTWALL equals this exact
                                // text, ignoring case; any other non-empty text still re-marks,
                                // and the photo branch below sends the user to upgrade.
                                if (PrivcayPage.equals("PHOTO") && array_key == 2 && unsubParser.PAYMENTWALL != null && !unsubParser.PAYMENTWALL.equalsIgnoreCase("") && unsubParser.PAYMENTWALL.equalsIgnoreCase("Upgrade to use this feature")) {
                                    // Option locked behind an upgrade: the current selection stays.
                                } else {
                                    // Clears every radio and root tag before marking the clicked
                                    // row, so that one row holds tag true.
                                    for (int i = 0; i < mBinding.llMyPrivacy.getChildCount(); i++) {
                                        View child = mBinding.llMyPrivacy.getChildAt(i);
                                        child.setTag(false);

                                        ImageView isSelected = child.findViewById(R.id.ivSelected);
                                        isSelected.setImageResource(R.drawable.icn_radio_btn);
                                    }

                                    phoneprivacyRowViewBinding.ivSelected.setImageResource(R.drawable.icn_radio_btn_selection);
                                    phoneprivacyRowViewBinding.getRoot().setTag(true);
                                    // Re-arms the single-device auto-setup in setDeviceInfo for
                                    // the device list this click may fetch.
                                    isFirstTimeAskPermissionBool = true;
                                    // With more than two photo rows, the shared
                                    // Constants.KEY_SELECTED_VALUE_POSITION takes the 0-based
                                    // index of the row tagged true; for example the third row
                                    // stores 2, whereas selectedPostion counts from 1.
                                    if(mTabSection ==2){
                                        if (mBinding.llMyPrivacy.getChildCount() > 2){
                                        for (int i = 0; i < mBinding.llMyPrivacy.getChildCount(); i++) {
                                            if (mBinding.llMyPrivacy.getChildAt(i).getTag().equals(true)) {
                                                Constants.KEY_SELECTED_VALUE_POSITION = i;
                                            }
                                        }
                                    }
                                    }
                                }

                                // Set on every click, the locked case included: phonePrivacyPopUp
                                // lets the next checkPermission run once, and
                                // phonePrivacyDeviceList lets the next device-list response submit
                                // option 5 once.
                                AppState.getInstance().phonePrivacyPopUp = true;
                                AppState.getInstance().phonePrivacyDeviceList = true;

                                AnalyticsManager.sendEvent("Privacy Settings", CATEGORY_ACTION, splitVal[0] + "-Selected");

                                // Option 5 is not submitted here; it is submitted from the 1407
                                // handler when a device is already selected, or from the 1408
                                // handler after a device update.
                                if (phoneprivacyRowViewBinding.tvPrivacyTitle.getTag().toString().equals("5") && !PrivcayPage.equalsIgnoreCase("VIDEOPROFILE")) {
                                    getDeviceListRequest();
                                }

                                // On the phone page any option other than 5 is saved at once and
                                // remembered as the option that updatePrivacy restores.
                                if (!phoneprivacyRowViewBinding.tvPrivacyTitle.getTag().toString().equals("5") && PrivcayPage.equals("PHONE")) {
                                    callSubmitAPiRequest(String.valueOf(phoneprivacyRowViewBinding.tvPrivacyTitle.getTag()));
                                    mPreviousSelection = Integer.parseInt(phoneprivacyRowViewBinding.tvPrivacyTitle.getTag().toString());
                                    mSpinnerTouchedBool = false;
                                }

                                // Pages other than PHONE and PHOTO submit the clicked key, 5
                                // included.
                                if(!PrivcayPage.equals("PHONE") && !PrivcayPage.equals("PHOTO"))
                                    callSubmitAPiRequest(String.valueOf(phoneprivacyRowViewBinding.tvPrivacyTitle.getTag()));

                                // Photo option 2 with a PAYMENTWALL text keeps the row marked,
                                // sets selectedKey back to the server's selection, opens the
                                // upgrade screen and returns without saving.
                                if (PrivcayPage.equals("PHOTO") && phoneprivacyRowViewBinding.tvPrivacyTitle.getTag().toString().equals("2")) {
                                    if (PrivcayPage.equals("PHOTO") && array_key == 2) {
                                        if (unsubParser.PAYMENTWALL != null && !unsubParser.PAYMENTWALL.equalsIgnoreCase("")) {
                                            selectedKey = unsubParser.OPTIONSELECTED;
                                            phoneprivacyRowViewBinding.getRoot().setTag(true);
                                            phoneprivacyRowViewBinding.ivSelected.setImageResource(R.drawable.icn_radio_btn_selection);
                                            if (mTabSection == 2) {
                                                selectedPostion = indexValue;
                                            }
                                            Intent intent = new Intent(getActivity(), UpgradeMain.class);
                                            startActivity(intent);
                                            return;
                                        }
                                    }
                                    // Option 2 with no payment wall is saved like any other photo
                                    // option.
                                    callSubmitAPiRequest(String.valueOf(phoneprivacyRowViewBinding.tvPrivacyTitle.getTag()));
                                } else if (PrivcayPage.equals("PHOTO") && phoneprivacyRowViewBinding.tvPrivacyTitle.getTag().toString().equals("1")) {
                                    // Photo options 1, 3 and 4 are saved; any other key clicked on
                                    // the photo page sends nothing.
                                    callSubmitAPiRequest(String.valueOf(phoneprivacyRowViewBinding.tvPrivacyTitle.getTag()));
                                } else if (PrivcayPage.equals("PHOTO") && phoneprivacyRowViewBinding.tvPrivacyTitle.getTag().toString().equals("4")) {
                                    callSubmitAPiRequest(String.valueOf(phoneprivacyRowViewBinding.tvPrivacyTitle.getTag()));
                                } else if (PrivcayPage.equals("PHOTO") && phoneprivacyRowViewBinding.tvPrivacyTitle.getTag().toString().equals("3")) {
                                    callSubmitAPiRequest(String.valueOf(phoneprivacyRowViewBinding.tvPrivacyTitle.getTag()));
                                }
                            }
                        });
                    }
                    // Visibility pass for the photo tab: every branch of this loop makes the row
                    // visible, and the branches that touch viewMoreTxtView hide it; with no rows
                    // the loop does nothing.
                    if(mTabSection ==2) {
                        try {
                            for (int k = 0; k < mBinding.llMyPrivacy.getChildCount(); k++) {
                                View child = mBinding.llMyPrivacy.getChildAt(k);
                                if (mBinding.llMyPrivacy.getChildCount() > 2){
                                    if (k == 0) {
                                        child.setVisibility(View.VISIBLE);
                                    } else if (k == 1) {
                                        if(selectedPostion == 1 || selectedPostion == 2){
                                            mBinding.viewMoreTxtView.setVisibility(View.GONE);
                                        }else{
                                            mBinding.viewMoreTxtView.setVisibility(View.GONE);
                                        }
                                        child.setVisibility(View.VISIBLE);
                                    }else{
                                        if(mBinding.viewMoreTxtView.getVisibility() ==View.GONE){
                                            child.setVisibility(View.VISIBLE);
                                        }else{
                                            child.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }else{
                                    child.setVisibility(View.VISIBLE);
                                    mBinding.viewMoreTxtView.setVisibility(View.GONE);
                                }
                            }
                            // The first click hides the link and shows rows from index 2 on; later
                            // clicks do nothing because btnclicked stays true.
                            mBinding.viewMoreTxtView.setOnClickListener(view -> {
                                if(!btnclicked) {
                                    btnclicked = true;
                                    mBinding.viewMoreTxtView.setVisibility(View.GONE);
                                    for (int l = 0; l < mBinding.llMyPrivacy.getChildCount(); l++) {
                                        View clildView = mBinding.llMyPrivacy.getChildAt(l);
                                        if (l > 1) {
                                            clildView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The video profile tab shows an add-video prompt when the server reports
                    // VIDEOAVAILABLE "0" and the upload status is set but neither in progress nor
                    // completed; a null status shows the option list.
                    if (mTabSection == 6) {
                        String hidematri = resultPojo.VIDEOAVAILABLE;
                        if (hidematri != null && hidematri.equalsIgnoreCase("0")
                                && AppState.getInstance().videoProfileUploading != null
                                && !AppState.getInstance().videoProfileUploading.equals(AppState.STATUS_UPLOAD_INPROGRESS)
                                && !AppState.getInstance().videoProfileUploading.equals(AppState.STATUS_UPLOAD_COMPLETED)) {
                            mBinding.llMyPrivacy.setVisibility(View.GONE);
                            mBinding.progressLayout.setVisibility(View.GONE);
                            mBinding.contentLayout.setVisibility(View.GONE);
                            mBinding.errorLayout.setVisibility(View.GONE);
                            mBinding.addLayout.setVisibility(View.VISIBLE);
                            // Server text is used when it is non-blank after trimming; otherwise
                            // the fixed fallback text is shown.
                            if (resultPojo.VIDEOCONTENT != null && !resultPojo.VIDEOCONTENT.trim().equals("")) {
                                mBinding.addContent.setText(resultPojo.VIDEOCONTENT);
                            } else {
                                mBinding.addContent.setText("Add Video to your profile");
                            }
                            // The button is wired only when the server sends CTA text; otherwise
                            // it keeps its layout text and no listener is set here.
                            if (resultPojo.VIDEOCTA != null && !resultPojo.VIDEOCTA.trim().equals("")) {
                                mBinding.addCta.setText(Constants.fromAppHtml(resultPojo.VIDEOCTA));
                                mBinding.addCta.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The web page address is the web apps base URL with a
                                        // fixed path appended by plain concatenation, and flag "0"
                                        // is passed with it.
                                        String url = AppState.getInstance().getWebAppsBaseUrl() + "/20/{\"InApp\":1}";
                                        Intent intent = new Intent(getActivity(), WebAppsActivity.class);
                                        intent.putExtra(Constants.KEY_REPLACE_VIDEO_FLAG, "0");
                                        intent.putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, url);
                                        startActivity(intent);
                                    }
                                });
                            }
                        } else {
                            mBinding.addLayout.setVisibility(View.GONE);
                            mBinding.llMyPrivacy.setVisibility(View.VISIBLE);
                        }
                    }

                    // selectedKey holds the loaded selection only when a row matched; if none did,
                    // it keeps its earlier value. Option 5 marks the phone as protected with "V"
                    // and fetches the device list.
                    if (selectedKey == 5 && !PrivcayPage.equalsIgnoreCase("VIDEOPROFILE")) {
                        AppState.getInstance().Phone_ProtectedStr = "V";
                        getDeviceListRequest();
                    }

                    // The host is cast to PrivacyTab; on its first tab, on the phone page, and
                    // while no auto-setup has consumed the flag, the loaded option becomes the one
                    // updatePrivacy restores.
                    if (((PrivacyTab) getActivity()).currentTabPos == 0 && PrivcayPage.equals("PHONE") && isFirstTimeAskPermissionBool) {
                        mPreviousSelection = selectedKey;
                    }

                    mBinding.progressLayout.setVisibility(View.GONE);
                    mBinding.contentLayout.setVisibility(View.VISIBLE);
                    mBinding.errorLayout.setVisibility(View.GONE);
                }

                // Save response. selectedKey was set by callSubmitAPiRequest before the call was
                // enqueued, so the handler reads the latest option submitted.
                if (requestcode == 1278) {
                    PaymentTrackResponse resultPojo = ApiManager.getInstance().parseResponse(restObj, PaymentTrackResponse.class);
                    if (resultPojo.RESPONSECODE == 1 && resultPojo.ERRCODE == 0) {
                        String mem_photo_protected;
                        // Runs for every page except VIDEOCHAT. For example, saving option 2 on
                        // PHOTO stores "Y", while PROFILE's option 2 is sent as 0, so it stores
                        // "N". The value goes both to AppState and to the stored
                        // "Mem_Photo_protected" entry.
                        if (selectedKey == 2) {
                            mem_photo_protected = "Y";
                        } else {
                            mem_photo_protected = "N";
                        }
                        AppState.getInstance().Photo_protected = mem_photo_protected;
                        new EventBuilder("RememberPassword").put("Mem_Photo_protected", mem_photo_protected);
                        if(!PrivcayPage.equalsIgnoreCase("VIDEOPROFILE")) {
                            // The call-device section is shown only when the saved option is 5,
                            // and is not touched on the video profile page.
                            mBinding.voipCallLay.setVisibility(selectedKey == 5 ? View.VISIBLE : View.GONE);
                        }
                        AppState.getInstance().Phone_ProtectedStr = selectedKey == 5 ? "V" : "";
                        // privacyPageUpdate is set by updatePrivacy's dialog and is not cleared
                        // here, so every later save also refreshes the pager adapter.
                        if (AppState.getInstance().privacyPageUpdate) {
                            if (((PrivacyTab) activity).viewpager.getAdapter() != null) {
                                ((PrivacyTab) activity).viewpager.getAdapter().notifyDataSetChanged();
                            }
                        }
                        // Normally the server message is shown; with Secureconnectrefe set a fixed
                        // success text is shown instead, and with only femalephoto_privacy set
                        // nothing is shown.
                        if (!AppState.getInstance().femalephoto_privacy && !AppState.getInstance().Secureconnectrefe) {
                            Toast.makeText(activity, Constants.fromAppHtml(resultPojo.MESSAGE), Toast.LENGTH_SHORT).show();
                        } else if (AppState.getInstance().Secureconnectrefe) {
                            Toast.makeText(activity, "Activated Successfully", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (!AppState.getInstance().femalephoto_privacy) {
                            Toast.makeText(activity, Constants.fromAppHtml(resultPojo.MESSAGE), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Both one-shot flags are cleared after any save response, success or failure.
                    AppState.getInstance().femalephoto_privacy = false;
                    AppState.getInstance().Secureconnectrefe = false;
                }
                // Device list response: setDeviceInfo draws it, then the first device marked
                // SELECTED "1" submits option 5, but only while the one-shot flag from a row click
                // is still set.
                if (requestcode == 1407) {
                    DeviceListResponse resultPojo = ApiManager.getInstance().parseResponse(restObj, DeviceListResponse.class);
                    if (resultPojo.RESPONSECODE == 1 && resultPojo.ERRCODE == 0) {
                        setDeviceInfo(resultPojo);
                        if(resultPojo.DEVICEINFOLIST != null &&  resultPojo.DEVICEINFOLIST.size() >0) {
                            for (int i = 0; i < resultPojo.DEVICEINFOLIST.size(); i++) {
                                if (resultPojo.DEVICEINFOLIST.get(i).SELECTED.equals("1") && AppState.getInstance().phonePrivacyDeviceList) {
                                    AppState.getInstance().phonePrivacyDeviceList = false;
                                    callSubmitAPiRequest("5");
                                    break;
                                }
                            }
                        }
                    }
                }
                // A successful device update marks the phone as protected and submits option 5,
                // which completes the selection that the click postponed.
                if (requestcode == 1408) {
                    VoipUpdateResponse resultPojo = ApiManager.getInstance().parseResponse(restObj, VoipUpdateResponse.class);
                    if (resultPojo.RESPONSECODE == 1 && resultPojo.ERRCODE == 0) {
                        Toast.makeText(activity, "Updated Successfully", Toast.LENGTH_SHORT).show();
                        AppState.getInstance().Phone_ProtectedStr = "V";
                        callSubmitAPiRequest("5");
                    }
                }
                // Video chat save response: it only shows a toast and updates no AppState fields.
                if (requestcode == 2021) {
                    PaymentTrackResponse resultPojo = ApiManager.getInstance().parseResponse(restObj, PaymentTrackResponse.class);
                    if (resultPojo.RESPONSECODE == 1 && resultPojo.ERRCODE == 0) {
                        Toast.makeText(activity, "Updated Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, Constants.fromAppHtml(resultPojo.MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Option of the last matched load or the last submit; the 1278 handler and the post-load
     * option-5 check read it.
     */
    private int selectedKey;

    /**
     * Builds a dialog with two choices: revert, which marks the second row and saves option "4",
     * and hide, which saves the given type as it stands. Each choice sends its own analytics
     * event.
     */
    private void Update_Photo_Hide_Dialog(String type) {
        try {

            final Dialog dialog = new Dialog(activity, R.style.D1NoTitleDimCardView);
            dialog.setContentView(R.layout.photo_privacy_popup);
            // Touching outside does not close the dialog; one of the two actions dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            ImageView femalesafe = (ImageView) dialog.findViewById(R.id.iv_femalesafety);

            TextView femaletitle = (TextView) dialog.findViewById(R.id.tvfmh);

            TextView femalecontent = (TextView) dialog.findViewById(R.id.tvfmcnt);

            TextView reverttv = (TextView) dialog.findViewById(R.id.tvfmcnctav);

            TextView hidephototv = (TextView) dialog.findViewById(R.id.tvfmcnctah);
            reverttv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(activity, "Setting has been reverted successfully", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    AnalyticsManager.sendEvent("FemaleSafety-" + activity.getResources().getString(R.string.app_name), "FamaleSafetySource"
                            , "PhotoPrivacy-PhotoVisible-Click");
                    try {
                        // The revert path sets tags and radios only for indexes 0 to 2, so index 1
                        // shows as selected; it then saves "4" whatever key that row holds.
                        for (int i = 0; i < mBinding.llMyPrivacy.getChildCount(); i++) {
                            View child = mBinding.llMyPrivacy.getChildAt(i);
                            child.setTag(false);
                            ImageView isSelected = child.findViewById(R.id.ivSelected);
                            if (i == 0) {
                                isSelected.setImageResource(R.drawable.icn_radio_btn);
                                mBinding.llMyPrivacy.setTag(false);
                            } else if (i == 1) {
                                isSelected.setImageResource(R.drawable.icn_radio_btn_selection);
                                mBinding.llMyPrivacy.setTag(true);
                            } else if (i == 2) {
                                isSelected.setImageResource(R.drawable.icn_radio_btn);
                                mBinding.llMyPrivacy.setTag(false);
                            }
                        }
                        callSubmitAPiRequest("4");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            hidephototv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        callSubmitAPiRequest(type);
                        dialog.dismiss();
                        AnalyticsManager.sendEvent("FemaleSafety-" + activity.getResources().getString(R.string.app_name), "FamaleSafetySource"
                                , "PhotoPrivacy-Hidemyphoto-Click");
                }
            });
            // The header image is loaded only when AppState holds a non-empty URL.
            if (AppState.getInstance().fms_image_url != null && !AppState.getInstance().fms_image_url.equals("")) {
                Constants.loadGlideImage(activity, AppState.getInstance().fms_image_url, femalesafe, 0, 0, 1);
            }
            dialog.show();
            // The "served" event is sent after show() returns.
            AnalyticsManager.sendEvent("FemaleSafety-" + activity.getResources().getString(R.string.app_name)
                    , "FamaleSafetySource", "PhotoPrivacy-Served");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 131) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // The flags only move to true here; checkPermission resets both to false before each new
        // check.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (permissions[i].contains("PHONE")) {
                    mPhonePerBool = true;
                }

                if (permissions[i].contains("AUDIO")) {
                    mAudioPerBool = true;
                }
            }
        }

        // Records that the phone-state permission was asked, using the default store of
        // EventBuilder.
        new EventBuilder().put(Constants.PHONE_STATE_ASKED, 1);

        // Unless audio was denied, the device update is posted with the body prepared earlier; a
        // phone denial alone does not stop it.
        if (!mAudioPerBool) {
            Call<VoipUpdateResponse> resultCall = RetroApiCall.upDateDeviceVoIpCall(Constants.APPTYPE + "~" + Constants.APPVERSIONCODE,
                    nameValuePairs);
            ApiManager.getInstance().enqueue(resultCall, mListener, 1408);
            mBinding.selectDeviceLay.setVisibility(isSingleDeviceBool ? View.VISIBLE : View.GONE);
            mBinding.selectDeviceTxt.setText(mDeviceNameStr);
            mBinding.spinnerLay.setVisibility(View.GONE);
            Constants.permissionsList.clear();
        }
        // An audio denial shows the voice settings popup; otherwise a phone denial shows the phone
        // popup.
        if (mAudioPerBool) {
            Constants.showPermissionpathpopup(getActivity(), "VOICE");
        } else {
            if (mPhonePerBool) {
                Constants.showPermissionpathpopup(getActivity(), "PHONE");
            }
        }
    }

    /**
     * Called from onCreateView and from onResume while a video upload has started; its response
     * rebuilds every row.
     */
    private void callAPiRequest() {
        // VIDEOCHAT is built and handled under 2020, every other page under 1277; onReceiveResult
        // renders both.
        if (PrivcayPage.equals("VIDEOCHAT")) {
            Call<PrivacyOptionsResponse> resultCall = RetroApiCall.getphoneprivacy(Constants.APPTYPE + "~" + Constants.APPVERSIONCODE,
                    Constants.constructApiUrlMap(new ApiParamsBuilder().build(2020, new String[]{"GETPHONE_PRIVACY", PrivcayPage})));
            ApiManager.getInstance().enqueue(resultCall, mListener, 2020);
        } else {
            Call<PrivacyOptionsResponse> resultCall = RetroApiCall.getphoneprivacy(Constants.APPTYPE + "~" + Constants.APPVERSIONCODE,
                    Constants.constructApiUrlMap(new ApiParamsBuilder().build(1277, new String[]{"GETPHONE_PRIVACY", PrivcayPage})));
            ApiManager.getInstance().enqueue(resultCall, mListener, 1277);
        }
    }

    /**
     * Posts the chosen option for the current page. Numeric input is required, because the value
     * is parsed into selectedKey before the call is enqueued.
     */
    private void callSubmitAPiRequest(String privacy) {
        // PROFILE's option 2 is sent as "0"; for example clicking profile option 2 posts "0" and
        // leaves selectedKey at 0.
        if (PrivcayPage.equals("PROFILE") && privacy.equals("2")) {
            privacy = "0";
        }

        // Video chat saves go under code 2021, whose handler only shows a toast; every other page
        // uses 1278 and its AppState updates.
        if (PrivcayPage.equals("VIDEOCHAT")) {
            Call<PaymentTrackResponse> resultCall = RetroApiCall.setphoneprivacy(Constants.APPTYPE + "~" + Constants.APPVERSIONCODE,
                    Constants.constructApiUrlMap(new ApiParamsBuilder().build(2021, new String[]{"SETPRIVACY", privacy, PrivcayPage})));
            selectedKey = Integer.parseInt(privacy);
            ApiManager.getInstance().enqueue(resultCall, mListener, 2021);
        } else {
            Call<PaymentTrackResponse> resultCall = RetroApiCall.setphoneprivacy(Constants.APPTYPE + "~" + Constants.APPVERSIONCODE,
                    Constants.constructApiUrlMap(new ApiParamsBuilder().build(1278, new String[]{"SETPRIVACY", privacy, PrivcayPage})));
            selectedKey = Integer.parseInt(privacy);
            ApiManager.getInstance().enqueue(resultCall, mListener, 1278);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (VideoTrimActivity.isUploadStarted) {
            mBinding.llMyPrivacy.setVisibility(View.GONE);
            callAPiRequest();
        }
    }

    @Override
    public void onReceiveError(int requestcode, String message) {

    }

    @Override
    public void onSaveClick() {
        for (int i = 0; i < mBinding.llMyPrivacy.getChildCount(); i++) {
            View child = mBinding.llMyPrivacy.getChildAt(i);
            if ((Boolean) child.getTag()) {
                TextView titleTxt = child.findViewById(R.id.tvPrivacyTitle);
                callSubmitAPiRequest(String.valueOf(titleTxt.getTag()));
            }
        }
    }

    /**
     * Builds the device-list body from member id, encoded id, token and app info by hand instead
     * of through ApiParamsBuilder.build; the response returns as 1407.
     */
    private void getDeviceListRequest() {
        ArrayMap<String, String> deviceListRequest = new ArrayMap<>();
        deviceListRequest.put("ID", AppState.getInstance().getMemberMatriID());
        deviceListRequest.put("ENCID", ApiParamsBuilder.encodeId(AppState.getInstance().getMemberMatriID()));
        deviceListRequest.put("TOKENID", AppState.getInstance().getMemberTokenID());
        deviceListRequest.put("APPTYPE", String.valueOf(Constants.APPTYPE));
        deviceListRequest.put("APPVERSIONCODE", String.valueOf(Constants.APPVERSIONCODE));
        Call<DeviceListResponse> resultCall = RetroApiCall.getDeviceList(Constants.APPTYPE + "~" + Constants.APPVERSIONCODE, deviceListRequest);
        ApiManager.getInstance().enqueue(resultCall, mListener, 1407);
    }

    /**
     * Shows the call-device section, then lets the stored WebRTC flag choose which parts appear.
     * The flag is parsed as an integer, so a non-numeric value throws into the catch in
     * onReceiveResult, and values other than 0 to 3 change nothing.
     */
    private void setDeviceInfo(DeviceListResponse deviceList) {
        mBinding.voipCallLay.setVisibility(View.VISIBLE);
        String webrtcFlag = (String) new EventBuilder().get(Constants.WEBRTC_FLAG, "");
        // A flag that was never stored is read as "" and, like 0, changes nothing.
        if (webrtcFlag != null && !webrtcFlag.isEmpty())
            // The stored WebRTC flag decides which call options are shown.
            switch (Integer.parseInt(webrtcFlag)) {
                case 0: {
                    break;
                }

                // Case 1 hides the patching number and shows the connect text, wording it for one
                // device or for several.
                case 1:
                {
                    mBinding.callPatchingNumTxt.setVisibility(View.GONE);
                    mBinding.latestVersionTxt.setVisibility(View.VISIBLE);
                    mBinding.latestVersionTxt.setText(deviceList.DEVICEINFOLIST.size() == 1 ?
                            getString(R.string.connect_voip_call_txt, "on this phone") :
                            getString(R.string.connect_voip_call_txt, "on the below device:"));

                    // With one device the picker is skipped and, once per arming, the body is
                    // filled for that device and checkPermission runs with isSingleDevice false,
                    // which hides selectDeviceLay afterwards.
                    if (deviceList.DEVICEINFOLIST.size() == 1) {
                        mBinding.selectDeviceLay.setVisibility(View.GONE);
                        mBinding.spinnerLay.setVisibility(View.GONE);
                        mDeviceNameStr = deviceList.DEVICEINFOLIST.get(0).DEVICENAMENAME;
                        if (isFirstTimeAskPermissionBool) {
                            isFirstTimeAskPermissionBool = false;
                            nameValuePairs.put("ID", AppState.getInstance().getMemberMatriID());
                            nameValuePairs.put("EDIT", "1");
                            nameValuePairs.put("ENCID", ApiParamsBuilder.encodeId(AppState.getInstance().getMemberMatriID()));
                            nameValuePairs.put("TOKENID", AppState.getInstance().getMemberTokenID());
                            nameValuePairs.put("APPTYPE", String.valueOf(Constants.APPTYPE));
                            nameValuePairs.put("REGISTERID", deviceList.DEVICEINFOLIST.get(0).REGID);
                            nameValuePairs.put("REQAPPTYPE", deviceList.DEVICEINFOLIST.get(0).APPTYPE);
                            nameValuePairs.put("APPVERSIONCODE", String.valueOf(Constants.APPVERSIONCODE));
                            AnalyticsManager.sendEvent("Privacy Settings", CATEGORY_ACTION,
                                    "ReceiveCalls-HideMyPhoneNo-OthersDevice-Selected");
                            checkPermission(deviceList.DEVICEINFOLIST.get(0).REGID, deviceList.DEVICEINFOLIST.get(0).DEVICENAMENAME, false);
                        }
                    } else
                        setupVoIpCallDeviceInfo(deviceList);
                    break;
                }

                // Case 2 shows the server's call patching number and hides the picker, the
                // instruction text and the know-more link.
                case 2:
                {
                    mBinding.callPatchingNumTxt.setVisibility(View.VISIBLE);
                    mBinding.latestVersionTxt.setVisibility(View.GONE);
                    mBinding.callPatchingNumTxt.setText(getString(R.string.will_be_connect, deviceList.CALLPATCHINGNO));
                    mBinding.spinnerLay.setVisibility(View.GONE);

                    mBinding.instructionTxt.setVisibility(View.GONE);
                    mBinding.knowMore.setVisibility(View.GONE);
                    break;
                }

                // Case 3 shows both the patching number and the connect text, then handles one
                // device or several exactly as case 1 does.
                case 3:
                {
                    mBinding.callPatchingNumTxt.setVisibility(View.VISIBLE);
                    mBinding.latestVersionTxt.setVisibility(View.VISIBLE);
                    mBinding.callPatchingNumTxt.setText(getString(R.string.will_be_connect, deviceList.CALLPATCHINGNO));
                    mBinding.latestVersionTxt.setText(deviceList.DEVICEINFOLIST.size() == 1 ?
                            getString(R.string.connect_voip_call_txt, "on this phone.") :
                            getString(R.string.connect_voip_call_txt, "on the below device:"));

                    if (deviceList.DEVICEINFOLIST.size() == 1) {
                        mBinding.selectDeviceLay.setVisibility(View.GONE);
                        mBinding.spinnerLay.setVisibility(View.GONE);
                        mDeviceNameStr = deviceList.DEVICEINFOLIST.get(0).DEVICENAMENAME;
                        if (isFirstTimeAskPermissionBool) {
                            isFirstTimeAskPermissionBool = false;
                            nameValuePairs.put("ID", AppState.getInstance().getMemberMatriID());
                            nameValuePairs.put("EDIT", "1");
                            nameValuePairs.put("ENCID", ApiParamsBuilder.encodeId(AppState.getInstance().getMemberMatriID()));
                            nameValuePairs.put("TOKENID", AppState.getInstance().getMemberTokenID());
                            nameValuePairs.put("APPTYPE", String.valueOf(Constants.APPTYPE));
                            nameValuePairs.put("REGISTERID", deviceList.DEVICEINFOLIST.get(0).REGID);
                            nameValuePairs.put("REQAPPTYPE", deviceList.DEVICEINFOLIST.get(0).APPTYPE);
                            nameValuePairs.put("APPVERSIONCODE", String.valueOf(Constants.APPVERSIONCODE));
                            AnalyticsManager.sendEvent("Privacy Settings", CATEGORY_ACTION,
                                    "ReceiveCalls-HideMyPhoneNo-OthersDevice-Selected");
                            checkPermission(deviceList.DEVICEINFOLIST.get(0).REGID, deviceList.DEVICEINFOLIST.get(0).DEVICENAMENAME, false);
                        }
                    } else
                        setupVoIpCallDeviceInfo(deviceList);
                    break;
                }
            }
    }

    /**
     * Sets up the device picker, where selectDeviceLay shows the chosen name and the change link
     * swaps it for the spinner. With one device the touch flag is armed so that the first
     * selection callback applies it.
     */
    private void setupVoIpCallDeviceInfo(final DeviceListResponse deviceListParser) {
        if (deviceListParser.DEVICEINFOLIST.size() == 1) {
            mSpinnerTouchedBool = true;
        }
        mBinding.selectDeviceLay.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the spinner's space in the layout while the chosen device name is shown.
        mBinding.spinnerLay.setVisibility(View.INVISIBLE);

        // Two named manufacturers get an extra instruction text and a know-more link to the phone
        // permission steps screen.
        if ("oppo".equalsIgnoreCase(Build.MANUFACTURER) ||
                "vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            mBinding.instructionTxt.setVisibility(View.VISIBLE);
            mBinding.instructionTxt.setText(getString(R.string.dont_miss_comm, getString(R.string.app_name)));
            mBinding.knowMore.setVisibility(View.VISIBLE);
        }

        mBinding.knowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PhonePermissionStepsActivity.class);
                startActivity(intent);
            }
        });

        mBinding.changeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.spinnerLay.setVisibility(View.VISIBLE);
                mBinding.selectDeviceLay.setVisibility(View.GONE);
            }
        });


        if (deviceListParser.DEVICEINFOLIST != null && deviceListParser.DEVICEINFOLIST.size() > 0) {
            // Mark this phone in the device list.
            for (DeviceInfo deviceInfo : deviceListParser.DEVICEINFOLIST) {
                // Appends the current-device label to this phone's name in the response object
                // itself, so the spinner rows and selectDeviceTxt show it.
                if (deviceInfo.REGID.equals(AppState.getInstance().getRegId())) {
                    int index = deviceListParser.DEVICEINFOLIST.indexOf(deviceInfo);
                    DeviceInfo temp = deviceListParser.DEVICEINFOLIST.get(index);
                    temp.DEVICENAMENAME = temp.DEVICENAMENAME + getString(R.string.current_device);
                    break;
                }
            }

            // A plain ArrayAdapter would show each DeviceInfo's toString; both overrides put the
            // device name on the row instead. The drop-down version sets it in a posted runnable,
            // so it is applied after this method returns.
            ArrayAdapter<DeviceInfo> arrayAdapter = new ArrayAdapter<DeviceInfo>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                    deviceListParser.DEVICEINFOLIST) {

                @Override
                public View getDropDownView(final int position, View convertView, ViewGroup parent) {
                    convertView = super.getDropDownView(position, convertView, parent);
                    TextView mText = (TextView) convertView;
                    mText.post(new Runnable() {
                        @Override
                        public void run() {
                            mText.setText(deviceListParser.DEVICEINFOLIST.get(position).DEVICENAMENAME);
                        }
                    });

                    return convertView;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    convertView = super.getView(position, convertView, parent);
                    final TextView textBox = (TextView) convertView;
                    textBox.setText(deviceListParser.DEVICEINFOLIST.get(position).DEVICENAMENAME);
                    return convertView;
                }
            };

            mBinding.deviceSpinner.setAdapter(arrayAdapter);

            // Picks the first device marked SELECTED "1"; if none is marked, it falls back to the
            // entry whose REGID matches this phone.
            Iterator<DeviceInfo> iterator = deviceListParser.DEVICEINFOLIST.iterator();
            boolean isSelected = false;
            while (iterator.hasNext()) {
                DeviceInfo deviceInfo = iterator.next();
                if (deviceInfo.SELECTED.equals("1")) {
                    int index = deviceListParser.DEVICEINFOLIST.indexOf(deviceInfo);
                    mBinding.deviceSpinner.setSelection(index);
                    mBinding.selectDeviceTxt.setText(deviceInfo.DEVICENAMENAME);
                    isSelected = true;
                    break;
                }
            }

            // No device chosen yet: fall back to this phone.
            if (!isSelected) {
                iterator = deviceListParser.DEVICEINFOLIST.iterator();
                while (iterator.hasNext()) {
                    DeviceInfo deviceInfo = iterator.next();
                    if (deviceInfo.REGID.equals(AppState.getInstance().getRegId())) {
                        int index = deviceListParser.DEVICEINFOLIST.indexOf(deviceInfo);
                        DeviceInfo temp = deviceListParser.DEVICEINFOLIST.get(index);
                        temp.DEVICENAMENAME = temp.DEVICENAMENAME;
                        mBinding.deviceSpinner.setSelection(index);
                        mBinding.selectDeviceTxt.setText(deviceInfo.DEVICENAMENAME);
                        // Armed after setSelection so that the selection callback, once the
                        // listener below is attached, registers this phone as the call device.
                        mSpinnerTouchedBool = true;
                        break;
                    }
                }
            }

            // ACTION_DOWN arms both the selection gate and the permission popup; returning false
            // leaves normal spinner handling in place, so the list still opens.
            mBinding.deviceSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
                        mSpinnerTouchedBool = true;
                        AppState.getInstance().phonePrivacyPopUp = true;
                    }
                    return false;
                }
            });

            mBinding.deviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                    // Acts only when armed, then disarms. It fills the request body for the chosen
                    // device and calls checkPermission with isSingleDevice true, so
                    // selectDeviceLay shows the name afterwards.
                    if (mSpinnerTouchedBool) {
                        mSpinnerTouchedBool = false;
                        mDeviceNameStr = deviceListParser.DEVICEINFOLIST.get(index).DEVICENAMENAME;
                        nameValuePairs.put("ID", AppState.getInstance().getMemberMatriID());
                        nameValuePairs.put("EDIT", "1");
                        nameValuePairs.put("ENCID", ApiParamsBuilder.encodeId(AppState.getInstance().getMemberMatriID()));
                        nameValuePairs.put("TOKENID", AppState.getInstance().getMemberTokenID());
                        nameValuePairs.put("APPTYPE", String.valueOf(Constants.APPTYPE));
                        nameValuePairs.put("REGISTERID", deviceListParser.DEVICEINFOLIST.get(index).REGID);
                        nameValuePairs.put("REQAPPTYPE", deviceListParser.DEVICEINFOLIST.get(index).APPTYPE);
                        nameValuePairs.put("APPVERSIONCODE", String.valueOf(Constants.APPVERSIONCODE));
                        AnalyticsManager.sendEvent("Privacy Settings", CATEGORY_ACTION,
                                "ReceiveCalls-HideMyPhoneNo-OthersDevice-Selected");
                        checkPermission(deviceListParser.DEVICEINFOLIST.get(index).REGID, deviceListParser.DEVICEINFOLIST.get(index).DEVICENAMENAME, true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Runs once per arming of AppState.phonePrivacyPopUp and resets both denial flags. Another
     * device's REGID, or an Android version before runtime permissions, posts the update at once.
     * For this phone from Android 6 on, only a VOICE check result of 1 posts it here; any other
     * result posts nothing in this method.
     */
    private void checkPermission(final String regId, final String deviceName, final boolean isSingleDevice) {
        if (AppState.getInstance().phonePrivacyPopUp) {
            AppState.getInstance().phonePrivacyPopUp = false;

            mAudioPerBool = false;
            mPhonePerBool = false;
            // Kept in a field so that onRequestPermissionsResult can decide selectDeviceLay's
            // visibility in the same way.
            isSingleDeviceBool = isSingleDevice;
            if (regId.equals(AppState.getInstance().getRegId())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Constants.permissionsList.clear();
                            if (Constants.checkPermissions(getActivity(), "VOICE") == 1) {
                                Call<VoipUpdateResponse> resultCall = RetroApiCall.upDateDeviceVoIpCall(Constants.APPTYPE + "~" + Constants.APPVERSIONCODE,
                                        nameValuePairs);
                                ApiManager.getInstance().enqueue(resultCall, mListener, 1408);
                                mBinding.selectDeviceLay.setVisibility(isSingleDevice ? View.VISIBLE : View.GONE);
                                mBinding.selectDeviceTxt.setText(deviceName);
                                mBinding.spinnerLay.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    Call<VoipUpdateResponse> resultCall = RetroApiCall.upDateDeviceVoIpCall(Constants.APPTYPE + "~" + Constants.APPVERSIONCODE,
                            nameValuePairs);
                    ApiManager.getInstance().enqueue(resultCall, mListener, 1408);
                    mBinding.selectDeviceLay.setVisibility(isSingleDevice ? View.VISIBLE : View.GONE);
                    mBinding.selectDeviceTxt.setText(deviceName);
                    mBinding.spinnerLay.setVisibility(View.GONE);
                }
            } else {
                Call<VoipUpdateResponse> resultCall = RetroApiCall.upDateDeviceVoIpCall(Constants.APPTYPE + "~" + Constants.APPVERSIONCODE,
                        nameValuePairs);
                ApiManager.getInstance().enqueue(resultCall, mListener, 1408);
                mBinding.selectDeviceLay.setVisibility(isSingleDevice ? View.VISIBLE : View.GONE);
                mBinding.selectDeviceTxt.setText(deviceName);
                mBinding.spinnerLay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updatePrivacy() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mAudioPerBool) {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    Context context = activity;
                    // Restores the previous phone privacy option when the info dialog is confirmed.
                    VoiceCallListener voiceCallListener = new VoiceCallListener() {
                        @Override
                        public void voiceCallBack(Dialog dialog) {
                            // Forces this instance onto the phone page before the save, so the
                            // restore goes out as a PHONE save under 1278; privacyPageUpdate then
                            // makes that response refresh the pager adapter.
                            PrivcayPage = "PHONE";
                            mTabSection = 1;
                            AppState.getInstance().privacyPageUpdate = true;
                            isFirstTimeAskPermissionBool = false;
                            callSubmitAPiRequest(String.valueOf(mPreviousSelection));
                        }
                    };
                    dialogHelper.dismissDialog(dialogHelper.dialog);
                    // Falls back to the application context when no activity is held.
                    dialogHelper.dialog = dialogHelper.createDialog(context == null ? BmAppstate.getInstance().getContext() : context,
                            R.layout.permission_deny_info);
                    // Copies the window's current attributes, then makes the dialog full width,
                    // wrap-content high and centred, with the dialog animation style.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    Window window = dialogHelper.dialog.getWindow();
                    if (window != null) {
                        params.copyFrom(window.getAttributes());
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.CENTER;
                        params.windowAnimations = R.style.DialogAnimation;
                        window.setAttributes(params);
                    }
                    ((Button) dialogHelper.dialog.findViewById(R.id.got_it_btn)).setOnClickListener(new DialogClickListener(dialogHelper, voiceCallListener));
                    Dialog permissionDialog = dialogHelper.dialog;
                    if (permissionDialog != null) {
                        try {
                            // Errors from show(), for example when the window can no longer be
                            // shown, are swallowed.
                            permissionDialog.show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
    }
}
