/*
 * Builds one tab per title in R.array.privacy_tabs, each page a PrivacyTabFragment made with a
 * 1-based position, and opens the tab named by the FromPrivacy extra. currentTabPos follows the
 * selected page so other code can tell which option is showing.
 */
package com.seldenor.view.privacy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seldenor.R;

/** The privacy options: one tab per option (phone, photo, horoscope, profile, video chat, video profile). */
public class PrivacyTab extends AppCompatActivity {
    public ViewPager viewpager;
    /**
     * Zero-based. The listener is added before the opening setCurrentItem, so it already matches
     * the tab opened from FromPrivacy.
     */
    public int currentTabPos;

    /** Told when the member confirms a privacy change that needed a permission. */
    public interface updatePrivacyOption {
        void updatePrivacy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_tab);
        final String[] titles = getResources().getStringArray(R.array.privacy_tabs);
        viewpager = findViewById(R.id.viewpager);
        // With resume-only-current, only the visible page reaches onResume.
        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Fragments get position + 1, so tab 0 is option 1.
                return PrivacyTabFragment.newInstance(position + 1);
            }

            @Override
            public int getCount() {
                // The tab count comes only from the string array, so adding an option means adding
                // its title there.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTabPos = position;
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewpager);
        // FromPrivacy names the page to open (e.g. "Photo"); the phone page is the first.
        viewpager.setCurrentItem(Math.max(0, java.util.Arrays.asList(titles).indexOf(getIntent().getStringExtra("FromPrivacy"))));
    }
}
