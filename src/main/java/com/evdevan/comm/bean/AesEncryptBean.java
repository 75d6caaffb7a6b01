/*
 * Encrypts a wrapped JSON string with AESOperator and returns the inherited jsonParams as a
 * string, with the encrypted text stored under "key".
 */
package com.evdevan.comm.bean;

import com.evdevan.comm.http.AESOperator;
import com.evdevan.comm.service.base.Request;

import org.json.JSONException;

public class AesEncryptBean extends Request {

    private String jsonValue;

    public AesEncryptBean(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    public String toAesEncrypt() {
        try {
            jsonParams.put("key", AESOperator.getInstance().encryptByS7(jsonValue));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonParams.toString();
    }
}
