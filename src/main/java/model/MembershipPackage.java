/*
 * Answer model for an add-on package. It keeps the status fields of VoipUpdateResponse and nests
 * the package with its gateway flags and card lists. It also carries the member's contact and the
 * helpline type from PaymentPackagesResponse.
 */
package model;

import response.VoipUpdateResponse;

/** The member's add-on package offer, with its gateways and the helpline. */
public class MembershipPackage extends VoipUpdateResponse {
    public AddonPackage ADDONPKGINFO;
    public PaymentPackagesResponse.Helpline PAYMENTHELPLINE;
    public int REMOVALFLAG, RAZORPAYUPI;
    public String MOBILENO, EMAILID;

    public static class AddonPackage {
        public String PKGCURRENCY;
        public Gateways CITRUSPAY;
    }

    public static class Gateways {
        public int CITRUSPAYGATEWAYSTATUS, CITRUSPAYDEBITCARDSTATUS, CITRUSPAYCREDITCARDSTATUS, CITRUSPAYNETBANKINGSTATUS,
                JUSPAYCREDITCARDSTATUS, JUSPAYDEBITCARDSTATUS;
        public CardStatus CITRUSPAYCREDITCARDLIST, CITRUSPAYDEBITCARDLIST;
    }
}
