/*
 * Turns a Retrofit response body into the caller's type T by reading a JSON object that carries
 * code, message and optional data fields. Code 200 returns the data, or the message when there is
 * no data. Code 401 clears stored login values, opens the login screen, then throws. Any other
 * code throws with the server message, and the body is closed on every path.
 */
package com.alneza.detect.network.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.alneza.detect.DetectApp;
import com.alneza.detect.ui.main.LoginActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class CustomResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public CustomResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // Reads the whole body as text; text that is not a JSON object raises JSONException,
            // handled below.
            JSONObject obj = new JSONObject(value.string());
            // optInt yields 0 when code is absent, so {"message":"x"} falls to default and throws
            // with "x".
            int code = obj.optInt("code");
            String message = obj.optString("message", "");
            switch (code) {
                case 200: {
                    if (obj.has("data")) {
                        Object obj1 = obj.get("data");
                        obj1.toString();
                        // A string data value comes back unchanged; {"data":{"id":1}} is
                        // re-serialised to text and parsed by the adapter.
                        return (T) (obj1 instanceof String ? obj1 : adapter.fromJson(obj1.toString()));
                    }

                    return (T) message;
                }
                case 401:
                {
                    //强制重新登录
                    DetectApp.Companion.getMmkv().remove("user_info");
                    DetectApp.Companion.getMmkv().remove("password");
                    DetectApp.Companion.getMmkv().remove("token");
                    ActivityUtils.startActivity(LoginActivity.class);
                    // Keeps only the newest activity, the login screen just started, before
                    // throwing.
                    ActivityUtils.finishAllActivitiesExceptNewest();

                    throw new APIException(message);
                }
                default: {
                    throw new APIException(message);
                }
            }
        } catch (APIException err) {
            // Callers see a RuntimeException carrying the same message.
            throw new RuntimeException(err.message);
        } catch (JSONException e) {
            ToastUtils.showShort("网络异常，请重试");
            throw new IOException("网络异常，请重试");
        } finally {
            // Runs after returns and throws alike.
            value.close();
        }
    }

}
