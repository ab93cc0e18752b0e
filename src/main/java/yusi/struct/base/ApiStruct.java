package yusi.struct.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import yusi.struct.bean.BaseBean;
import yusi.struct.bean.JavaBean;
import yusi.util.Urls;

/**
 * One API request. load() sends getApiPath() with buildParams() to the API server off the main
 * thread and parses the JSON reply into the subclass's nested StructBean, which goes back to the
 * listener on the main thread. Only the latest load's reply is handed on.
 */
public abstract class ApiStruct<T extends JavaBean> {

    public interface Listener<T> {
        /** Hands on the reply, or, with bean null, the failure's message. */
        void onResult(T bean, String error);
    }

    private Listener<T> listener;

    private int loads;

    private boolean loading;

    public void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    protected boolean isEnabled() {
        return true;
    }

    protected boolean isLoading() {
        return loading;
    }

    protected abstract String getApiPath();

    protected ParamMap buildParams() {
        return new ParamMap();
    }

    public void load() {
        if (!isEnabled()) {
            return;
        }
        int load = ++loads;
        loading = true;
        StringBuilder url = new StringBuilder("http://" + Urls.host + "/" + getApiPath() + "?");
        for (Map.Entry<String, String> param : buildParams().entrySet()) {
            url.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Object reply;
            try {
                reply = fetch(new URL(url.toString()));
            } catch (Exception e) {
                reply = e;
            }
            Object result = reply;
            main.post(() -> deliver(load, result));
        }).start();
    }

    @SuppressWarnings("unchecked")
    private void deliver(int load, Object reply) {
        if (load != loads) {
            return;
        }
        loading = false;
        T bean = reply instanceof Exception ? null : (T) reply;
        if (bean != null) {
            onLoaded(bean);
        }
        if (listener != null) {
            listener.onResult(bean, bean == null ? reply.toString() : null);
        }
    }

    private Object fetch(URL url) throws Exception {
        Class<?> beanClass = Class.forName(getClass().getName() + "$StructBean");
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            Object bean = new Gson().fromJson(reader, beanClass);
            if (bean instanceof BaseBean && ((BaseBean) bean).code != 0) {
                throw new IOException(((BaseBean) bean).msg);
            }
            return bean;
        }
    }

    /** Runs on the main thread with the parsed reply, before the listener hears of it. */
    protected void onLoaded(T bean) {
    }
}
