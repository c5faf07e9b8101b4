package strings;

public class Separators {

    /**
     * Ends the text with the separator: "a" gives "a,".
     */
    public static String terminate(String text, String separator) {
        return text + separator;
    }
}
