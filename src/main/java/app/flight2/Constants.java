/*
 * Holds one mutable static string shared by other code, null until something assigns it.
 */
package app.flight2;

public class Constants {

    public static String defaultValue;
}
