/*
 * Pairs each SDK failure with a numeric code and a user-facing Chinese message, read through
 * getErrorCode and getMsg. Callers such as FaceSignManager pass these pairs to
 * GdcaResultListener.onResultError.
 */
package com.branerio.sdk.facesign;

/**
 * ErrorCode定义类
 *
 */

public enum ErrorCode {

    /**
     * 网络超时
     */
    NETWORK_TIMEOUT_ERROR(1001, "访问超时，请查看网络设置"),

    /**
     * 生成证书超时
     */
    CREATE_CERT_TIMEOUT_ERROR(1002, "生成证书超时"),

    /**
     * 不开放的接口
     */
    FUNCTION_NOT_PUBLIC(11111, "该接口不开放"),

    /**
     * 其他错误
     */
    OTHER_ERROR(10000, "其他错误"),

    /**
     * sdk校验错误
     */
    SDK_CHECK_ERROR(10001, "请先校验SDK"),

    /**
     * 凭证号为空
     */
    VOUCHERID_NULL_ERROR(10002, "凭证号不能为空"),

    /**
     * 用户主动取消
     */
    USER_CANCEL_CODE(10003, "用户主动取消"),

    /**
     * 相机打开错误
     */
    CAMERA_OPEN_ERROR(10004, "照相机打开出错"),

    /**
     * 参数空异常
     */
    PARAMETER_NULL_ERROR(10005, "参数不能为空"),

    /**
     * 当前手机号已经存在凭证号
     */
    VOUCHERID_ALREADY_EXISTS_ERROR(10007,"当前手机号已存在凭证号，请勿重复生成！"),

    /**
     * json解析错误
     */
    JSON_ERROR(20001, "JSON解析错误"),

    /**
     * 没有可用证书
     */
    CERT_NOT_EXIST(200005, "没有可用证书"),

    /**
     * 刷面错误
     */
    WEBANK_ERROR(30004, "刷面错误"),

    /**
     * 未实名
     */
    AUTH_ERROR(30005, "未实名错误"),

    /**
     * 证书/秘钥丢失
     */
    CERT_LOST_ERROT(40001, "请先申请证书"),

    /**
     * 证书写入文件失败
     */
    CERT_WRITE_ERROT(40002, "证书写入文件出错"),

    /**
     * 开启免PIN不能做的操作修改pin
     */
    PIN_EDIT_ERROR(50001, "免PIN不能修改证书PIN码"),

    /**
     * 开启免PIN不能做的操作重置pin
     */
    PIN_RESET_ERROR(50002, "免PIN不能重置证书PIN码"),

    /**
     * PIN码错误次数过多
     */
    PIN_MATCH_ERROR(50003, "签署密码错误次数过多，请重新发起签署"),

    /**
     * 秘钥丢失
     */
    PIN_LOST_ERROR(50004, "缺少秘钥,请先生成证书"),

    /**
     * PIN码格式有误
     */
    PIN_FORMAT_ERROR(50005, "PIN码不能为空,请输入PIN码"),

    /**
     * VIVO刷脸获取唯一流水号不能为空
     * */
    VIVO_VDUUID_NULL(80001, "活体鉴别唯一流水号不能为空"),

    /**
     * VIVO刷脸身份验证初始化失败
     * */
    VIVO_LOGIN_FAIL(80002, "深度活体初始化失败"),

    /**
     * 二维码错误
     */
    QRCODE_FAIL(90101, "二维码错误"),

    /**
     * 二维码非CA地址
     */
    QRCODE_NOT_CA(90102, "二维码不是CA登录的格式"),


    /**
     * Encryption failure, code 20201.
     */
    ENCRYPT_FAIL(20201, "加密失败"),

    /**
     * Decryption failure, code 20202.
     */
    DECRYPT_FAIL(20202, "解密失败");

    /**
     * Each constant is a single shared instance, so these fields belong to the whole process, not
     * to one call.
     */
    private int errorCode;
    private String msg;

    /**
     * The constant lists no two entries with the same code, but nothing here enforces that.
     */
    ErrorCode(int code, String msg) {
        this.errorCode = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Changes the code for every user of this constant for the rest of the process.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Like setErrorCode, this changes the message everywhere the constant is used.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
