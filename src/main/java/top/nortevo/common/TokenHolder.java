/*
 * Holds one shared token string in a static field, null until something assigns it.
 */
package top.nortevo.common;

public class TokenHolder {
    public static String token = null;
}
