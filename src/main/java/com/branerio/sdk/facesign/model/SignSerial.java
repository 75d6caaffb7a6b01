/*
 * Signing sequence with getters and setters: a result flag, certificate type and uuid, document
 * version and the hashes to sign. signCertId and protocolStatus have setters but no getters.
 */
package com.branerio.sdk.facesign.model;

import java.util.List;

/**
 * 签署序列：证书、文档版本与待签名的 hash 列表
 */
public class SignSerial {

    private int result;
    /**
     * Held as a String, while KeyFileHelper takes its certificate type as an int, so callers must
     * convert between the two.
     */
    private String certType;
    private int docVersion;
    private String signCertUuid;
    private String signCertId;
    private int protocolStatus;
    /**
     * Null until set or parsed; each entry pairs an id with one hash to sign.
     */
    private List<FileSignHashTransferListBean> fileSignHashTransferList;

    public int getResult() {
        return result;
    }

    public String getCertType() {
        return certType;
    }

    public int getDocVersion() {
        return docVersion;
    }

    public String getSignCertUuid() {
        return signCertUuid;
    }

    public List<FileSignHashTransferListBean> getFileSignHashTransferList() {
        return fileSignHashTransferList;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setDocVersion(int docVersion) {
        this.docVersion = docVersion;
    }

    public void setSignCertUuid(String signCertUuid) {
        this.signCertUuid = signCertUuid;
    }

    public void setSignCertId(String signCertId) {
        this.signCertId = signCertId;
    }

    public void setProtocolStatus(int protocolStatus) {
        this.protocolStatus = protocolStatus;
    }

    public void setFileSignHashTransferList(List<FileSignHashTransferListBean> fileSignHashTransferList) {
        this.fileSignHashTransferList = fileSignHashTransferList;
    }

    /**
     * One hash with its id, so a signature can be matched back to its source.
     */
    public static class FileSignHashTransferListBean {

        private String id;
        private String hash;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHash() {
            return hash;
        }

        public void setHash(String hash) {
            this.hash = hash;
        }
    }
}
