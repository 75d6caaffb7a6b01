/*
 * A fluent base for request builders. Each setter stores a setting in a protected field and
 * returns this, and subclasses read those fields in build() to create an OkGo request.
 */
package com.evdevan.comm.http.okgo;

import com.lzy.okgo.request.BaseRequest;

import java.io.File;

public abstract class IBuilder {
    protected Object tag;
    protected String url;
    /**
     * Stays 0 unless set; the builders in OkHttpUtils apply it only when it is above 0.
     */
    protected long connTimeOut;
    protected String content;
    protected File realFile;
    protected String file;
    protected String filename;

    /**
     * Setters return IBuilder, so build() on a chain typed as IBuilder gives a BaseRequest. Keep a
     * subclass reference to get a GetRequest or PostRequest.
     */
    public IBuilder content(String content) {
        this.content = content;
        return this;
    }

    public IBuilder url(String url) {
        this.url = url;
        return this;
    }

    public IBuilder connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public IBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public IBuilder addFile(String filename, String file, File realFile) {
        this.filename = filename;
        this.file = file;
        this.realFile = realFile;
        return this;
    }

    public abstract BaseRequest build();
}
