/*
 * Declares the app's server calls as a Retrofit interface: each method with a @POST path posts to
 * s.php, picking the action through the r query parameter beside a fixed i=9, and returns an
 * RxJava 1 Observable that sends nothing until subscribed. Form-encoded methods send their @Field
 * arguments as the request body, methods like checkVersion post no fields, and uploadPic sends
 * multipart parts. Three routes each appear on two methods that differ in the type the reply is
 * parsed into, so pick by the reply shape needed.
 */
package com.elvono.xiaoqil.wenchuang.http;

import com.elvono.xiaoqil.wenchuang.util.ServerUtil;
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

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Implementations come from Retrofit.create, and the Retrofit instance needs an RxJava call
 * adapter or the Observable return types are rejected.
 */
public interface ApiService {

    @POST("s.php?i=9&r=shop_run_version")
    Observable<VersionResult> checkVersion();
    /**
     * The mobile number and password are sent as form fields, and isajax goes through as given; a
     * null argument is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=ldesigner_login")
    Observable<UserResult> login(@Field("mobile")String mobile, @Field("pwd") String pwd, @Field("isajax") String isajax);

    /**
     * Sends all fifteen registration fields in one form; pwd and repassword travel as two separate
     * fields and are not compared here.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=register")
    Observable<UserResult> register(@Field("nickname")String nickname, @Field("realname") String realname,
                                    @Field("id_card")String id_card, @Field("school") String school,
                                    @Field("id_card_a")String id_card_a, @Field("id_card_b") String id_card_b,
                                    @Field("mobile")String mobile, @Field("pwd") String pwd,
                                    @Field("repassword")String repassword, @Field("verifycode") String verifycode,
                                    @Field("isajax")String isajax, @Field("isdesigner") String isdesigner,
                                    @Field("specialized")String specialized, @Field("student_id") String student_id,
                                    @Field("field")String field);

    /**
     * Requests a verification code for a mobile number; temp is forwarded unchanged and the reply
     * is parsed into the general Users type.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=verifycode")
    Observable<Users> obtainCode(@Field("mobile")String mobile, @Field("temp")String temp);

    /**
     * Resets the password for a mobile number, taking a verification code such as the one
     * obtainCode requests.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=forget")
    Observable<Users> modifyPwd(@Field("mobile")String mobile, @Field("verifycode") String verifycode, @Field("pwd") String pwd);

    /**
     * Takes no arguments, so nothing in the request body says which user's profile is returned.
     */
    @POST("s.php?i=9&r=get_user_info")
    Observable<UserinfoResult> obtainUserinfo();

    /**
     * The bracketed memberdata[...] names are read by PHP as one memberdata array; a null argument
     * leaves that key out, so only the supplied fields are sent.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=submit_user_info")
    Observable<Users> modifyUserinfo(@Field("memberdata[nickname]")String nickname,
                                     @Field("memberdata[field]") String field,
                                     @Field("memberdata[new_mobile]") String new_mobile,
                                     @Field("memberdata[verifycode]") String verifycode,
                                     @Field("memberdata[avatar]") String avatar);

    @POST("s.php?i=9&r=ldesigner_get_teachers")
    Observable<TeacherResult> obtainTeacherList();

    /**
     * Applies for a task by its id with a chosen teacher, both sent as strings.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=ldesigner_apply_submit")
    Observable<ApplyResult> applyMission(@Field("task_id")String task_id, @Field("teacher")String teacher);

    @POST("s.php?i=9&r=ldesigner_get_index")
    Observable<HomeResult> obtainHome();

    @FormUrlEncoded
    @POST("s.php?i=9&r=ldesigner_get_news_item")
    Observable<NewsDetailResult> obtainNewsDetail(@Field("id")String id, @Field("type") String type);

    /**
     * Page is a string, so a page number must be converted first, e.g. String.valueOf(2) gives
     * "2"; search is sent as typed.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=ldesigner_get_list")
    Observable<MissionResult> obtainMissionList(@Field("id") String id, @Field("page") String page, @Field("search") String search);

    @FormUrlEncoded
    @POST("s.php?i=9&r=ldesigner_get_item")
    Observable<MissionDetailResult> obtainMissionDetail(@Field("id")String id);
    /**
     * Parameter order is page then id, the reverse of obtainMissionList's id then page, so check
     * positions when switching between them.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=ldesigner_news_list")
    Observable<NewsBeanResult> obtainNewsList(@Field("page")String page, @Field("id")String id);

    /**
     * Pages through the user's own tasks, with status and pcate sent as strings; a null status or
     * pcate is omitted from the form.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_task_list")
    Observable<MyMissionResult> obtainMyMissionList(@Field("page")String page, @Field("status") String status, @Field("pcate") String pcate);

    /**
     * Looks up one of the user's missions by its application id rather than a task id.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_get_item")
    Observable<MyMissionDetailResult> obtainMyMissionDetail(@Field("apply_id")String apply_id);

    @FormUrlEncoded
    @POST("s.php?i=9&r=my_cancel_apply")
    Observable<CancelMissionResult> cancelApply(@Field("apply_id")String apply_id);

    /**
     * Same route as cancelApply; only the type the reply is parsed into differs.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_cancel_apply")
    Observable<Users> cancelMyMissionApply(@Field("apply_id")String apply_id);

    /**
     * Despite the name, posts to my_task_all_preview and parses the reply as AllPreviewResult,
     * narrowed by pcate.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_task_all_preview")
    Observable<AllPreviewResult> obtainAllMission(@Field("pcate")String pcate);

    @POST("s.php?i=9&r=my_get_user_center")
    Observable<PersonalCenterResult> personalCenter();

    /**
     * Type and page are both strings, so a numeric page must be converted before the call.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_get_credit_list")
    Observable<MoneyResult> obtainMoneyList(@Field("type") String type, @Field("page") String page);

    @FormUrlEncoded
    @POST("s.php?i=9&r=my_send_email")
    Observable<EmailResult> sendEmail(@Field("email")String email, @Field("id")String id);

    @FormUrlEncoded
    @POST("s.php?i=9&r=my_server")
    Observable<MyServiceResult> obtainMyService(@Field("type")String type);

    /**
     * Posts to the same route as the one-argument uploadWork; this method parses the reply as
     * UploadDetailInfoResult.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_select_apply_base")
    Observable<UploadDetailInfoResult> obtainUploadDetailInfo(@Field("apply_id")String apply_id);

    /**
     * Fetches categories without any fields, unlike obtainOneTwoLevel, which posts a single id.
     */
    @POST("s.php?i=9&r=ldesigner_get_cate")
    Observable<CateResult> obtainOneLevel();

    @FormUrlEncoded
    @POST("s.php?i=9&r=get_cate_items")
    Observable<MissionCateResult> obtainOneTwoLevel(@Field("id") String id);
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_select_work")
    Observable<CheckWorkResult> checkWork(@Field("apply_id")String apply_id);

    @POST("s.php?i=9&r=ldesigner_get_school")
    Observable<SchoolResult> obtainSchoolList();

    /**
     * MajorBean has a school_id field matching this parameter's name.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=ldesigner_get_ldesigner")
    Observable<MajorResult> obtainMajorList(@Field("school_id") String school_id);
    /**
     * Removes a member by apply_group_id rather than apply_id, and the reply is parsed as User,
     * not Users.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_delete_team_member")
    Observable<User> deleteMember(@Field("apply_group_id") String apply_group_id);

    @FormUrlEncoded
    @POST("s.php?i=9&r=my_generate_pdf")
    Observable<PDFResult> makePDFFile(@Field("pcate") String pcate);

    /**
     * Sends the application id and the mobile number of the person invited.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_invite_apply")
    Observable<InviteResult> inviteApply(@Field("apply_id") String apply_id,@Field("mobile") String mobile);
    /**
     * Sends only the application id; the reply is the general Users type.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_agree_join")
    Observable<Users> agreeApply(@Field("apply_id") String apply_id);

    /**
     * Posts to the same route as obtainUploadDetailInfo despite its name; it is told apart from
     * the seven-argument uploadWork by arity, and its reply is parsed as Users.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_select_apply_base")
    Observable<Users> uploadWork(@Field("apply_id") String apply_id);

    @FormUrlEncoded
    @POST("s.php?i=9&r=my_group_list")
    Observable<Users> obtainMemberList(@Field("apply_id") String apply_id);

    /**
     * Submits a work as seven string fields; submitWork posts the same fields to the same route
     * and differs only in parsing the reply as Users rather than UploadworkResult.
     */
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_submit_work")
    Observable<UploadworkResult> uploadWork(@Field("apply_id") String apply_id, @Field("title") String title, @Field("thumb") String thumb,
                                  @Field("attachment") String attachment, @Field("action") String action,
                                  @Field("content") String content,@Field("id") String id);




 @FormUrlEncoded
    @POST("s.php?i=9&r=my_submit_work")
    Observable<Users> submitWork(@Field("apply_id") String apply_id, @Field("title") String title, @Field("thumb") String thumb, @Field("attachment") String attachment, @Field("action") String action, @Field("content") String content, @Field("id") String id);
    Observable<Users> logout();
    @FormUrlEncoded
    @POST("s.php?i=9&r=my_message_list")
    Observable<MessageResult> obtainMessageList(@Field("page") String page);
    /**
     * Sends each MultipartBody.Part as it stands, so every part must carry its own form name, file
     * name and media type; FormImage's getters give fixed values of that kind and getValue gives
     * JPEG bytes.
     */
    @Multipart
    @POST("s.php?i=9&r=uploader2")
    Observable<UploadResult> uploadPic(@Part List<MultipartBody.Part> file);

    /**
     * Interface fields are implicitly public static final, so this is a constant copied from
     * ServerUtil.API_HOST; Retrofit rejects a base URL whose path does not end in a slash, and
     * these relative paths resolve against it.
     */
    public static final String HOST = ServerUtil.API_HOST;
}
