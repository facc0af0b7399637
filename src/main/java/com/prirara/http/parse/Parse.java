/*
 * Turns a response string into the configured result type.
 */
package com.prirara.http.parse;

import com.google.gson.reflect.TypeToken;

public class Parse {

    public int parseType = ParseType.JSON;//默认按照json的方式解析
    public Class<?> parCls;
    public TypeToken typeToken;

    public
    Object executeParse(String responseData) {
        // Returns the raw string unless parCls is a non-String class and parseType is JSON; then a
        // set typeToken selects list parsing, and a parse failure gives null.
        Object object = responseData;
        if (parCls != null && parCls != String.class) {
            if (parseType == ParseType.JSON) {
                if (typeToken == null) {
                    //不是list
                    object = JsonParse.parse(responseData, parCls);
                } else {
                    //是list
                    object = JsonParse.parseList(responseData, typeToken);
                }
            }
        }
        return object;
    }
}
