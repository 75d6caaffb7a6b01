/*
 * Stand-in for the webank face SDK's HTTP client (see WeReq): a callback that handles the answer and
 * the failure only.
 */
package com.webank.mbank.wehttp;

public abstract class BaseCallback<T> extends WeReq.WeCallback<T> {
}
