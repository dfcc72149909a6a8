/*
 * Shows trust badges as pages of a ViewPager, with a TabLayout strip above it in the normal mode.
 * onCreate inflates the layout, reads the intent extras and registers this activity as a
 * java.util.Observer of BadgeTabsViewModel. When the view model reports a successful
 * GET_TRUST_BADGES_NEW result, update parses it into mBadgeParser, builds mPagesList and the tabs,
 * sets the adapter and opens a starting page. mBadgeParser and mPagerAdapter are lateinit and are
 * assigned only in update, so moveTab needs a successful response first. In "Intermediate" mode
 * only badge id 1 is shown, with no tabs, and moveTab restarts the activity instead of switching
 * pages.
 */
package com.seldenor.trustbadge

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager

import com.seldenor.R
import com.seldenor.common.AnalyticsManager
import com.seldenor.common.Constants
import com.seldenor.common.RequestTypeNew
import com.seldenor.databinding.ActivityTrustbadgeTabsBinding
import com.seldenor.databinding.TrustBadgeTabViewBinding
import com.seldenor.home.BaseActivityNew
import com.seldenor.model.api.CommonResult
import com.seldenor.model.api.entity.BadgeOrder
import com.seldenor.model.api.entity.TrustBadgeParserNew
import com.seldenor.viewmodel.trustbadge.BadgeTabsViewModel
import com.google.android.material.tabs.TabLayout

import converter.ApiManager

import java.util.Observable
import java.util.Observer

class TrustBadgeTabsActivity : BaseActivityNew(), Observer, LifecycleOwner {

    lateinit var mBinding: ActivityTrustbadgeTabsBinding
    lateinit var mViewModel: BadgeTabsViewModel
    lateinit var mBadgeParser: TrustBadgeParserNew
    lateinit var mPagerAdapter: TrustBadgeTabsAdapter
    /**
     * Backs the pager adapter, so its indices are ViewPager positions; in Intermediate mode it
     * holds only badge id 1, so its indices can differ from those of getBADGEORDER().
     */
    var mPagesList: ArrayList<BadgeOrder> = ArrayList()
    /**
     * Compared case-insensitively against "Intermediate" and Constants.TRUST_BADGE_UPLOADED; it
     * stays empty when the intent has no extras, which gives the full tab mode.
     */
    var fromPage= ""
    var fromPrimePage= ""
    /**
     * A badge id, not a position; it is read only when fromPage is TRUST_BADGE_UPLOADED and
     * defaults to 0.
     */
    var intentSelectedTabId = 0
    /**
     * This and the next two fields are read in onCreate and passed unchanged to the adapter.
     */
    private var fromWebAppEvent = false
    private var webAppEventData = ""
    private var prevDocId = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each attached fragment gets every result, so a fragment has to check requestCode to know
        // whether the result is its own.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    //set custom view for each tab in the tab bar
    private fun setCustomTabView() = mBadgeParser.getBADGEORDER().forEachIndexed { index, badge ->
        //Inflate the tab view
        val tabViewBinding : TrustBadgeTabViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.trust_badge_tab_view, null, false)
        tabViewBinding.apply {
            //Bind texts to the tab layout for both bold and normal font
            tvTabTitle.text = badge.getBADGENAME()
            tvTabTitleSelected.text = badge.getBADGENAME()
            // The icon stays hidden unless the status matches a listed code; for example, status
            // "3" falls to else, which clears the image and leaves it GONE.
            ivVerifiedStatus.visibility = View.GONE
            //Change the verified status icons
            when (badge.getVERIFIEDSTATUS()) {
                "1" -> {
                    ivVerifiedStatus.setImageResource(R.drawable.badge_verified_tab)
                    ivVerifiedStatus.visibility = View.VISIBLE
                }
                "2" -> { //rejected
                    ivVerifiedStatus.setImageResource(R.drawable.ic_rejected_tab)
                    ivVerifiedStatus.visibility = View.VISIBLE
                }
                "4" -> { //pending
                    ivVerifiedStatus.setImageResource(R.drawable.ic_pending_tab)
                    ivVerifiedStatus.visibility = View.VISIBLE
                }
                "6" -> {
                    ivVerifiedStatus.setImageResource(R.drawable.ic_rejected_tab)
                    ivVerifiedStatus.visibility = View.VISIBLE
                }
                else -> ivVerifiedStatus.setImageResource(0)
            }
        }
        //Set the custom view to the tab
        mBinding.tlTrustTabs.getTabAt(index)?.apply {
            // This runs after setupWithViewPager, so the views go onto the tabs it created;
            // getTabAt returns null for an index with no tab, and the safe call skips that badge.
            customView = tabViewBinding.root
        }
    }

    //Set the bold font to selected tab and set normal font for unselected tabs
    private fun setTabBoldView(index: Int) {
        (0..mBinding.tlTrustTabs.tabCount).forEach {
            mBinding.tlTrustTabs.getTabAt(it)?.customView.apply {
                this?.findViewById<View>(R.id.tvTabTitle)?.visibility = View.VISIBLE
                this?.findViewById<View>(R.id.tvTabTitleSelected)?.visibility = View.GONE
            }
        }

        mBinding.tlTrustTabs.getTabAt(index)?.customView.apply {
            this?.findViewById<View>(R.id.tvTabTitle)?.visibility = View.GONE
            this?.findViewById<View>(R.id.tvTabTitleSelected)?.visibility = View.VISIBLE
        }
    }

    //set tab listener
    private fun setTabSelectionListener() {
        mBinding.tlTrustTabs.apply {
            val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {}
                override fun onTabUnselected(tab: TabLayout.Tab) {}

                // Only selection is handled, because each selection resets all tabs; the
                // reselected and unselected callbacks are left empty.
                override fun onTabSelected(tab: TabLayout.Tab) {
                    setTabBoldView(tab.position)
                }
            }
            addOnTabSelectedListener(tabSelectedListener)
        }
    }

    //move to selected tab
    fun moveTab(selectedTabId : Int){

        // In Intermediate mode the tab strip is hidden, so a new instance is started in
        // TRUST_BADGE_UPLOADED mode with the badge id; its update then selects that badge, and
        // finish removes the current screen.
        if (fromPage.equals("Intermediate", true)) {
            val intent = Intent(this@TrustBadgeTabsActivity, TrustBadgeTabsActivity::class.java)
            intent.putExtra(Constants.KEY_TRUST_BADGE_PAGE_FROM, Constants.TRUST_BADGE_UPLOADED)
            intent.putExtra(Constants.KEY_TRUST_BADGE_SELECTED_TAB, selectedTabId)
            startActivity(intent)
            finish()
        } else {
            var selectedTabPosition=0
            // Maps the badge id to its position, and the last match wins; for example, id 5 in
            // order [1,3,5] gives position 2, and an unknown id keeps 0.
            for ((i, badge) in mBadgeParser.getBADGEORDER().withIndex()) {
                if (selectedTabId == badge.getBADGEID()) {
                    selectedTabPosition = i
                }
            }

            mBinding.apply {
                // The label and image are also set here, because setCurrentItem on the page
                // already shown does not call onPageSelected.
                vpTrustBadge.setCurrentItem(selectedTabPosition)
                // In this branch every badge was added, so a getBADGEORDER index is also a valid
                // mPagesList index.
                tvTrustTopLbl.text = mPagesList[selectedTabPosition].getTOPCONTENT()
                if (mPagesList[selectedTabPosition].getVERIFIEDSTATUS() == "1") {
                    ivTopImage.setImageResource(R.drawable.badge_verified_top)
                } else {
                    ivTopImage.setImageResource(R.drawable.ic_trust_badge_top)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_trustbadge_tabs)
        mViewModel = BadgeTabsViewModel()
        mBinding.apply {
            viewModel = mViewModel
        }
        // The activity is registered before the view model joins the lifecycle, so it is already
        // listening when lifecycle events reach the view model.
        mViewModel.addObserver(this)
        lifecycle.addObserver(mViewModel)
        statusbartransparentBase()
        setTabSelectionListener()

        if ( intent != null && intent.extras!=null) {
            fromPage = intent.extras!!.getString(Constants.KEY_TRUST_BADGE_PAGE_FROM, "")
            fromPrimePage = intent.extras!!.getString(Constants.KEY_TRUST_BADGE_PRIME_INTERMEDIATE, "")
            mViewModel.setLandingpage(intent.extras!!.getString(Constants.KEY_TRUST_BADGE_LANDING, ""))
            intentSelectedTabId = intent.getIntExtra(Constants.KEY_TRUST_BADGE_SELECTED_TAB, 0)
            // The value is already kept in fromPrimePage; after this, later reads of this intent
            // find no such extra.
            intent.removeExtra(Constants.KEY_TRUST_BADGE_PRIME_INTERMEDIATE)
            fromWebAppEvent = intent.getBooleanExtra(Constants.KEY_FROM_WEBAPPS_EVENT, false)
            webAppEventData = intent.extras!!.getString(Constants.KEY_ID_WEBAPPS_EVENT_DATA,"")
            prevDocId = intent.extras!!.getString(Constants.KEY_IN_DOC_ID,"")
        }

        mBinding.vpTrustBadge.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Runs on swipes and on setCurrentItem changes; position comes from the adapter built
            // on mPagesList, so it indexes that list.
            override fun onPageSelected(position: Int) {
                mBinding.apply {
                    tvTrustTopLbl.text = mPagesList[position].getTOPCONTENT()
                    if (mPagesList[position].getVERIFIEDSTATUS() == "1") {
                        ivTopImage.setImageResource(R.drawable.badge_verified_top)
                    } else {
                        ivTopImage.setImageResource(R.drawable.ic_trust_badge_top)
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Tints the loading spinner; any exception is ignored, and the default color remains.
        try {  mBinding.pbLoader.indeterminateDrawable
            .setColorFilter(ContextCompat.getColor(this, R.color.trust_badge_progress), PorterDuff.Mode.SRC_IN) }
        catch (e : java.lang.Exception) {}
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If no response has arrived yet, accessing the lateinit mPagerAdapter throws, and the
        // catch drops the permission result.
        try {
            // The adapter hands back the fragment of the visible page, which alone gets the
            // permission result.
            (mPagerAdapter.instantiateItem(mBinding.vpTrustBadge, mBinding.vpTrustBadge.currentItem) as Fragment)
                .onRequestPermissionsResult(requestCode, permissions, grantResults)
        } catch (e : Exception) {}
    }

    /**
     * Only CommonResult arguments are handled; the loader is hidden for any of them, failures
     * included, but only responseType 1 with GET_TRUST_BADGES_NEW builds the pages.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (arg is CommonResult) {
            val mCommonComplete = arg
            mBinding.pbLoader.visibility = View.GONE
            if (mCommonComplete.responseType == 1) {
                //listener success response
                if (mCommonComplete.reqType ==  RequestTypeNew.GET_TRUST_BADGES_NEW) {
                    //fetch trust badge page data response
                    mBadgeParser = ApiManager.getInstance().parseResponse(mCommonComplete.response as retrofit2.Response<*>, TrustBadgeParserNew::class.java)
                    // For example, with order [3,1,5] and SELECTEDTABID "5" in Intermediate mode,
                    // this becomes 2 while mPagesList holds one page, so it is reset to 0 further
                    // down.
                    var selectedTabPosition=0
                    var updatedTabId = ""
                    // Cleared so a repeated response does not add pages twice to the list that the
                    // new adapter receives.
                    mPagesList.clear()

                    for((i, badge) in mBadgeParser.getBADGEORDER().withIndex()) {
                        // The server's selected id is a string, so the badge id is compared as a
                        // string; the last match wins.
                        updatedTabId = mBadgeParser.getSELECTEDTABID()
                        if (updatedTabId == badge.getBADGEID().toString()) {
                            selectedTabPosition = i
                        }

                        if(fromPage.equals("Intermediate", true)) {
                            if (badge.getBADGEID() == 1) {
                                mBinding.tlTrustTabs.visibility = View.GONE
                                mPagesList.add(badge)
                            }
                        } else {
                            mBinding.tlTrustTabs.apply {
                                addTab(newTab().apply {
                                    text = badge.getBADGENAME()
                                })
                            }
                            mPagesList.add(badge)
                        }
                    }

                    // A null or empty gesture image is replaced with "", so the adapter never
                    // receives null.
                    if(mBadgeParser.getGESTUREIMG().isNullOrEmpty())
                        mBadgeParser.setGESTUREIMG("")

                    mPagerAdapter = TrustBadgeTabsAdapter(
                        supportFragmentManager,
                        mPagesList,
                        mBadgeParser.getINVOIDFLAG(),
                        mBadgeParser.getLIVENESSFLAG(),
                        mBadgeParser.getPDFFLAG(),
                        mBadgeParser.getGESTUREIMG(),
                        fromPage,
                        fromPrimePage,
                        fromWebAppEvent,
                        webAppEventData,
                        prevDocId
                    )
                    mBinding.vpTrustBadge.adapter = mPagerAdapter
                    // Intermediate mode shows a close button instead of tabs; analytics records
                    // "Served" on display and "Closed" when the button finishes the activity.
                    if(fromPage.equals("Intermediate", true)) {
                        AnalyticsManager.sendEvent("TrustBadgePromo", "identity badge promo upload", "Served")
                        mBinding.ivIntermediateClose.visibility = View.VISIBLE
                        mBinding.ivIntermediateClose.setOnClickListener {
                            AnalyticsManager.sendEvent("TrustBadgePromo", "identity badge promo upload", "Closed")
                            finish() }
                    } else {
                        //Set tab layout to view pager
                        mBinding.divider.visibility = View.VISIBLE
                        // After this call the tabs follow the adapter's pages, which is why the
                        // custom views are set afterwards.
                        mBinding.tlTrustTabs.setupWithViewPager(mBinding.vpTrustBadge)
                        //set custom view for the tabs
                        setCustomTabView()
                    }

                    // In uploaded mode the id from the intent overrides the server's choice when
                    // it matches a badge; for example, id 3 in [1,3,5] gives position 1, and no
                    // match keeps the server's position.
                    if (fromPage.equals(Constants.TRUST_BADGE_UPLOADED, true)) {
                        //move to the selected tab
                        for ((i, badge) in mBadgeParser.getBADGEORDER().withIndex()) {
                            updatedTabId = intentSelectedTabId.toString()
                            if (updatedTabId == badge.getBADGEID().toString()) {
                                selectedTabPosition = i
                            }
                        }
                    }

                    // Intermediate mode keeps badge 1 alone, so its one page is the one selected.
                    if (selectedTabPosition >= mPagesList.size) selectedTabPosition = 0
                    //move to selected tab
                    if (mPagesList.isNotEmpty()) mBinding.apply {
                        vpTrustBadge.setCurrentItem(selectedTabPosition)
                        tvTrustTopLbl.text = mPagesList[selectedTabPosition].getTOPCONTENT()
                        if (mPagesList[selectedTabPosition].getVERIFIEDSTATUS() == "1") {
                            ivTopImage.setImageResource(R.drawable.badge_verified_top)
                        } else {
                            ivTopImage.setImageResource(R.drawable.ic_trust_badge_top)
                        }
                    }

                    //Function for bold and normal of selected and unselected tabs
                    setTabBoldView(selectedTabPosition)
                }
            }
        }
    }
}
