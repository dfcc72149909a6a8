/*
 * Adds MESSAGE to the status fields every answer has.
 */
package response;

/** An answer that carries a message for the member. */
public class MessageResponse extends VoipUpdateResponse {
    public String MESSAGE;
}
