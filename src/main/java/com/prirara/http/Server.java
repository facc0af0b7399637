/*
 * Sends HTTP requests through HttpURLConnection and gathers the result into a Response. request
 * applies the method, Content-Type, the config headers and timeouts, and writes a body for POST,
 * PUT and DELETE. It then reads the reply, unzipping gzip, into data for a 2xx status or into
 * error otherwise, and records the cookies. loadFile streams a 2xx body into a file under
 * params.fileDir and reports progress to a listener that can stop it. Both obtain their connection
 * from openConnection and disconnect it in finally, and they store local status codes of 90000 and
 * above in responseCode next to real HTTP codes.
 */
package com.prirara.http;

import android.text.TextUtils;

import com.prirara.http.config.HttpConnectionConfig;
import com.prirara.http.model.RequestParams;
import com.prirara.http.model.Response;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class Server {
    /**
     * Size of the chunk buffer loadFile uses when copying a download to disk.
     */
    private static final int BUFFER_SIZE = 8096;//IO读取的缓存区

    private Server() {
    }

    /**
     * Same as the three-argument form with no trust managers, so HTTPS connections use the
     * platform default socket factory.
     */
    public static Response request(final RequestParams params, final HttpConnectionConfig config)
            throws IOException {
        return request(params, config, null);
    }

    /**
     * IOException, including SSLHandshakeException, propagates after the body stream is closed.
     * NoSuchAlgorithmException and KeyManagementException are only printed, and the response is
     * returned with whatever fields were filled.
     */
    public static Response request(final RequestParams params, final HttpConnectionConfig config, final TrustManager[] trustManagers)
            throws IOException {
        Response response = new Response();
        HttpURLConnection conn = null;
        BufferedInputStream bis = null;
        try {
            conn = openConnection(params.requestUrl, trustManagers);
            conn.setDoInput(true);
            conn.setRequestMethod(params.httpMethod);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("connection", "Keep-Alive");
            // Content-Type is only set when there is something to send: httpParams is non-null and
            // its text is neither empty nor "{}". All whitespace is stripped from the type, so
            // "text/plain; charset=utf-8" becomes "text/plain;charset=utf-8".
            if (params.httpParams != null && !TextUtils.isEmpty(params.httpParams.toString()) && !"{}".equals(params.httpParams.toString())) {
                conn.setRequestProperty("Content-Type",
                        params.httpParams.getRequestType().replaceAll("\\s", ""));
            }
            // Config headers are applied after Content-Type, so a Content-Type entry in this map
            // replaces the one set above.
            Map<String, String> header = config.getHeader();
            if (header != null && header.size() > 0) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    conn.setRequestProperty(entry.getKey(),
                            entry.getValue().trim());
                }
            }
            conn.setConnectTimeout(config.getConnectionTimeout());
            conn.setReadTimeout(config.getSoTimeout());
            // GET only connects, while POST, PUT and DELETE also write a body. Any other method
            // skips this switch, and getResponseCode below makes the connection itself.
            switch (params.httpMethod) {
                case "GET":
                    conn.connect();
                    break;
                case "POST":
                case "PUT":
                case "DELETE":
                    // setDoOutput has to come before connect; once connected, HttpURLConnection
                    // refuses the change.
                    conn.setDoOutput(true);
                    conn.connect();
                    DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
                    try {
                        // writeParams may hand back a different stream, and that stream is the one
                        // flushed and closed. A failure while writing is only logged, so the
                        // request still goes out with whatever was written.
                        outStream = params.httpParams.writeParams(outStream, config.getCharset());
                    } catch (Exception e) {
                        LogUtil.error(Server.class, e.getMessage());
                    }
                    outStream.flush();
                    outStream.close();
                    break;
            }
            // Codes are grouped by hundreds, so 200 and 204 count as success while 304 and 404 go
            // to the error path.
            response.responseCode = conn.getResponseCode();
            String contentEncoding = conn.getContentEncoding();
            if (response.responseCode / 100 == 2) {
                bis = new BufferedInputStream(conn.getInputStream());
            } else {
                // A non-2xx body is read from getErrorStream instead of getInputStream.
                bis = new BufferedInputStream(conn.getErrorStream());
            }
            // The gzip check is an exact, case-sensitive match on Content-Encoding. A failure body
            // is stored as "message: body", for example "Not Found: " followed by the server text.
            if (response.responseCode / 100 != 2) {
                if ("gzip".equals(contentEncoding)) {
                    GZIPInputStream gzipInputStream = new GZIPInputStream(bis);
                    response.error = conn.getResponseMessage() + ": "
                            + readInStream(gzipInputStream, config.getCharset());
                } else {
                    response.error = conn.getResponseMessage() + ": "
                            + readInStream(bis, config.getCharset());
                }
            } else {
                if ("gzip".equals(contentEncoding)) {
                    GZIPInputStream gzipInputStream = new GZIPInputStream(bis);
                    response.data = readInStream(gzipInputStream, config.getCharset());
                } else {
                    response.data = readInStream(bis, config.getCharset());
                }
            }
            bis.close();
            response.cookie = conn.getHeaderField("set-cookie");
            if (!TextUtils.isEmpty(response.cookie)) {
                // The session id is the cookie text before the first ';', so "SID=abc; Path=/"
                // gives "SID=abc".
                response.sessionId = response.cookie.split(";")[0];
            }
            // cookies holds every Set-Cookie value in a list, looked up by the exact key
            // "Set-Cookie".
            response.cookies = conn.getHeaderFields().get("Set-Cookie");
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        } catch (SSLHandshakeException e) {
            throw e;
        } catch (IOException e) {
            if (bis != null) {
                bis.close();
            }
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    private static HttpURLConnection openConnection(String url)
            throws KeyManagementException, NoSuchAlgorithmException, IOException {
        URL targetUrl = new URL(url);
        HttpURLConnection conn;
        if ("https".equals(targetUrl.getProtocol().toLowerCase())) {
            conn = (HttpsURLConnection) targetUrl.openConnection();
        } else {
            conn = (HttpURLConnection) targetUrl.openConnection();
        }
        return conn;
    }

    /**
     * With trust managers, a new SSLContext is built from them, with default key material and a
     * fresh SecureRandom. Its socket factory is set on this connection only.
     */
    private static HttpURLConnection openConnection(String url, TrustManager[] trustManagers)
            throws KeyManagementException, NoSuchAlgorithmException, IOException {
        URL targetUrl = new URL(url);
        HttpURLConnection conn;
        if ("https".equals(targetUrl.getProtocol().toLowerCase())) {
            if (trustManagers == null) {
                conn = (HttpsURLConnection) targetUrl.openConnection();
            } else {
                SSLContext context = SSLContext.getInstance("SSL");
                context.init(null, trustManagers, new SecureRandom());
                conn = (HttpsURLConnection) targetUrl.openConnection();
                ((HttpsURLConnection) conn).setSSLSocketFactory(context
                        .getSocketFactory());
            }
        } else {
            conn = (HttpURLConnection) targetUrl.openConnection();
        }
        return conn;
    }

    /**
     * params.response is set to the returned object, so a caller holding params sees the same
     * result. The download follows a single pass: connect, ensure the directory exists, pick the
     * file name, then copy the body to the file.
     */
    public static Response loadFile(final RequestParams params, final HttpConnectionConfig config, final OnDownLoadFileListener listener)
            throws IOException {
        Response response = new Response();
        params.response = response;
        HttpURLConnection conn = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            conn = openConnection(params.requestUrl);
            conn.setConnectTimeout(config.getConnectionTimeout());
            conn.setReadTimeout(config.getSoTimeout());
            conn.connect();
            File dir = new File(params.fileDir);
            if (!dir.exists()) {
                // If the directory cannot be created, 90003 is returned early. The finally block
                // keeps that code because it is above 90000.
                if (!dir.mkdirs()) {
                    //无法创建下载目录
                    response.responseCode = 90003;
                    return response;
                }
            }
            response.responseCode = conn.getResponseCode();
            if (response.responseCode / 100 == 2) {
                // With no file name given, the name comes from the final URL after redirects. The
                // code takes the text after the last '/' and then after the last '='. So
                // "/get?name=a.zip" gives "a.zip", and "/docs/report.pdf" gives "report.pdf".
                if (TextUtils.isEmpty(params.fileName)) {
                    String disposition = conn.getURL().getFile();
                    int index = disposition.lastIndexOf("/");
                    disposition = disposition.substring(index + 1);
                    index = disposition.lastIndexOf("=");
                    disposition = disposition.substring(index + 1);
                    params.fileName = disposition;
                }
                file = new File(params.fileDir + "/" + params.fileName);
                // An existing file of the same name is removed before the new download is written.
                file.delete();
                bis = new BufferedInputStream(conn.getInputStream());
            } else {
                bis = new BufferedInputStream(conn.getErrorStream());
            }
            if (response.responseCode / 100 != 2) {
                response.error = conn.getResponseMessage() + ": "
                        + readInStream(bis, config.getCharset());
            } else {
                fos = new FileOutputStream(file.getPath());
                long total = 0;
                int length;
                // getContentLength gives -1 when the length is unknown, so the listener can see a
                // total of -1.
                long totalSize = conn.getContentLength();
                boolean isInterrupted = false;
                // Each positive read adds to total, is reported to the listener and is then
                // written. At end of stream, read returns -1, which is added to total but never
                // reported. If the listener returns true, the loop stops after writing the current
                // chunk.
                do {
                    length = bis.read(buffer);
                    total += length;
                    if (length > 0) {
                        if (listener != null) {
                            isInterrupted = listener.onProgressUpdate(total, totalSize);
                        }
                        fos.write(buffer, 0, length);
                    }
                } while (length > 0 && !isInterrupted);
                // A stopped download gets 90002, loses its partial file and leaves response.file
                // unset.
                if (isInterrupted) {
                    response.responseCode = 90002;
                    file.delete();
                } else {
                    response.file = file;
                }
            }
        } catch (IOException e) {
            // On an I/O error, the partial file is deleted before the exception is rethrown.
            if (file != null) {
                file.delete();
            }
            throw e;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (bis != null) {
                bis.close();
            }
            if (conn != null) {
                try {
                    // Unless a local code of 90000 or above was set, responseCode is refreshed
                    // from the connection. Any error from that read is logged rather than thrown.
                    if (response.responseCode < 90000) response.responseCode = conn.getResponseCode();
                    conn.disconnect();
                } catch (IOException e) {
                    LogUtil.error(Server.class, e.getMessage());
                }
            }
        }
        return response;
    }

    /**
     * finished is the number of bytes received so far, and total is the Content-Length. Returning
     * true stops the download.
     */
    public interface OnDownLoadFileListener {
        boolean onProgressUpdate(long finished, long total);
    }

    /**
     * The whole stream is read in 1024-byte chunks and decoded once at the end, so a multi-byte
     * character split across chunks still decodes correctly. The stream is not closed here;
     * callers close it.
     */
    private static String readInStream(InputStream inStream, String charset)
            throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        return new String(data, charset);
    }

    private static class MyHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    private static class MyTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }
}
