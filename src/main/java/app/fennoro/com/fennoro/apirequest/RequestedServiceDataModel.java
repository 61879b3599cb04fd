package app.fennoro.com.fennoro.apirequest;

import android.content.Context;
import android.support.v4.app.Fragment;

import app.fennoro.com.fennoro.R;
import app.fennoro.com.fennoro.utility.ProgressDialog;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request to the API server and hands the reply to the delegate on the main thread:
 * "status" true -> onSuccess, otherwise onFailure, each with the whole reply as JSON. A request
 * that gets no reply ends in onFailure with a null json; no connection ends in onNoNetwork.
 */
public class RequestedServiceDataModel {

    private final Context context;
    private final ResponseDelegate responseDelegate;
    private final Map<String, String> query = new HashMap<>();
    private BaseRequestData baseRequestData;
    private boolean progressShown;

    public RequestedServiceDataModel(Context context, ResponseDelegate responseDelegate) {
        this.context = context;
        this.responseDelegate = responseDelegate;
    }

    /**
     * RetroDataRequest sends the query map with encoded = true, so values are percent-encoded
     * here (a space as %20). A null value is sent as "".
     */
    public void putQuery(String key, String value) {
        try {
            query.put(key, URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setBaseRequestData(BaseRequestData baseRequestData) {
        this.baseRequestData = baseRequestData;
    }

    public void execute() {
        progressShown = true;
        ProgressDialog.showProgress(context);
        send();
    }

    public void executeWithoutProgressbar() {
        send();
    }

    private void send() {
        if (!Common.getConnectivityStatus(context)) {
            hideProgress();
            responseDelegate.onNoNetwork(context.getString(R.string.internet_connection_msg), baseRequestData);
            return;
        }
        // Every caller asks for service type 2, the form POST dataRequest.
        ApiClass.getRetroDataRequest()
                .dataRequest(baseRequestData.getApiType(), query, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LinkedTreeMap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LinkedTreeMap reply) {
                        hideProgress();
                        if (leftScreen()) {
                            return;
                        }
                        String json = new Gson().toJson(reply);
                        Object message = reply.get("message");
                        String text = message == null ? "" : String.valueOf(message);
                        if ("true".equalsIgnoreCase(String.valueOf(reply.get("status")))) {
                            responseDelegate.onSuccess(json, text, baseRequestData);
                        } else {
                            responseDelegate.onFailure(json, text, baseRequestData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        if (leftScreen()) {
                            return;
                        }
                        responseDelegate.onFailure(null, e.getMessage() == null ? e.toString() : e.getMessage(), baseRequestData);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A fragment that left the screen before its reply came (e.g. SavedFragment, briefly back when
     * BaseHomeActivity pops the back stack) has no views to show it in: the reply is dropped.
     */
    private boolean leftScreen() {
        return responseDelegate instanceof Fragment && !((Fragment) responseDelegate).isAdded();
    }

    private void hideProgress() {
        if (progressShown) {
            progressShown = false;
            ProgressDialog.hideProgress();
        }
    }
}
