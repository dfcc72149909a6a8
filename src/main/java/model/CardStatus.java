/*
 * One int per card network, each 0 until set.
 */
package model;

/** Which card networks a gateway takes (1 on). */
public class CardStatus {
    public int MASTERCARDSTATUS, VISACARDSTATUS, MASTEROCARDSTATUS, AMEXCARDSTATUS, DISCOVERCARDSTATUS;
}
