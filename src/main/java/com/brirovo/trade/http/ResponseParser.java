/*
 * Turns an HttpResponse2 body into data by reading ANSWERS[0].ANS_COMM_DATA, the row array of the
 * first answer. parseMap returns the first row as a String map and parseList maps every row to a
 * given class through fastjson. Both return null for a nonzero error code or when no rows can be
 * read.
 */
package com.brirovo.trade.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP请求返回解析
 */

public class ResponseParser {

    /**
     * Any parse problem, including a null body, missing keys or an empty ANSWERS array, is
     * swallowed and gives null.
     */
    private static JSONArray parseAnswers(String body){
        try{
            JSONObject json=new JSONObject(body);
            JSONArray datas=json.getJSONArray("ANSWERS");
            JSONObject data=datas.getJSONObject(0);
            JSONArray reluts=data.getJSONArray("ANS_COMM_DATA");
            return reluts;
        }catch (Exception e){

        }
        return null;
    }

    public static  HashMap<String, String>  parseMap(HttpResponse2 response){
        HashMap<String, String> re=null;
        if(response.getErrorCode()!=0){
            return re;
        }
        JSONArray relutArray=parseAnswers(response.getBody());
        if(relutArray!=null){
            try {
                // Only the first row is kept, e.g. rows [{"A":"1"},{"A":"2"}] give {A=1}; an empty
                // row array returns null.
                if (relutArray.length() > 0) {
                    JSONObject jsonObject = relutArray.getJSONObject(0);
                    TypeReference<HashMap<String, String>> typeRef = new TypeReference<HashMap<String, String>>() {};
                   return  JSON.parseObject(jsonObject.toString(),typeRef);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return re;
    }

    public static <T> List<T>  parseList(HttpResponse2 response,Class<T> clss){
        List<T> re=null;
        if(response.getErrorCode()!=0){
            return re;
        }
        JSONArray relutArray=parseAnswers(response.getBody());
        if(relutArray!=null){
            try {
                if (relutArray.length() > 0) {
                    // The org.json array is turned back into text so fastjson can build one clss
                    // instance per row.
                    return JSON.parseArray(relutArray.toString(),clss);

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return re;
    }

}
