/*
 * Subclass of Response that adds no fields or behaviour for upload replies.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

public class ResponseUploadUserHeadImg extends Response {

}
