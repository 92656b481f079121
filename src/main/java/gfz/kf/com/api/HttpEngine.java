/*
 * Posts form-encoded or multipart requests to one server with OkHttp and turns each JSON reply
 * into a caller-chosen type with Gson. Callers share the instance from getInstance and its single
 * OkHttpClient. Each call joins SERVER_URL with a sub-path, adds an Authorization header, blocks
 * until the reply arrives, and throws IOException on a non-2xx status.
 */
package gfz.kf.com.api;

import android.util.Log;

import com.google.gson.Gson;

import gfz.kf.com.model.FileBO;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpEngine {

    /**
     * The base address is read once at class load from the system property kungfuzhe.server.url,
     * or else a built-in default. subUrl is appended with no separator, so it must begin with a
     * slash.
     */
    private static final String SERVER_URL = System.getProperty("kungfuzhe.server.url", "http://app-server.example/wapi");
    private static final String ENCODE_TYPE = "UTF-8";
    private static final String REQUEST_POST = "POST";
    private static final String REQUEST_GET = "GET";

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private static final MediaType MEDIA_TYPE_FILE = MediaType.parse("application/octet-stream");

    private static final String IMGUR_CLIENT_ID = "...";

    private static final String TAG = "HttpEngine";

    private static HttpEngine instance = null;

    private static final int TIME_OUT = 20000;

    OkHttpClient client = new OkHttpClient();

    private HttpEngine() {
    }

    public static HttpEngine getInstance() {
        if (instance == null) {
            instance = new HttpEngine();
        }
        return instance;
    }

    public <T> T postHandle(Map<String, String> paramsMap, Type typeOfT, String subUrl) throws IOException {

        FormBody.Builder formBuilder = new FormBody.Builder();
        // Only the sub-path and parameter names are logged, never values: subUrl "/login" with
        // keys phone and password logs "/login\nkey:phone\nkey:password\n" (keys in map order).
        String requestStr = subUrl + "\n";
        for (String key : paramsMap.keySet()) {
            formBuilder.add(key, paramsMap.get(key));
            requestStr = requestStr + "key:" + key + "\n";
        }

        Log.v("request:", requestStr);

        RequestBody requestBody = formBuilder.build();

        Request request = new Request.Builder()
                .header("Authorization", "Client-ID " + IMGUR_CLIENT_ID)
                .url(SERVER_URL + subUrl)
                .post(requestBody)
                .build();

        Response response = client.newCall(request).execute();
        // Closing the body before throwing releases the connection; the message carries the status
        // through Response.toString().
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }

        String result = response.body().string();

        DebugLog.showLogInfo(result);

        Gson gson = new Gson();

        // typeOfT is a Type rather than a Class so that generic targets such as
        // List<ActivityItemBO> keep their element type.
        return gson.fromJson(result, typeOfT);

    }

    /**
     * Follows the same flow as postHandle, but sends multipart/form-data: text parts from
     * paramsMap, then one file part per fileMap entry, named by its key and carrying the file's
     * own name.
     */
    public <T> T postFile(Map<String, String> paramsMap, Type typeOfT, String subUrl, Map<String, FileBO> fileMap) throws IOException {
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        String requestStr = subUrl + "\n";
        for (String key : paramsMap.keySet()) {
            requestBuilder.addFormDataPart(key, paramsMap.get(key));
            requestStr = requestStr + "key:" + key + "\n";
        }

        Log.v("request:", requestStr);

        for (String key : fileMap.keySet()) {
            RequestBody fileBody = null;
            FileBO fileBO = fileMap.get(key);
            // 2: png image, 1: generic file
            if (fileBO.getType() == 2) {
                fileBody = RequestBody.create(MEDIA_TYPE_PNG, fileBO.getContentFile());
            } else if (fileBO.getType() == 1) {
                fileBody = RequestBody.create(MEDIA_TYPE_FILE, fileBO.getContentFile());
            }
            requestBuilder.addFormDataPart(key,
                    fileBO.getContentFile().getName(), fileBody);
        }

        RequestBody requestBody = requestBuilder.build();

        Request request = new Request.Builder()
                .header("Authorization", "Client-ID " + IMGUR_CLIENT_ID)
                .url(SERVER_URL + subUrl)
                .post(requestBody)
                .build();

        Response response = client.newCall(request).execute();
        // Here the body is read and logged before the status check, so a failing reply's text
        // still reaches DebugLog ahead of the IOException.
        String result = response.body().string();

        DebugLog.showLogInfo(result);

        if (!response.isSuccessful()) {
            throw new IOException("Unexpected code " + response);
        }

        Gson gson = new Gson();

        return gson.fromJson(result, typeOfT);

    }
}
