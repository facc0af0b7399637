package com.elvono.xiaoqil.wenchuang.http;

import com.elvono.xiaoqil.wenchuang.app.C;
import com.elvono.xiaoqil.wenchuang.bean.AllPreviewResult;
import com.elvono.xiaoqil.wenchuang.bean.ApplyResult;
import com.elvono.xiaoqil.wenchuang.bean.CancleMissionResult;
import com.elvono.xiaoqil.wenchuang.bean.CateResult;
import com.elvono.xiaoqil.wenchuang.bean.CheckWorkResult;
import com.elvono.xiaoqil.wenchuang.bean.EmailResult;
import com.elvono.xiaoqil.wenchuang.bean.HomeResult;
import com.elvono.xiaoqil.wenchuang.bean.InivitResult;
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
	private static ApiService apiService;
	private static OkHttpClient okHttpClient ;
	public static HashMap<String,List<Cookie>> cookieStore = new HashMap<>();
	public RetrofitManager(){
		init();
		apiService = getApiService();
	}
 
	private void init(){
		initOkHttp();
	}
	
	private static void initOkHttp(){
		OkHttpClient.Builder builder = new OkHttpClient.Builder().followRedirects(false)
				.followSslRedirects(false);  						//禁止自动重定向
		builder.addInterceptor(new AddCookiesInterceptor());
		builder.addInterceptor(new ReceivedCookiesInterceptor());
		builder.cookieJar(new CookieJar() {
			@Override
			public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
				cookieStore.put(url.host(), cookies);
			}

			@Override
			public List<Cookie> loadForRequest(HttpUrl url) {
				List<Cookie> cookies = cookieStore.get(url.host());
				return cookies != null ? cookies : new ArrayList<Cookie>();
			}
		});
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());   //添加retrofit日志拦截器
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
		builder.addNetworkInterceptor(loggingInterceptor);
		File file = new File(C.PATH.PATH_CACHE);
		Cache cache = new Cache(file, 1024 * 1024 * 100);					//设置缓存大小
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
		builder.addNetworkInterceptor(cacheInterceptor); //网络拦截器
		builder.addInterceptor(cacheInterceptor);		//应用拦截器
		builder.cache(cache);												//添加cache
		builder.connectTimeout(20, TimeUnit.SECONDS);			//设置超时时长
		builder.readTimeout(20, TimeUnit.SECONDS);
		builder.writeTimeout(20, TimeUnit.SECONDS);
		okHttpClient = builder.build();

	}

	private ApiService getApiService() {
		return new Retrofit.Builder()
				.baseUrl(ApiService.HOST)
				.client(okHttpClient)
				.addConverterFactory(CustomGsonConverterFactory.create())			//添加自定义gson工厂，按status字段解析返回值
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())			//添加RxJavaCallAdapter 返回支持RxJava的Observable对象
				.build()
				.create(ApiService.class);

	}

	public Observable<UserResult> login(String phone, String password, String version) {
		return apiService.login(phone, password, version);
	}

	public Observable<UserResult> register(String phone, String password,
			String krqkID, String IDNumber, String name,
			String nationID, String politicsID, String schoolID,
			String departmentID, String sex, String entryDate,
			String mentorID, String email, String code, String version) {
		return apiService.register(phone, password, krqkID, IDNumber, name, 
				nationID, politicsID, schoolID, departmentID, sex,
				entryDate, mentorID, email, code, version);
	}

	public Observable<MyMissionResult> obtainMyMissionList(String palm, String page,
			String state) {
		return apiService.obtainMyMissionList(palm, page, state);
	}

	public Observable<MyMissionDetailResult> obtainMyMissionDetail(String indentId) {
		return apiService.obtainMyMissionDetail(indentId);
	}

	public Observable<MyServiceResult> obtainMyService(String userid) {
		return apiService.obtainMyService(userid);
	}

	public Observable<UserinfoResult> obtainUserinfo() {
		return apiService.obtainUserinfo();
	}

	public Observable<Users> modifyUserinfo(String email, String name,
			String departmentID, String entryDate, String nationID) {
		return apiService.modifyUserinfo(email, name, departmentID, entryDate, nationID);
	}

	public Observable<Users> modifyPwd(String oldpassword, String password,
			String conformPwd) {
		return apiService.modifyPwd(oldpassword, password, conformPwd);
	}

	public Observable<Users> logout() {
		return apiService.logout();
	}

	public Observable<Users> cancelMyMissionApply(String cansID) {
		return apiService.cancelMyMissionApply(cansID);
	}

	public Observable<InivitResult> invintApply(String telphone, String memberId) {
		return apiService.inviteApply(telphone, memberId);
	}

	public Observable<Users> agreeApply(String joinID) {
		return apiService.agreeApply(joinID);
		
	}

	public Observable<Users> obtainMemberList(String indentId) {
		return apiService.obtainMemberList(indentId);
	}

	public Observable<Users> submitWork(String title, String content,
			String drtyp, String dclrnm, String muid, String roniLNi, String maLINi) {
		return apiService.submitWork(title, content, drtyp, dclrnm, muid, roniLNi, maLINi);
	}

	public Observable<Users> uploadWork(String indentId) {
		return apiService.uploadWork(indentId);
	}

	public Observable<PersonalCenterResult> personalCenter() {
		return apiService.personalCenter();
	}

	public Observable<MessageResult> obtainMessageList(String sys) {
		return apiService.obtainMessageList(sys);
	}

	public Observable<MissionDetailResult> obtainMissionDetail(String toolNi) {
		return apiService.obtainMissionDetail(toolNi);
	}

	public Observable<AllPreviewResult> obtainAllMission(String toolNi) {
		return apiService.obtainAllMission(toolNi);
	}

	public Observable<MoneyResult> obtainMoneyList(String page, String state) {
		return apiService.obtainMoneyList(page, state);
	}

	public Observable<UploadResult> uploadPic(List<MultipartBody.Part> file) {
		return apiService.uploadPic(file);
	}

	public Observable<CheckWorkResult> checkWork(String indentId) {
		return apiService.checkWork(indentId);
	}

	public Observable<User> deleteMember(String indentId) {
		return apiService.deleteMember(indentId);
	}

	public Observable<CateResult> obtainOneLevel() {
		return apiService.obtainOneLevel();
	}

	public Observable<MissionCateResult> obtainOneTwoLevel(String parentId) {
		return apiService.obtainOneTwoLevel(parentId);
	}

	public Observable<MissionResult> obtainMissionList(String page,
			String parentNi, String cateNi) {
		return apiService.obtainMissionList(page, parentNi, cateNi);
	}

	public Observable<SchoolResult> obtainSchoolList() {
		return apiService.obtainSchoolList();
	}

	public Observable<MajorResult> obtainMajorList(String schoolNi) {
		return apiService.obtainMajorList(schoolNi);
	}

	public Observable<Users> obtainCode(String cansID, String email) {
		return apiService.obtainCode(cansID, email);
	}

	public Observable<NewsBeanResult> obtainNewsList(String typNi, String page) {
		return apiService.obtainNewsList(typNi, page);
	}

	public Observable<VersionResult> checkVersion() {
		return apiService.checkVersion();
	}

	public Observable<NewsDetailResult> obtanNewsDetail(String cateId,
			String newsId) {
		return apiService.obtainNewsDetail(cateId, newsId);
	}

	public Observable<HomeResult> obtainHome() {

		return apiService.obtainHome();
	}

	public Observable<ApplyResult> applyMission(String toolNi, String palm) {
		return apiService.applyMission(toolNi, palm);
	}

	public Observable<CancleMissionResult> cancleApply(String cansID) {
		return apiService.cancelApply(cansID);
	}

	public Observable<TeacherResult> obtainTeacherList() {
		return apiService.obtainTeacherList();
	}

	public Observable<UploadDetailInfoResult> obtainUploadDetailInfo(String indentId) {
		return apiService.obtainUploadDetailInfo(indentId);
	}

	public Observable<UploadworkResult> uploadWork(String indentId,
			String suidNi, String dntNi, String sdvtNi, String the_relciL,
			String title, String pal_info) {
		return apiService.uploadWork(indentId, suidNi, dntNi, sdvtNi, the_relciL, title, pal_info);
	}

	public Observable<PDFResult> makePDFFile(String indentId) {
		return apiService.makePDFFile(indentId);
	}

	public Observable<EmailResult> sendEmail(String indentId, String type) {
		return apiService.sendEmail(indentId, type);
	}


}
