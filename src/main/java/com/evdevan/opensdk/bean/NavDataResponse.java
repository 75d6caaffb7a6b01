/*
 * Read-only holder for a list of progress nodes. Every node field, including the status and the
 * rejected flag, is kept as a string exactly as received, so callers compare text rather than
 * booleans or numbers.
 */
package com.evdevan.opensdk.bean;

import java.util.List;

/**
 * 开户进度导航：页面给出的各节点状态
 */
public class NavDataResponse {
    private List<UserStatusBean> userStatus;

    public List<UserStatusBean> getUserStatus() {
        return userStatus;
    }

    public static class UserStatusBean {
        private String nodeName;
        private String nodeStatus;
        private String nodeIsRejected;
        private String nodeRecordTime;
        private String nodeInfo;

        public String getNodeName() {
            return nodeName;
        }

        public String getNodeStatus() {
            return nodeStatus;
        }

        public String getNodeIsRejected() {
            return nodeIsRejected;
        }

        public String getNodeRecordTime() {
            return nodeRecordTime;
        }

        public String getNodeInfo() {
            return nodeInfo;
        }

        /**
         * Prints every field for logging, for example UserStatusBean{nodeName=...,
         * nodeStatus=...}; string concatenation prints null fields as "null".
         */
        @Override
        public String toString() {
            return "UserStatusBean{nodeName=" + nodeName + ", nodeStatus=" + nodeStatus + ", nodeIsRejected="
                    + nodeIsRejected + ", nodeRecordTime=" + nodeRecordTime + ", nodeInfo=" + nodeInfo + "}";
        }
    }
}
