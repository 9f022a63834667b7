/*
 * Sends sales-service requests. Each method builds a fresh BaseWA from this object's context, with
 * this object as its second argument. It picks a ServiceMethods endpoint, passes a request body to
 * startDataDownload and returns that call's boolean.
 */
package com.obdarix.salesapp.businesslayer;

import android.content.Context;

import com.obdarix.salesapp.webaccess.BaseWA;
import com.obdarix.salesapp.webaccess.BuildJsonRequest;
import com.obdarix.salesapp.webaccess.Preferences;
import com.obdarix.salesapp.webaccess.ServiceMethods;

public class CommonBL extends BaseBL{


    private Preferences preferences;

    public CommonBL(Context context, DataListener listener) {
        super(context, listener);
        preferences = new Preferences(context);
    }
    /**
     * The credentials are wrapped by BuildJsonRequest.loginRequest before they are sent to the
     * salesuser authentication endpoint.
     */
    public boolean getVendorValidate(String username, String password) {
        BaseWA baseWA = new BaseWA(mContext, this);
        return baseWA.startDataDownload(ServiceMethods.WS_AUTHENTICATE_SALESUSER, BuildJsonRequest.loginRequest(username,password));

    }
    public boolean getBsnsTypes() {
        BaseWA baseWA = new BaseWA(mContext, this);
        // The body is an empty string rather than a built request.
        return baseWA.startDataDownload(ServiceMethods.WS_GET_BUSTYPES, "");

    }
    public boolean SaveBsns(String firmname, String area,//1
                            String street, String city,//2
                            String state, String country,//3
                            String email, String website,//4
                            String comments, String bId) {
        BaseWA baseWA = new BaseWA(mContext, this);
        // The arguments are passed to saveBusiness in the same order they arrive, with bId last.
        return baseWA.startDataDownload(ServiceMethods.WS_SAVE_BSNS,BuildJsonRequest.saveBusiness(firmname,area,street,city,state,country,email,website,comments,bId));
    }

    /**
     * Posts a caller-built JSON string unchanged to the same endpoint as SaveBsns, so the caller
     * is responsible for its shape.
     */
    public boolean SaveBsnsjson(String jsonobject) {
        BaseWA baseWA = new BaseWA(mContext, this);
        return baseWA.startDataDownload(ServiceMethods.WS_SAVE_BSNS,jsonobject);
    }
}
