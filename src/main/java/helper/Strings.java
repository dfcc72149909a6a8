package helper;

import com.seldenor.AppState;

public class Strings {

    /** Starts a version parameter: the member's id and the separator. */
    public static void appendPrefix(StringBuilder builder, String separator) {
        builder.append(AppState.getInstance().getMemberMatriID()).append(separator);
    }
}
