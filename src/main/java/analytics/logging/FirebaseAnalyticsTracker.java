/*
 * Sends analytics callbacks to Firebase Analytics, turning each call into one or more logEvent
 * calls with a Bundle of parameters. Screen and activity events share logEvent2, which copies
 * non-null map values into a Bundle by type. It then logs the event twice: once under its own name
 * and once as a generic "action" event that carries the name as a parameter. Every public method
 * gets the FirebaseAnalytics instance through getAnalytics, which turns a null instance into an
 * IOException. All of them except flushEvents return early on a null context and catch that
 * exception, logging it.
 */
package analytics.logging;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import analytics2.AnalyticsListener;
import analytics2.AnalyticsManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Firebase分析数据追踪器
 * 实现AnalyticsListener接口，用于将应用数据发送到Firebase分析服务
 */
public class FirebaseAnalyticsTracker implements AnalyticsListener {

    private final static String TAG = AnalyticsManager.class.getSimpleName();

    /**
     * 获取Firebase分析实例
     *
     * @param context 上下文环境
     * @return Firebase分析实例
     */
    private FirebaseAnalytics getAnalytics(Context context) throws IOException {

        // The instance is fetched on every call instead of being kept in a field. A null result
        // becomes an IOException so that callers can handle it in one catch.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        if (firebaseAnalytics == null) {
            throw new IOException("The Firebase instance is null");
        }

        return firebaseAnalytics;
    }

    /**
     * 将键值对添加到Bundle中
     * 根据值的类型选择合适的put方法
     *
     * @param bundle 要添加键值对的Bundle
     * @param key 键名
     * @param value 值（支持多种类型）
     */
    private void putValue(Bundle bundle, String key, Object value) {
        // Each type maps to the Bundle put method for that type. A value of any other type, such
        // as a Long, is left out of the bundle and logged.
        if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Byte) {
            bundle.putByte(key, (Byte) value);
        } else if (value instanceof int[]) {
            bundle.putIntArray(key, (int[]) value);
        } else if (value instanceof boolean[]) {
            bundle.putBooleanArray(key, (boolean[]) value);
        } else if (value instanceof float[]) {
            bundle.putFloatArray(key, (float[]) value);
        } else if (value instanceof double[]) {
            bundle.putDoubleArray(key, (double[]) value);
        } else if (value instanceof byte[]) {
            bundle.putByteArray(key, (byte[]) value);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof ArrayList) {
            // ArrayList类型
            bundle.putParcelableArrayList(key, (ArrayList) value);
        } else {
            // Callers must pass a non-null value, as logEvent2 ensures, because getClass is called
            // on it here.
            Log.w(TAG, "Skip key " + key + " unsupported type " + value.getClass().getName());
        }
    }

    /**
     * 私有方法，用于处理带参数的事件
     * 只在内部使用
     *
     * @param context 上下文环境
     * @param eventName 事件名称
     * @param properties 事件属性
     */
    private void logEvent2(Context context, String eventName, Map<String, Object> properties) {
        // With no context there is no FirebaseAnalytics instance to get, so the event is dropped
        // after an error log.
        if (context == null) {
            Log.e(TAG, "Activity is null");
            return;
        }

        Bundle parameters = new Bundle();
        
        if (properties != null) {
            Set<Map.Entry<String, Object>> entrySet = properties.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();

                String key = entry.getKey();
                Object value = entry.getValue();

                // A null value drops only that key, which is logged at info level; the event is
                // still sent with the remaining keys.
                if (value != null) {
                    putValue(parameters, key, value);
                } else {
                    Log.i(TAG, "Skip key " + key + " value is null!");
                }
            }
        }

        try {
            // The event goes out under its own name first; then "name" is added to the same Bundle
            // and it is sent again as "action". For trackScreenEvent(ctx, "search", {from="home"})
            // the calls are logEvent("search", {from=home}) and then logEvent("action",
            // {from=home, name=search}). A property already keyed "name" is replaced in the second
            // call.
            getAnalytics(context).logEvent(eventName, parameters);
            parameters.putString("name", eventName);
            getAnalytics(context).logEvent("action", parameters);
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 记录API请求成功事件
     *
     * @param context 上下文环境
     * @param actionName 动作名称
     * @param api API端点
     * @param status 状态信息
     */
    @Override
    public void sendSuccess(Context context, String actionName, String api, String status) {
        if (context == null) {
            Log.e(TAG, "Context is null");
            return;
        }

        Bundle parameters = new Bundle();

        // The api argument is stored under the "url" key, the same pair of keys that sendError
        // uses.
        parameters.putString("actionName", actionName);
        parameters.putString("url", api);

        try {
            getAnalytics(context).logEvent("api_success", parameters);
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 记录API请求错误事件
     *
     * @param context 上下文环境
     * @param actionName 动作名称
     * @param api API端点
     * @param error 错误信息
     * @param describer 错误描述
     */
    @Override
    public void sendError(Context context, String actionName, String api, String error, String describer) {
        if (context == null) {
            Log.e(TAG, "Context is null");
            return;
        }

        Bundle parameters = new Bundle();

        parameters.putString("actionName", actionName);
        parameters.putString("url", api);
        // The error text is stored under "response", alongside the actionName and url keys shared
        // with api_success.
        parameters.putString("response", error);

        try {
            getAnalytics(context).logEvent("api_error", parameters);
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 记录活动视图事件
     *
     * @param activity 当前活动
     * @param name 视图名称
     */
    @Override
    public void trackActivityView(Activity activity, String name) {
        if (activity == null) {
            Log.e(TAG, "Activity is null");
            return;
        }

        try {
            // 记录当前屏幕
            getAnalytics(activity).setCurrentScreen(activity, name, null);
            getAnalytics(activity).logEvent(name, null);
            Bundle parameters = new Bundle();
            parameters.putString("name", name);
            getAnalytics(activity).logEvent("screen_view", parameters);
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * 实现接口方法，调用私有方法处理事件追踪
     * 在屏幕级别追踪事件
     *
     * @param context 上下文环境
     * @param eventName 事件名称
     * @param properties 事件属性
     */
    @Override
    public void trackScreenEvent(Context context, String eventName, Map<String, Object> properties) {
        logEvent2(context, eventName, properties);
    }

    /**
     * 获取Firebase实例，实例为空时抛出异常
     *
     * @param context 上下文环境
     */
    @Override
    public void flushEvents(Context context) throws IOException {
        // Only confirms that an instance can be obtained. Unlike the other methods, its
        // IOException is not caught here but thrown to the caller.
        getAnalytics(context);
    }

    /**
     * 追踪活动级别事件
     *
     * @param activity 当前活动
     * @param eventName 事件名称
     * @param properties 事件属性
     */
    @Override
    public void trackActivityEvent(Activity activity, String eventName, Map<String, Object> properties) {
        // Takes the same path as trackScreenEvent; the activity serves only as the Context for
        // logEvent2.
        logEvent2(activity, eventName, properties);
    }
}
