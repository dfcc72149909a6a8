/*
 * Static state for the payment in progress, shared by all screens. The country defaults to "IN",
 * texts start empty and numbers start at 0. loadPackageDetails overwrites the gateway flags from a
 * package list.
 */
package payment;

import model.PaymentPackagesResponse;

/** The payment in progress: the package, the member's country and the gateways on offer. */
public class PaymentSession {
    public static String countryCode = "IN", currency = "", packageCurrency = "", helplinePhone = "";
    public static String gamoogaTag = "", gamoogaPriority = "";
    public static int packageId, upgradePackageId, razorpayUpi, wapRegionalFlag;
    public static int citrusPayGatewayStatus, citrusPayDebitCardStatus, citrusPayCreditCardStatus, citrusPayNetBankingStatus;
    public static int jusPayCreditCardStatus, jusPayDebitCardStatus;
    /**
     * loadPackageDetails never sets the credit and debit card-network flags, so they keep whatever
     * was last assigned.
     */
    public static int creditMasterCardStatus, creditVisaCardStatus, creditMaestroCardStatus, creditAmexCardStatus, creditDiscoverCardStatus;
    public static int debitMasterCardStatus, debitVisaCardStatus, debitMaestroCardStatus, debitAmexCardStatus, debitDiscoverCardStatus;

    /** Takes the gateway flags of a package list. */
    public static void loadPackageDetails(PaymentPackagesResponse packages) {
        razorpayUpi = packages.RAZORPAYUPI;
        PaymentPackagesResponse.CitrusPay gateways = packages.CITRUSPAY;
        // With no gateway block only razorpayUpi changes, and every other flag keeps its earlier
        // value.
        if (gateways == null) return;
        wapRegionalFlag = gateways.WAPREGIONALFLAG;
        citrusPayGatewayStatus = gateways.CITRUSPAYGATEWAYSTATUS;
        citrusPayDebitCardStatus = gateways.CITRUSPAYDEBITCARDSTATUS;
        citrusPayCreditCardStatus = gateways.CITRUSPAYCREDITCARDSTATUS;
        citrusPayNetBankingStatus = gateways.CITRUSPAYNETBANKINGSTATUS;
        jusPayCreditCardStatus = gateways.JUSPAYCREDITCARDSTATUS;
        jusPayDebitCardStatus = gateways.JUSPAYDEBITCARDSTATUS;
    }
}
