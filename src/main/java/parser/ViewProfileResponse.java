/*
 * Every HobbiesInfo category starts as an empty string, so reading a category on a new instance
 * never meets null.
 */
package parser;

/** The member's own profile, as the profile screens loaded it. */
public class ViewProfileResponse {
    public ProfileDetails PROFILEDET;

    public static class ProfileDetails {
        public HobbiesInfo HOBBIESINFO;
    }

    /** Each category's saved values, comma-separated. */
    public static class HobbiesInfo {
        public String HOBBIES = "", INTERESTS = "", MUSIC = "", READS = "", MOVIES = "", SPORTS = "", CUISINE = "", DRESSSTYLE = "", LANGUAGES = "";
    }
}
