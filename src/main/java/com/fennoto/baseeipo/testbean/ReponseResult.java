/*
 * Wrapper holding a single response, typed as the shared base model.
 */
package com.fennoto.baseeipo.testbean;

public class ReponseResult {
    public GLD_BaseModel baseModel;
}
