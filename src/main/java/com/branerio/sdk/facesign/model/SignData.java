/*
 * Carries one signing request record: who sent it, its type, status, result, files and callback
 * state. The record can cross Android component boundaries as a Parcelable. writeToParcel and the
 * Parcel constructor move every field in one fixed positional order, and CREATOR rebuilds
 * instances through that constructor. Two static helpers turn the numeric type, status and result
 * codes declared at the top into display labels, mostly drawn from a Context's string resources.
 * An unknown type code yields an empty string from either helper.
 */
package com.branerio.sdk.facesign.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.branerio.sdk.facesign.R;

public class SignData implements Parcelable {
    /**
     * getStatusString compares signResult only with RESULT_PASS, so any value other than 1 shows
     * as a rejection. A freshly built instance has signResult 0, which equals RESULT_REJUCT.
     */
    public static final int RESULT_REJUCT = 0;
    public static final int RESULT_PASS = 1;
    /**
     * getStatusString treats every status other than STATUS_WFORGET and STATUS_TODO as done. For
     * example, status 7 with result 1 on a TYPE_AFFIX request still shows as signed.
     */
    public static final int STATUS_WFORGET = 0;
    public static final int STATUS_TODO = 1;
    public static final int STATUS_DONE = 2;

    /**
     * Type codes 1 to 4 are what getStatusString handles. getTitleByType has no case for
     * TYPE_BIND, so the title for that type is an empty string.
     */
    public static final int TYPE_AFFIX = 1;
    public static final int TYPE_LOGIN = 2;
    public static final int TYPE_AUTH = 3;
    public static final int TYPE_BIND = 4;

    /**
     * These two codes sit outside the 1 to 4 range. They have a title in getTitleByType but no
     * branch in getStatusString, which therefore returns an empty string for them.
     */
    public static final int TYPE_IDENTITY = 1001;
    public static final int TYPE_FINGERPRINT = 1002;

    /**
     * Although this is marked as local, it is still written to and read from the Parcel, so it
     * survives passing the object between components.
     */
    private String signBase64;//本地使用属性

    //远端参数
    private long id;//此签名的唯一ID
    private int version;//用于更新标记
    private long createTime;//本签名到达时间戳
    private long updateTime;//本签名有更新时的时间戳
    private String uuid;//签名的唯一标示
    private String sender;//发送者
    private int senderId;//发送者ID
    private long claimTime;//申请时间
    private String claimTimeStr;//申请时间
    private int signStatus;//签名状态 0、待处理(等待员工处理) 1、待签名 2、已完成(办结)
    private int signResult;//签名结果:如果为2时：0、拒绝，1、通过
    private String doer;//签署人
    private int doerId;//签署人ID
    private long finishTime;//签署时间
    private String finishTimeStr;//签署时间
    private int companyId;
    private int channelId;
    private String companyStr;//接入名称
    private String channelStr;//渠道名称
    private int signType;//签名类型 1签署，2登录签名(包含首次签名)，3授权签名
    private String signTitle;//标题
    private String signImg;//签字图片
    private String signHash;//签字签名base64 hash
    private String fileHash;//签署文件的hash
    private String signUrl;//电子印章
    private String signPdfFiledId;//待签署文件id
    private long signTime;//签名时间撮
    private int cbStatus;//回调状态
    private long cbTime;//回调更新时间
    private String notifyUrl;//回调通知
    private String signCertUuid;//签名证书
    private String originalFileName;//原文件名
    private String signedPdfFiledId;//已签署的pdf文件id
    private String combineImageFileId;//合成的手绘签名图片

    /**
     * Leaves every field at its Java default, strings null and numbers 0. This makes signStatus
     * equal STATUS_WFORGET, signResult equal RESULT_REJUCT, and signType a value that matches no
     * TYPE_ constant.
     */
    public SignData() {
    }

    /**
     * Reads 35 values in exactly the order writeToParcel wrote them. A Parcel carries no field
     * names, so reordering, adding or removing a line on one side without the same change on the
     * other shifts every later value into the wrong field or misreads its type.
     */
    public SignData(Parcel in) {
        sender = in.readString();
        signType = in.readInt();
        claimTime = in.readLong();
        signStatus = in.readInt();
        signTitle = in.readString();
        channelStr = in.readString();
        companyStr = in.readString();
        signHash = in.readString();
        id = in.readLong();
        signBase64 = in.readString();
        signResult = in.readInt();
        uuid = in.readString();
        signCertUuid = in.readString();
        version = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        senderId = in.readInt();
        claimTimeStr = in.readString();
        doer = in.readString();
        doerId = in.readInt();
        finishTime = in.readLong();
        finishTimeStr = in.readString();
        companyId = in.readInt();
        channelId = in.readInt();
        signImg = in.readString();
        fileHash = in.readString();
        signUrl = in.readString();
        signPdfFiledId = in.readString();
        signTime = in.readLong();
        cbStatus = in.readInt();
        cbTime = in.readLong();
        notifyUrl = in.readString();
        originalFileName = in.readString();
        signedPdfFiledId = in.readString();
        combineImageFileId = in.readString();
    }

    /**
     * Builds the title for a request type from the Context's string resources; for example, type
     * 1002 returns the fingerprint-login string. TYPE_BIND and any unlisted code match no case and
     * return an empty string without touching context. A matching code with a null context throws
     * NullPointerException.
     */
    public static String getTitleByType(Context context, int type) {
        StringBuilder builder = new StringBuilder();
        switch (type) {
            case TYPE_AFFIX:
                builder.append(context.getString(R.string.gdca_text_sign_request));
                break;
            case TYPE_LOGIN:
                builder.append(context.getString(R.string.gdca_text_login_request));
                break;
            case TYPE_AUTH:
                builder.append(context.getString(R.string.gdca_text_authorize_request));
                break;
            case TYPE_IDENTITY:
                builder.append(context.getString(R.string.gdca_text_identity_request));
                break;
            case TYPE_FINGERPRINT:
                builder.append(context.getString(R.string.gdca_text_fingerprint_login));
                break;
        }
        // At most one append happens above, so the result is either a single resource string or
        // empty.
        return builder.toString();
    }

    /**
     * Picks a label by signType first and then by signStatus and signResult. For example, signType
     * 1, signStatus 2 and signResult 0 reach the final else and return the rejected string. Any
     * signType outside the four TYPE_ codes returns an empty string, and within a type every
     * status other than 0 and 1 counts as finished.
     */
    public static String getStatusString(Context context, int signStatus, int signType, int signResult) {
        StringBuilder builder = new StringBuilder();
        switch (signType) {
            case TYPE_AFFIX:
                // Status 0 appends nothing, so the label is empty and context is not used.
                if (signStatus == STATUS_WFORGET)
                    builder.append("");
                else if (signStatus == STATUS_TODO) {//未签字
                    builder.append(context.getString(R.string.gdca_text_not_sign));
                } else {
                    // Only RESULT_PASS counts as signed; any other result, not just RESULT_REJUCT,
                    // shows as rejected.
                    if (signResult == RESULT_PASS)//完成状态
                        builder.append(context.getString(R.string.gdca_text_signed));
                    else
                        builder.append(context.getString(R.string.gdca_text_rejected));//已驳回
                }
                break;
            case TYPE_LOGIN:
                // Login requests have no pending label: both open statuses give an empty string.
                // Only a finished request gets one of the two login resource strings, chosen by
                // signResult.
                if (signStatus == STATUS_WFORGET || signStatus == STATUS_TODO)
                    builder.append("");
                else {
                    if (signResult == RESULT_PASS)
                        builder.append(context.getString(R.string.gdca_text_logined));
                    else
                        builder.append(context.getString(R.string.gdca_text_logined_reject));
                }
                break;
            // Follows the same three-way pattern as TYPE_AFFIX with the authorize strings, and its
            // rejected label is the same resource as the one for TYPE_AFFIX.
            case TYPE_AUTH:
                if (signStatus == STATUS_WFORGET)
                    builder.append("");
                else if (signStatus == STATUS_TODO) {//未授权
                    builder.append(context.getString(R.string.gdca_text_not_authorize));
                } else {
                    // For authorize, a done status shows authorized only when signResult is
                    // RESULT_PASS; any other result is shown as rejected.
                    if (signResult == RESULT_PASS)
                        builder.append(context.getString(R.string.gdca_text_authorized));
                    else
                        builder.append(context.getString(R.string.gdca_text_rejected));//已驳回
                }
                break;
            // Unlike the other types, the pending and bound labels for this type are literal text
            // in the code rather than string resources, so they stay the same under every locale.
            // Only the rejected label comes from resources.
            case TYPE_BIND:
                if (signStatus == STATUS_WFORGET)
                    builder.append("");
                else if (signStatus == STATUS_TODO) {//待绑定
                    builder.append("带绑定");
                } else {
                    if (signResult == RESULT_PASS)//完成状态
                        builder.append("已绑定");
                    else
                        builder.append(context.getString(R.string.gdca_text_rejected));//已驳回
                }
                break;
        }
        return builder.toString();
    }

    @Override
    public String toString() {
        // Prints fields in declaration order but stops at originalFileName, so signedPdfFiledId
        // and combineImageFileId don't appear. Unset strings print as null, and signBase64 is
        // included in full.
        return "SignData{" +
                "signBase64='" + signBase64 + '\'' +
                ", id=" + id +
                ", version=" + version +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", uuid='" + uuid + '\'' +
                ", sender='" + sender + '\'' +
                ", senderId=" + senderId +
                ", claimTime=" + claimTime +
                ", claimTimeStr='" + claimTimeStr + '\'' +
                ", signStatus=" + signStatus +
                ", signResult=" + signResult +
                ", doer='" + doer + '\'' +
                ", doerId=" + doerId +
                ", finishTime=" + finishTime +
                ", finishTimeStr='" + finishTimeStr + '\'' +
                ", companyId=" + companyId +
                ", channelId=" + channelId +
                ", companyStr='" + companyStr + '\'' +
                ", channelStr='" + channelStr + '\'' +
                ", signType=" + signType +
                ", signTitle='" + signTitle + '\'' +
                ", signImg='" + signImg + '\'' +
                ", signHash='" + signHash + '\'' +
                ", fileHash='" + fileHash + '\'' +
                ", signUrl='" + signUrl + '\'' +
                ", signPdfFiledId='" + signPdfFiledId + '\'' +
                ", signTime=" + signTime +
                ", cbStatus=" + cbStatus +
                ", cbTime=" + cbTime +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", signCertUuid='" + signCertUuid + '\'' +
                ", originalFileName='" + originalFileName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit
        // is not set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 35 fields, from sender first to combineImageFileId last, and this order is
        // the contract the Parcel constructor reads back. The flags argument is not used.
        // writeString accepts null, and readString returns it as null.
        dest.writeString(sender);
        dest.writeInt(signType);
        dest.writeLong(claimTime);
        dest.writeInt(signStatus);
        dest.writeString(signTitle);
        dest.writeString(channelStr);
        dest.writeString(companyStr);
        dest.writeString(signHash);
        dest.writeLong(id);
        dest.writeString(signBase64);
        dest.writeInt(signResult);
        dest.writeString(uuid);
        dest.writeString(signCertUuid);
        dest.writeInt(version);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(senderId);
        dest.writeString(claimTimeStr);
        dest.writeString(doer);
        dest.writeInt(doerId);
        dest.writeLong(finishTime);
        dest.writeString(finishTimeStr);
        dest.writeInt(companyId);
        dest.writeInt(channelId);
        dest.writeString(signImg);
        dest.writeString(fileHash);
        dest.writeString(signUrl);
        dest.writeString(signPdfFiledId);
        dest.writeLong(signTime);
        dest.writeInt(cbStatus);
        dest.writeLong(cbTime);
        dest.writeString(notifyUrl);
        dest.writeString(originalFileName);
        dest.writeString(signedPdfFiledId);
        dest.writeString(combineImageFileId);
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild a SignData from a Parcel;
     * createFromParcel delegates to the positional constructor.
     */
    public static final Creator<SignData> CREATOR = new Creator<SignData>() {
        @Override
        public SignData createFromParcel(Parcel source) {
            return new SignData(source);
        }

        @Override
        public SignData[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new SignData[size];
        }
    };

    /**
     * The accessors from here on store and return values unchanged, with no validation or copying,
     * so a setter can leave the record in any combination of codes.
     */
    public String getSignBase64() {
        return signBase64;
    }

    public void setSignBase64(String signBase64) {
        this.signBase64 = signBase64;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public long getClaimTime() {
        return claimTime;
    }

    public void setClaimTime(long claimTime) {
        this.claimTime = claimTime;
    }

    public String getClaimTimeStr() {
        return claimTimeStr;
    }

    public void setClaimTimeStr(String claimTimeStr) {
        this.claimTimeStr = claimTimeStr;
    }

    public int getSignStatus() {
        return signStatus;
    }

    /**
     * Accepts any int. Values other than 0 and 1 make getStatusString treat the request as
     * finished.
     */
    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSignResult() {
        return signResult;
    }

    /**
     * Accepts any int. Only 1 produces a passed label; every other value reads as rejected once
     * the status is finished.
     */
    public void setSignResult(int signResult) {
        this.signResult = signResult;
    }

    public String getDoer() {
        return doer;
    }

    public void setDoer(String doer) {
        this.doer = doer;
    }

    public int getDoerId() {
        return doerId;
    }

    public void setDoerId(int doerId) {
        this.doerId = doerId;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public String getFinishTimeStr() {
        return finishTimeStr;
    }

    public void setFinishTimeStr(String finishTimeStr) {
        this.finishTimeStr = finishTimeStr;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getCompanyStr() {
        return companyStr;
    }

    public void setCompanyStr(String companyStr) {
        this.companyStr = companyStr;
    }

    public String getChannelStr() {
        return channelStr;
    }

    public void setChannelStr(String channelStr) {
        this.channelStr = channelStr;
    }

    public int getSignType() {
        return signType;
    }

    /**
     * Accepts any int, but only the TYPE_ constants produce labels in the two static helpers.
     */
    public void setSignType(int signType) {
        this.signType = signType;
    }

    public String getSignTitle() {
        return signTitle;
    }

    public void setSignTitle(String signTitle) {
        this.signTitle = signTitle;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public String getSignHash() {
        return signHash;
    }

    public void setSignHash(String signHash) {
        this.signHash = signHash;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getSignPdfFiledId() {
        return signPdfFiledId;
    }

    public void setSignPdfFiledId(String signPdfFiledId) {
        this.signPdfFiledId = signPdfFiledId;
    }

    public long getSignTime() {
        return signTime;
    }

    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    public int getCbStatus() {
        return cbStatus;
    }

    public void setCbStatus(int cbStatus) {
        this.cbStatus = cbStatus;
    }

    public long getCbTime() {
        return cbTime;
    }

    public void setCbTime(long cbTime) {
        this.cbTime = cbTime;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getSignCertUuid() {
        return signCertUuid;
    }

    public void setSignCertUuid(String signCertUuid) {
        this.signCertUuid = signCertUuid;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    /**
     * This value travels through the Parcel second to last, just before combineImageFileId, and is
     * one of the two fields not shown by toString.
     */
    public String getSignedPdfFiledId() {
        return signedPdfFiledId;
    }

    public void setSignedPdfFiledId(String signedPdfFiledId) {
        this.signedPdfFiledId = signedPdfFiledId;
    }

    public String getCombineImageFileId() {
        return combineImageFileId;
    }

    public void setCombineImageFileId(String combineImageFileId) {
        this.combineImageFileId = combineImageFileId;
    }
}
