/*
 * Payment gateway settings live in static fields that start at 0 and an empty array, and they last
 * only as long as the process.
 */
package com.seldenor.upgrade;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: choose a package. It keeps the gateways that the payment screens set. */
public class ChooseUpgradePackages extends AppCompatActivity {
    /**
     * Starts as an empty array rather than null, so callers can loop over it.
     */
    public static String[] NON_BANK_CITRUS = new String[0];
    public static int int_citrus_gateway, int_citrus_debit, int_citrus_credit, int_citrus_netbank, int_juspay_credit, int_juspay_debit;
    public static int citrus_credit_master, citrus_credit_visa, citrus_credit_maestro, citrus_credit_amex, citrus_credit_discover;
    public static int citrus_debit_master, citrus_debit_visa, citrus_debit_maestro, citrus_debit_amex, citrus_debit_discover;
}
