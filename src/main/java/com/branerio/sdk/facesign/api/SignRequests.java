/*
 * Wraps the signing endpoints as static calls. Each call builds a JSONObject, appends a path field
 * to a base URL and hands both, with the caller's RequestCallBack, to the shared ApiRequester.
 * Most calls use ApiRequest.baseUrl and sendRequest, but signPdfHash and signFromHash use
 * ApiRequest.altBaseUrl and sendTransaction with the caller's userId and userToken. Several calls
 * read the static SdkManager.voucherId at the moment they run, so it has to be set before them.
 * List inputs are turned into JSON text with Gson and sent as one string value rather than as a
 * nested array.
 */
package com.branerio.sdk.facesign.api;

import android.content.Context;

import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.ApiRequester;
import com.branerio.sdk.facesign.helper.DeviceInfo;
import com.branerio.sdk.facesign.model.RequestCallBack;
import com.branerio.sdk.facesign.model.SignHashData;
import com.branerio.sdk.facesign.model.SignOrigianlHashP7;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignRequests {

    /**
     * The paths are public and non-final and are read on every call, so reassigning one affects
     * all later requests.
     */
    public static String pdfHashPath= "getPdfHashById";
    public static String signFromHashPath= "signFromHash"; 
    public static String checkSignSerialPath= "filesign/checkSignSerial"; 
    public static String signFilesPath= "filesign/signFiles"; 
    public static String checkPersonPath= "filesign/checkPerson"; 
    public static String packagePkcs7Path= "p7/packagePkcs7datas"; 
    public static String getPkcs7Path= "p7/getPkcs7data"; 
    public static String getPkcs7Sm2Path= "p7/getPkcs7Sm2data";
    public static String signHashDatasPath= "asn1/getSignHashDatas";

    public static String claimPath= "gwManyFileSign/claim";
    public static String approvePath= "gwManyFileSign/approve";
    public static String claimRmTaskPath= "caSdkLogin/claimRmTask";
    public static String signRmCheckPath= "caSdkLogin/signRmCheck";
    public static String sm2CertPath= "decryption/SM2Cert";
    public static String sm2CalculateA1Path= "p7/sm2CalculateA1";
    public static String sm2CalculateA2Path= "p7/sm2CalculateA2";

    
    /**
     * voucherId is taken from SdkManager.voucherId as it stands when this runs; no parameter
     * supplies it.
     */
    public static void checkPerson (Context context, String signSerial, RequestCallBack requestCallBack) throws JSONException {
    	
    	String apiUrl= ApiRequest.baseUrl + checkPersonPath;

        JSONObject params= new JSONObject();
        params.put("signSerial", signSerial);
        params.put("voucherId", SdkManager.voucherId);

        ApiRequester.getSharedInstance().sendRequest(context,apiUrl,"",params,requestCallBack);
    }
    
    /**
     * Sends only signSerial; unlike checkPerson, it does not include voucherId.
     */
    public static void checkSignSerial(Context context, String signSerial, RequestCallBack requestCallBack) throws JSONException{

    	String apiUrl= ApiRequest.baseUrl + checkSignSerialPath;


        JSONObject params= new JSONObject();
        params.put("signSerial", signSerial);

        ApiRequester.getSharedInstance().sendRequest(context,apiUrl,"",params,requestCallBack);
    }

    /**
     * fileHashList is passed through as a single string; no serialization happens here.
     */
    public static void signFiles(Context context, String signSerial, String fileHashList, RequestCallBack requestCallBack) throws JSONException{
    	
    	String apiUrl= ApiRequest.baseUrl + signFilesPath;
    	
        JSONObject params= new JSONObject();

        params.put("signSerial", signSerial);
        params.put("fileHashList", fileHashList);

        ApiRequester.getSharedInstance().sendRequest(context,apiUrl,"",params,requestCallBack);
    }
    
    /**
     * The int claimTaskId is sent as docVersion and taskNo as signSerial, alongside the shared
     * SdkManager.voucherId.
     */
    public static void claimManyFiles (Context context,int claimTaskId, String taskNo,RequestCallBack requestCallBack) throws JSONException {

        String apiUrl= ApiRequest.baseUrl + claimPath;

        JSONObject params= new JSONObject();
        params.put("voucherId", SdkManager.voucherId);

        params.put("docVersion",claimTaskId);
        params.put("signSerial",taskNo);

        ApiRequester.getSharedInstance().sendRequest(context,apiUrl,"",params,requestCallBack);
    }

    /**
     * Parameter names do not match the keys they fill: claimTaskId goes to signSerial, hasCheck to
     * result, vouchId to signCertUuid, signValueInfo to certType and singCertId to signValueInfos.
     * Callers must pass their values according to this mapping.
     */
    public static void approveManyFiles (Context context, String claimTaskId,int hasCheck,
                                String vouchId,int docVersion, String signValueInfo,
                                String singCertId,RequestCallBack requestCallBack) throws JSONException {

        String ttp = ApiRequest.baseUrl + approvePath;

        JSONObject params= new JSONObject();
        params.put("voucherId", SdkManager.voucherId);
        params.put("result", hasCheck);
        params.put("signSerial", claimTaskId);
        params.put("signCertUuid",vouchId);
        params.put("docVersion",docVersion);
        params.put("certType",signValueInfo);
        params.put("signValueInfos",singCertId);

        ApiRequester.getSharedInstance().sendRequest(context,ttp,"",params,requestCallBack);
    }
    
    public static void claimRmTask (Context context, String claimTaskId,RequestCallBack requestCallBack) throws JSONException {

        String ttp = ApiRequest.baseUrl + claimRmTaskPath;

        JSONObject params= new JSONObject();

        params.put("claimTaskId", claimTaskId);
        params.put("voucherId", SdkManager.voucherId);
        // isClaim is fixed at 1, and no parameter lets a caller send another value.
        params.put("isClaim",1);

        ApiRequester.getSharedInstance().sendRequest(context,ttp,"",params,requestCallBack);
    }

    /**
     * signSerial is sent as signTaskId and the int digest as result, together with
     * SdkManager.voucherId.
     */
    public static void signRmCheck (Context context, String signSerial, String signValueBase64, int digest,RequestCallBack requestCallBack) throws JSONException {

        String ttp = ApiRequest.baseUrl + signRmCheckPath;

        JSONObject params= new JSONObject();
        params.put("signTaskId", signSerial);
        params.put("signValueBase64", signValueBase64);
        params.put("voucherId", SdkManager.voucherId);
        params.put("result",digest);
        
        ApiRequester.getSharedInstance().sendRequest(context,ttp,"",params,requestCallBack);
    }

    public static void packagePkcs7Data (Context context, String signCertId, ArrayList<SignHashData> signHashData,RequestCallBack requestCallBack) throws JSONException {

        String ttp = ApiRequest.baseUrl + packagePkcs7Path;

        JSONObject params= new JSONObject();

        params.put("certuuid", signCertId);
        //将list转为JSON字符串
    	Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String signHashDataList =  gson.toJson(signHashData);
        // signDataList holds the whole list as one JSON string, not as a nested JSON array; an
        // empty list becomes the text [].
        params.put("signDataList", signHashDataList);

        ApiRequester.getSharedInstance().sendRequest(context,ttp,"",params,requestCallBack);
    }

    /**
     * signHashData is dereferenced for its signature and summary, so it must not be null.
     */
    public static void getPkcs7Data (Context context, String signCertId, SignHashData signHashData, RequestCallBack requestCallBack) throws JSONException {

        String ttp = ApiRequest.baseUrl + getPkcs7Path;

        JSONObject params= new JSONObject();
        params.put("certuuid", signCertId);


        params.put("signature", signHashData.getSignature());
        params.put("summary", signHashData.getSummary());

        ApiRequester.getSharedInstance().sendRequest(context,ttp,"",params,requestCallBack);

    }
    
    public static void getSignHashDatas(Context context, List<String> iHashs, RequestCallBack requestCallBack) throws JSONException{


        String apiUrl= ApiRequest.baseUrl + signHashDatasPath;

        JSONObject params= new JSONObject();


        //将list转为JSON字符串
    	Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    	
    	// Each hash is wrapped with signNo set to its index as text, so an input of [h0, h1]
    	// becomes entries with signNo "0" and "1". The position of a hash in iHashs is therefore
    	// the number it is sent under.
    	List<SignOrigianlHashP7> signOrigianlHashs = new ArrayList<SignOrigianlHashP7>();
        for (int i = 0; i < iHashs.size(); i++) {
        	SignOrigianlHashP7 signOrigianlHashP7 = new SignOrigianlHashP7();
        	signOrigianlHashP7.setHash(iHashs.get(i));
        	signOrigianlHashP7.setSignNo(String.valueOf(i));
        	signOrigianlHashs.add(signOrigianlHashP7);
		}
        
        // The wrapped list is serialized with the same escaping rule as packagePkcs7Data and sent
        // as one string under hashes.
        String userListJSON =  gson.toJson(signOrigianlHashs);
        params.put("hashes", userListJSON);

        ApiRequester.getSharedInstance().sendRequest(context,apiUrl,"",params,requestCallBack);
    }
    
    /**
     * The keys follow a different mapping than the parameter names: pdfId fills appId, summaryInfo
     * fills pdfId, result fills stampImg, verifiedResult fills signPosition and signVaucher fills
     * signCert. userId and userToken go to sendTransaction rather than into the body.
     */
    public static void signPdfHash(Context context,String userId,String userToken,String pdfId, String summaryInfo, String result, String verifiedResult, String signVaucher,RequestCallBack requestCallBack) throws JSONException{
    	String apiUrl= ApiRequest.altBaseUrl + pdfHashPath;
    	
        JSONObject params= new JSONObject();
        params.put("appId", pdfId);
        params.put("pdfId", summaryInfo);
        params.put("stampImg", result);
        params.put("signPosition", verifiedResult);
        params.put("signCert", signVaucher);
        // mobileName joins brand and model with one space; for example, brand X and model Y give
        // "X Y".
        params.put("mobileName", DeviceInfo.getBrand() + " " + DeviceInfo.getModel());
        params.put("medium", DeviceInfo.getMedium(context));

        ApiRequester.getSharedInstance().sendTransaction(context,true,userId, userToken, apiUrl,params,requestCallBack);
    }
    
    /**
     * Posts to altBaseUrl through sendTransaction, as signPdfHash does; pdfId is sent as appId and
     * summaryLen as signValue.
     */
    public static void signFromHash(Context context,String userId,String userToken, String pdfId, String sessionId, String summaryLen,RequestCallBack requestCallBack) throws JSONException {

        String apiUrl= ApiRequest.altBaseUrl  + signFromHashPath;

        JSONObject params= new JSONObject();
        params.put("appId", pdfId);
        params.put("sessionId", sessionId);
        params.put("signValue", summaryLen);

        ApiRequester.getSharedInstance().sendTransaction(context,true, userId, userToken, apiUrl, params, requestCallBack);
    }

    // 获取 sm2 Cert
    public static void getSm2Cert(Context context, String certId, String cert, RequestCallBack requestCallBack) throws JSONException {
        // The cert argument is sent under inData and tied to the certificate by certUuid.
        String certInfo = ApiRequest.baseUrl + sm2CertPath;

        JSONObject params= new JSONObject();
        params.put("certUuid", certId);
        params.put("inData", cert);

        ApiRequester.getSharedInstance().sendRequest(context, certInfo, "", params, requestCallBack);
    }


    /**
     * Sends s1 as dataBase64 for the given certUuid.
     */
    public static void sm2CalculateA1(Context context, String certId, String s1, RequestCallBack requestCallBack) throws JSONException {
        String computeA1 = ApiRequest.baseUrl + sm2CalculateA1Path;

        JSONObject params= new JSONObject();
        params.put("certUuid", certId);
        params.put("dataBase64", s1);

        ApiRequester.getSharedInstance().sendRequest(context, computeA1, "", params, requestCallBack);
    }

    /**
     * signValeu is sent as signNo, r as ralpha and s1 as ds1, all under the given certUuid.
     */
    public static void sm2CalculateA2(Context context, String certId, String signValeu, String r, String s1, RequestCallBack requestCallBack) throws JSONException {
        String computeA1 = ApiRequest.baseUrl + sm2CalculateA2Path;

        JSONObject params= new JSONObject();
        params.put("certUuid", certId);
        params.put("signNo", signValeu);
        params.put("ralpha", r);
        params.put("ds1", s1);

        ApiRequester.getSharedInstance().sendRequest(context, computeA1, "", params, requestCallBack);
    }

    /**
     * Unlike getPkcs7Data, this takes the signature as a plain string and sends signNo instead of
     * summary.
     */
    public static void getPkcs7Sm2Data (Context context, String signCertId, String signHashData, String signNo, RequestCallBack requestCallBack) throws JSONException {

        String ttp = ApiRequest.baseUrl + getPkcs7Sm2Path;

        JSONObject params= new JSONObject();
        params.put("certuuid", signCertId);


        params.put("signature", signHashData);
        params.put("signNo", signNo);

        ApiRequester.getSharedInstance().sendRequest(context,ttp,"",params,requestCallBack);

    }

}
