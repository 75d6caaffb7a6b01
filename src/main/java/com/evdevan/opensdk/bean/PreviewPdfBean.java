/*
 * Holds a protocol PDF's title and file name, a minzhong flag and minzhong info as public strings,
 * all set once by the constructor.
 */
package com.evdevan.opensdk.bean;

public class PreviewPdfBean {
    public String minZhongInfo;
    public String protocolTitle;
    public String isMinzhong;
    public String protocol_FileName;

    /**
     * Argument order differs from field order: the info string comes last, after the file name.
     */
    public PreviewPdfBean(String protocolTitle, String isMinzhong, String protocolFileName, String minZhongInfo) {
        this.protocolTitle = protocolTitle;
        this.isMinzhong = isMinzhong;
        protocol_FileName = protocolFileName;
        this.minZhongInfo = minZhongInfo;
    }
}
