/*
 * Defines short string keys for trading request parameters and response fields, grouped into
 * nested static classes by message: orders and trades, password change, order actions, history,
 * funds, holdings, stock query, IPO, deposit, withdrawal, bank, login, unbind verification,
 * commission, trader, account, exchange rate and system report. Every constant is a compile-time
 * literal, so Java inlines it into callers, and changing a value means recompiling them. Within a
 * group no two constants share a literal, but many literals recur across groups with different
 * meanings, so a key only makes sense together with its group.
 */
package com.ixnelia.soc.service;

public class SOC_TradeKeys {

	/**
	 * Keys for executed trade rows; TT here is a trade type, while HandleOrderParam sends the same
	 * literal TT as the terminal type.
	 */
	public static class TradeInfoResponse {
		public static final String TRADE_DATA_LIST = "TH"; // 成交数据汇总
		public static final String ORDER_PRICE = "OP"; // 订单价格
		public static final String TT = "TT";// 成交类型
		public static final String MARKET_CODE = "EXC"; // 交易所代码
		public static final String ORDER_ID = "OID"; // 订单号
		public static final String STOCK_CODE = "SC"; // 产品代码
		public static final String ORDER_SIDE = "OS"; // 订单方向
		public static final String FILLED_QUANTITY = "FQ"; // 成交数量
		public static final String LAST_MODIFIED_TIME = "UT"; // 订单最后修改时间
		public static final String LAST_MODIFIED_DATE = "UD"; // 订单最后修改日期
		public static final String TD = "TD";// 成交日期
		public static final String ACCOUNT_ID = "AID"; // 账户标识
		/**
		 * By their comments, DT and TM here are expiry date and time, while OrderInfoResponse
		 * describes the same literals as last-modified date and time, so read each by its own
		 * group.
		 */
		public static final String ORDER_DATE = "DT"; // 到期日
		public static final String ORDER_TIME = "TM"; // 到期时间
		/**
		 * This is the only full-word key in the group; OrderInfoResponse uses OSS for order status
		 * instead.
		 */
		public static final String ORDER_STATUS = "ORDERSTATUS";
	}

	/**
	 * Shares OP, OID, EXC, SC, OS, FQ, AID, DT, TM, UD and UT with TradeInfoResponse, so those
	 * fields carry identical key strings in both response kinds.
	 */
	public static class OrderInfoResponse {
		public static final String ORDER_DATA_LIST = "TO"; // 订单信息总数据
		public static final String ORDER_QUANTITY = "OQ"; // 订单数量
		public static final String ORDER_PRICE = "OP"; // 订单价格
		public static final String ORDER_ID = "OID"; // 订单号
		public static final String MARKET_CODE = "EXC"; // 交易所代码
		public static final String STOCK_CODE = "SC"; // 产品代码
		public static final String ORDER_SIDE = "OS"; // 订单方向
		public static final String FILLED_QUANTITY = "FQ"; // 成交数量
		public static final String OUTSTANDING_QUANTITY = "OSQ"; // 订单未成交数量
		public static final String ORDER_DATE = "DT"; // 订单最后修改日期
		public static final String ORDER_TIME = "TM"; // 订单最后修改时间
		public static final String ACCOUNT_ID = "AID"; // 账户标识
		public static final String LAST_MODIFIED_DATE = "UD"; // 订单到期日
		public static final String LAST_MODIFIED_TIME = "UT"; // 订单到期时间
		/**
		 * OED is the same literal as HandleOrderParam.OREDR_VALIDTIME, so the validity key matches
		 * when an order is sent and when it is read back.
		 */
		public static final String OREDR_VALIDTIME = "OED"; // 订单到期时间
		public static final String ORDER_STATUS = "OSS"; // 订单状态
		public static final String HOST_MESSAGE = "HT"; // HOST返回信息
		/**
		 * Order type is HKE here, but HandleOrderParam sends its order type under OTP; the two
		 * groups use different keys for fields with the same name.
		 */
		public static final String ORDER_TYPE = "HKE"; // 订单类型
		public static final String TRADE_PRICE = "TP"; // 最新成交价
	}

	/**
	 * The login and trade passwords each get an old/new pair of separate keys, and LT carries
	 * which kind is being changed.
	 */
	public static class ChangePasswordParam {
		public static final String ACCOUNT_ID = "AID"; // 账户标识
		public static final String LOGIN_TYPE = "LT"; // 修改密码类型
		public static final String OLD_LOGIN_PWD = "OLPW"; // 登录密码
		public static final String NEW_LOGIN_PWD = "NLPW"; // 新登录密码
		public static final String OLD_TRADE_PWD = "OTPW"; // 交易密码
		public static final String NEW_TRADE_PWD = "NTPW"; // 新交易密码
	}

	/**
	 * Keys for one order action request, with OAT carrying which action; the exchange key here is
	 * EC, not the EXC used in order and trade responses.
	 */
	public static class HandleOrderParam {
		public static final String ACCOUNT_ID = "AID"; // 账户标识
		public static final String ORDER_ACTION_TYPE = "OAT"; // 订单动作标识
		public static final String ORDER_ID = "OID"; // 订单号
		public static final String ORDER_MARKETCODE = "EC"; // 交易所代码
		public static final String STOCK_CODE = "SC"; // 产品代码
		public static final String ORDER_PRICE = "OP"; // 订单价格
		public static final String ORDER_QUANTITY = "OQ"; // 订单数量
		public static final String ORDER_SIDE = "OS"; // 订单方向
		public static final String OREDR_VALIDTIME = "OED"; // 订单到期时间
		/**
		 * OVD and OTP are both commented as order type, yet they are distinct keys.
		 */
		public static final String ORDER_REQUESTTYPE = "OVD"; // 订单类型
		public static final String TERMINAL_TYPE = "TT"; // 终端类型
		public static final String TRADING_PWD = "TPW"; // 交易密码
		public static final String ORDER_TYPE = "OTP"; // 订单类型
	}

	/**
	 * 历史订单请求
	 */
	public static class HistoryOrderParam {
		/**
		 * The account key here is the literal accoundid, exactly as written, not the AID used for
		 * accounts in the order groups.
		 */
		public static final String ACCOUNT_ID = "accoundid";
		public static final String BEGIN_DATE = "BD"; // 开始日期
		public static final String END_DATE = "ED"; // 结束日期
	}

	/**
	 * Stock movement rows share TD, VD and DT with HistoryFundsResponse, but their quantity key QT
	 * differs from the QTY used in HoldingStockResponse.
	 */
	public static class HistoryStockResponse {
		public static final String STOCK_MOVEMENT_LIST = "SM"; // 股票变化数据汇总
		public static final String STOCK_CODE = "SC"; // 产品代码
		public static final String MARKET_CODE = "EC"; // 交易所代码
		public static final String TRADE_DATE = "TD"; // 交易日期
		public static final String VALUE_DATE = "VD"; // 结算日期
		public static final String DATE = "DT"; // 日期
		public static final String QTY = "QT"; // 股票总数
	}

	/**
	 * STARTDATE and ENDDATE use STAD and ENDD, not the BD and ED sent in HistoryOrderParam.
	 */
	public static class HistoryFundsResponse {
		public static final String CASH_MOVEMENT_LIST = "CM"; // 资金流水数据汇总
		public static final String STATUS = "ST"; // 流水状态
		public static final String REQUEST_CASHMOVEMENT = "RCM"; // 资金流水类型
		public static final String TRADE_DATE = "TD"; // 交易日期
		public static final String VALUE_DATE = "VD"; // 结算日期
		public static final String CURRENCY = "CC"; // 币别
		public static final String AMOUNT = "AT"; // 资金流水金额
		public static final String REMARK = "RM"; // 资金备注
		public static final String DATE = "DT"; // 日期
		public static final String STARTDATE = "STAD";
		public static final String ENDDATE = "ENDD";

	}

	/**
	 * DT here is the amount due today and is separate from DTM for tomorrow; this differs from the
	 * date meaning DT has in the history groups.
	 */
	public static class FundsInfoResponse {
		public static final String FUNDS_DATA_LIST = "CB"; // 资金状况
		public static final String CURRENCY = "CR"; // 货币
		public static final String TYPE_INDICATOR = "TI"; // 资金类型
		public static final String USE_CASH_ONLY = "CO"; // 现金账户标识
		public static final String CREDIT_LIMIT = "CL"; // 信用限额
		public static final String TODAY_BUY = "TB"; // 在途买入交易
		public static final String TODAY_SELL = "TS"; // 在途卖出交易
		public static final String MAX_EXPLOSURE = "ME"; // 最大贷款限额
		public static final String UB = "UB"; // 融资余额
		public static final String LOAN_LIMIT = "LEV"; // 融资限额
		public static final String CASH_ON_HOLD = "COH"; // 挂单资金
		public static final String LOAN_VALUE = "LV"; // 借款金额
		public static final String DUE_TOMORROW = "DTM"; // 明日到期资金
		public static final String PURCHASE_VALUE = "PV"; // 购买金额
		public static final String COMMISSION_VALUE = "CV"; // 佣金金额
		public static final String MARGIN_VALUE = "MV"; // 保证金额
		public static final String ORDERTYPE_ALLOWED = "OTA"; // 订单类型允许标识
		public static final String PURCHASING_POWER = "PP"; // 购买能力
		public static final String AVAILABLE_BALANCE = "AB"; // 有效余额
		public static final String DUE_TODAY = "DT"; // 到时应还款金额（融资额度）
	}

	/**
	 * Holding rows use EC for the exchange and CCY for the currency, unlike CR in
	 * FundsInfoResponse and CY in the IPO responses.
	 */
	public static class HoldingStockResponse {
		public static final String HOLDINGSTOCK_DATA_LIST = "SR"; // 账户持仓信息汇总
		public static final String STOCK_CODE = "SC"; // 产品代码
		public static final String MARKET_CODE = "EC"; // 交易所代码
		public static final String QTY = "QTY"; // 股票数量
		public static final String AVG_PRICE = "AP"; // 平均价格
		public static final String QTY_T_2 = "QTY_T_2"; // 现有持仓
		public static final String QTY_T_1 = "QTY_T_1"; // T+1
		public static final String QTY_ON_HOLD = "QOH"; // QTY on hold
		public static final String PREVCLOSE = "PC"; // 昨收
		public static final String CURRENCY = "CCY"; // 币种
		public static final String STOCK_NAME = "SN"; // 名称
	}


	/**
	 * GHPC and GHEC carry a stock code and an exchange code for a single-stock lookup.
	 */
	public static class queryStockInofParam {
		public static final String PRODUCT_CODE = "GHPC"; // 股票代码
		public static final String EXCHANGE_CODE = "GHEC"; // 交易所代码
	}

	/**
	 * PDA is the only key for this request and identifies the account.
	 */
	public static class FundsHoldingStockParam {
		public static final String ACCOUNT_CODE = "PDA"; // 账户标识
	}

	/**
	 * UpdateIpoParam and AddNewIpoParam share ID, PW, PC, CAC and EC; adding an application also
	 * sends QT and LR.
	 */
	public static class UpdateIpoParam {
		public static final String ID = "ID";
		public static final String PASSWORD = "PW"; // 账户密码
		public static final String PRODUCT_CODE = "PC";// 产品代码
		public static final String ACC_CODE = "CAC";// 账户ID
		public static final String EXCHANGE_CODE = "EC";// 交易所代码
	}

	public static class AddNewIpoParam {
		public static final String ID = "ID";
		public static final String PASSWORD = "PW"; // 账户密码
		public static final String QTY = "QT";// 申请数量
		public static final String PRODUCT_CODE = "PC";// 产品代码
		public static final String ACC_CODE = "CAC";// 账户ID
		public static final String EXCHANGE_CODE = "EC";// 交易所代码
		public static final String LOAN_RATIO = "LR";// 借贷比
	}

	/**
	 * The personal IPO list request carries only the password and account keys.
	 */
	public static class GetMyIPOListParam {
		public static final String PASSWORD = "PW"; // 账户密码
		public static final String ACC_CODE = "CAC";// 账户ID
	}

	public static class GetIPOListParam { 																
		public static final String CLOSE_TIME = "CT";// 收盘时间
	}

	/**
	 * Deposit and withdrawal requests share CAN, PW, TA and TP but differ in their currency key:
	 * CRA for deposits and CR for withdrawals.
	 */
	public static class DepositParam {
		public static final String APPLY_ACCOUNT_NO = "CAN";// 帐号
		public static final String APPLY_PASSWORD = "PW";// 密码
		public static final String APPLY_CURRENCY_NAME = "CRA";// 货币名称
		public static final String APPLY_TRANSACTION_AMOUNT = "TA";// 存入帐户的金额
		public static final String APPLY_SKTYPE = "TP";// 存款方式类型
	}

	public static class DrawingsParam {

		public static final String APPLY_ACCOUNT_NO = "CAN";// 帐号
		public static final String APPLY_PASSWORD = "PW";// 密码
		public static final String APPLY_CURRENCY_NAME = "CR";// 货币名称
		public static final String APPLY_TRANSACTION_AMOUNT = "TA";// 从帐户提现的金额
		public static final String APPLY_SKTYPE = "TP";// 提取方式类型
	}
	/**
	 * Payee bank, account, name and currency keys, plus BCS, which names their list.
	 */
	public static class BankParam{
		public static final String BANKS_ACCS_PAYEE_BANK_CODE = "ABC";
		public static final String BANKS_ACCS_PAYEE_BANK_ACC = "ACC";
		public static final String BANKS_ACCS_PAYEE_NAME = "APN";
		public static final String BANKS_ACCS_CCY = "APC";
		public static final String BANK_DATA_LIST = "BCS";
	}
	/**
	 * Quantity and price rows use QQ and QA inside the IPLQ list.
	 */
	public static class GetIPOListInfoEndResponse {
		public static final String DATA_LIST = "IPLQ";// 数据集合
		public static final String ID = "QD";// ID
		public static final String NUMBER = "QQ";// 数量
		public static final String PRICE = "QA";// 价钱
	}

	/**
	 * EIPO is the only lowercase literal in this group, ep, and Java string keys are
	 * case-sensitive, so it must keep that exact case.
	 */
	public static class GetIPOListInfoResponse {
		public static final String DATA_LIST = "IPLR";// 数据集合
		public static final String RESPONSE_ID = "ID";// ID
		public static final String RESPONSE_NAME = "NA";// 名字
		public static final String RESPONSE_CCY = "CY";// 货币
		public static final String START_TIME = "ST";// 开始时间
		public static final String CLOSE_TIME = "CT";// 关闭时间
		public static final String PRODUCT_CODE = "PC";// 产品代码
		public static final String ISSUE_PRICE_RANGE = "IPR";// 产品价钱范围
		public static final String LISTING_DATE = "LD";// 上市日期
		public static final String ISSUED_SHARES = "IS";// 已发行股份
		public static final String MARGIN_CLOSE_TIME = "MCT";// 补仓的收盘时间
		public static final String OTHER_INFO_URL = "OIU";// 其他更多信息的Url
		public static final String INFO_URL = "IU";// 下载的Url
		public static final String OTHER_LOAN_RATIO = "OLR";// 贷款比例
		public static final String INTEREST_RATE = "IR";// 贷款利率
		/**
		 * TD here counts interest days, unlike its trade-date meaning in TradeInfoResponse and the
		 * history groups.
		 */
		public static final String INTEREST_DAY = "TD";// 利息天数
		public static final String MAX_MARGIN_RATIO = "MMR";// 最大补仓比例
		public static final String CHARGE = "CH";// 费用
		public static final String LOAN_CHARGE = "LC";// 贷款费用
		public static final String REMARK = "RM";// 备用
		public static final String EIPO = "ep";// 是否电子认购
		public static final String ALLOW_WEB_CANCEL = "AWC";// 是否允许web取消
		public static final String WAIVE_WEB_CHARGE = "WWC";// 是否省略web费用
		public static final String BLA = "BLA";// 超过JR 的余额
		public static final String BLAP = "BLAP";// 月结发布日期
		public static final String SLAP = "SLAP";// amount发放日期
		public static final String ALLOT_DATE = "AD";// 配股日期
		public static final String ALLOT_PRICE = "AP";// 配股价格
		public static final String EXCHANGE_CODE = "EC";// 交易所代码
	}

	/**
	 * The user's own IPO applications are listed under IPAR; IN here is interest, while
	 * UpdateIpoResponse uses IN for information.
	 */
	public static class GetMyIPOListInfoResponse {
		public static final String ID = "ID";
		public static final String EXCHANGE_CODE = "EC";
		public static final String PRODUCT_CODE = "PC";
		public static final String RESPONSE_STOCK_NAME = "NM";// 股票名
		public static final String RESPONSE_CCY = "CY";// 多币种
		public static final String RESPONSE_AMOUNT = "AM";// 总金额
		public static final String RESPONSE_LOAN_AMT = "LA";
		public static final String RESPONSE_QTY = "QT";
		public static final String CH = "CH";
		public static final String RESPONSE_INTEREST = "IN";
		public static final String RESPONSE_ACTUAL_QT = "AQ";// 每股认购股票数量
		public static final String RESPONSE_REFUND_AMT = "RA";// 退款金额
		public static final String DATA_LIST = "IPAR";// 数据集合
	}

	/**
	 * EC here is an error code, not the exchange code it stands for in most other groups, and ER
	 * is a separate error key.
	 */
	public static class UpdateIpoResponse {
		public static final String DATA_LIST = "IPAC";// 取消，修改的数据集合
		public static final String ERROR = "ER";// 错误代码
		public static final String STATUS = "ST";
		public static final String INFORMATION = "IN";
		public static final String TYPE = "TY";
		public static final String ERRORCODE = "EC";
	}

	public static class ExchangeRateParam {
	}
	/**
	 * Login keys are mixed-case words such as userID and device_ID, not the short upper-case codes
	 * used by most groups.
	 */
	public static class UserLoginParam {
		public static final String USER_ID = "userID";
		public static final String NET_MAC = "MAC";
		public static final String USER_PWD = "userPWD";
		public static final String DEVICE_ID = "device_ID";

	}
	/**
	 * 延迟解除参数
	 */
	public static class VerifyUnbindParam{
		/**
		 * Both keys are lowercase with underscores and must be written exactly as they stand.
		 */
		public static final String OTP_CODE = "otp_code";
		public static final String OTP_TYPE = "otp_type";
	}
	/**
	 * CR and MC recur in TraderResponse with the same commission meaning, so either group's
	 * constants produce the same key strings.
	 */
	public static class CommissionParamResponse {

		public static final String COMMISSIONRATE = "CR";
		public static final String MINCOMMISION = "MC";
		public static final String LEVYRATE = "LR";
		public static final String STAMPRATE = "SR";

	}

	public static class TraderResponse {

		public static final String USER_NAME = "UN";
		/**
		 * Trading status is UDPI here but TS in AccountResponse, so each constant belongs only
		 * with its own group.
		 */
		public static final String TRADING_STATUS =  "UDPI";

		public static final String MIN_COMMISSION = "MC";
		
		public static final String COMMISSION_RATE = "CR";
		
		public static final String ALLOWED_TO_TRADE = "ATT";
	}
	
	public static class AccountResponse {
		public static final String TRADING_STATUS = "TS";		
	}
	
	/**
	 * Rows under CCYRATE carry a currency with its base currency, rate, ask rate and bid rate.
	 */
	public static class ExchangeRateResponse {
		public static final String RATE = "RATE"; // 汇率
		public static final String BASE_CCY = "BASECCY"; // 基础货币
		public static final String CURRENCY = "CCY"; // 货币
		public static final String ASK_RATE = "ASKRATE"; // 卖出汇率
		public static final String BID_RATE = "BIDRATE"; // 买入汇率
		public static final String CURRENCY_RATE_LIST = "CCYRATE"; // 货币汇率集合
	}
	
	public static class SystemReportResponse {
		/**
		 * These are the only keys in the file that start with system_.
		 */
		public static final String RESULT = "system_result"; // 结果
		public static final String ERRMSG = "system_errInfo"; // 错误信息
	}
}
