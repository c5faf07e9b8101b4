// Stand-in for the ad SDK's error listener: c gives the message for an error code of a source.
package k4;

public class kp0 {

    public static String c(String source, int code) {
        String text;
        switch (code) {
            case 0: text = "Internal error."; break;
            case 1: text = "Invalid request."; break;
            case 2: text = "Network error."; break;
            case 3: text = "No fill."; break;
            default: text = "Error code " + code + ".";
        }
        return source + ": " + text;
    }
}
