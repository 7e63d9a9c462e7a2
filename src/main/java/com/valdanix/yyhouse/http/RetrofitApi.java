/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. A Retrofit instance turns
 * each method into a request, and each call into an rx Observable that makes the request when
 * subscribed. Most methods take a single String map. For GET methods with @QueryMap the map
 * becomes the URL query string; for POST methods with @FormUrlEncoded and @FieldMap it becomes a
 * URL-encoded form body. The response JSON is decoded into BaseResponse, using the bean type named
 * in its generic parameter. Results wrapped in BaseResponse can be consumed through
 * SubscriberFactory.createResponse, which turns the wrapper's code and any transport errors into
 * listener callbacks.
 */
package com.valdanix.yyhouse.http;

import com.valdanix.yyhouse.bean.AgentBean;
import com.valdanix.yyhouse.bean.AgentMap;
import com.valdanix.yyhouse.bean.AreaBean;
import com.valdanix.yyhouse.bean.HouseBean;
import com.valdanix.yyhouse.bean.HouseInfoBean;
import com.valdanix.yyhouse.bean.HouseListBean;
import com.valdanix.yyhouse.bean.ResultUserHouse;
import com.valdanix.yyhouse.bean.UploadPicBean;
import com.valdanix.yyhouse.bean.User;
import com.valdanix.yyhouse.bean.UserIndexBean;
import com.valdanix.yyhouse.bean.UsersBean;
import com.valdanix.yyhouse.bean.VerificationCodeBean;
import com.valdanix.yyhouse.bean.VersionBean;
import com.valdanix.yyhouse.bean.VillageBean;
import com.valdanix.yyhouse.bean.VillageInfo;
import com.valdanix.yyhouse.bean.WealthInfo;
import com.valdanix.yyhouse.bean.WxConstant;
import com.valdanix.yyhouse.bean.ZixunBean;
import com.valdanix.yyhouse.bean.ZixunListBean;
import com.valdanix.yyhouse.http.base.BaseResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Every fixed path except JPush's is an absolute URL, which Retrofit uses as it stands in place of
 * the base URL. JPush's path starts with a slash, so it keeps the base URL's scheme and host and
 * replaces only its path. Some methods share one endpoint. getCounty and getAreaList hit the same
 * URL. wxPay and aliPay both call the payment URL, but decode data as WxConstant or as String, so
 * the parameters must make the server return the shape of the method called. download, uploadfile
 * and uploadfiles are not wrapped in BaseResponse, so they do not fit the Subscriber that
 * createResponse builds.
 */
public interface RetrofitApi {

    //极光推送
    @GET("/api/jiguangtuisong/all")
    Observable<BaseResponse> JPush(@QueryMap Map<String, String> params);


    /**
     * Sends params as a URL-encoded POST body, one field per map entry, with each key and value
     * encoded by Retrofit. For example, a map holding a=1 and b=2 yields the body a=1&b=2.
     * Retrofit rejects a null key or value in the map with an IllegalArgumentException. The return
     * type is the raw BaseResponse, so no bean class is given for its data, and the payload is not
     * bound to any bean. The other form POSTs that return plain BaseResponse, such as
     * saveCashDrawal or saveFankui, follow the same pattern and yield the same untyped result.
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/house/follow.do")
    Observable<BaseResponse> submitHouseFollow(@FieldMap Map<String, String> params);

    @GET("https://www.estate-app.example/api/user/house/follow.do")
    Observable<BaseResponse<ResultUserHouse.UserHouse>> getMyFollow(@QueryMap Map<String, String> params);

    /**
     * 判断用户是否是经纪人
     */
    @GET("https://www.estate-app.example/api/agent/checkAgent")
    Observable<BaseResponse<AgentBean>> checkIsAgent(@QueryMap Map<String, String> params);

    /**
     * Reads agent details as BaseResponse<AgentMap>, with the converter building an AgentMap from
     * the response body. If the body cannot be parsed, the failure reaches the subscriber's error
     * path instead of onNext. createResponse reports that failure as PARSE_ERROR when it is a
     * JsonParseException, JSONException or ParseException. Any other exception type is passed
     * through to the listener's onError untouched. checkIsAgent and the other typed GETs in this
     * interface reach their callers in the same way.
     */
    @GET("https://www.estate-app.example/api/agent/detail")
    Observable<BaseResponse<AgentMap>> getAgentInfo(@QueryMap Map<String, String> params);

    @GET("https://www.estate-app.example/api/setup/appVersion.do")
    Observable<BaseResponse<VersionBean>> getAppVersion(@QueryMap Map<String, String> params);

    /**
     * 经济人推荐的客户
     */
    @GET("https://www.estate-app.example/api/user/house/agentHouse")
    Observable<BaseResponse<ResultUserHouse.UserHouse>> getAgentUserHouse(@QueryMap Map<String, String> params);
    /**
     * 经纪人关注的客户
     */
    @GET("https://www.estate-app.example/api/user/house/yixUser")
    Observable<BaseResponse<ResultUserHouse.UserHouse>> getAgentUserList(@QueryMap Map<String, String> params);

    /**
     * 经纪人根据id查询客户信息
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/user/house/getYxInfo")
    Observable<BaseResponse> getAgentUserInfo(@FieldMap Map<String, String> params);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/third/bidTel")
    Observable<BaseResponse<User>> bindTelephone(@FieldMap Map<String, String> params);

    /**
     * 获取国 省 市 区
     */
    @GET("https://www.estate-app.example/api/agent/getCounty")
    Observable<BaseResponse<List<AreaBean>>> getCounty(@QueryMap Map<String, String> params);

    //推荐小区
    @GET("https://www.estate-app.example/api/community/selectRecomm")
    Observable<BaseResponse<List<VillageBean>>> getVillRecom(@QueryMap Map<String, String> params);

    //小区搜索
    @GET("https://www.estate-app.example/api/community/selectList")
    Observable<BaseResponse<HouseListBean.HousePayBean>> getVillList(@QueryMap Map<String, String> params);

    //根据区域获取小区
    @GET("https://www.estate-app.example/api/community/selectByArea")
    Observable<BaseResponse<List<VillageBean>>> getVillegList(@QueryMap Map<String, String> params);

    //获取小区详情
    @GET("https://www.estate-app.example/api/community/findDetail")
    Observable<BaseResponse<VillageInfo>> getVillInfo(@QueryMap Map<String, String> params);

    /**
     * 获取房源详情
     */
    @GET("https://www.estate-app.example/api/house/houseDetail.do")
    Observable<BaseResponse<HouseInfoBean.HousePayBean>> getHouseInfo(@QueryMap Map<String, String> params);

    /**
     * 财富中心首页
     */
    @GET("https://www.estate-app.example/api/user/wealth/index.do")
    Observable<BaseResponse<UsersBean.UserBean>> getWealthIndex(@QueryMap Map<String, String> params);


    /**
     * 税费缴纳 生成订单
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/house/payWealthHouse.do")
    Observable<BaseResponse> payHouseMoney(@FieldMap Map<String, String> params);

    /**
     * 提现申请
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/user/wealth/saveCashDrawal.do")
    Observable<BaseResponse> saveCashDrawal(@FieldMap Map<String, String> params);

    /**
     * 查询是否满足提现
     */
    @GET("https://www.estate-app.example/api/user/wealth/isAllowCash.do")
    Observable<BaseResponse> isAllowCash(@QueryMap Map<String, String> params);

    /**
     * 设置提现密码
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/user/wealth/updateCashPass.do")
    Observable<BaseResponse> setWithDrawPassword(@FieldMap Map<String, String> params);

    /**
     * 验证提现密码
     */
    @GET("https://www.estate-app.example/api/user/wealth/isCashPass.do")
    Observable<BaseResponse> isCashPass(@QueryMap Map<String, String> params);

    /**
     * 查询财富记录
     */
    @GET("https://www.estate-app.example/api/user/wealth/wealthDetail.do")
    Observable<BaseResponse<List<WealthInfo>>> getWealthList(@QueryMap Map<String, String> params);

    /**
     * 查询房源是否看过
     */
    @GET("https://www.estate-app.example/api/house/lookHouse.do")
    Observable<BaseResponse> checkHouseIsLook(@QueryMap Map<String, String> params);
    //获取字典表数据
    @GET("https://www.estate-app.example/api/housePro/getDict")
    Observable<BaseResponse<HouseListBean.HousePayBean>> getDICT(@QueryMap Map<String, String> params);

    /**
     * 保存房源基本信息
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/housePro/saveHousePre")
    Observable<BaseResponse<HouseBean>> saveHouseOne(@FieldMap Map<String, String> params);

    /**
     * 更新房源状态
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/housePro/identifyHousePre")
    Observable<BaseResponse> houseUpdeteId(@FieldMap Map<String, String> params);


    /**
     * 发布房源
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/housePro/perfect")
    Observable<BaseResponse> saveHouseTwo(@FieldMap Map<String, String> params);

    /**
     * 经纪人申请降佣
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/customer/applyDown")
    Observable<BaseResponse> houseAgentDown(@FieldMap Map<String, String> params);

    /**
     * 保存经纪人信息
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/agent/saveAgent")
    Observable<BaseResponse> saveAgent(@FieldMap Map<String, String> params);


    /**
     * 新增经纪人房源
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/housePro/agentHousePro")
    Observable<BaseResponse> saveAgentHouse(@FieldMap Map<String, String> params);

    /**
     * 修改经纪人房源
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/housePro/update")
    Observable<BaseResponse> updataHouse(@FieldMap Map<String, String> params);
    /**
     * 修改经纪人信息
     */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/agent/updateAgent")
    Observable<BaseResponse> updataAgent(@FieldMap Map<String, String> params);

    /**
     * 获取反馈数据列表
     * */
    @GET("https://www.estate-app.example/api/customer/selectConsuls")
    Observable<BaseResponse<List<ZixunBean>>> getFankuiList(@QueryMap Map<String, String> params);
    /**
     * 获取反馈详细内容
     * */
    @GET("https://www.estate-app.example/api/customer/selectBacks")
    Observable<BaseResponse<List<ZixunBean>>> getFkInfo(@QueryMap Map<String, String> params);
    /**
     * 添加反馈
     * */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/customer/saveConsul")
    Observable<BaseResponse> saveFankui(@FieldMap Map<String, String> params);

    /**
     * 用户校验城市
     * */
    @GET("https://www.estate-app.example/api/index/verifyCity")
    Observable<BaseResponse<String>> verifyCity(@QueryMap Map<String, String> params);
    /**
     * 用户获取城市
     * */
    @GET("https://www.estate-app.example/api/house/getCitys")
    Observable<BaseResponse<List<AreaBean>>> getCity(@QueryMap Map<String, String> params);
    /**
     * 获取首页content
     * */
    @GET("https://www.estate-app.example/api/index")
    Observable<BaseResponse<List<HouseBean>>> getHomeIndex(@QueryMap Map<String, String> params);
    /**
     * 获取我的房源
     * */
    @GET("https://www.estate-app.example/api/user/house/myhouse1.2")
    Observable<BaseResponse<ResultUserHouse.UserHouse>> getMyHouse(@QueryMap Map<String, String> params);
    /**
     * Reads the look-record list, decoded as ResultUserHouse.UserHouse like the other user-house
     * lists. A server answer carrying a non-zero code still arrives through onNext. Through
     * createResponse it ends in onResultFailed with that code and message, not in onError. Only
     * transport failures, non-2xx statuses and parse failures take the error path.
     */
    @GET("https://www.estate-app.example/api/user/house/lookRecord.do")
    Observable<BaseResponse<ResultUserHouse.UserHouse>> getLook(@QueryMap Map<String, String> params);
    /**
     * 获取首页我的信息
     * */
    @GET("https://www.estate-app.example/api/user/index.do")
    Observable<BaseResponse<UserIndexBean>> getUserIndex(@QueryMap Map<String, String> params);
    /**
     * 查询所有城市 所有区 所有街道
     * */
    @GET("https://www.estate-app.example/api/agent/getCounty")
    Observable<BaseResponse<List<AreaBean>>> getAreaList(@QueryMap Map<String, String> params);

    //获取二手房列表
    @GET("https://www.estate-app.example/api/house/ershoufang.do")
    Observable<BaseResponse<HouseListBean.HousePayBean>> getHousList(@QueryMap Map<String, String> params);
    //获取房源信息
    @GET("https://www.estate-app.example/api/housePro/selectById")
    Observable<BaseResponse<HouseListBean.HousePayBean>> getHouse2Info(@QueryMap Map<String, String> params);

    /**
     * 微信登录
     * */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/third/toAuth")
    Observable<BaseResponse<User>> loginByWx(@FieldMap Map<String, String> params);
    /**
     * 账号密码登录
     * */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/user/accountLogin.do")
    Observable<BaseResponse<User>> loginByPw(@FieldMap Map<String, String> params);
    /**
     * 手机号码登录
     * */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/user/mobileLogin.do")
    Observable<BaseResponse<User>> loginByCode(@FieldMap Map<String, String> params);
    /**
     * 验证码
     * */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/user/sendSms")
    Observable<BaseResponse<VerificationCodeBean>> getVerificationCode(@FieldMap Map<String, String> params);

    //用户加入
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/setup/insert")
    Observable<BaseResponse> saveJoin(@FieldMap Map<String, String> params);
    //提交投诉
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/customer/saveComplaint")
    Observable<BaseResponse> saveTousu(@FieldMap Map<String, String> params);

    /**
     * 注册
     * */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/user/register.do")
    Observable<BaseResponse<User>> register(@FieldMap Map<String, String> params);
    /**
     * 忘记密码
     * */
    @FormUrlEncoded
    @POST("https://www.estate-app.example/api/user/forgetPsw.do")
    Observable<BaseResponse> forgetPassword(@FieldMap Map<String, String> params);
    /**
     * 微信支付
     * */
    @GET("https://www.estate-app.example/api/user/pay.do")
    Observable<BaseResponse<WxConstant>> wxPay(@QueryMap Map<String, String> params);

    /**
     * 阿里支付
     * */
    @GET("https://www.estate-app.example/api/user/pay.do")
    Observable<BaseResponse<String>> aliPay(@QueryMap Map<String, String> params);

    /**
     * 检测会员状态
     * */
    @GET("https://www.estate-app.example/api/user/vipStatus.do")
    Observable<BaseResponse> checkUserVip(@QueryMap Map<String, String> params);
    /**
     * 获取资讯列表
     * */
    @GET("https://www.estate-app.example/api/info/list")
    Observable<BaseResponse<ZixunListBean>> getZxList(@QueryMap Map<String, String> params);
    //获取资讯详情
    @GET("https://www.estate-app.example/api/info/selectById")
    Observable<BaseResponse<ZixunListBean>> getZxInfo(@QueryMap Map<String, String> params);

    /**
     * 文件下载
     * */
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);
    /**
     * 单文件上传
     * */
    @Multipart
    @POST("https://www.estate-app.example/api/common/uploadPicOSS")
    Observable<UploadPicBean> uploadfile(@Part MultipartBody.Part body);
    /**
     * 多文件上传
     * */
    @Multipart
    @POST("https://www.estate-app.example/api/common/uploadFiles")
    Observable<UploadPicBean> uploadfiles(@Part List<MultipartBody.Part> uplodfiles);


}
