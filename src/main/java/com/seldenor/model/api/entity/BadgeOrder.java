/*
 * Has getters only, and nothing shown assigns the fields, so they keep their defaults (0 and null)
 * unless whatever builds the object sets them.
 */
package com.seldenor.model.api.entity;

/** One trust badge: its id, name, verification status and the header text of its page. */
public class BadgeOrder {
    private int BADGEID;
    private String BADGENAME;
    private String VERIFIEDSTATUS;
    private String TOPCONTENT;

    public int getBADGEID() {
        return BADGEID;
    }

    public String getBADGENAME() {
        return BADGENAME;
    }

    public String getVERIFIEDSTATUS() {
        return VERIFIEDSTATUS;
    }

    public String getTOPCONTENT() {
        return TOPCONTENT;
    }
}
