/* Part of the okhttputils stand-in (see com.zhy.http.okhttp.OkHttpUtils). */
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Posts a form; with a file, a multipart form. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final List<String[]> params = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String value) {
        params.add(new String[]{key, value});
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    protected Request.Builder request() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] param : params) {
                form.add(param[0], param[1] == null ? "" : param[1]);
            }
            return new Request.Builder().post(form.build());
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] param : params) {
            multipart.addFormDataPart(param[0], param[1] == null ? "" : param[1]);
        }
        for (Object[] file : files) {
            // Every file goes out as application/octet-stream here, whereas the library guesses
            // each file's type from its name.
            multipart.addFormDataPart((String) file[0], (String) file[1],
                    RequestBody.create(MediaType.parse("application/octet-stream"), (File) file[2]));
        }
        return new Request.Builder().post(multipart.build());
    }
}
