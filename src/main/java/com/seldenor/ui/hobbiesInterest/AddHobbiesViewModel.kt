/*
 * Sends the user's nine hobby and interest categories to the server in one update request and
 * exposes the outcome through two LiveData fields. updateHobbies stores the caller's selection for
 * one category, then setParams encodes every category as a "~"-joined string. A category with no
 * non-empty entries is filled from the profile held in AppState instead: getselectedHobbiesValue
 * loads that category's option array into the shared predefinedArray and returns the saved values,
 * and getPrefilledValue turns them into 1-based option positions. Replies return through the
 * ApiResponseListener callbacks, which react only to REQUEST_UPDATE.
 */
package com.seldenor.ui.hobbiesInterest

import android.app.Activity
import com.seldenor.AppState
import com.seldenor.R
import com.seldenor.common.Constants
import com.seldenor.common.RequestTypeNew
import converter.ApiManager
import converter.ApiResponseListener
import RetrofitBase.BmApiInterface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import params.ApiParamsBuilder
import response.PaymentTrackResponse
import retrofit2.Response

class AddHobbiesViewModel : ViewModel(), ApiResponseListener {

    /**
     * Must be set before updateHobbies runs with any empty category, because the fallback reads
     * resources through this with !! and throws if it is null.
     */
    var activity: Activity? = null
    /**
     * Created once in init; if ApiManager has no retrofit this stays null, and updateHobbies then
     * sends nothing and neither LiveData ever changes.
     */
    private var mRetrofitApiCall: BmApiInterface? = null
    val updateHobbiesRes = MutableLiveData<PaymentTrackResponse>()
    val errorResponse = MutableLiveData<String>()

    /**
     * One list per category; setParams is passed indexes 1 to 9 in this field order, and
     * getselectedHobbiesValue maps each index to the matching resource array and profile field.
     */
    var hobbies =  ArrayList<String>()
    var myinterestarray =  ArrayList<String>()
    var mymusicarray =  ArrayList<String>()
    var myreadsarray  = ArrayList<String>()
    var mymoviesarray  = ArrayList<String>()
    var mysportsarray =  ArrayList<String>()
    var mycuisinesarray =  ArrayList<String>()
    var mydresssarray =  ArrayList<String>()
    var mylanguagearray =  ArrayList<String>()

    init {
        val retrofit = ApiManager.getInstance().retrofit
        mRetrofitApiCall = retrofit?.create(BmApiInterface::class.java)
    }

    /**
     * Shared scratch state: getselectedHobbiesValue fills it with the current category's options
     * and getPrefilledValue reads it right after, so the two calls must stay paired.
     */
    private var predefinedArray: Array<String?> = arrayOfNulls(1)

    // Builds a "~"-joined list of the 1-based positions of the saved profile values in the predefined list
    private fun getPrefilledValue(n: Int): String {
        // Must run before the loop, because getselectedHobbiesValue also fills predefinedArray
        // for this category. An unknown n returns null, so defArray!! throws.
        val defArray = getselectedHobbiesValue(n)
        var hobbyValue = ""
        var valueselected = false
        // Example: saved "Cooking, Music" against options ["Reading","Cooking","Music"] splits
        // into "Cooking" and " Music", both match after trimming, giving "2~3". Values that match
        // no option are dropped.
        for (i in defArray!!.indices) {
            val savedValue = defArray[i].toString()
            for (j in predefinedArray.indices) {
                // Both sides are trimmed and compared ignoring case; the option side also has "
                // and " turned into " & ", so an option "Rock and Roll" matches a saved "Rock &
                // Roll".
                if (savedValue.trim { it <= ' ' }.replace("\\", "").equals(predefinedArray[j]?.replace(" and ", " & ")?.replace(
                        "I'm",
                        "I'm"
                    )?.trim { it <= ' ' }, ignoreCase = true)) {
                    if (valueselected)
                        hobbyValue += "~"
                    hobbyValue += (j + 1).toString()
                    valueselected = true
                    // Only the first matching option counts for each saved value; a value saved
                    // twice still adds its position twice.
                    break
                }
            }
        }
        return hobbyValue
    }

    // Loads the predefined options for the category and returns the values saved in the profile
    private fun getselectedHobbiesValue(num: Int): Array<String>? {
        // Reset so an unknown num leaves a single null entry rather than the previous category's
        // options.
        predefinedArray = arrayOfNulls(1)
        when (num) {
            1 -> {
                predefinedArray = activity?.resources?.getStringArray(R.array.hobbies)!!
                val spProfileDetval = AppState.getInstance().vp_obj.PROFILEDET.HOBBIESINFO.HOBBIES
                return spProfileDetval.split(",").toTypedArray()

            }
            2 -> {
                predefinedArray = activity?.resources?.getStringArray(R.array.interests)!!
                val spProfileDetval = AppState.getInstance().vp_obj.PROFILEDET.HOBBIESINFO.INTERESTS
                return spProfileDetval.split(",").toTypedArray()

            }
            3 -> {
                predefinedArray = activity?.resources?.getStringArray(R.array.music)!!
                val spProfileDetval = AppState.getInstance().vp_obj.PROFILEDET.HOBBIESINFO.MUSIC
                return spProfileDetval.split(",").toTypedArray()
            }
            4 -> {
                predefinedArray = activity?.resources?.getStringArray(R.array.readbook)!!
                val spProfileDetval = AppState.getInstance().vp_obj.PROFILEDET.HOBBIESINFO.READS
                return spProfileDetval.split(",").toTypedArray()
            }
            5 -> {
                predefinedArray = activity?.resources?.getStringArray(R.array.movies)!!
                val spProfileDetval = AppState.getInstance().vp_obj.PROFILEDET.HOBBIESINFO.MOVIES
                return spProfileDetval.split(",").toTypedArray()
            }
            6 -> {
                predefinedArray = activity?.resources?.getStringArray(R.array.sports)!!
                val spProfileDetval = AppState.getInstance().vp_obj.PROFILEDET.HOBBIESINFO.SPORTS
                return spProfileDetval.split(",").toTypedArray()
            }
            7 -> {
                predefinedArray = activity?.resources?.getStringArray(R.array.food)!!
                val spProfileDetval = AppState.getInstance().vp_obj.PROFILEDET.HOBBIESINFO.CUISINE
                return spProfileDetval.split(",").toTypedArray()
            }
            8 -> {
                predefinedArray = activity?.resources?.getStringArray(R.array.dress)!!
                val spProfileDetval =
                    AppState.getInstance().vp_obj.PROFILEDET.HOBBIESINFO.DRESSSTYLE
                return spProfileDetval.split(",").toTypedArray()
            }
            9 -> {
                predefinedArray = activity?.resources?.getStringArray(R.array.spoken_language)!!
                val spProfileDetval =
                    AppState.getInstance().vp_obj.PROFILEDET.HOBBIESINFO.LANGUAGES
                return spProfileDetval.split(",").toTypedArray()
            }
            else -> return null
        }
    }
    /**
     * Joins the non-empty entries with "~", e.g. ["3","","7"] gives "3~7". When none are
     * non-empty, the saved profile values are used, or "" if PROFILEDET or HOBBIESINFO is null.
     * type must be 1 to 9, or the fallback throws.
     */
    private fun setParams(myvalue: ArrayList<String>, type: Int): String {
        var hobbies = StringBuilder()
        var hobbiesFlag = false
        for (index in myvalue.indices) {
            if (myvalue[index] != null && myvalue[index] != "") {
                if (hobbiesFlag) {
                    hobbies.append("~")
                }
                hobbies.append(myvalue[index])
                hobbiesFlag = true
            }
        }
        var hobby = ""
        if (hobbies.toString().isNotEmpty()) {
            hobby = hobbies.toString()
        } else if (AppState.getInstance().vp_obj.PROFILEDET != null) {
            if (AppState.getInstance().vp_obj.PROFILEDET.HOBBIESINFO != null)
                hobby = getPrefilledValue(type)
        }
        return hobby
    }

    /**
     * Errors for other request types are ignored.
     */
    override fun onReceiveError(requestType: Int, error: String) {
        if (requestType == RequestTypeNew.REQUEST_UPDATE) {
            errorResponse.value = error
        }
    }

    /**
     * Assigning value is only allowed on the main thread, so this callback has to arrive there.
     */
    override fun onReceiveResult(requestType: Int, response: Response<*>, apiurl: String) {
        if (requestType == RequestTypeNew.REQUEST_UPDATE) {
            updateHobbiesRes.value = ApiManager.getInstance().parseResponse(response, PaymentTrackResponse::class.java)
        }
    }

    /**
     * type must equal one of these labels exactly; any other label changes no list but still sends
     * every category. The caller's list is stored as is, not copied, so later changes to it show
     * up in the next request.
     */
    fun updateHobbies(params: ArrayList<String>, type : String) {

        when (type) {
            "Hobbies" -> {
                hobbies = params
            }
            "Interests" -> {
                myinterestarray = params
            }
            "Music" -> {
                mymusicarray = params
            }
            "Reads" -> {
                myreadsarray = params
            }
            "Movies" -> {
                mymoviesarray = params
            }
            "Sports" -> {
                mysportsarray = params
            }
            "Cuisines" -> {
                mycuisinesarray = params
            }
            "Dress Style" -> {
                mydresssarray = params
            }
            "Languages Known" -> {
                mylanguagearray = params
            }
        }

        // The parameters are positional: "5", the nine categories in index order, then
        // "hobbiesdetupdate" and "8". Reordering them changes what each position carries. The
        // reply comes back to this object tagged REQUEST_UPDATE.
        mRetrofitApiCall?.editrequestcall(
            "~" + Constants.APPVERSIONCODE,
            Constants.constructApiUrlMap(ApiParamsBuilder().build(
                "requestupdate",
                arrayOf(
                    "5",
                    setParams(hobbies ,1),
                    setParams(myinterestarray ,2),
                    setParams(mymusicarray ,3),
                    setParams(myreadsarray ,4),
                    setParams(mymoviesarray ,5),
                    setParams(mysportsarray ,6),
                    setParams(mycuisinesarray ,7),
                    setParams(mydresssarray ,8),
                    setParams(mylanguagearray ,9),
                    "hobbiesdetupdate",
                    8.toString()
                )
            ))
        )?.let { ApiManager.getInstance().enqueue(it,this,RequestTypeNew.REQUEST_UPDATE) }
    }
}
