/*
 * Response whose ad entries are gathered in an ArrayList that starts empty.
 */
package com.evdevan.comm.service.account;

import com.evdevan.comm.service.response.Response;

import java.util.ArrayList;

public class ResponseAD extends Response{
    public ArrayList<ADdata> adDataList=new ArrayList<ADdata>();
}
