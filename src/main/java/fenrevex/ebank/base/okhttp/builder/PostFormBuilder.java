/*
 * Builds a POST whose body is a url-encoded form when no file was added, and multipart/form-data
 * otherwise. build() wraps the collected fields in an anonymous OkHttpRequest. Url, tag, headers
 * and id are fixed at that point. Params and files are read from this builder only when the body
 * is generated in RequestCall.buildCall, so later changes to them still take effect.
 */
package fenrevex.ebank.base.okhttp.builder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fenrevex.ebank.base.okhttp.request.OkHttpRequest;
import fenrevex.ebank.base.okhttp.request.RequestCall;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A form POST; with files added it becomes multipart/form-data. */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * Each entry is {form field name, file name sent, File}, kept in the order addFile was called.
     */
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    public RequestCall build() {
        return new OkHttpRequest(url, tag, headers, id) {
            @Override
            protected RequestBody buildRequestBody() {
                if (files.isEmpty()) {
                    FormBody.Builder b = new FormBody.Builder();
                    if (params != null) for (Map.Entry<String, String> e : params.entrySet()) b.add(e.getKey(), e.getValue());
                    return b.build();
                }
                MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // Plain parameters become parts first, then the files follow in their added order.
                if (params != null) for (Map.Entry<String, String> e : params.entrySet()) b.addFormDataPart(e.getKey(), e.getValue());
                for (Object[] f : files) {
                    // Every file is sent with type application/octet-stream, whatever its content.
                    b.addFormDataPart((String) f[0], (String) f[1], RequestBody.create(MediaType.parse("application/octet-stream"), (File) f[2]));
                }
                return b.build();
            }

            @Override
            protected Request buildRequest(RequestBody requestBody) {
                // The builder already carries url, tag and headers from the OkHttpRequest
                // constructor, so only the method and body are added here.
                return builder.post(requestBody).build();
            }
        }.build();
    }
}
