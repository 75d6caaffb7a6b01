/*
 * Sends personal-module requests: a language change, a captcha request and a share-image upload.
 * changeUserLanguage and getCaptheCode post a bean through beanToJson as the body; the first goes
 * to the inherited JYB server and the second to the price server from ServerManager. getShareUrl
 * is static and uses no instance state. It first writes the bitmap to a fixed JPEG file on
 * external storage, then posts that file as multipart form data with title and type parameters.
 * Every reply goes to the caller's BaseCallBack.
 */
package com.velverio.market.service.personalService;

import android.graphics.Bitmap;
import android.os.Environment;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.service.base.BaseService;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.PesudoID;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.service.home.response.ResponseShareUrl;
import com.velverio.market.service.personalService.request.RequestCaptheCode;
import com.velverio.market.service.personalService.request.RequestUserLanguage;
import com.velverio.market.service.personalService.response.ResponseUserLanguage;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 个人模块的网络访问类 <br/>
 * 分享图片：/jybapp/h5service/share<br/>
 * 修改用户语言：/jybapp/user/ChangeLanguage<br/>
 *
 */

public class PersonalService extends BaseService {


    /**
     * Created when the class loads, and getInstance hands back this one object.
     */
    private static PersonalService personalService = new PersonalService();

    private PersonalService() {
    }

    public static PersonalService getInstance() {
        if (personalService == null) {
            personalService = new PersonalService();
        }
        return personalService;
    }


    /**
     * 修改用户语言
     * @param mRequestSmart
     * @param UserId
     * @param responseCallBack
     */

    public void changeUserLanguage(RequestSmart mRequestSmart, String UserId, BaseCallBack<ResponseUserLanguage> responseCallBack){
        String url = new UrlBuilder().setHost(mServerM.getJYBServer())
                .setPath("/jybapp/user/ChangeLanguage")
                .append(mRequestSmart)
                .build();
        RequestUserLanguage mRequestUserLanguage = new RequestUserLanguage(UserId);
        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(mRequestUserLanguage))
                .build()
                .execute(responseCallBack);
    }
    /**
     * Besides the phone number, the body carries the device id from PesudoID, so the server
     * receives both.
     */
    public void getCaptheCode(RequestSmart mRequestSmart,String phone,BaseCallBack<BaseResponseBean> responseCallBack) {
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer())
                .setPath("/jybapp/SendMsgService/GetCaptcheCode")
                .append(mRequestSmart)
                .build();
        RequestCaptheCode mRequestCaptheCode = new RequestCaptheCode(phone, PesudoID.getInstace().getPesudoUniqueID());
        OkHttpUtils.postString()
                .url(url)
                .content(beanToJson(mRequestCaptheCode))
                .build()
                .execute(responseCallBack);
    }

    /**
     * 获取html分享内容
     *
     * @param mRequestSmart
     * @param BM 要上传的图片
     * @param t 标题
     * @param type
     * @param responseCallBack
     */
    public static void getShareUrl(RequestSmart mRequestSmart, Bitmap BM, String t, String type,BaseCallBack<ResponseShareUrl> responseCallBack) {

        // Stays null if an exception is thrown before it is assigned, and the upload below still
        // runs with it.
        File f = null;
        try {
            // The directory is the external storage root plus JImageUtil.adress. Its result is
            // ignored, and mkdirs creates any missing parent folders.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + JImageUtil.adress);
            if (!file.exists()) {
                file.mkdirs();
            }

            // The name is fixed, so every call overwrites the same getshareurl.jpg instead of
            // adding files.
            String fileName = "getshareurl";
            f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + JImageUtil.adress, fileName + ".jpg");
            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(
                        new FileOutputStream(f));
                // Quality 100 is the highest JPEG setting. Compress writes through the buffer, and
                // flush pushes the rest into the file.
                BM.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs even when compress or flush fails, so the file handle is released. Bos is
                // null only if opening the stream failed.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure while preparing the file is only printed, and the request is still
            // built and sent.
            e.printStackTrace();
        }
        String url = new UrlBuilder().setHost(ServerManager.getInstance().getPriceServer())
                .setPath("/jybapp/h5service/share")
                .append(mRequestSmart)
                .build();

        // Logs only the part before the first question mark, which keeps the RequestSmart query
        // out of the log; a URL without one is logged whole.
        LogUtil.e("分享请求url",url.split("\\?")[0]);
        // The part name is "file" and the upload name is always getshareurl.jpg, the same file
        // written above.
        OkHttpUtils.post()
                .addFile("file", "getshareurl.jpg",f)
                .url(url)
                .addParams("title", t)
                .addParams("type", type)
                .build()
                .execute(responseCallBack);
    }


    private String url;
}
