/*
 * Request for the applied-broker list, with no fields beyond those of RequestSmart.
 */
package com.evdevan.comm.service.configService;

import com.evdevan.comm.service.base.RequestSmart;

public class RequestSignedList extends RequestSmart {
}
