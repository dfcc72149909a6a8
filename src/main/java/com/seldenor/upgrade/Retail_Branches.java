package com.seldenor.upgrade;

import androidx.fragment.app.Fragment;

/** The retail branch list that BranchLocator shows, with its FROMPAGE argument. */
public class Retail_Branches extends Fragment {
}
