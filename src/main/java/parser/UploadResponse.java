/*
 * Adds the MESSAGETEXT field to the message answer.
 */
package parser;

import response.MessageResponse;

/** The answer to a photo, horoscope or document upload. */
public class UploadResponse extends MessageResponse {
    public String MESSAGETEXT;
}
