/*
 * Request with no fields of its own beyond those of RequestSmart.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestMergeList extends RequestSmart {
}
