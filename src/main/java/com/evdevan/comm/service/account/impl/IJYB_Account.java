/*
 * Declares blocking calls to the account server: each method takes a request object and returns a
 * typed response as its result, with no callback, so callers must run them off the main thread.
 * For example, BrokerLoginLogic_Impl reaches brokerBindingAccountList through
 * IJYB_Account_Impl.getInstance() inside an AsyncTask's doInBackground. The operations cover
 * several kinds of login (anonymous, password, broker admin and CMS, third party), session and
 * profile checks, user settings and avatars, mobile verification, broker quotation-account
 * binding, feedback, points, watchlists, stock alarms, gifts and service packages. Write
 * operations mostly return the base Response, while queries return their own response types.
 */
package com.evdevan.comm.service.account.impl;

import android.content.Context;

import com.evdevan.comm.service.account.GiftsListResponse;
import com.evdevan.comm.service.account.RequestAD;
import com.evdevan.comm.service.account.RequestActive;
import com.evdevan.comm.service.account.RequestAlarmStocksList;
import com.evdevan.comm.service.account.RequestBindMobile;
import com.evdevan.comm.service.account.RequestBrokerAdminLogin;
import com.evdevan.comm.service.account.RequestBrokerCMSLogin;
import com.evdevan.comm.service.account.RequestCheckUsernameExist;
import com.evdevan.comm.service.account.RequestDeleteMyPoint;
import com.evdevan.comm.service.account.RequestDeleteWriteBack;
import com.evdevan.comm.service.account.RequestGiftsList;
import com.evdevan.comm.service.account.RequestLogin;
import com.evdevan.comm.service.account.RequestLogout;
import com.evdevan.comm.service.account.RequestModifyMyStocks;
import com.evdevan.comm.service.account.RequestMyPoint;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.RequestPushBack;
import com.evdevan.comm.service.account.RequestRegistAccount;
import com.evdevan.comm.service.account.RequestRenewService;
import com.evdevan.comm.service.account.RequestReply;
import com.evdevan.comm.service.account.RequestSendMobileCode;
import com.evdevan.comm.service.account.RequestSetNewPassword;
import com.evdevan.comm.service.account.RequestSetNewPasswordByThirdpartyAccount;
import com.evdevan.comm.service.account.RequestSetStockAlarmInfo;
import com.evdevan.comm.service.account.RequestSetUserHeadImg;
import com.evdevan.comm.service.account.RequestSetUserName;
import com.evdevan.comm.service.account.RequestSetUserNickname;
import com.evdevan.comm.service.account.RequestSetUserPassword;
import com.evdevan.comm.service.account.RequestSimulateTradingAccountInfo;
import com.evdevan.comm.service.account.RequestStockAlarmInfo;
import com.evdevan.comm.service.account.RequestThirdLogin;
import com.evdevan.comm.service.account.RequestThirdpartyBind;
import com.evdevan.comm.service.account.RequestThirdpartyUnbind;
import com.evdevan.comm.service.account.RequestUploadUserHeadImg;
import com.evdevan.comm.service.account.RequestUserHeadImg;
import com.evdevan.comm.service.account.RequestUserIdType;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.RequestVerifyMobileNumber;
import com.evdevan.comm.service.account.ResponseAD;
import com.evdevan.comm.service.account.ResponseActive;
import com.evdevan.comm.service.account.ResponseAlarmStocksList;
import com.evdevan.comm.service.account.ResponseFavoriteNews;
import com.evdevan.comm.service.account.ResponseModifyMyStocks;
import com.evdevan.comm.service.account.ResponseMyPoint;
import com.evdevan.comm.service.account.ResponseMyStocks;
import com.evdevan.comm.service.account.ResponseReply;
import com.evdevan.comm.service.account.ResponseSetStockAlarmInfo;
import com.evdevan.comm.service.account.ResponseSimulateTradingAccountInfo;
import com.evdevan.comm.service.account.ResponseStockAlarmInfo;
import com.evdevan.comm.service.account.ResponseUploadUserHeadImg;
import com.evdevan.comm.service.account.ResponseUserHeadImg;
import com.evdevan.comm.service.account.ResponseUserProfile;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserSetting;
import com.evdevan.comm.service.account.ResponseVerifySession;
import com.evdevan.comm.service.base.Request;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.response.ResponseAnonymousLogin;
import com.evdevan.comm.service.response.ResponseBrokerBindingAccountList;
import com.evdevan.comm.service.response.ResponseLogin;
import com.evdevan.comm.service.response.ResponseThirdLogin;
import com.evdevan.comm.service.response.ResponseThirdpartyBind;

/**
 * 直接与服务器端通信接口
 */
public interface IJYB_Account {

	/**
	 * 匿名登录交易系统
	 * @return
	 */
	public ResponseAnonymousLogin anonymousLogin(Request request);

	/**
	 * 登录交易系统
	 * @return
	 */
	public ResponseLogin login(RequestLogin request);

	/**
	 * 模拟交易下做独立行情登录
	 * @return
	 */
	public ResponseLogin brokerAlonePhoneLogin(RequestLogin request);

	/**
	 * 模拟交易下做独立行情登录
	 * @return
	 */
	public ResponseLogin brokerAloneAccountLogin(RequestSmart request, String brokerKey, String userId);

	/**
	 * 券商跟踪登录（ADMIN 模式）
	 * @param request
	 * @return
	 */
	public ResponseLogin brokerAdminLogin(RequestBrokerAdminLogin request);

	/**
	 * 券商跟踪登录（CMS 模式）
	 * @param request
	 * @return
	 */
	public ResponseLogin brokerCMSLogin(RequestBrokerCMSLogin request);

	/**
	 * 退出
	 * @return
	 */
	public Response logout(RequestLogout requestData);

	/**
	 * 第3方账号登录
	 * @param request
	 * @return
	 */
	public ResponseThirdLogin thirdPartyLogin(RequestThirdLogin request);

	/**
	 * 第3方账号绑定
	 * @param request
	 * @return
	 */
	public ResponseThirdpartyBind thirdpartyBind(RequestThirdpartyBind request);

	/**
	 * 第3方账号解除绑定
	 * @param request
	 * @return
	 */
	public Response thirdpartyUnbind(RequestThirdpartyUnbind request);

	/**
	 * user ID type query
	 * @param request
	 */
	public Response queryUserIdType(RequestUserIdType request);

	/**
	 * 确认该用户名是否已注册
	 * @param request
	 * @return
	 */
	public Response checkUserNameExists(RequestCheckUsernameExist request);

	/**
	 * 重新认证session
	 * @return
	 */
	public ResponseVerifySession verifySession(Request request);

	/**
	 * 获取账户信息
	 * @param request
	 * @return
	 */
	public ResponseUserProfile queryUserProfile(Request request);

	/**
	 * 注册新账号
	 * @return
	 */
	Response registAccount(RequestRegistAccount request);

	/**
	 * 设置用户名
	 * @param request
	 * @return
	 */
	Response setUserName(RequestSetUserName request);

	/**
	 * 设置用户昵称
	 * @return
	 */
	Response setUserNickname(RequestSetUserNickname request);

	/**
	 * 设置密码
	 * @return
	 */
	Response setUserPassword(RequestSetUserPassword request);

	/**
	 * 设置在3方用户登录时的密码
	 * @return
	 */
	Response setNewPasswordByThirdpartyAccount(RequestSetNewPasswordByThirdpartyAccount request);

	/**
	 * 获取用户设置
	 * @return
	 */
	ResponseUserSetting queryUserSetting(Request request);

	/**
	 * 设置用户头像
	 * @return
	 */
	Response setUserHeadImg(RequestSetUserHeadImg request);

	/**
	 * 获取用户头像
	 * @return
	 */
	ResponseUserHeadImg queryUserHeadImg(RequestUserHeadImg request);

	/**
	 * 上传用户头像
	 * @param request
	 * @return
	 */
	ResponseUploadUserHeadImg uploadUserHeadImg(Context context, RequestUploadUserHeadImg request);

	/**
	 * 更新推送token
	 * @param requestPushBack
	 * @return
	 */
	Response UpdatePush(RequestPushBack requestPushBack);

	/**
	 * 请求发送验证码至手机
	 * @param request
	 * @return
	 */
	Response sendMessageCode(RequestBindMobile request);

	/**
	 * 验证码
	 * @param request
	 * @return
	 */
	Response sendMobileCode(RequestSendMobileCode request);

	/**
	 * 验证手机号
	 * @param verifyRequest
	 * @return
	 */
	Response VerifyMobileNumber(RequestVerifyMobileNumber verifyRequest);

	/**
	 * 绑定手机号
	 * @param bindRequest
	 * @return
	 */
	Response bindMobile(RequestBindMobile bindRequest, int type);

	/**
	 * 券商行情账号绑定.
	 * @param brokerKey
	 * @param userId
	 * @param pwd
	 * @return
	 */
	public ResponseLogin brokerBindingAccount(RequestSmart request, String brokerKey, String type, String userId, String pwd);

	/**
	 * 券商行情账号绑定列表.
	 * @param request
	 * @return
	 */
	public ResponseBrokerBindingAccountList brokerBindingAccountList(RequestSmart request);

	/**
	 * 激活
	 * @param activeRequest
	 * @return
	 */
	ResponseActive queryActive(RequestActive activeRequest);

	/**
	 * 请求回复列表
	 * @param replyRequest
	 * @return
	 */
	ResponseReply queryReplyList(RequestReply replyRequest);

	/**
	 * 删除反馈
	 * @param deleteRequest
	 * @return
	 */
	Response deleteWriteBack(RequestDeleteWriteBack deleteRequest);

	/**
	 * Unlike queryMyPoint, which returns a ResponseMyPoint, this returns only the base Response,
	 * as deleteWriteBack does. A caller therefore gets the generic result and no point data, and
	 * must call queryMyPoint again to see the remaining points.
	 */
	Response deleteMyPoint(RequestDeleteMyPoint deleteMyPointRequest);

	/**
	 * 查询积分
	 * @param myPointRequest
	 * @return
	 */
	ResponseMyPoint queryMyPoint(RequestMyPoint myPointRequest);

	/**
	 * 请求模拟交易账户信息
	 * @param simulateTradingAccountInfoRequest
	 * @return
	 */
	ResponseSimulateTradingAccountInfo querySimulateTradingAccountInfo(RequestSimulateTradingAccountInfo simulateTradingAccountInfoRequest);

	/**
	 * 广告
	 * @param requestAd
	 * @return
	 */
	ResponseAD updataAD(RequestAD requestAd);

	/**
	 * 续费
	 * @param requestRenewService
	 * @return
	 */
	Response requestRenewService(RequestRenewService requestRenewService);

	/**
	 * 查询自选股
	 * @return
	 */
	ResponseMyStocks queryMyStocks(RequestMyStocks requestMyStocks);

	/**
	 * 修改自选股
	 * @return
	 */
	ResponseModifyMyStocks modifyMyStocks(RequestModifyMyStocks requestModifyMyStocks);

	/**
	 * 获取报警 股票
	 * @param requestAlarmStocksList
	 * @return
	 */
	ResponseAlarmStocksList queryAlarmStocksList(RequestAlarmStocksList requestAlarmStocksList);

	/**
	 * 设置股票报警信息
	 * @param requestSetStockAlarmInfo
	 * @return
	 */
	ResponseSetStockAlarmInfo setAlarmStockInfo(RequestSetStockAlarmInfo requestSetStockAlarmInfo);

	/**
	 * 获取股票报警信息
	 * @param requestStockAlarmInfo
	 * @return
	 */
	ResponseStockAlarmInfo queryStockAlarmInfo(RequestStockAlarmInfo requestStockAlarmInfo);

	/**
	 * 获取礼品类表
	 * @param requestGiftsList
	 * @return
	 */
	GiftsListResponse queryGiftsList(RequestGiftsList requestGiftsList);

	/**
	 * 获取收藏新闻
	 * @param request
	 * @return
	 */
	ResponseFavoriteNews queryFavoriteNews(RequestSmart request);

	/**
	 * 设置用户的新密码
	 * @return
	 */
	Response setNewPassword(RequestSetNewPassword request);

	/**
	 * 查询用户服务包
	 * @return
	 */
	ResponseUserServicePkgs queryUserServicePkgs(RequestUserServicePkgs requestUserServicePkgs);
}
