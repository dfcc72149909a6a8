/*
 * Adds SUCCESSCONTENT to the message answer's fields.
 */
package response;

/** The server's answer to tracking and update calls. */
public class PaymentTrackResponse extends MessageResponse {
    public String SUCCESSCONTENT;
}
