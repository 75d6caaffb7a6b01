/*
 * Callback reporting a login outcome as one boolean argument.
 */
package com.velverio.market.service.marketSocketService.callback;

public interface RDSLoginListener {
    void isLoginSuccess(boolean isLoginSuccess);

}
