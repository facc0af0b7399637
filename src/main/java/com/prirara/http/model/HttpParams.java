/*
 * Collects request body parameters in one of several shapes (JSON, URL-encoded form, XML,
 * multipart files or a raw string) and writes them to an output stream. Every add or set call for
 * a shape switches mRequestType to that shape, so the last kind of call decides whether the JSON,
 * form or XML data becomes the string body. File parameters, whenever present, are written after
 * that string as multipart parts, together with the form parameters. Callers build the parameters
 * first and then call writeParams on the connection's stream.
 */
package com.prirara.http.model;

import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

public class HttpParams {

    /**
     * Starts as JSON. It is changed by each add/set method and by setRequestType, and read by
     * writeParams and toString to pick the body format.
     */
    private String mRequestType = REQUEST_TYPE_JSON;
    private static final String REQUEST_TYPE_JSON = "application/x-javascript";
    private static final String REQUEST_TYPE_XML = "text/xml";
    private static final String REQUEST_TYPE_FORM = "application/x-www-form-urlencoded";
    /**
     * Multipart delimiter: each part line is "--" plus this, giving ----BOUNDARY--, and the body
     * closes with ----BOUNDARY----.
     */
    private static final String BOUNDARY = "--BOUNDARY--";
    /**
     * Carries the same boundary that writeFileParams writes, so a header built from it matches the
     * body.
     */
    public static final String REQUEST_TYPE_FILE = "multipart/form-data;boundary=" + BOUNDARY;

    /**
     * Raw string body. writeParams overwrites it for JSON, XML and non-empty form bodies;
     * otherwise it is written as given.
     */
    private String mStrParams;
    private JSONObject mJsonParams = new JSONObject();
    private Map<String, String> mFormParams = new HashMap<>();
    private XmlSerializer mXmlParams;
    private StringWriter mXmlContent;
    /**
     * Identity map: keys compare by reference, so two distinct String objects with the same text
     * stay separate entries, which lets one field name carry several files.
     */
    private Map<String, File> mFileParams = new IdentityHashMap<>();

    /**
     * 添加文本String
     */
    public HttpParams setParam(String params) {
        // Does not change mRequestType; in JSON or XML mode writeParams replaces this value before
        // writing.
        this.mStrParams = params;
        return this;
    }

    /**
     * 添加JSonParam {@link Boolean}
     */
    public HttpParams addJsonParam(String key, boolean value) {
        mRequestType = REQUEST_TYPE_JSON;
        // If JSONObject rejects the pair, the JSONException is swallowed and the builder is still
        // returned; the other overloads do the same.
        try {
            mJsonParams.put(key , value);
        } catch (JSONException e) { }
        return this;
    }

    /**
     * 添加JSonParam {@link Double}
     */
    public HttpParams addJsonParam(String key, double value) {
        mRequestType = REQUEST_TYPE_JSON;
        try {
            mJsonParams.put(key , value);
        } catch (JSONException e) { }
        return this;
    }

    /**
     * 添加JSonParam {@link Integer}
     */
    public HttpParams addJsonParam(String key, int value) {
        mRequestType = REQUEST_TYPE_JSON;
        try {
            mJsonParams.put(key , value);
        } catch (JSONException e) { }
        return this;
    }


    /**
     * 添加JSonParam {@link Long}
     */
    public HttpParams addJsonParam(String key, long value) {
        mRequestType = REQUEST_TYPE_JSON;
        try {
            mJsonParams.put(key , value);
        } catch (JSONException e) { }
        return this;
    }

    /**
     * 添加JSonParam {@link Object}
     */
    public HttpParams addJsonParam(String key, Object value) {
        mRequestType = REQUEST_TYPE_JSON;
        try {
            mJsonParams.put(key , value);
        } catch (JSONException e) { }
        return this;
    }

    /**
     * 设置AddJsonParams {@link JSONObject}
     */
    public HttpParams setJsonParams(JSONObject jsonObject) {
        mRequestType = REQUEST_TYPE_JSON;
        // Null resets to an empty object rather than storing null, so later puts and toString
        // still have an object to work on.
        if (jsonObject == null) {
            mJsonParams = new JSONObject();
        } else {
            // The caller's object is stored by reference, so later changes to it show up in the
            // written body.
            mJsonParams = jsonObject;
        }
        return this;
    }

    /**
     * 判断 {@link JSONObject} 中的key 是否有值
     */
    public boolean isJsonKeyNull(String key) {
        // True when the key is absent or maps to JSONObject.NULL.
        return mJsonParams.isNull(key);
    }

    /**
     * 清除 Json 参数
     */
    public void cleanJsonParams() {
        // Does not change mRequestType.
        mJsonParams = new JSONObject();
    }

    /**
     * 添加Form表单参数
     */
    public HttpParams addFormParam(String key, Integer value) {
        mRequestType = REQUEST_TYPE_FORM;
        // A null Integer is skipped, whereas the String overload stores a null value.
        if (value != null) {
            mFormParams.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * 添加Form表单参数
     */
    public HttpParams addFormParam(String key, String value) {
        mRequestType = REQUEST_TYPE_FORM;
        mFormParams.put(key, value);
        return this;
    }

    /**
     * 添加Form表单参数
     */
    public HttpParams addFormParams(Map<String, String> params) {
        mRequestType = REQUEST_TYPE_FORM;
        // Merges into the existing entries, with new values replacing those under the same keys.
        mFormParams.putAll(params);
        return this;
    }

    /**
     * 设置Form表单参数，会清除之前的表单参数
     */
    public HttpParams setFormParams(Map<String, String> params) {
        // The type switches to form even when params is null, leaving an empty form.
        mRequestType = REQUEST_TYPE_FORM;
        mFormParams.clear();
        if (params == null) {
            return this;
        }
        mFormParams.putAll(params);
        return this;
    }

    /**
     * 清除 From 参数
     */
    public void cleanFormParams() {
        mFormParams.clear();
    }

    /**
     * 判断 From 中的key 是否有值
     */
    public boolean isFormKeyNull(String key) {
        // True both for a missing key and for a key stored with a null value.
        return mFormParams.get(key) == null;
    }

    /**
     * 添加Xml实体
     */
    public HttpParams setXmlParams(XmlSerializer serializer) {
        mRequestType = REQUEST_TYPE_XML;
        // The serializer must be non-null. Its output is redirected to a new StringWriter that
        // writeParams and toString read later, and an IOException from setOutput is swallowed.
        this.mXmlParams = serializer;
        try {
            // The body is what the caller serializes after this call.
            mXmlParams.setOutput(mXmlContent = new StringWriter());
        } catch (IOException e) { }
        return this;
    }

    /**
     * 添加文件参数
     */
    public HttpParams addFileParam(String key, File file) {
        mRequestType = REQUEST_TYPE_FILE;
        // new String makes a distinct key object, so repeated calls with the same name add
        // separate parts instead of replacing. For example, two calls with "img" yield two img
        // parts.
        mFileParams.put(new String(key), file);
        return this;
    }

    /**
     * 添加文件参数
     */
    public HttpParams addFileParams(Map<String, File> params) {
        mRequestType = REQUEST_TYPE_FILE;
        // Keys are stored as the given objects, so only the very same String instance replaces an
        // existing entry.
        mFileParams.putAll(params);
        return this;
    }

    /**
     * 设置文件参数，会清除之前的文件参数
     */
    public HttpParams setFileParams(Map<String, File> params) {
        mRequestType = REQUEST_TYPE_FILE;
        mFileParams.clear();
        if (params == null) {
            return this;
        }
        mFileParams.putAll(params);
        return this;
    }

    /**
     * 清除文件参数
     */
    public void cleanFileParams() {
        mFileParams.clear();
    }

    /**
     *  获取Form参数
     */
    public Map<String, String> getFormParams() {
        // Returns the live map, so changes to it alter what writeParams sends; getFileParams
        // behaves the same way.
        return mFormParams;
    }

    /**
     *  获取文件参数
     */
    public Map<String, File> getFileParams() {
        return mFileParams;
    }


    /**
     * 请求参数构建完成，开始写入
     */
    public DataOutputStream writeParams(final DataOutputStream dataOutputStream, final String contentCharset) throws Exception {
        // Renders the chosen format into mStrParams and writes it in contentCharset, then appends
        // multipart parts when any files exist. Each call rebuilds the string, so it can run
        // again.
        switch (mRequestType) {
            case REQUEST_TYPE_JSON:
                setParam(mJsonParams.toString());
                break;
            case REQUEST_TYPE_FORM:
                // An empty form map leaves mStrParams as it was, so an earlier setParam value is
                // sent instead.
                if (mFormParams != null && mFormParams.size() > 0) {
                    StringBuilder urlEncodedFormBody = new StringBuilder();
                    for (Map.Entry<String, String> param : mFormParams.entrySet()) {
                        // Only values are URL-encoded; keys go out as given, and the order follows
                        // HashMap iteration. For example, {a=1, b=x y} builds a=1&b=x+y& before
                        // trimming.
                        urlEncodedFormBody.append(param.getKey()).append("=").append(encode(param.getValue(), contentCharset)).append("&");
                    }
                    // Drops the trailing &, giving a=1&b=x+y.
                    setParam(urlEncodedFormBody.subSequence(0, urlEncodedFormBody.length() - 1).toString());
                }
                break;
            case REQUEST_TYPE_XML:
                setParam(mXmlContent.toString());
                break;
            default:
                break;
        }
        // In file mode nothing above sets the string, so only a value from setParam is written
        // before the multipart parts.
        if (mStrParams != null) {
            dataOutputStream.write(mStrParams.getBytes(contentCharset));
        }
        // Runs for any request type whenever files exist, not only in file mode.
        if (mFileParams != null && mFileParams.size() > 0) {
            return writeFileParams(dataOutputStream, contentCharset);
        }
        return dataOutputStream;
    }

    /**
     * Writes the form entries as text parts, then each file as a part with headers and raw bytes,
     * then the closing delimiter. Every part starts with CRLF before its delimiter line.
     */
    private DataOutputStream writeFileParams(final DataOutputStream dataOutputStream, final String contentCharset) throws Exception {
        //写入Form表单参数
        if (mFormParams != null && mFormParams.size() > 0) {
            StringBuilder dataStr = new StringBuilder();
            for (Map.Entry<String, String> entry : mFormParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                String preFix = "--";
                String end = "\r\n";
                dataStr.append(end);
                dataStr.append(preFix);
                dataStr.append(BOUNDARY);
                dataStr.append(end);
                dataStr.append("Content-Disposition: form-data; name=\"");
                dataStr.append(key);
                dataStr.append("\"");
                dataStr.append(end);
                dataStr.append(end);
                dataStr.append(value);
            }
            // Text parts are encoded with the platform default charset through getBytes(), not
            // with contentCharset.
            dataOutputStream.write(dataStr.toString().getBytes());
        }
        if (mFileParams != null) {
            for (Map.Entry<String, File> param : mFileParams.entrySet()) {
                String paramKey = param.getKey();
                File file = param.getValue();
                String fileName = file.getName();
                String contentType = getContentType(file);
                Log.d("TAG", "contentType = " + contentType);
                StringBuilder dataString = new StringBuilder();
                dataString.append("\r\n");
                dataString.append("--");
                dataString.append(BOUNDARY);
                dataString.append("\r\n");
                dataString.append("Content-Disposition: form-data; name=\"").append(paramKey);
                dataString.append("\"; filename=\"");
                dataString.append(fileName);
                dataString.append("\"");
                dataString.append("\r\n");
                dataString.append("Content-Type:");
                dataString.append(contentType);
                dataString.append("\r\n\r\n");
                dataOutputStream.write(dataString.toString().getBytes());
                DataInputStream fileInputStream = new DataInputStream(new FileInputStream(file));
                int bytes;
                byte[] bufferOut = new byte[1024];
                // Copies the file in 1024-byte chunks straight into the request stream, so the
                // whole file is never held in memory.
                while ((bytes = fileInputStream.read(bufferOut)) != -1) {
                    dataOutputStream.write(bufferOut, 0, bytes);
                }
                fileInputStream.close();
            }
        }
        // The closing delimiter ----BOUNDARY---- ends the multipart body.
        dataOutputStream.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes());
        return dataOutputStream;
    }

    /**
     * Returns the lower-cased text after the last dot. It returns null for a missing file, a
     * directory, an empty name, a name ending in a dot or a name without a dot; for example,
     * photo.JPG gives jpg and archive gives null.
     */
    private String getSuffix(File file) {
        if (file == null || !file.exists() || file.isDirectory()) {
            return null;
        }
        String fileName = file.getName();
        if ("".equals(fileName) || fileName.endsWith(".")) {
            return null;
        }
        int index = fileName.lastIndexOf(".");
        if (index != -1) {
            return fileName.substring(index + 1).toLowerCase(Locale.US);
        } else {
            return null;
        }
    }

    private String getContentType(File file) {
        String typeStr = "file/*";
        String end = getSuffix(file);
        if (end == null) {
            return typeStr;
        }
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        typeStr = mimeTypeMap.getMimeTypeFromExtension(end);

        if(typeStr == null || typeStr.isEmpty()){
            return "file/*";
        }
        return typeStr;
    }

    private String encode(final String content, final String charset) throws Exception {
        // Form encoding: spaces become + and reserved characters become %XX in the given charset;
        // an unsupported charset name throws.
        return URLEncoder.encode(content, charset);
    }

    public String getRequestType() {
        return mRequestType;
    }

    public void setRequestType(String requestType) {
        // Overrides the format chosen by the add/set calls without touching the stored data.
        mRequestType = requestType;
    }

    @Override
    public String toString() {
        String result;
        // Shows the data for the current format; the default branch covers types set through
        // setRequestType.
        switch (mRequestType) {
            case REQUEST_TYPE_JSON:
                result = mJsonParams.toString();
                break;
            case REQUEST_TYPE_FORM:
                result = mFormParams.toString();
                break;
            case REQUEST_TYPE_XML:
                result = mXmlContent.toString();
                break;
            case REQUEST_TYPE_FILE:
                result = mFileParams.toString();
                break;
            default:
                result = mStrParams;
                break;
        }
        return result;
    }

    public HttpParams getHttpParams () {
        // Returns this same instance.
        return this;
    }
}
