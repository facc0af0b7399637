package com.prirara.http.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Connection settings of one HttpManager. The header map is live: entries put into it go out
 * with every request.
 */
public class HttpConnectionConfig {
    private final Map<String, String> header = new HashMap<>();
    private final int connectionTimeout;
    private final int soTimeout;
    private final String charset = "UTF-8";

    private HttpConnectionConfig(int connectionTimeout, int soTimeout) {
        this.connectionTimeout = connectionTimeout;
        this.soTimeout = soTimeout;
    }

    /**
     * A new instance each call: 15 s to connect, 30 s to read.
     */
    public static HttpConnectionConfig getDefault() {
        return new HttpConnectionConfig(15000, 30000);
    }

    /**
     * For downloads: 15 s to connect, 60 s to read.
     */
    public static HttpConnectionConfig getLoadFile() {
        return new HttpConnectionConfig(15000, 60000);
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSoTimeout() {
        return soTimeout;
    }

    public String getCharset() {
        return charset;
    }
}
