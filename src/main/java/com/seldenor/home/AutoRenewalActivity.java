/*
 * Shows the auto-renewal settings screen from the static SettingsFragment.AUTORENEWALOBJ and lets
 * the user switch renewal on or off. onCreate fills the title, the recommendation text and the
 * benefit rows from that shared object. It then sets the toggle to the stored status before
 * attaching its listener. Each toggle change writes the new status back into the shared object and
 * enqueues a request tagged with transaction id 1340. onReceiveResult handles that id by showing
 * any server message as a toast.
 */
package com.seldenor.home;

import RetrofitBase.BmApiInterface;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.common.Constants;

import converter.ApiResponseListener;
import converter.ApiManager;

import helper.Strings;

import params.ApiParamsBuilder;

import retrofit2.Call;
import retrofit2.Response;

import response.MessageResponse;

public class AutoRenewalActivity extends BaseExtendActivity implements ApiResponseListener {
    private SwitchCompat auto_renewel_toggle;
    private LinearLayout package_details,package_details_images;
    private TextView renewaltitle,recommendationtext;
    private BmApiInterface RetroApiCall = ApiManager.getInstance().getRetrofit().create(BmApiInterface.class);
    /**
     * Given to ApiManager so that responses come back to this activity's onReceiveResult and
     * onReceiveError.
     */
    private ApiResponseListener mListener = this;

    /**
     * Builds one text row per benefit. Both arguments are "~"-separated lists matched by position,
     * so the icon token at index i picks the drawable for the text at index i. For example,
     * "Calls~Chat" with "phoneicon~chaticon" gives two rows with the first and third plan images.
     * The icon list needs at least as many tokens as the text list; otherwise indexing throws, and
     * the try in onCreate catches it.
     */
    private void insertDetails(String pkgdetails, String imgurl) {
        final float scale = this.getResources().getDisplayMetrics().density;
        // Converts 32dp to pixels, rounding by adding 0.5 before truncation. The result only
        // chooses the row padding: density 1.5 gives 48 (the small padding) and density 2 gives 64
        // (the wider padding).
        int padding_in_dp = (int) (32 * scale + 0.5f);
        // The switch below picks icons by position: index 9 is the bullet used for unknown tokens
        // and index 10 is the video icon. Reordering entries changes which icon each token shows.
        int[] img = {R.drawable.img_plan1, R.drawable.img_plan2, R.drawable.img_plan3, R.drawable.img_plan4, R.drawable.img_plan5, R.drawable.img_plan7, R.drawable.img_plan8, R.drawable.img_plan9, R.drawable.img_plan10, R.drawable.iimg_bullet, R.drawable.ic_video};

        // String.split drops trailing empty strings, so a trailing "~" adds no empty row.
        String[] mValuesDetails = pkgdetails.split("~");
        String[] mImageUrl = imgurl.split("~");
        int i = 0;

        for (String mDetails : mValuesDetails) {
            TextView text_view = new TextView(this);
            String details = mDetails;
            text_view.setText(details);
            // Both branches set the same drawable padding and text size; only the left and right
            // padding in pixels differ.
            if (padding_in_dp <= 50) {
                text_view.setPadding(3, 4, 2, 4);
                text_view.setCompoundDrawablePadding(8);
                int sp = R.dimen._12sp;
                text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sp));
            } else if (padding_in_dp > 50) {
                text_view.setPadding(15, 4, 5, 4);
                text_view.setCompoundDrawablePadding(8);
                int sp = R.dimen._12sp;
                text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sp));
            }
            text_view.setGravity(Gravity.CENTER_VERTICAL);
            package_details.addView(text_view);
            ImageView image = new ImageView(this);
            // Tokens are matched exactly and case-sensitively; any other token falls to the
            // default bullet icon.
            switch (mImageUrl[i]) {

                case "phoneicon":
                    text_view.setCompoundDrawablesWithIntrinsicBounds(img[0], 0, 0, 0);
                    break;

                case "messagesicon":
                    text_view.setCompoundDrawablesWithIntrinsicBounds(img[1], 0, 0, 0);
                    break;

                case "chaticon":
                    text_view.setCompoundDrawablesWithIntrinsicBounds(img[2], 0, 0, 0);
                    break;

                case "membershiptagicon":
                    text_view.setCompoundDrawablesWithIntrinsicBounds(img[3], 0, 0, 0);
                    break;

                case "highlightericon":
                    text_view.setCompoundDrawablesWithIntrinsicBounds(img[4], 0, 0, 0);
                    break;

                case "horoscopeicon":
                    text_view.setCompoundDrawablesWithIntrinsicBounds(img[5], 0, 0, 0);
                    break;

                case "uninterruptedicon":
                    text_view.setCompoundDrawablesWithIntrinsicBounds(img[6], 0, 0, 0);
                    break;

                case "executiveicon":
                    text_view.setCompoundDrawablesWithIntrinsicBounds(img[7], 0, 0, 0);
                    break;

                case "visibilityicon":
                    text_view.setCompoundDrawablesWithIntrinsicBounds(img[8], 0, 0, 0);
                    break;
                case "videocallicon":
                    text_view.setCompoundDrawablesWithIntrinsicBounds(img[10], 0, 0, 0);
                    break;
                default:
                    text_view.setCompoundDrawablesWithIntrinsicBounds(img[9], 0, 0, 0);
                    break;
            }
            package_details_images.addView(image);
            i++;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All set-up, including the reads from the shared object, sits in one try, so a failure
        // leaves the screen partly filled and only prints the stack trace.
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_auto_renewal);
            auto_renewel_toggle= findViewById(R.id.auto_renewel_toggle);
            package_details= findViewById(R.id.package_details);
            package_details_images=findViewById(R.id.package_details_images);
            recommendationtext=findViewById(R.id.recommendationtext);
            renewaltitle=findViewById(R.id.renewaltitle);
            String mrecommendation=getResources().getString(R.string.auto_renewal_msg2);
            // English text adds "get" before the highlighter value, while other locales join with
            // "&" only. The font tag makes fromAppHtml render the value in that colour.
            if (Constants.getcurrentlocaleofdevice(1).equals("en")) {
                recommendationtext.setText(Constants.fromAppHtml(mrecommendation+ " & get <font color=#0ad76e>"+ SettingsFragment.AUTORENEWALOBJ.PKGPROFILEHIGHLIGHTER+"</font>."));
            }else{
                recommendationtext.setText(Constants.fromAppHtml(mrecommendation+ " & <font color=#0ad76e>"+ SettingsFragment.AUTORENEWALOBJ.PKGPROFILEHIGHLIGHTER+"</font>."));
            }
            renewaltitle.setText(Constants.fromAppHtml(SettingsFragment.AUTORENEWALOBJ.PKGCONTENT));
            insertDetails(SettingsFragment.AUTORENEWALOBJ.PKGBENIFIT,SettingsFragment.AUTORENEWALOBJ.PKGBENIFITIMG);
            // A status other than 0 or 1 leaves the toggle in its layout default state.
            if(SettingsFragment.AUTORENEWALOBJ.AUTORENEWALSTATUS==0){
                auto_renewel_toggle.setChecked(false);
            }else if(SettingsFragment.AUTORENEWALOBJ.AUTORENEWALSTATUS==1){
                auto_renewel_toggle.setChecked(true);
            }
            // The listener is attached only after the initial setChecked, so restoring the stored
            // status sends no request.
            auto_renewel_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String mAutoRenewelval = "";
                    if (isChecked) {
                        mAutoRenewelval = "1";
                        // Shared state is updated before the request is made, so it follows the
                        // toggle even if the call fails.
                        SettingsFragment.AUTORENEWALOBJ.AUTORENEWALSTATUS = 1;
                    } else {
                        SettingsFragment.AUTORENEWALOBJ.AUTORENEWALSTATUS = 0;
                        mAutoRenewelval = "0";
                    }
                    // The path argument is the result of Strings.appendPrefix with "~", followed
                    // by the app version code.
                    StringBuilder builder = new StringBuilder();
                    Strings.appendPrefix(builder, "~");
                    // ApiParamsBuilder gets transaction id 1340 and the single value "1" or "0".
                    // The same id is passed to enqueue so that the response is routed back to
                    // onReceiveResult.
                    Call<MessageResponse> genCall = RetroApiCall.autorenewelMembership(builder.append(Constants.APPVERSIONCODE).toString(), Constants.constructApiUrlMap(new ApiParamsBuilder().build(1340, new String[]{mAutoRenewelval})));
                    ApiManager.getInstance().enqueue(genCall, mListener, 1340);
                    ApiManager.calls.add(genCall);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onReceiveResult(int transId, Response response, String rawJson) {
        // Only the auto-renewal transaction is handled; other ids are ignored.
        if (transId == 1340) {
            try{
                // The flag is set before parsing, so it becomes true even when parsing fails or no
                // message comes back.
                AppState.getInstance().autorenewclik = true;
                MessageResponse HttpRes = ApiManager.getInstance().parseResponse(response, MessageResponse.class);
                // A toast appears only for a non-null, non-empty message. Parse errors are caught
                // and dropped without any feedback.
                if (HttpRes != null && HttpRes.MESSAGE != null && !HttpRes.MESSAGE.isEmpty()) {
                    Toast.makeText(getApplicationContext(),Constants.fromAppHtml(HttpRes.MESSAGE),Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Errors are not reported, and the toggle keeps its new state.
     */
    @Override
    public void onReceiveError(int transId, String errMsg) {

    }
}
