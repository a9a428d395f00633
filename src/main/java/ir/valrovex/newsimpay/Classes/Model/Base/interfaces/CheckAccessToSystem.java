/*
 * Asks the server whether access to the system is allowed and records the answer as a reason code.
 * call() shows the progress state, enqueues the request from WebService, and lets Retrofit's
 * callbacks pick the code. On an HTTP success the server's own status code and description are
 * stored, a non-success reply gives G00003, and any exception while reading the body gives G00004.
 * Transport failures go through onFailure instead. Every path ends in hide(), so show and hide
 * stay paired for one request.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.interfaces;

import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Response.interfaces.CheckAccessToSystemResoonseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckAccessToSystem extends ReasonModel {

    private String TAG="@@@ LOG tag --->";
    private String webActionName = "CheckAccessToSystem";
    /**
     * Codes are written through this separate instance, not through the ReasonModel state this
     * object inherits.
     */
    private ReasonModel reasonModel;

    public CheckAccessToSystem() {
        reasonModel= new ReasonModel();
    }

    public void call(){

            show();
            Call<CheckAccessToSystemResoonseModel> call =WebService.checkAccessToSystemResoonseModelCall();
            call.enqueue(new Callback<CheckAccessToSystemResoonseModel>() {
                @Override
                public void onResponse(Call<CheckAccessToSystemResoonseModel> call, Response<CheckAccessToSystemResoonseModel> response) {
                    try {
                        if(response.isSuccessful()){
                            // A null body or status throws here and is caught below, so it is
                            // recorded as G00004 rather than escaping the callback.
                            reasonModel.set_Reason(webActionName,response.body().getStatus().getCode(),response.body().getStatus().getDescription());
                        }else{
                            reasonModel.set_Reason(webActionName,"G00003","");
                        }
                    }catch (Exception e){
                        reasonModel.set_Reason(webActionName,"G00004","");
                        Log.d(TAG,e.toString());
                    }finally {
                        // In finally so the progress state is cleared whether the status was read,
                        // missing, or threw.
                        hide();
                    }
                }
                @Override
                public void onFailure(Call<CheckAccessToSystemResoonseModel> call, Throwable t) {
                    // Transport failures map to fixed codes: an unknown host gives G00005, a
                    // socket timeout or TimeoutException gives G00006, and anything else gives G00007.
                    if(t instanceof UnknownHostException){
                        reasonModel.set_Reason(webActionName,"G00005","");
                    }else if(t instanceof SocketTimeoutException || t instanceof TimeoutException){
                        reasonModel.set_Reason(webActionName,"G00006","");
                    }else{
                        reasonModel.set_Reason(webActionName,"G00007","");
                    }
                    hide();
                    Log.d(TAG,t.toString());
                }
            });
    }
}
