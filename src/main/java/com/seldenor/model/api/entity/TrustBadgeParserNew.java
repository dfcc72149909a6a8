/*
 * Holds the trust-badge page answer: VoipUpdateResponse plus the badge list and the page options
 * that TrustBadgeTabsAdapter accepts. GESTUREIMG is the only field with a setter, and the others
 * can only be read.
 */
package com.seldenor.model.api.entity;

import java.util.ArrayList;

import response.VoipUpdateResponse;

/** The trust-badge page: the badges in order, the tab to open and the upload options. */
public class TrustBadgeParserNew extends VoipUpdateResponse {
    /**
     * Starts empty, so a caller can iterate it even when no badges were set.
     */
    private ArrayList<BadgeOrder> BADGEORDER = new ArrayList<>();
    private String SELECTEDTABID;
    private String GESTUREIMG;
    private int INVOIDFLAG;
    private int LIVENESSFLAG;
    private int PDFFLAG;

    public ArrayList<BadgeOrder> getBADGEORDER() {
        return BADGEORDER;
    }

    public String getSELECTEDTABID() {
        return SELECTEDTABID;
    }

    public String getGESTUREIMG() {
        return GESTUREIMG;
    }

    public void setGESTUREIMG(String GESTUREIMG) {
        this.GESTUREIMG = GESTUREIMG;
    }

    public int getINVOIDFLAG() {
        return INVOIDFLAG;
    }

    public int getLIVENESSFLAG() {
        return LIVENESSFLAG;
    }

    public int getPDFFLAG() {
        return PDFFLAG;
    }
}
