/*
 * Answer model in which the package list sits in a map under "PKG".
 * PaymentSession.loadPackageDetails copies RAZORPAYUPI and the gateway block's flags from it into
 * static fields.
 */
package model;

import java.util.List;
import java.util.Map;

import response.VoipUpdateResponse;

/** The packages that the member may buy, and the gateways and helpline for paying. */
public class PaymentPackagesResponse extends VoipUpdateResponse {
    /** "PKG" -> the packages. */
    public Map<String, List<Package>> PKGINFO;
    public CitrusPay CITRUSPAY;
    public Helpline PAYMENTHELPLINE;
    public int REMOVALFLAG, RAZORPAYUPI;
    public String MOBILENO, EMAILID, PAYTMOFFER;

    public static class Package {
        public int PKGID;
        public String PKGNAME, PKGDURATION, PKGCURRENCY;
        public int PKGRATE;
    }

    /**
     * The gateway block: an int status flag per payment method, a text list of disabled
     * net-banking entries, and CardStatus lists for credit and debit cards.
     */
    public static class CitrusPay {
        public int WAPREGIONALFLAG, CITRUSPAYGATEWAYSTATUS, CITRUSPAYDEBITCARDSTATUS, CITRUSPAYCREDITCARDSTATUS,
                CITRUSPAYNETBANKINGSTATUS, JUSPAYCREDITCARDSTATUS, JUSPAYDEBITCARDSTATUS;
        public String DISABLENETBANKINGLIST;
        public List<CardStatus> CITRUSPAYCREDITCARDLIST, CITRUSPAYDEBITCARDLIST;
    }

    public static class Helpline {
        public String PHONENO1, PHONENO2;
    }
}
