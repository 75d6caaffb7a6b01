/*
 * Multi-file signing task: a protocol status and one certificate uuid and id shared by a list of
 * per-file hashes.
 */
package com.branerio.sdk.facesign.model;

import java.util.List;

/**
 * 多文件签署任务
 */
public class MutipleSignData {

    private int protocolStatus;
    private ManyFileSignInfoBean manyFileSignInfo;

    public int getProtocolStatus() {
        return protocolStatus;
    }

    public ManyFileSignInfoBean getManyFileSignInfo() {
        return manyFileSignInfo;
    }

    public static class ManyFileSignInfoBean {

        private String signCertUuid;
        private String signCertId;
        /**
         * Null when the list is absent from the parsed data, so callers must check before
         * iterating.
         */
        private List<FileDetailTransfersBean> fileDetailTransfers;

        public String getSignCertUuid() {
            return signCertUuid;
        }

        public String getSignCertId() {
            return signCertId;
        }

        public List<FileDetailTransfersBean> getFileDetailTransfers() {
            return fileDetailTransfers;
        }

        /**
         * One file: its id and the hash to sign, kept paired so each signature can be matched to
         * its file.
         */
        public static class FileDetailTransfersBean {

            private String id;
            private String signHash;

            public String getId() {
                return id;
            }

            public String getSignHash() {
                return signHash;
            }
        }
    }
}
