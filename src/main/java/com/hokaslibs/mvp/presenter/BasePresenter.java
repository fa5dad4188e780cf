/*
 * Gives presenters one asynchronous helper. get runs a blocking request on a new thread, reads the
 * JSON envelope, and posts the outcome to the main looper, so callbacks only touch views on the UI
 * thread. Subclasses build a path and pass the Gson target type and a view callback.
 */
package com.hokaslibs.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hokaslibs.mvp.contract.BaseView;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.function.Consumer;

/** GET from the backend, {"code", "data"}: code 200 hands data to the view, others reach onFailure. */
public class BasePresenter<V extends BaseView> {
    /** The backend: by default the stand-in on this machine. */
    public static String SERVER_URL = "http://localhost:8360/";
    protected final V view;

    protected BasePresenter(V view) {
        this.view = view;
    }

    protected <T> void get(String path, Type type, Consumer<T> answer) {
        new Thread(() -> {
            int code;
            T data = null;
            // Any failure here, whether connection, non-object body, missing code field or parse
            // error, becomes code 500, so the view sees onFailure(500).
            try (Reader reader = new InputStreamReader(new URL(SERVER_URL + path).openStream(), "UTF-8")) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                code = json.get("code").getAsInt();
                if (code == 200) {
                    // Data is parsed only for code 200. A missing or JSON-null data field gives
                    // null, and that null still goes to the callback.
                    data = new Gson().fromJson(json.get("data"), type);
                }
            } catch (Exception e) {
                code = 500;
            }
            // The lambda needs effectively final values, and code and data were assigned in
            // branches, so they are copied first.
            int result = code;
            T value = data;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result == 200) {
                    answer.accept(value);
                } else {
                    view.onFailure(result);
                }
            });
        }).start();
    }
}
