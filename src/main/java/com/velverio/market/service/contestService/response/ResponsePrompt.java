/*
 * data is a bare ArrayList of strings, returned as held, with no wrapping object around it.
 */
package com.velverio.market.service.contestService.response;

import com.evdevan.comm.http.BaseResponseBean;
import java.util.ArrayList;

/**
 * The prompts that the app shows.
 */
public class ResponsePrompt extends BaseResponseBean {
    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
