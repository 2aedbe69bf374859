// Stand-in for the OkHttpFinal library, which can't be had here: the form fields and files of one request.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    final List<String[]> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();

    public void addFormDataPart(String key, String value) {
        if (value != null) {
            fields.add(new String[]{key, value});
        }
    }

    public void addFormDataPart(String key, int value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, long value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, float value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, double value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, boolean value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, File file) {
        files.add(new Object[]{key, file});
    }

    RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (String[] field : fields) {
                builder.add(field[0], field[1]);
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] field : fields) {
            builder.addFormDataPart(field[0], field[1]);
        }
        for (Object[] part : files) {
            File file = (File) part[1];
            builder.addFormDataPart((String) part[0], file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return builder.build();
    }
}
