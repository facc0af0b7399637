/*
 * Integer codes for Parse.parseType; Parse parses only JSON.
 */
package com.prirara.http.parse;

public class ParseType {
    public static final int JSON = 1;
    public static final int XML = 2;
}
