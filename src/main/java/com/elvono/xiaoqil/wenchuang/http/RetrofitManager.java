/*
 * Builds the OkHttp client and Retrofit service and exposes each API call as a one-line delegate.
 * A new instance runs initOkHttp, which fills the static client, then getApiService, which binds
 * Retrofit to that client. Every method uses the static apiService, so the most recently
 * constructed instance decides the client for all instances. The client keeps cookies in the
 * static per-host cookieStore, caches to disk, does not follow redirects, and runs
 * CacheInterceptor on both sides of the cache. Each call returns an RxJava Observable whose body
 * goes through the status-checking converter.
 */
package com.elvono.xiaoqil.wenchuang.http;

import com.elvono.xiaoqil.wenchuang.app.C;
import com.elvono.xiaoqil.wenchuang.bean.AllPreviewResult;
import com.elvono.xiaoqil.wenchuang.bean.ApplyResult;
import com.elvono.xiaoqil.wenchuang.bean.CancelMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.CateResult;
import com.elvono.xiaoqil.wenchuang.bean.CheckWorkResult;
import com.elvono.xiaoqil.wenchuang.bean.EmailResult;
import com.elvono.xiaoqil.wenchuang.bean.HomeResult;
import com.elvono.xiaoqil.wenchuang.bean.InviteResult;
import com.elvono.xiaoqil.wenchuang.bean.MajorResult;
import com.elvono.xiaoqil.wenchuang.bean.MessageResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionCateResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.MissionResult;
import com.elvono.xiaoqil.wenchuang.bean.MoneyResult;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.MyMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.MyServiceResult;
import com.elvono.xiaoqil.wenchuang.bean.NewsBeanResult;
import com.elvono.xiaoqil.wenchuang.bean.NewsDetailResult;
import com.elvono.xiaoqil.wenchuang.bean.PDFResult;
import com.elvono.xiaoqil.wenchuang.bean.PersonalCenterResult;
import com.elvono.xiaoqil.wenchuang.bean.SchoolResult;
import com.elvono.xiaoqil.wenchuang.bean.TeacherResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadDetailInfoResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadResult;
import com.elvono.xiaoqil.wenchuang.bean.UploadworkResult;
import com.elvono.xiaoqil.wenchuang.bean.User;
import com.elvono.xiaoqil.wenchuang.bean.UserResult;
import com.elvono.xiaoqil.wenchuang.bean.UserinfoResult;
import com.elvono.xiaoqil.wenchuang.bean.Users;
import com.elvono.xiaoqil.wenchuang.bean.VersionResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * retofit管理类
 */
public class RetrofitManager{
	/**
	 * Static and reassigned by every constructor, so all instances share the service built last.
	 */
	private static ApiService apiService;
	private static OkHttpClient okHttpClient ;
	/**
	 * Backs the CookieJar below; the key is the host name and the value is the cookie list last
	 * received from that host. Being public and static, other code can read or clear it.
	 */
	public static HashMap<String,List<Cookie>> cookieStore = new HashMap<>();
	public RetrofitManager(){
		init();
		apiService = getApiService();
	}
 
	private void init(){
		initOkHttp();
	}
	
	private static void initOkHttp(){
		// With both flags off, 3xx responses are handed back instead of being followed, which is
		// why CacheInterceptor returns redirects unchanged.
		OkHttpClient.Builder builder = new OkHttpClient.Builder().followRedirects(false)
				.followSslRedirects(false);  						//禁止自动重定向
		// Application interceptors run in the order added, so these two see each request before
		// the CacheInterceptor registered further down.
		builder.addInterceptor(new AddCookiesInterceptor());
		builder.addInterceptor(new ReceivedCookiesInterceptor());
		builder.cookieJar(new CookieJar() {
			@Override
			public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
				// Replaces rather than merges: if [a, b] is stored and a response sets only [c],
				// the host is left with [c].
				cookieStore.put(url.host(), cookies);
			}

			@Override
			public List<Cookie> loadForRequest(HttpUrl url) {
				List<Cookie> cookies = cookieStore.get(url.host());
				// Gives an empty list for a host with nothing stored, so the request goes out with
				// no Cookie header from this jar.
				return cookies != null ? cookies : new ArrayList<Cookie>();
			}
		});
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());   //添加retrofit日志拦截器
		// BASIC reports only request and response lines, without headers or bodies.
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
		// As a network interceptor it runs only for calls that reach the network, so responses
		// served from the cache are not logged.
		builder.addNetworkInterceptor(loggingInterceptor);
		File file = new File(C.PATH.PATH_CACHE);
		// The cache lives in the C.PATH.PATH_CACHE directory, and OkHttp treats C.HTTP.CACHE_SIZE
		// as a limit in bytes.
		Cache cache = new Cache(file, C.HTTP.CACHE_SIZE);					//设置缓存大小
		// 未添加到客户端
		Interceptor offLineInterceptor = new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Response response = chain.proceed(chain.request());
				List<String> headers = response.headers().values("Set-Cookie");
				String header = headers.get(0);
				String sessionString = header.substring(0, header.indexOf(";"));

				return response.newBuilder()
						.removeHeader("Pragma")
						.removeHeader("Cache-Control")
						.header("Cache-Control",
								"public, max-age=" + 60) //缓存时间
						.build();
			}
		};
		CacheInterceptor cacheInterceptor = new CacheInterceptor();
		// In the network position it rewrites the server's Cache-Control before OkHttp's cache
		// stores the response, for example max-age=0 while online.
		builder.addNetworkInterceptor(cacheInterceptor); //网络拦截器
		// In the application position it runs before the cache, forcing cache-only requests when
		// offline. Both registrations run the Set-Cookie capture, whichever sees enough values
		// first.
		builder.addInterceptor(cacheInterceptor);		//应用拦截器
		builder.cache(cache);												//添加cache
		// All three timeouts are given in seconds.
		builder.connectTimeout(C.HTTP.CONNECT_TIMEOUT, TimeUnit.SECONDS);			//设置超时时长
		builder.readTimeout(C.HTTP.READ_TIMEOUT, TimeUnit.SECONDS);
		builder.writeTimeout(C.HTTP.WRITE_TIMEOUT, TimeUnit.SECONDS);
		okHttpClient = builder.build();

	}

	private ApiService getApiService() {
		// Retrofit asks converter factories in the order added, so plain Gson is used only for
		// types the custom factory gives no converter for.
		return new Retrofit.Builder()
				.baseUrl(ApiService.HOST)
				.client(okHttpClient)
				.addConverterFactory(CustomGsonConverterFactory.create())			//添加自定义gson工厂，按status字段解析返回值
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())			//添加RxJavaCallAdapter 返回支持RxJava的Observable对象
				.build()
				.create(ApiService.class);

	}

	/**
	 * The request is made only when the returned Observable is subscribed, not when this method is
	 * called.
	 */
	public Observable<UserResult> login(String phone, String password, String isajax) {
		return apiService.login(phone, password, isajax);
	}

	public Observable<UserResult> register(String nickname, String realname,
			String idCard, String school, String idCardA,
			String idCardB, String mobile, String pwd,
			String repassword, String verifycode, String isajax,
			String isdesigner, String specialized, String studentId, String field) {
		// Fifteen fields are forwarded positionally; the order must match the ApiService signature
		// or values land in the wrong form fields.
		return apiService.register(nickname, realname, idCard, school, idCardA, 
				idCardB, mobile, pwd, repassword, verifycode,
				isajax, isdesigner, specialized, studentId, field);
	}

	public Observable<MyMissionResult> obtainMyMissionList(String page, String status,
			String pcate) {
		return apiService.obtainMyMissionList(page, status, pcate);
	}

	public Observable<MyMissionDetailResult> obtainMyMissionDetail(String applyId) {
		return apiService.obtainMyMissionDetail(applyId);
	}

	public Observable<MyServiceResult> obtainMyService(String type) {
		return apiService.obtainMyService(type);
	}

	public Observable<UserinfoResult> obtainUserinfo() {
		return apiService.obtainUserinfo();
	}

	public Observable<Users> modifyUserinfo(String nickname, String field,
			String newMobile, String verifycode, String avatar) {
		return apiService.modifyUserinfo(nickname, field, newMobile, verifycode, avatar);
	}

	public Observable<Users> modifyPwd(String mobile, String verifycode,
			String pwd) {
		return apiService.modifyPwd(mobile, verifycode, pwd);
	}

	public Observable<Users> logout() {
		return apiService.logout();
	}

	public Observable<Users> cancelMyMissionApply(String applyId) {
		return apiService.cancelMyMissionApply(applyId);
	}

	public Observable<InviteResult> inviteApply(String applyId, String mobile) {
		return apiService.inviteApply(applyId, mobile);
	}

	public Observable<Users> agreeApply(String applyId) {
		return apiService.agreeApply(applyId);
		
	}

	public Observable<Users> obtainMemberList(String applyId) {
		return apiService.obtainMemberList(applyId);
	}

	/**
	 * Sends the full work form and returns Users, while the seven-field uploadWork further down
	 * takes the same arguments and returns UploadworkResult.
	 */
	public Observable<Users> submitWork(String applyId, String title,
			String thumb, String attachment, String action, String content, String id) {
		return apiService.submitWork(applyId, title, thumb, attachment, action, content, id);
	}

	/**
	 * This single-argument overload returns Users, unlike the longer uploadWork that returns
	 * UploadworkResult.
	 */
	public Observable<Users> uploadWork(String applyId) {
		return apiService.uploadWork(applyId);
	}

	public Observable<PersonalCenterResult> personalCenter() {
		return apiService.personalCenter();
	}

	public Observable<MessageResult> obtainMessageList(String page) {
		return apiService.obtainMessageList(page);
	}

	public Observable<MissionDetailResult> obtainMissionDetail(String id) {
		return apiService.obtainMissionDetail(id);
	}

	public Observable<AllPreviewResult> obtainAllMission(String pcate) {
		return apiService.obtainAllMission(pcate);
	}

	public Observable<MoneyResult> obtainMoneyList(String type, String page) {
		return apiService.obtainMoneyList(type, page);
	}

	/**
	 * The caller builds the multipart parts; they are forwarded unchanged as one request.
	 */
	public Observable<UploadResult> uploadPic(List<MultipartBody.Part> file) {
		return apiService.uploadPic(file);
	}

	public Observable<CheckWorkResult> checkWork(String applyId) {
		return apiService.checkWork(applyId);
	}

	/**
	 * Returns a single User, unlike the other member calls that return Users.
	 */
	public Observable<User> deleteMember(String applyGroupId) {
		return apiService.deleteMember(applyGroupId);
	}

	public Observable<CateResult> obtainOneLevel() {
		return apiService.obtainOneLevel();
	}

	public Observable<MissionCateResult> obtainOneTwoLevel(String parentId) {
		return apiService.obtainOneTwoLevel(parentId);
	}

	public Observable<MissionResult> obtainMissionList(String id,
			String page, String search) {
		return apiService.obtainMissionList(id, page, search);
	}

	public Observable<SchoolResult> obtainSchoolList() {
		return apiService.obtainSchoolList();
	}

	public Observable<MajorResult> obtainMajorList(String schoolId) {
		return apiService.obtainMajorList(schoolId);
	}

	/**
	 * The temp value is passed through unchanged next to the mobile number.
	 */
	public Observable<Users> obtainCode(String mobile, String temp) {
		return apiService.obtainCode(mobile, temp);
	}

	public Observable<NewsBeanResult> obtainNewsList(String page, String id) {
		return apiService.obtainNewsList(page, id);
	}

	public Observable<VersionResult> checkVersion() {
		return apiService.checkVersion();
	}

	public Observable<NewsDetailResult> obtainNewsDetail(String id,
			String type) {
		return apiService.obtainNewsDetail(id, type);
	}

	public Observable<HomeResult> obtainHome() {

		return apiService.obtainHome();
	}

	public Observable<ApplyResult> applyMission(String taskId, String teacher) {
		return apiService.applyMission(taskId, teacher);
	}

	public Observable<CancelMissionResult> cancelApply(String applyId) {
		return apiService.cancelApply(applyId);
	}

	public Observable<TeacherResult> obtainTeacherList() {
		return apiService.obtainTeacherList();
	}

	public Observable<UploadDetailInfoResult> obtainUploadDetailInfo(String applyId) {
		return apiService.obtainUploadDetailInfo(applyId);
	}

	public Observable<UploadworkResult> uploadWork(String applyId,
			String title, String thumb, String attachment, String action,
			String content, String id) {
		return apiService.uploadWork(applyId, title, thumb, attachment, action, content, id);
	}

	/**
	 * Only the pcate value is sent; the PDF itself is produced on the server side of this call.
	 */
	public Observable<PDFResult> makePDFFile(String pcate) {
		return apiService.makePDFFile(pcate);
	}

	/**
	 * The email address and id are forwarded unchanged; the outcome comes back as an EmailResult.
	 */
	public Observable<EmailResult> sendEmail(String email, String id) {
		return apiService.sendEmail(email, id);
	}


}
