/*
 * Holds the five parameters of an ad-list request as a mutable bean: an int datatype and four
 * strings. Callers pick one of two constructors and may change any field afterwards through its
 * setter, and toString renders all five fields on one line.
 */
package com.velverio.market.service.home.request;

public class RequestAdList {
    private int datatype;
    private String resolution;
    private String org;
    private String resourcetype;
    private String resource;

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getResourcetype() {
        return resourcetype;
    }

    public void setResourcetype(String resourcetype) {
        this.resourcetype = resourcetype;
    }

    /**
     * Sets all five fields. There is no no-argument constructor, so every instance starts from one
     * of these two.
     */
    public RequestAdList(int datatype, String resolution, String org, String resourcetype, String resource) {
        this.datatype = datatype;
        this.resolution = resolution;
        this.org = org;
        this.resourcetype = resourcetype;
        this.resource = resource;
    }

    /**
     * Leaves resource null, which toString prints as resource='null' because concatenating a null
     * string yields the text null.
     */
    public RequestAdList(int datatype, String resolution, String org, String resourcetype) {
        this.datatype = datatype;
        this.resolution = resolution;
        this.org = org;
        this.resourcetype = resourcetype;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * Quotes each string field but not datatype, so datatype 2 and org abc give datatype=2 and
     * org='abc'.
     */
    @Override
    public String toString() {
        return "RequestAdList{" +
                "datatype=" + datatype +
                ", resolution='" + resolution + '\'' +
                ", org='" + org + '\'' +
                ", resourcetype='" + resourcetype + '\'' +
                ", resource='" + resource + '\'' +
                '}';
    }
}
