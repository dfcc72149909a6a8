/*
 * Fields of the order the server creates, plus its error text.
 */
package model;

import response.VoipUpdateResponse;

/** An order to pay through UPI. */
public class PaymentOrder extends VoipUpdateResponse {
    public String ORDER_ID, TXN_AMOUNT, CURRENCY, ERRMESSAGE;
}
