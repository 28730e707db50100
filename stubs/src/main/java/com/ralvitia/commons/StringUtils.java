// Stand-in for the maker's com.ralvitia.commons class of this name: only the members this project calls.
package com.ralvitia.commons;

public class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }
}
