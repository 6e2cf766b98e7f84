package au.com.eldeza.android;

import org.json.JSONObject;

/**
 * JSON结果处理
 */
public interface JsonResultHandler {

    /**
     * 处理JSON内容
     */
    void handleResult(JSONObject content, com.onesignal.OSNotificationOpenResult openResult);
}
