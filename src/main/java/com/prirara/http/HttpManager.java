/*
 * Base class that runs HTTP requests and file downloads as AsyncTasks on a cached thread pool and
 * reports results to a listener on the main thread. Callers set up a pending RequestParams and a
 * shared Request through the setters (retries, parse class, tag, request code, progress listener),
 * then call a request or downloadFile method. That method copies the URL and body into those
 * pending objects and starts a task. The task calls the onPreExecute hook and does the call
 * through Server. Every response, success or failure, goes through parseResponse, then
 * onPostExecute and, unless a retry was scheduled, the listener.
 */
package com.prirara.http;

import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.prirara.http.config.HttpConnectionConfig;
import com.prirara.http.extra.UriTemplate;
import com.prirara.http.listener.OnHttpListener;
import com.prirara.http.listener.OnHttpProgressUpdateListener;
import com.prirara.http.model.HttpParams;
import com.prirara.http.model.Request;
import com.prirara.http.model.RequestParams;
import com.prirara.http.model.Response;
import com.prirara.http.parse.Parse;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlSerializer;

/**
 * 框架管理者
 */
public abstract class HttpManager {

    /**
     * Copied into each request's params when it is issued, so changing it later affects only later
     * requests.
     */
    private OnHttpListener mListener;

    /**
     * The request code and tag setters write into this before a request is issued. It is cleared
     * once a task picks it up, so each request gets its own Request.
     */
    private Request mRequest;

    /**
     * 通用的请求参数设置类
     */
    private RequestParams mRequestParams;

    /**
     * Static, so the first non-null result of createTrustManager is shared by all later instances;
     * while it stays null, each new instance calls createTrustManager again.
     */
    protected static TrustManager[] mTrustManagers;

    /**
     * Used for ordinary requests; downloads use the load-file config below.
     */
    private HttpConnectionConfig mHttpConnectionConfig = HttpConnectionConfig.getDefault();

    private HttpConnectionConfig mLoadFileHttpConnectionConfig = HttpConnectionConfig.getLoadFile();

    /**
     * Gates print, which logs only each request's URL and params.
     */
    private boolean DEBUG = false;

    /**
     * Bound to the main looper, so work posted here, such as task starts and retry scheduling,
     * runs on the UI thread.
     */
    private Handler mUIMainHandler;

    /**
     * Tasks run in parallel on this pool rather than on AsyncTask's serial default, with threads
     * created as needed.
     */
    private ExecutorService fullTaskExecutor;

    public HttpManager() {
        this(null);
    }

    /**
     * listener may be null; results then reach only the onPostExecute hook.
     */
    public HttpManager(OnHttpListener listener) {
        mListener = listener;
        mRequestParams = new RequestParams();
        if (mTrustManagers == null) {
            mTrustManagers = createTrustManager();
        }
        mUIMainHandler = new Handler(Looper.getMainLooper());
        fullTaskExecutor = Executors.newCachedThreadPool();
    }


    /**
     * Always a GET with empty params; placeholders in url are filled from urlVariables by
     * buildURL.
     */
    public final void request(final String url, Object... urlVariables) {
        request("GET", buildURL(url, urlVariables), new HttpParams());
    }

    public final void request(final String httpMethod, final String requestUrl, JSONObject body) {
        request(httpMethod, requestUrl, new HttpParams().setJsonParams(body));
    }

    public final void request(final String httpMethod, final String requestUrl, Map<String, String> form) {
        request(httpMethod, requestUrl, new HttpParams().setFormParams(form));
    }

    public final void request(final String httpMethod, final String requestUrl, XmlSerializer xml) {
        request(httpMethod, requestUrl, new HttpParams().setXmlParams(xml));
    }

    /**
     * The other request overloads wrap their body in HttpParams and end here. Params are logged
     * only when non-null.
     */
    public final void request(final String httpMethod, final String requestUrl, HttpParams httpParams) {
        if (httpParams != null) {
            print(requestUrl, httpParams.toString());
        }
        // Fills the pending params object in place, so settings made before this call, like
        // retries, parse and progress listener, travel with this request.
        RequestParams requestParams = mRequestParams;
        requestParams.httpMethod = httpMethod;
        requestParams.requestUrl = requestUrl;
        requestParams.httpParams = httpParams;
        requestParams.httpListener = mListener;
        addRequestParams(requestParams);

        // AsyncTask has to be started on the main thread, so calls from other threads are posted
        // there. Fresh params are pending at once, so a later call cannot overwrite these before
        // the posted task runs them.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mRequestParams = new RequestParams();
            mRequest = null;
            mUIMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    new HttpTask(requestParams).executeOnExecutor(fullTaskExecutor, requestParams);
                }
            });
        } else {
            // On the main thread the pending params are passed as is. The task's onPreExecute runs
            // inside executeOnExecutor and replaces them and the Request with fresh ones before
            // this method returns.
            new HttpTask().executeOnExecutor(fullTaskExecutor, mRequestParams);
        }

    }

    /**
     * Takes a caller-built params object as the pending one. No listener or Request is attached
     * here, so the caller must set those on params.
     */
    public final void request(RequestParams params) {
        mRequestParams = params;
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mUIMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    new HttpTask().executeOnExecutor(fullTaskExecutor, params);
                }
            });
        } else {
            new HttpTask().executeOnExecutor(fullTaskExecutor, mRequestParams);
        }
    }

    private void print(String tag, String msg) {
        if (DEBUG) {
            LogUtil.info(getClass(), tag);
            LogUtil.info(getClass(), msg);
        }
    }

    /**
     * saveName is passed as null.
     */
    public final void downloadFile(final String requestUrl, String saveDir) {
        downloadFile(requestUrl, saveDir, null);
    }

    /**
     * A non-empty saveDir is what makes doInBackground download to a file instead of doing a plain
     * request. It uses GET with no HttpParams.
     */
    public final void downloadFile(final String requestUrl, String saveDir, String saveName) {
        RequestParams requestParams = mRequestParams;
        requestParams.httpMethod = "GET";
        requestParams.requestUrl = requestUrl;
        requestParams.httpListener = mListener;
        requestParams.fileDir = saveDir;
        requestParams.fileName = saveName;
        addRequestParams(requestParams);
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mRequestParams = new RequestParams();
            mRequest = null;
            mUIMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    new HttpTask(requestParams).executeOnExecutor(fullTaskExecutor, requestParams);
                }
            });
        } else {
            new HttpTask().executeOnExecutor(fullTaskExecutor, mRequestParams);
        }
    }

    /**
     * Input and result are the same RequestParams object; progress is published as the values
     * (params, done, total).
     */
    private class HttpTask extends AsyncTask<RequestParams, Object, RequestParams> {
        /** Set when this attempt failed and scheduled another; then only the hook hears of it. */
        private boolean reTrying;
        /** Params posted from another thread, which left the pending ones when posted. */
        private RequestParams posted;

        HttpTask() {
        }

        HttpTask(RequestParams posted) {
            this.posted = posted;
        }

        @Override
        protected void onPreExecute() {
            // For a posted task the posting thread already reset the pending state, so only the
            // hook runs.
            if (posted != null) {
                HttpManager.this.onPreExecute(posted.request);
                return;
            }
            HttpManager.this.onPreExecute(mRequest);
            // Reset after the hook, so setters called on the manager from now on apply to the next
            // request.
            mRequestParams = new RequestParams();
            mRequest = null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            RequestParams requestParams = (RequestParams) values[0];
            // Values 1 and 2 are the boxed longs passed to publishProgress.
            long done = (long) values[1];
            long total = (long) values[2];
            if (null != requestParams.httpProgressUpdateListener) {
                requestParams.interceptFlag = requestParams.httpProgressUpdateListener
                        .onProgressUpdate(requestParams.request, done, total);
            }
        }

        @Override
        protected RequestParams doInBackground(final RequestParams... params) {
            Response response = null;
            Integer errorCode = null;
            // The default message; it is kept for unknown host, timeout, connect and other IO
            // errors.
            String errorMsg = "无法连接到网络，请检查网络设置。";

            RequestParams requestParam = params[0];

            try {
                if (TextUtils.isEmpty(requestParam.fileDir)) {
                    response = Server.request(requestParam, mHttpConnectionConfig, mTrustManagers);
                    // The configured Parse runs on response.data only for code 200 and fills
                    // targetData; other codes only go through parseResponse.
                    if (response.responseCode == 200) {

                        response = parseResponse(requestParam, response);
                        if (null != requestParam.parse) {
                            response.targetData = requestParam.parse.executeParse(response.data);

                        }
                    } else {
                        response = parseResponse(requestParam, response);
                    }
                } else {
                    // This callback runs on the worker thread. publishProgress reaches the
                    // listener later on the main thread, so the returned flag may still hold its
                    // answer to an earlier update.
                    response = Server.loadFile(requestParam, mLoadFileHttpConnectionConfig, new Server.OnDownLoadFileListener() {
                        @Override
                        public boolean onProgressUpdate(long done, long max) {
                            publishProgress(requestParam, done, max);
                            return requestParam.interceptFlag;
                        }
                    });
                    response = parseResponse(requestParam, response);
                    requestParam.response = response;
                }

            } catch (JSONException e) {
                errorMsg = "无法解析数据";
                errorCode = 90101;
            } catch (UnknownHostException e) {
                // Only unknown-host, timeout and connect failures are retried. JSON, SSL, other IO
                // and runtime errors are reported at once.
                errorCode = 90004;
                reTrying = reTry(requestParam);
            } catch (SocketTimeoutException e) {
                errorCode = 90005;
                reTrying = reTry(requestParam);
            } catch (ConnectException e) {
                errorCode = 90006;
                reTrying = reTry(requestParam);
            } catch (SSLHandshakeException e) {
                errorMsg = "认证失败";
                errorCode = 90103;
            } catch (IOException e) {
                errorCode = 90007;
            } catch (RuntimeException e) {
                errorMsg = "出现错误了";
                errorCode = 90008;
            } catch (Exception e) {
                errorMsg = "出现错误了";
                errorCode = 90001;
            } finally {

                // Covers errors thrown before Server returned a response.
                if (null == response) {
                    response = new Response();
                }

                // Error responses also pass through parseResponse so a subclass can shape them. If
                // that throws, the unparsed error response is kept.
                if (null != errorCode) {
                    response.responseCode = errorCode;
                    response.error = errorMsg;
                    try {
                        response = parseResponse(requestParam, response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                requestParam.response = response;

            }

            return requestParam;
        }

        @Override
        protected void onPostExecute(RequestParams requestParams) {
            // The hook runs after every attempt. The listener hears only the final outcome:
            // success, a non-retried error, or the failure of the last retry.
            HttpManager.this.onPostExecute(requestParams.request, requestParams.response);
            if (reTrying) {
                return;
            }
            if (null == requestParams.httpListener) {
                return;
            }
            requestParams.httpListener.onResponse(requestParams.request, requestParams.response);

        }

        /**
         * @return true 重试
         * false 重试结束
         */
        private boolean reTry(final RequestParams requestParams) {
            // reTry counts the remaining retries. Each scheduled retry lowers it by one on the
            // same params object, so reTry 2 gives at most three attempts in all.
            if (requestParams.reTry <= 0) {
                return false;
            }

            // A new task must start on the main thread. When called from doInBackground this posts
            // the scheduling there.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mUIMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestParams.reTry--;

                        // reTryTime is the delay in milliseconds, with 0 starting at once. The
                        // CountDownTimer's 200 ms ticks do nothing; only onFinish matters, so 1000
                        // retries after about one second.
                        if (requestParams.reTryTime == 0) {
                            new HttpTask().executeOnExecutor(fullTaskExecutor, requestParams);
                        } else {
                            new CountDownTimer(requestParams.reTryTime, 200) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    new HttpTask().executeOnExecutor(fullTaskExecutor, requestParams);
                                }
                            }.start();
                        }

                    }
                });

            } else {
                requestParams.reTry--;

                if (requestParams.reTryTime == 0) {
                    new HttpTask().executeOnExecutor(fullTaskExecutor, requestParams);
                } else {
                    new CountDownTimer(requestParams.reTryTime, 200) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            new HttpTask().executeOnExecutor(fullTaskExecutor, requestParams);
                        }
                    }.start();
                }

            }


            // Returned as soon as a retry is scheduled, which makes this task skip the listener.
            return true;
        }
    }

    public Request getRequest() {
        if (mRequest == null) {
            mRequest = new Request();
        }
        return mRequest;
    }

    /**
     * Points params at the shared Request and copies the URL and body into it, so hooks and
     * listeners see what was sent.
     */
    public void addRequestParams(RequestParams params) {
        params.request = getRequest();
        params.request.requestUrl = params.requestUrl;
        params.request.httpParams = params.httpParams;
    }

    public static String buildURL(String url, Object... urlVariables) {
        // A null urlVariables returns url unchanged; an empty array still goes through
        // UriTemplate.
        return urlVariables != null ? new UriTemplate(url).expand(urlVariables).toString() : url;
    }

    public HttpConnectionConfig getHttpConnectionConfig() {
        return mHttpConnectionConfig;
    }

    public HttpConnectionConfig getLoadFileHttpConnectionConfig() {
        return mLoadFileHttpConnectionConfig;
    }

    public void addRequestCode(int requestCode) {
        // Stored on the shared Request, so it applies only to the next request issued.
        getRequest().requestCode = requestCode;
    }

    public void setRequstConnection(int reTry) {
        // Retries start at once, with no delay.
        setRequstConnection(reTry, 0);
    }

    public void setRequstConnection(int reTry, int reTryTime) {
        // Writes the pending params, so call this before the request it should apply to.
        mRequestParams.reTry = reTry;
        mRequestParams.reTryTime = reTryTime;
    }

    public void setTag(Object object) {
        getRequest().tag = object;
    }

    public void setParseCls(int parseType, Class<?> parCls) {
        // Sets how the body of the next request's 200 response is converted into
        // response.targetData.
        Parse parse = new Parse();
        parse.parseType = parseType;
        parse.parCls = parCls;
        mRequestParams.parse = parse;
    }

    public <T> void setParseListCls(int parseType, TypeToken token) {
        Parse parse = new Parse();
        parse.parseType = parseType;
        parse.typeToken = token;
        // For generic types such as lists, the raw class is kept as parCls alongside the token.
        parse.parCls = token.getRawType();
        mRequestParams.parse = parse;
    }

    public void setDebug(boolean debug) {
        DEBUG = debug;
    }


    /**
     * Called on the main thread before each attempt, with the request's Request.
     */
    public void onPreExecute(Request request) {
    }

    /**
     * Called on the main thread after every attempt, including ones followed by a retry.
     */
    public void onPostExecute(Request request, Response response) {
    }

    /**
     * Every response passes through here: successes, HTTP errors and exception errors. The
     * returned object replaces the response, so an override must return one.
     */
    public Response parseResponse(RequestParams params, Response response) throws JSONException {
        return null;
    }


    /**
     * Called per instance until it returns non-null. The result is passed to Server.request for
     * ordinary requests only; downloads do not use it.
     */
    protected TrustManager[] createTrustManager() {
        return null;

    }

    public void setListener(OnHttpListener listener) {
        mListener = listener;
    }

    public void setHttpProgressUpdateListener(OnHttpProgressUpdateListener httpProgressUpdateListener) {
        // Goes on the pending params, so it covers only the next request.
        mRequestParams.httpProgressUpdateListener = httpProgressUpdateListener;
    }

    public static TrustManager[] getTrustManagers() {
        // Static and shared across all instances.
        return mTrustManagers;
    }

}
