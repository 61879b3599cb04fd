package app.fennoro.com.fennoro.apirequest;

/**
 * Answers of RequestedServiceDataModel, delivered on the main thread. json is the whole server
 * reply ({"status", "message", "data"}) as JSON, or null when no reply arrived.
 */
public interface ResponseDelegate {

    void onNoNetwork(String message, BaseRequestData baseRequestData);

    void onSuccess(String jsondata, String message, BaseRequestData baseRequestData);

    void onFailure(String jsondata, String message, BaseRequestData baseRequestData);
}
