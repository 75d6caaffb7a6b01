/*
 * Uploads stored liveness videos one intent at a time on the IntentService worker thread. Each
 * intent names a storeUuid and a file. The file is posted to the storeVideo endpoint and deleted
 * when the server answers code 0. After each upload the handler scans the file's folder and queues
 * a new intent for every other valid file not already seen, so files left from earlier runs are
 * retried.
 */
package com.branerio.sdk.facesign.easywebank;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.helper.ApiRequest;
import com.branerio.sdk.facesign.helper.ApiRequester;
import com.branerio.sdk.facesign.helper.FileUtils2;
import com.branerio.sdk.facesign.helper.TextFileUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class UploadVideoService extends IntentService {


    private static final String STORE_VIDEO_PATH = "facePlug/storeVideo";

    /** Files handled or queued since the service started; one whose upload fails stays in the folder for a later start. */
    private final Set<String> queuedPaths = new HashSet<>();

    public UploadVideoService() {
        super("UploadVideoService");
        // With redelivery on, an intent whose handling was cut off by the process being killed is
        // sent again when the service restarts.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String storeUuid = intent.getStringExtra("storeUuid");
        final String filePath = intent.getStringExtra("videoPath");

        // Without a storeUuid the intent is dropped and no folder scan happens.
        if (TextFileUtils.isEmpty((CharSequence) storeUuid)) {
            return;
        }

        File file = new File(filePath);
        // Recorded before the scan so the folder loop does not queue this same file again.
        queuedPaths.add(file.getAbsolutePath());
        if (file.exists()) {
            uploadVideo(this, storeUuid, filePath);
        }

        //检索同级目录，是否存在未上传的文件
        for (File item : FileUtils2.listFilesInDir(file.getParent())) {
            if (FileUtils2.isValidFile(item)) {//验证正常的
                // Files whose derived uuid contains VIDEO_ are left alone.
                if (FileUtils2.getUuidFromFile(item).contains("VIDEO_")) {
                    continue;
                }
                // add returns false for a path already recorded, which stops the same file being
                // queued twice.
                if (!queuedPaths.add(item.getAbsolutePath())) {
                    continue;
                }
                //递归上传，分次上传
                Intent intentNotify = new Intent(this, UploadVideoService.class)
                        .putExtra("storeUuid", FileUtils2.getUuidFromFile(item))
                        .putExtra("videoPath", item.getAbsolutePath());
                // Each file becomes its own intent, handled after the current one finishes.
                startService(intentNotify);
            }
        }
    }

    /**
     * Sends the file synchronously, since it already runs on the worker thread, and deletes it
     * only when the server answers code 0.
     */
    private void uploadVideo(Context context, String storeUuid, final String filePath) {
        try {
            String url = ApiRequest.baseUrl + STORE_VIDEO_PATH;

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("storeUuid", storeUuid);
            jsonObject.put("voucherId", SdkManager.voucherId);

            List<File> filesMust = new ArrayList<>();
            filesMust.add(new File(filePath));

            String json = ApiRequester.getSharedInstance().createUploadRequest(context, true, url, "", jsonObject,
                    null, filesMust, true).execute().body().string();

            // An empty body leaves the file in place.
            if (TextFileUtils.isEmpty((CharSequence) json)) {
                return;
            }

            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(json);
            int code = jsonElement.getAsJsonObject().get("code").getAsInt();
            //接口调用成功，上传成功,删除文件
            if (code == 0) {//视频上传成功
                FileUtils2.deleteFileAtPath(filePath);
            }
        } catch (Exception e) {
            // Any failure, including a body without a code field, is only logged; the file stays
            // for a later sweep.
            e.printStackTrace();
        }
    }
}
