/*
 * Base of the answer models; both codes read 0 until set.
 */
package response;

/** The status fields that every server answer carries. */
public class VoipUpdateResponse {
    public int RESPONSECODE;
    public int ERRCODE;
}
