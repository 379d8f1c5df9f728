/*
 * Builds a 15-character string by subtracting, position by position, the characters of ln 2
 * divided by 3 in text form, cycled as a key, from the characters of a source string.
 */
package app.flight2;

public class StringDecoder {

    public static String decode() {

        String res = "";

        double dI = Math.log(2)/3;
        String key = dI + "";

        char[] decodifica = new char[15];
        for (int g = 0; g < 15; g++) {
            char decChar = res.charAt(g);
            char keyChar = key.charAt(g % key.length());
            char newChar = (char) (decChar - keyChar);
            decodifica[g]=newChar;
        }

        String test = new String(decodifica);

        return test;
    }
}
