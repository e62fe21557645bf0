// Stand-in for wendu.dsbridge.DWebView (the DSBridge library): an android.webkit.WebView that lets
// page scripts call methods of Java objects added with addJavascriptObject, by the DSBridge
// protocol: the page's dsbridge.js calls window._dsbridge.call("namespace.method", argsJson), where
// argsJson is {"data": arg, "_dscbstub": callbackName}. A method taking (Object, CompletionHandler)
// answers asynchronously through the named page callback; a method taking (Object) answers at once.
// Only methods marked @JavascriptInterface can be called.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {

    private static final String TAG = "dsBridge";
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Only the call entry is registered in this stub. The library's DWebView also adds its own
     * "_dsb" namespace of helper methods, such as hasNativeMethod and closePage, and offers
     * callHandler for calling page functions from Java; this stub has none of these.
     */
    @SuppressWarnings("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    /** Adds an object whose @JavascriptInterface methods the page may call; namespace null means "". */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    private String call(String methodName, String argStr) {
        String namespace = "";
        int dot = methodName.lastIndexOf('.');
        if (dot >= 0) {
            namespace = methodName.substring(0, dot);
            methodName = methodName.substring(dot + 1);
        }
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            Object jsb = javaScriptNamespaceInterfaces.get(namespace);
            if (jsb == null) {
                Log.w(TAG, "no Java object for namespace \"" + namespace + "\"");
                return ret.toString();
            }
            Object arg = null;
            String callback = null;
            if (argStr != null && !argStr.isEmpty()) {
                JSONObject args = new JSONObject(argStr);
                if (args.has("_dscbstub")) {
                    callback = args.getString("_dscbstub");
                }
                if (args.has("data")) {
                    arg = args.get("data");
                }
            }
            Class<?> cls = jsb.getClass();
            Method method = find(cls, methodName, Object.class, CompletionHandler.class);
            boolean async = method != null;
            if (method == null) {
                method = find(cls, methodName, Object.class);
            }
            if (method == null || !method.isAnnotationPresent(JavascriptInterface.class)) {
                Log.w(TAG, "no @JavascriptInterface method \"" + methodName + "\" in namespace \"" + namespace + "\"");
                return ret.toString();
            }
            method.setAccessible(true);
            if (async) {
                method.invoke(jsb, arg, new Completion(callback));
                ret.put("code", 0);
            } else {
                Object value = method.invoke(jsb, arg);
                ret.put("code", 0);
                ret.put("data", value);
            }
        } catch (Exception e) {
            Log.e(TAG, "call of \"" + methodName + "\" failed", e);
        }
        return ret.toString();
    }

    private static Method find(Class<?> cls, String name, Class<?>... types) {
        try {
            return cls.getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private void runScript(final String script) {
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    private final class Completion implements CompletionHandler<Object> {
        private final String callback;

        Completion(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean last) {
            if (callback == null) {
                return;
            }
            try {
                JSONObject ret = new JSONObject();
                ret.put("code", 0);
                ret.put("data", value);
                String data = URLEncoder.encode(ret.toString(), "UTF-8").replace("+", "%20");
                String script = callback + "(JSON.parse(decodeURIComponent(\"" + data + "\")).data);";
                if (last) {
                    script += "delete window." + callback;
                }
                runScript(script);
            } catch (JSONException | UnsupportedEncodingException e) {
                Log.e(TAG, "result of " + callback + " not sent", e);
            }
        }
    }
}
