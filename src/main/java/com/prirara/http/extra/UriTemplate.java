package com.prirara.http.extra;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A URL with {name} placeholders, e.g. "http://host/user/{id}?page={page}".
 */
public class UriTemplate {
    private static final Pattern VARIABLE = Pattern.compile("\\{([^/{}]+)\\}");
    private final String uriTemplate;

    public UriTemplate(String uriTemplate) {
        this.uriTemplate = uriTemplate;
    }

    /**
     * Replaces the placeholders in order with the values, URL-encoded as UTF-8.
     *
     * @throws IllegalArgumentException when there are fewer values than placeholders
     */
    public String expand(Object... uriVariableValues) {
        Matcher matcher = VARIABLE.matcher(uriTemplate);
        StringBuffer result = new StringBuffer();
        int i = 0;
        while (matcher.find()) {
            if (i >= uriVariableValues.length) {
                throw new IllegalArgumentException("Not enough variable values for " + uriTemplate);
            }
            try {
                String value = URLEncoder.encode(String.valueOf(uriVariableValues[i++]), "UTF-8").replace("+", "%20");
                matcher.appendReplacement(result, Matcher.quoteReplacement(value));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
