/*
 * Runs a two-step sign-in by one-time PIN. The user enters either an ID or e-mail, or a mobile
 * number, and the activity asks the server to send a PIN. It then shows a PIN field and sends the
 * typed or SMS-filled PIN for checking; on success it opens ChangePasswordActivity. All three
 * requests report back to onReceiveResult, which tells them apart by the request codes given to
 * enqueue: 1335 sends, 1336 checks and 1337 resends. The static Otp_Matriid chosen in the first
 * step is sent with every later request, so the PIN step depends on the send step having run
 * first. On API 23 and up, SMS listening starts before each send, and a receiver registered a
 * second after a successful send fills in the PIN and presses Continue.
 */
package com.seldenor.login;

import RetrofitBase.BmApiInterface;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seldenor.AppState;
import com.seldenor.ListAdapter;
import com.seldenor.R;
import com.seldenor.common.AnalyticsManager;
import com.seldenor.common.ArrayClass;
import com.seldenor.common.Config;
import com.seldenor.common.Constants;
import com.seldenor.common.ExceptionTrack;
import com.seldenor.home.BaseActivity;
import com.seldenor.home.ChangePasswordActivity;
import com.seldenor.registration.RegSearchSelectList;
import com.google.android.material.textfield.TextInputLayout;

import session.user.login.LoginSession;

import parser.CountryCodeResponse;
import parser.LoginResponse;

import storage.EventBuilder;

import params.ApiParamsBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own click listener for the buttons and the dial-code field, as the listener for
 * async API results, and as the callback for the country list shown in the side drawer.
 */
public class Login_via_otp extends BaseActivity implements View.OnClickListener,converter.ApiResponseListener,RegSearchSelectList.RegSearchListInterface {
    private TextView login_via_otp_sub_btn,otp_btn_continue,otp_pin_resend,matri_IdText,mobile_Notext;
    /**
     * Overwritten only when the launching intent carries "fromsplashscreen". Because it is static,
     * the last value survives across instances of this screen.
     */
    public static String landsplashscreen ="";
    private Context mContext;
    public TextView login_mobileno_err;
    public TextView login_matriId_err;
    /**
     * Trimmed PIN from the last Continue tap. It is forwarded as the "PINNO" extra when the check
     * succeeds.
     */
    private static String otp_sent = "";
    /**
     * Identifier sent with the send, resend and check requests. It starts as the typed ID, e-mail
     * or mobile number, and is then replaced by the server's single profile ID or by the row
     * picked in the multi-ID dialog.
     */
    private static String Otp_Matriid = "";
    private EditText Loign_via_otp_emailaddress,Login_via_otp_mbl_no,Login_via_otp_cc,Otp_pin_txt;
    private ScrollView Login_via_otp_scroll,otp_pin_container;
    /**
     * Collects the entries of the "FREQUENTLY SELECTED OPTIONS" group so they can be merged into
     * "MORE OPTIONS". This only works when that group comes earlier in the asset.
     */
    private LinkedHashMap<String,String> countrycode_FrequentArray;
    private DrawerLayout DrawLayout;
    private TextInputLayout layout_otp_pin_txt;
    /**
     * Flat list for the country picker: one header row per group, followed by that group's
     * entries.
     */
    private List<ArrayClass> country_codeArray;
    private ProgressDialog progress;
    private FrameLayout CC_tFrame;

    private ExceptionTrack exe_track = ExceptionTrack.getInstance();
    /**
     * Set to 1 for send, 2 for check and 3 for resend, and sent as the first request parameter.
     * The error branches compare the server's PAGETYPE against the same numbers.
     */
    private static int page_type ;
    private BmApiInterface RetroApiCall = converter.ApiManager.getInstance().getRetrofit().create(BmApiInterface.class);
    /**
     * Passed to every enqueue call so that results arrive in onReceiveResult.
     */
    private converter.ApiResponseListener mListener = this;
    /**
     * Created during construction, so it posts to the main thread's looper; used to delay
     * registering the SMS receiver.
     */
    private final Handler handler = new Handler();
    /**
     * Ensures that only the first SMS broadcast fills the field and submits. It is reset before
     * each resend and before each send from the multi-ID dialog.
     */
    private boolean is_otp_received = false;
    /**
     * True when the ID/e-mail field was used, so a send failure is shown under that field rather
     * than under the mobile field. It is cleared once the message is shown.
     */
    private boolean matri_Id_Fill=false;
    /**
     * The one currently registered PIN receiver, kept so it can be unregistered before a
     * replacement is registered and in onDestroy.
     */
    private BroadcastReceiver otpReceiver;

    @Override
    public void onReceiveResult(int RequestCode, Response response, String ErrorString) {
        try {
            progress.cancel();
            if(response!=null){
                switch (RequestCode) {

                    case 1335:
                        LoginResponse Login_Via_OTP_result = converter.ApiManager.getInstance().parseResponse(response, LoginResponse.class);
                        // Success needs both RESPONSECODE 1 and ERRCODE 0, and the branches below
                        // act only when PAGETYPE is also "1".
                        if (Login_Via_OTP_result.RESPONSECODE == 1 && Login_Via_OTP_result.ERRCODE == 0) {

                            if(Login_Via_OTP_result.PAGETYPE!=null && Login_Via_OTP_result.PAGETYPE.equals("1")) {
                                // More than one profile under "PROFILEID" means the user must pick
                                // one in a dialog before any PIN is sent.
                                if (Login_Via_OTP_result.PROFILEIDS != null && Login_Via_OTP_result.PROFILEIDS.get("PROFILEID").size() > 1) {

                                    List<String> MatriId_List = new ArrayList<>();
                                    String multi_matri = "";
                                    for (int count = 0; count < Login_Via_OTP_result.PROFILEIDS.get("PROFILEID").size(); count++) {
                                        multi_matri = Login_Via_OTP_result.PROFILEIDS.get("PROFILEID").get(count).MATRIID;
                                        // Masks characters 3 to 5 and appends the member name; for
                                        // example "ABC123456" with name N becomes "ABCXXX456(N)".
                                        // This assumes every ID is at least six characters long.
                                        MatriId_List.add(multi_matri.substring(0, 3) + "XXX" + multi_matri.substring(6) + "(" + Login_Via_OTP_result.PROFILEIDS.get("PROFILEID").get(count).MEMNAME + ")");
                                    }
                                    loginviaotpmultipleids(MatriId_List, Login_Via_OTP_result);
                                } else {

                                    // With a single profile its ID becomes the one used in later
                                    // steps. When PROFILEIDS is null, the value typed in
                                    // callOTPAPI stays in place.
                                    if (Login_Via_OTP_result.PROFILEIDS != null)
                                        Otp_Matriid = Login_Via_OTP_result.PROFILEIDS.get("PROFILEID").get(0).MATRIID;

                                    // Swaps the entry form for the PIN form. The PIN form stays
                                    // visible for the resend and check steps.
                                    Login_via_otp_scroll.setVisibility(View.GONE);
                                    otp_pin_container.setVisibility(View.VISIBLE);
                                    Toast.makeText(Login_via_otp.this, Constants.fromAppHtml(getResources().getString(R.string.messageOTPPIN)), Toast.LENGTH_LONG).show();
                                    otppinreceive();
                                }
                            }
                        } else {
                            // A failure changes the form only when PAGETYPE is "1": it clears the
                            // ID field and shows the server message under whichever field was
                            // used.
                            if(Login_Via_OTP_result.PAGETYPE!=null && Login_Via_OTP_result.PAGETYPE.equals("1")) {
                                Loign_via_otp_emailaddress.setText("");
                                if (matri_Id_Fill) {
                                    login_matriId_err.setText(Constants.fromAppHtml(Login_Via_OTP_result.MESSAGE));
                                    matri_Id_Fill=false;
                                }else{
                                    login_mobileno_err.setText(Constants.fromAppHtml(Login_Via_OTP_result.MESSAGE));
                                }
                            }
                        }
                        break;

                    case 1336:
                        Login_Via_OTP_result = converter.ApiManager.getInstance().parseResponse(response,  LoginResponse.class);
                        // On success, stores the member ID, the decrypted password and the
                        // verified flag in LoginSession before leaving this screen.
                        // ChangePasswordActivity is started with request code 1, which
                        // onActivityResult matches.
                        if (Login_Via_OTP_result.RESPONSECODE == 1 && Login_Via_OTP_result.ERRCODE == 0) {
                            otp_sent = Otp_pin_txt.getText().toString().trim();
                            LoginSession.memberId = Login_Via_OTP_result.MATRIID;
                            LoginSession.password = Config.getInstance().getDecryptedPhoneDetails(Login_Via_OTP_result.PASSWORD);
                            LoginSession.otpVerifiedFlag = 1 ;
                            Intent redirect_Change_password = new Intent(Login_via_otp.this,ChangePasswordActivity.class);
                            redirect_Change_password.putExtra("FromPage","2");
                            redirect_Change_password.putExtra("PINNO",otp_sent);
                            redirect_Change_password.putExtra("Memberid",LoginSession.memberId);
                            overridePendingTransition(R.anim.anim_window_in, R.anim.anim_window_out);
                            startActivityForResult(redirect_Change_password,1);
                            // Empties the PIN field so that it is blank if the user comes back to
                            // this screen.
                            Otp_pin_txt.setText("");
                        }else {
                        	// A failed check shows the server message on the PIN field only when
                        	// PAGETYPE is "2".
                        	if(Login_Via_OTP_result.PAGETYPE!=null && Login_Via_OTP_result.PAGETYPE.equals("2")) {
                                Otp_pin_txt.setText("");
                                layout_otp_pin_txt.setError(Constants.fromAppHtml(Login_Via_OTP_result.MESSAGE));
                            }
                        }
                        // Runs after every check, whether it passed or failed, so that a captured
                        // SMS code is not reused for the next attempt.
                        AppState.getInstance().smscode="";
                        AppState.getInstance().sendotp_topage=false;
                        break;

                    case 1337:
                        Login_Via_OTP_result = converter.ApiManager.getInstance().parseResponse(response, LoginResponse.class);
                        // A successful resend re-arms SMS auto-fill. A failure shows the message
                        // only when PAGETYPE is "3".
                        if (Login_Via_OTP_result.RESPONSECODE == 1 && Login_Via_OTP_result.ERRCODE == 0) {
                            Toast.makeText(Login_via_otp.this, Constants.fromAppHtml(getResources().getString(R.string.messageOTPPIN)), Toast.LENGTH_LONG).show();
                            otppinreceive();
                        }else {
                        	if(Login_Via_OTP_result.PAGETYPE!=null && Login_Via_OTP_result.PAGETYPE.equals("3")) {
                                Otp_pin_txt.setText("");
                                layout_otp_pin_txt.setError(Constants.fromAppHtml(Login_Via_OTP_result.MESSAGE));
                            }
                        }
                        break;
                }
            }
        }
        catch (Exception e) {
            progress.dismiss(); // dismiss the dialog
            Config.getInstance().reportNetworkProblem(getApplicationContext(),  String.valueOf(RequestCode));
            exe_track.TrackLog(e);
        }
    }

    @Override
    public void onReceiveError(int RequestCode, String ErrorString) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_via_otp);
        // Title is set right after the layout is inflated, before any view lookups.
        setToolbarTitle(getResources().getString(R.string.login_via_otp_titile_txt));

        // Only a present extra replaces the static value, so an earlier value persists otherwise.
        if(getIntent().getStringExtra("fromsplashscreen")!=null){
            landsplashscreen = getIntent().getStringExtra("fromsplashscreen");
        }
        // Drops any SMS code captured before this screen opened.
        AppState.getInstance().smscode = "";

        mContext = this;
        login_via_otp_sub_btn = (TextView) findViewById(R.id.login_via_otp_sub_btn);
        otp_btn_continue = (TextView)findViewById(R.id.otp_btn_continue);
        otp_pin_resend = (TextView)findViewById(R.id.otp_pin_resend);
        Loign_via_otp_emailaddress = (EditText) findViewById(R.id.Loign_via_otp_emailaddress);
        Login_via_otp_mbl_no = (EditText) findViewById(R.id.log_otp_mobileno);
        Login_via_otp_cc=(EditText)findViewById(R.id.log_otp_mobile_no_code);
        login_matriId_err = (TextView) findViewById(R.id.errmatriidTxt);
        login_mobileno_err = (TextView) findViewById(R.id.errmblnoTxt);
        Otp_pin_txt = (EditText)findViewById(R.id.Otp_pin_txt);
        Login_via_otp_scroll = (ScrollView) findViewById(R.id.Login_via_otp_scroll);
        otp_pin_container = (ScrollView) findViewById(R.id.otp_pin_container);
        layout_otp_pin_txt = (TextInputLayout) findViewById(R.id.layout_otp_pin_txt);
        progress = new ProgressDialog(this);
        login_via_otp_sub_btn.setOnClickListener(this);
        otp_btn_continue.setOnClickListener(this);
        otp_pin_resend.setOnClickListener(this);
        Loign_via_otp_emailaddress.setSingleLine(true);  //To avoid line breaks
        DrawLayout =(DrawerLayout)findViewById(R.id.activity_login_via_otp);
        CC_tFrame = (FrameLayout) findViewById(R.id.Login_right_menu_frame);
        matri_IdText =(TextView)findViewById(R.id.log_otp_matri_id_hint);
        mobile_Notext = (TextView)findViewById(R.id.fp_mobile_no_hint);
        // Stretches the drawer frame to the full device width so the country list covers the
        // screen.
        CC_tFrame.getLayoutParams().width = Config.getInstance().getDeviceWidth(this);
        // Locking the drawer closed stops it being swiped open; Call_CountryList_Fragment opens it
        // from code.
        DrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, CC_tFrame);

        Loign_via_otp_emailaddress.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The two inputs are mutually exclusive. Text here disables and greys the mobile
                // number and dial code, and enables Submit. Clearing it re-enables them and
                // disables Submit.
                if (Loign_via_otp_emailaddress.getText().toString().trim().length() <= 0) {
                    Login_via_otp_mbl_no.setEnabled(true);
                    Login_via_otp_cc.setEnabled(true);
                    mobile_Notext.setTextColor(getResources().getColor(R.color.black));
                    Login_via_otp_cc.setTextColor(getResources().getColor(R.color.black));
                    login_via_otp_sub_btn.setEnabled(false);
                } else {
                    Login_via_otp_mbl_no.setEnabled(false);
                    Login_via_otp_cc.setEnabled(false);
                    mobile_Notext.setTextColor(getResources().getColor(R.color.star_gray));
                    login_via_otp_sub_btn.setEnabled(true);
                    Login_via_otp_cc.setTextColor(getResources().getColor(R.color.star_gray));
                }
            }
        });

        Otp_pin_txt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any edit clears the PIN error, including the auto-fill from SMS.
                layout_otp_pin_txt.setError(null);
            }
        });

        Login_via_otp_mbl_no.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Mirror of the ID watcher: a typed number disables the ID/e-mail field, and an
                // empty number re-enables it.
                if (Login_via_otp_mbl_no.getText().toString().trim().length() <= 0) {
                    Loign_via_otp_emailaddress.setEnabled(true);
                    matri_IdText.setTextColor(getResources().getColor(R.color.black));
                    login_via_otp_sub_btn.setEnabled(false);


                } else {
                    Loign_via_otp_emailaddress.setEnabled(false);
                    matri_IdText.setTextColor(getResources().getColor(R.color.star_gray));
                    login_via_otp_sub_btn.setEnabled(true);
                }
            }
        });

        Loign_via_otp_emailaddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching either field clears both error labels. Returning false lets the touch
                // carry on to the EditText for focus and cursor placement.
                login_matriId_err.setText(" ");
                if (login_mobileno_err != null) {
                    login_mobileno_err.setText("");
                }
                return false;
            }
        });

        Login_via_otp_mbl_no.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                login_mobileno_err.setText("");
                if (login_matriId_err != null) {
                    login_matriId_err.setText("");
                }
                return false;
            }
        });



        // clear call variables

        new EventBuilder().put("missed_call_count", 0) ;
        new EventBuilder().put("callerID",null) ;
        new EventBuilder().put("WebRTCID",null) ;
        new EventBuilder().put("Webrtc_Matriid","") ;

        // video call variables
        new EventBuilder().put("VideoWebrtc_Matriid","") ;
        new EventBuilder().put("video_missed_call_count", 0) ;
        new EventBuilder().put("videocallerID",null) ;

        // The toggle is used only as a drawer listener. Closing the drawer hides the keyboard for
        // whichever view has focus, and any failure while doing so is ignored.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, DrawLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                try{
                    InputMethodManager mgr = (InputMethodManager)getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(mgr!=null && getCurrentFocus()!=null) {
                        mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }

                }catch(Exception e){}

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }
        };
        DrawLayout.addDrawerListener(mDrawerToggle);
        DrawLayout.setDrawerShadow(R.drawable.drawer_shadow,Gravity.START);
        // Sets the default dial code, then loads the picker list, so the field has a value before
        // the drawer is ever opened.
        callCountry_listApi();

        Login_via_otp_cc.setOnClickListener(this);
        getLoginCountryCode();
    }

    private void callCountry_listApi() {

        // Takes the text between the first "(" and the first ")" of the stored value; for example
        // "Name (+44)" gives "+44". With no stored value, "+91" is used.
        String dialingcode = (String) new EventBuilder().get("ipcountry_code", null);
        if (dialingcode != "" && dialingcode != null) {
            int Starts_dialingcode = dialingcode.indexOf("(");
            int Ends_dialingcode = dialingcode.indexOf(")");
            Login_via_otp_cc.setText(dialingcode.substring(Starts_dialingcode+1, Ends_dialingcode));
        } else
            Login_via_otp_cc.setText("+91");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The home arrow hides the keyboard and finishes; it then falls through to the
            // superclass handler.
            case android.R.id.home:

                Config.getInstance().hideSoftKeyboard(this);
                finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_via_otp_sub_btn:
                Config.getInstance().hideSoftKeyboard(this);
                // Nothing is sent unless validation passes and a network is available.
                if (validate_login_OTP()) {
                    if (Config.getInstance().isNetworkAvailable()) {
                        callOTPAPI();
                    }
                }
                break;
           case R.id.otp_pin_resend:

               Config.getInstance().hideSoftKeyboard(this);
                // Resend first clears the old PIN and blocks the screen with a non-cancellable
                // progress dialog until onReceiveResult cancels it.
                Otp_pin_txt.setText("");
                progress.setMessage(getString(R.string.app_loading));
                progress.show();
                progress.setCancelable(false);
                page_type = 3;

                // SMS state is reset and listening restarted before the request goes out, so a
                // code that arrives quickly is not missed.
                if (Build.VERSION.SDK_INT >= 23) {

                    AppState.getInstance().smscode = "";
                    AppState.getInstance().sendotp_topage=false;
                    is_otp_received = false;
                    Config.getInstance().startSmsReceiver(Login_via_otp.this);
                }

                // The header value is the version name and version code joined by "~". The body
                // carries page_type 3 and the current Otp_Matriid.
                Call<LoginResponse> Otp_resend = RetroApiCall.loginresendotp(Constants.APPVERSION + "~" + Constants.APPVERSIONCODE,
                        Constants.constructApiUrlMap(new ApiParamsBuilder().build(
                                        1337,
                                        new String[]{String.valueOf(page_type), Otp_Matriid})
                        )
                );
                converter.ApiManager.getInstance().enqueue(Otp_resend, mListener, 1337);
                AnalyticsManager.sendEvent("LoginViaOTP", "LoginvViaOTP – Enter OTP", "Resend OTP");

               break;
            case R.id.otp_btn_continue:

                Config.getInstance().hideSoftKeyboard(this);
                otp_sent = Otp_pin_txt.getText().toString();
                otp_sent = otp_sent.equals("") ? "" : otp_sent.trim();

                if (!otp_sent.equals("")) {
                    // The PIN must be digits only, 4 to 6 characters long, with a network
                    // available. For example, "12345" passes, while "123" or "12a45" shows the
                    // incorrect-PIN message.
                    if (TextUtils.isDigitsOnly(otp_sent) && Config.getInstance().isNetworkAvailable() && otp_sent.length() > 3 && otp_sent.length() < 7) {
                        // Avoids showing a dialog over an activity that is already finishing.
                        if (!((Activity) mContext).isFinishing()) {
                            progress.setMessage(getString(R.string.app_loading));
                            progress.show();
                            progress.setCancelable(false);
                        }
                        page_type = 2;
                        // Sends page_type 2, the identifier from the send step and the PIN, under
                        // request code 1336.
                        Call<LoginResponse> vaildate_otp = RetroApiCall.validateotp(Constants.APPVERSION + "~" + Constants.APPVERSIONCODE,
                                Constants.constructApiUrlMap(new ApiParamsBuilder().build(
                                                1336,
                                                new String[]{String.valueOf(page_type), Otp_Matriid, otp_sent})
                                )
                        );
                        converter.ApiManager.getInstance().enqueue(vaildate_otp, mListener, 1336);
                        AnalyticsManager.sendEvent("LoginViaOTP", "LoginvViaOTP – Enter OTP", "Continue");

                    } else
                    {
                        layout_otp_pin_txt.setError(getResources().getString(R.string.otp_msg_incorrect));
                    }

                } else {
                    layout_otp_pin_txt.setError(getResources().getString(R.string.otp_msg_empty));
                }
                break;
            case R.id.log_otp_mobile_no_code:
                // The adapter over the country list is stored in AppState, with loadType 7, before
                // the drawer fragment is created.
                AppState.getInstance().Search_Array_List_Adpter = new ListAdapter(Login_via_otp.this, country_codeArray,-99,99) ;
                AppState.getInstance().loadType = 7;
                Call_CountryList_Fragment(1);
                break;

        }
    }


    private void callOTPAPI() {
        // A non-empty ID/e-mail field takes priority. Otherwise the mobile number is sent as
        // typed, without the dial code.
        if (Loign_via_otp_emailaddress.getText().toString().trim().length() != 0) {
            Otp_Matriid =  Loign_via_otp_emailaddress.getText().toString().trim();
            matri_Id_Fill = true;
        } else {
            Otp_Matriid =  Login_via_otp_mbl_no.getText().toString().trim();
            matri_Id_Fill = false;
        }

        progress.setMessage(getString(R.string.app_loading));
        progress.show();
        progress.setCancelable(false);
        page_type = 1;
        // On API 23 and up, SMS listening starts before the send so the PIN can be captured when
        // it arrives.
        if (Build.VERSION.SDK_INT >= 23) {
            Config.getInstance().startSmsReceiver(Login_via_otp.this);
        }

        Call<LoginResponse> vaildate_sendotp = RetroApiCall.getloginmatriid(Constants.APPVERSION + "~" + Constants.APPVERSIONCODE,
                Constants.constructApiUrlMap(new ApiParamsBuilder().build(
                        1335,
                        new String[]{String.valueOf(page_type), Otp_Matriid})
                )
        );
        converter.ApiManager.getInstance().enqueue(vaildate_sendotp, mListener, 1335);
        AnalyticsManager.sendEvent("LoginViaOTP","LoginViaOTP","Submit");
    }

    /**
     * Shows a single-choice list with no row preselected. Pressing Go sends a new PIN request for
     * the chosen profile, and the result comes back through case 1335.
     */
    private void loginviaotpmultipleids(final List<String> MatriId_List, final LoginResponse Login_Via_OTP_result) {

        AlertDialog.Builder builder = new AlertDialog.Builder(Login_via_otp.this,R.style.MyAlertDialogStyle);
        String[] stringArray = MatriId_List.toArray(new String[]{});
        builder.setTitle(getResources().getString(R.string.choose_matriid));

        builder.setPositiveButton(getResources().getString(R.string.go), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {

                progress.setMessage(getString(R.string.app_loading));
                progress.show();
                progress.setCancelable(false);
                page_type = 1;

                if (Build.VERSION.SDK_INT >= 23) {

                    AppState.getInstance().smscode = "";
                    AppState.getInstance().sendotp_topage=false;
                    is_otp_received = false;
                    Config.getInstance().startSmsReceiver(Login_via_otp.this);
                }
                Call<LoginResponse> vaildate_sendotp = RetroApiCall.getloginmatriid(Constants.APPVERSION + "~" + Constants.APPVERSIONCODE,
                        Constants.constructApiUrlMap(new ApiParamsBuilder().build(
                                1335,
                                new String[]{String.valueOf(page_type), Otp_Matriid})
                        )
                );
                converter.ApiManager.getInstance().enqueue(vaildate_sendotp, mListener, 1335);
                dialog.cancel();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
                // Clearing the ID field fires its watcher, which re-enables the mobile and
                // dial-code inputs.
                Loign_via_otp_emailaddress.setText("");
            }
        });


        builder.setSingleChoiceItems(stringArray, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog rows are masked, so the full ID is looked up at the same index in
                // PROFILEIDS; this relies on both lists being in the same order. If Go is pressed
                // with no row picked, the previously typed value is sent.
                Otp_Matriid = Login_Via_OTP_result.PROFILEIDS.get("PROFILEID").get(which).MATRIID;
            }
        });


        final AlertDialog alertdialog = builder.create();

        // Button colours are applied in onShow because getButton returns the buttons only once the
        // dialog has been shown.
        alertdialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertdialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.theme_orange));
                alertdialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.mat_font_subtitle));

            }
        });

        alertdialog.show();


    }

    private void otppinreceive() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Below API 23 nothing is registered and the user types the PIN by hand. Otherwise,
            // after a one-second delay, the code marks the page as ready for the SMS code.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppState.getInstance().sendotp_topage=true;
                    // If the earlier SMS listener timed out, the flag is cleared and listening is
                    // started again.
                    if(AppState.getInstance().receiver_timedout) {
                        AppState.getInstance().receiver_timedout = false;
                        Config.getInstance().startSmsReceiver(Login_via_otp.this);
                    }
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("EDITMOBILE_SMSRECEIVED");
                    // The broadcast carries no PIN itself: the code is read from AppState.smscode.
                    // Pressing Continue runs the same validation as a manual tap.
                    BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if(!is_otp_received) {
                                is_otp_received = true;
                                Otp_pin_txt.setText(AppState.getInstance().smscode);
                                Otp_pin_txt.setSelection(Otp_pin_txt.getText().toString().length());
                                otp_btn_continue.performClick();

                            }

                        }
                    };
                    // Unregisters any earlier receiver so that at most one is registered at a
                    // time.
                    if (otpReceiver != null) unregisterReceiver(otpReceiver);
                    otpReceiver = receiver;
                    // Registered as not exported, so only broadcasts from inside the app reach it.
                    ContextCompat.registerReceiver(Login_via_otp.this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
                }
            }, 1000);
        }
    }

    /**
     * Rebuilds the picker list from the bundled COUNTRYCODE.json. The alternate group map is used
     * when the device locale code is "ta". An IOException is swallowed and leaves the lists empty.
     */
    private void getLoginCountryCode() {
        if(country_codeArray !=null)
            country_codeArray.clear();
        country_codeArray = new ArrayList<ArrayClass>();
        countrycode_FrequentArray = new LinkedHashMap<>();
        String tempLang = Constants.getcurrentlocaleofdevice(1);
        try {
            AssetManager assetManager = getApplicationContext().getAssets();
            InputStream buf = assetManager.open("COUNTRYCODE.json");
            InputStreamReader is = new InputStreamReader(buf);
            CountryCodeResponse CountryCode = converter.ApiManager.getInstance().getGson().fromJson(is, CountryCodeResponse.class);
            LinkedHashMap<String, LinkedHashMap<String, String>> value = tempLang.equals("ta") ? CountryCode.COUNTRYCODEREGTM : CountryCode.COUNTRYCODEREG;

            LinkedHashMap<String, String> country_code = null;

            for (Map.Entry<String, LinkedHashMap<String, String>> entry : value.entrySet()) {
                country_code = entry.getValue();
                // Each group contributes a header row with id 505050, using the group name as its
                // text.
                country_codeArray.add(new ArrayClass(505050, entry.getKey()));

                // The "MORE OPTIONS" group gets the frequent entries merged in and is re-sorted by
                // value, so frequent entries appear in both groups.
                if(entry.getKey().toUpperCase().equals("MORE OPTIONS")){
                    country_code.putAll(countrycode_FrequentArray);
                    country_code = Constants.sortHashMapByValues(country_code);
                }
                for (Map.Entry<String, String> entry1 : country_code.entrySet()) {

                    // Entry keys must be integer strings for parseInt to succeed.
                    country_codeArray.add(new ArrayClass(Integer.parseInt(entry1.getKey()), entry1.getValue()));
                    if(entry.getKey().toUpperCase().equals("FREQUENTLY SELECTED OPTIONS"))
                        countrycode_FrequentArray.put(entry1.getKey(), entry1.getValue());
                }

            }

        } catch (IOException e) {
        }
    }



    // handles the result of the SMS permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // For request 126, any denied permission records SMSDENIED as "1". Full grant records "2"
        // and clears Constants.permissionsList. In both cases the send goes ahead through
        // callOTPAPI, and an empty result counts as granted.
        if (requestCode == 126) {

            boolean isDenied = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isDenied=true;
                    break;
                }
            }

            if(isDenied) {
                new EventBuilder().put("SMSDENIED","1");
            }
            else{

                new EventBuilder().put("SMSDENIED","2") ;
                Constants.permissionsList.clear() ;
            }
            callOTPAPI();

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void Call_CountryList_Fragment(int AppBarCount){
        FragmentManager fmCount_Select;
        FragmentTransaction ftCount_Select ;
        Config.getInstance().hideSoftKeyboard(this);
        // Opens the drawer from code despite the lock. Only AppBarCount 1 also loads a new
        // RegSearchSelectList into the frame.
        DrawLayout.openDrawer(CC_tFrame, true);

        if(AppBarCount==1) {

            fmCount_Select = getSupportFragmentManager();
            ftCount_Select  = fmCount_Select.beginTransaction() ;
            ftCount_Select.replace(R.id.Login_right_menu_frame, new RegSearchSelectList(), null);
            ftCount_Select.commit();
        }
    }

    @Override
    public void getUserSelectedVal(ArrayClass userSelectedVal){
        DrawLayout.closeDrawer(CC_tFrame, true);
        // Keeps the text between the parentheses of the chosen value, the same format that
        // callCountry_listApi parses.
        Login_via_otp_cc.setText(userSelectedVal.getValue().toString().substring(userSelectedVal.getValue().toString().indexOf("(")+1,userSelectedVal.getValue().toString().indexOf(")")));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the open drawer first. Only when it is already closed does the screen go
            // back.
            if (DrawLayout.isDrawerOpen(CC_tFrame)) {
                DrawLayout.closeDrawer(CC_tFrame, true);

            } else {
                onBackPressed();
            }
        }
        return false;
    }


    @Override
    public void finish() {
        System.gc();
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 from ChangePasswordActivity, started with request 1, is passed on to this
        // screen's caller, and this screen closes.
        if(requestCode == 1){
            if(resultCode == 1001) {
                setResult(1001);
                finish();
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        AnalyticsManager.sendScreenViewFA(this, "LoginViaOTP");
    }

    @Override
    public void onDestroy() {
        // Unregisters the PIN receiver so it does not outlive the activity.
        if (otpReceiver != null) unregisterReceiver(otpReceiver);
        super.onDestroy();
    }

    /**
     * Returns true only when exactly one input holds a valid value. A valid ID also needs a
     * network. A valid e-mail is accepted without a network check.
     */
    private boolean validate_login_OTP() {
        boolean Otp_mobileNo = false;
        if (Loign_via_otp_emailaddress.getText().toString().trim().length() == 0 && Login_via_otp_mbl_no.getText().toString().trim().length() == 0) {
            if (Loign_via_otp_emailaddress.getText().toString().trim().equals("") && Login_via_otp_mbl_no.getText().toString().trim().equals("")) {
                login_matriId_err.setText(" Enter Matri ID / E-Mail ID");
                login_mobileno_err.setText(getResources().getString(R.string.mbl_empty_msg));
            }
        } else if (Loign_via_otp_emailaddress.getText().toString().trim().length() != 0) {
            if (Config.getInstance().ValidMatriId(Loign_via_otp_emailaddress.getText().toString().trim())) {
                if(Config.getInstance().isNetworkAvailable()){
                    Otp_mobileNo = true;
                }
            } else if (Config.getInstance().ValidEmailId(Loign_via_otp_emailaddress.getText().toString().trim())) {
                Otp_mobileNo = true; // Checking the Email Id...
            } else {
                // An invalid ID or e-mail shows an error and clears the field after 3 seconds,
                // which re-enables the mobile inputs through the watcher.
                login_matriId_err.setText("Invalid Enter Matri ID / E-Mail ID");
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                         Loign_via_otp_emailaddress.setText("");
                    }
                }, 3000);
            }

        }
        else if(Login_via_otp_mbl_no.getText().toString().trim().length()!=0)
        {
            if (Config.getInstance().ValidMobileNumber(Login_via_otp_mbl_no.getText().toString().trim())){
                Otp_mobileNo = true; // Checking the number...
            }

           else
            {
                // An invalid number shows an error and clears the field after 3 seconds, which
                // re-enables the ID/e-mail field through its watcher.
                login_mobileno_err.setText(getResources().getString(R.string.mblno_invalid_msg));
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Login_via_otp_mbl_no.setText("");
                    }
                }, 3000);
            }
        }

        return Otp_mobileNo;
    }
}
