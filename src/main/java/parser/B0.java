package parser;

import response.MessageResponse;

/** The answer to a photo, horoscope or document upload. */
public class B0 extends MessageResponse {
    public String MESSAGETEXT;
}
