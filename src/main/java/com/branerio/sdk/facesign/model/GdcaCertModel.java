/*
 * Holds one certificate record, with its owner and key details, as a mutable bean. Each field has
 * a plain getter and setter that store and return the value with no checks or conversion. toString
 * renders the record as one string. Nothing in the class ties fields together, so callers must
 * keep related values consistent, such as the validity bounds and the certificate strings they
 * describe. String fields never set stay null, and numeric fields never set stay 0.
 */
package com.branerio.sdk.facesign.model;

/**
 * No field is final and there is no constructor beyond the implicit one, so an instance starts
 * empty and any holder of a shared instance can change it through the setters.
 */
public class GdcaCertModel {

    private String applyMsg;
    private String busytype;
    private String certIssuerName;
    private String certName;
    private String certNo;
    /**
     * These bounds, and startDate and endDate below, are kept as strings, so this class never
     * parses, orders or validates them; comparing or checking them is left to the caller.
     */
    private String certNotAfter;
    private String certNotBefore;
    private String certSerialNumber;
    private String certSigAlgName;
    /**
     * This is a primitive int, so a record whose status was never set reads as 0, and a real
     * status of 0 can't be told apart from an unset one.
     */
    private int certStatus;
    private String certSubjectName;
    private String certType;
    private String certVerson;
    private String circle;
    private String creditNumber;
    /**
     * The encryptCert, signCert and publicKey fields hold whatever string the caller sets; nothing
     * here decodes or verifies them or checks them against the matching serial fields.
     */
    private String encryptCert;
    private String encryptCertSerial;
    private String endDate;
    /**
     * The id and personId fields are primitive longs that default to 0, so 0 doubles as the value
     * of an identifier that was never set.
     */
    private long id;
    private String keyId;
    private String keytype;
    private String medium;
    private String mobileName;
    private long personId;
    private String personName;
    private String publicKey;
    private String signCert;
    private String signCertSerial;
    private String startDate;
    private String uuid;
    private String subject;

    /**
     * Like every getter in this class, this returns the stored reference directly, so callers see
     * exactly what the last setter stored, null included.
     */
    public String getKeyId() {
        return keyId;
    }

    /**
     * Like every setter in this class, this stores the value as given, including null or an empty
     * string, with no trimming or validation.
     */
    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getApplyMsg() {
        return applyMsg;
    }

    public void setApplyMsg(String applyMsg) {
        this.applyMsg = applyMsg;
    }

    public String getBusytype() {
        return busytype;
    }

    public void setBusytype(String busytype) {
        this.busytype = busytype;
    }

    public String getCertIssuerName() {
        return certIssuerName;
    }

    public void setCertIssuerName(String certIssuerName) {
        this.certIssuerName = certIssuerName;
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertNotAfter() {
        return certNotAfter;
    }

    public void setCertNotAfter(String certNotAfter) {
        this.certNotAfter = certNotAfter;
    }

    public String getCertNotBefore() {
        return certNotBefore;
    }

    public void setCertNotBefore(String certNotBefore) {
        this.certNotBefore = certNotBefore;
    }

    public String getCertSerialNumber() {
        return certSerialNumber;
    }

    public void setCertSerialNumber(String certSerialNumber) {
        this.certSerialNumber = certSerialNumber;
    }

    public String getCertSigAlgName() {
        return certSigAlgName;
    }

    public void setCertSigAlgName(String certSigAlgName) {
        this.certSigAlgName = certSigAlgName;
    }

    /**
     * Returns 0 when setCertStatus was never called, the same value as an explicitly stored 0.
     */
    public int getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    public String getCertSubjectName() {
        return certSubjectName;
    }

    public void setCertSubjectName(String certSubjectName) {
        this.certSubjectName = certSubjectName;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertVerson() {
        return certVerson;
    }

    public void setCertVerson(String certVerson) {
        this.certVerson = certVerson;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getCreditNumber() {
        return creditNumber;
    }

    public void setCreditNumber(String creditNumber) {
        this.creditNumber = creditNumber;
    }

    public String getEncryptCert() {
        return encryptCert;
    }

    public void setEncryptCert(String encryptCert) {
        this.encryptCert = encryptCert;
    }

    public String getEncryptCertSerial() {
        return encryptCertSerial;
    }

    public void setEncryptCertSerial(String encryptCertSerial) {
        this.encryptCertSerial = encryptCertSerial;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns 0 for a record whose id was never set.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKeytype() {
        return keytype;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getMobileName() {
        return mobileName;
    }

    public void setMobileName(String mobileName) {
        this.mobileName = mobileName;
    }

    /**
     * Returns 0 for a record whose personId was never set, matching the default of id.
     */
    public long getPersonId() {
        return personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public String getSignCertSerial() {
        return signCertSerial;
    }

    public void setSignCertSerial(String signCertSerial) {
        this.signCertSerial = signCertSerial;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order except keyId, which is not printed. String
        // values are wrapped in single quotes and unset ones print as null; for example, an unset
        // certName appears as certName='null'. The numeric certStatus, id and personId print bare.
        // Certificate and key strings are included in full, so the result can be long.
        return "GdcaCertModel{" +
                "applyMsg='" + applyMsg + '\'' +
                ", busytype='" + busytype + '\'' +
                ", certIssuerName='" + certIssuerName + '\'' +
                ", certName='" + certName + '\'' +
                ", certNo='" + certNo + '\'' +
                ", certNotAfter='" + certNotAfter + '\'' +
                ", certNotBefore='" + certNotBefore + '\'' +
                ", certSerialNumber='" + certSerialNumber + '\'' +
                ", certSigAlgName='" + certSigAlgName + '\'' +
                ", certStatus=" + certStatus +
                ", certSubjectName='" + certSubjectName + '\'' +
                ", certType='" + certType + '\'' +
                ", certVerson='" + certVerson + '\'' +
                ", circle='" + circle + '\'' +
                ", creditNumber='" + creditNumber + '\'' +
                ", encryptCert='" + encryptCert + '\'' +
                ", encryptCertSerial='" + encryptCertSerial + '\'' +
                ", endDate='" + endDate + '\'' +
                ", id=" + id +
                ", keytype='" + keytype + '\'' +
                ", medium='" + medium + '\'' +
                ", mobileName='" + mobileName + '\'' +
                ", personId=" + personId +
                ", personName='" + personName + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", signCert='" + signCert + '\'' +
                ", signCertSerial='" + signCertSerial + '\'' +
                ", startDate='" + startDate + '\'' +
                ", uuid='" + uuid + '\'' +
                ", subject='" + subject + '\'' +
                '}';
    }
}
