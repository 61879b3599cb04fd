package app.fennoro.com.fennoro.apirequest;

/**
 * Describes one request: the tag the answer is matched by, the service type (2 = form POST to
 * api/{apiType}) and the endpoint name.
 */
public class BaseRequestData {

    private int tag;
    private int serviceType;
    private String apiType;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }
}
