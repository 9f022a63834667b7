/*
 * Turns a business-types reply into a list of BusinessDo, or keeps a message when the reply is not
 * a success. The constructor reads and parses the stream at once. Afterwards a non-null
 * arrBusinessTypes is the only success signal that getData and getStatus test, while Response
 * holds either the raw array text or the message.
 */
package com.obdarix.salesapp.parsers;

import com.obdarix.salesapp.objects.BusinessDo;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessTypesparser extends BaseHandler {

    public String Response;
    public ArrayList<BusinessDo> arrBusinessTypes;
    public BusinessTypesparser(InputStream is) {
        super();

        this.setInputStream(is);

    }

    private void setInputStream(InputStream is) {

        String strResponse = getStringFromInputStream(is);

        try {
            JSONObject jsonResponse = new JSONObject(strResponse);
            // The ResultType prefix picks the branch; a prefix matching none of the three leaves
            // both fields null, so getData returns null and getStatus 0.
            if (jsonResponse.getString("ResultType").startsWith("$200")) {
                arrBusinessTypes = new ArrayList<BusinessDo>();
                Response = jsonResponse.getString("Response");
                // The Response value is itself a JSON array encoded as a string, so it is parsed a
                // second time.
                JSONArray jsonBT = new JSONArray(Response);
                for (int i = 0; i < jsonBT.length(); i++) {
                    JSONObject jObj = jsonBT.getJSONObject(i);
                    BusinessDo busobj = new BusinessDo();
                    busobj.BTId = jObj.getInt("BTId");
                    busobj.BTName = jObj.getString("BTName");
                    arrBusinessTypes.add(busobj);
                }


            } else if (jsonResponse. getString("ResultType").startsWith("$100")) {
                // Keep the message after the "-" of the result type
                Response = jsonResponse.getString("ResultType");
                Response = Response.substring(Response.indexOf("-") + 1);

            } else if (jsonResponse. getString("ResultType").startsWith("$300")) {

                Response = jsonResponse.getString("ResultType");

                // As in the branch above, a ResultType without "-" is kept whole, because indexOf
                // returns -1 and substring starts at 0; "$300-Timeout" becomes "Timeout".
                Response = Response.substring(Response.indexOf("-") + 1);

            }

        } catch (JSONException e) {
            // A failure inside the loop is a failed reply, not a shorter list.
            e.printStackTrace();
            arrBusinessTypes = null;
            Response = null;
        }

    }

    @Override
    public Object getData() {
        if (arrBusinessTypes!= null){
            return arrBusinessTypes;
        } else {
            return Response;
        }
    }

    @Override
    public int getStatus() {

        // An empty array still counts as success and returns 1.
        if (arrBusinessTypes != null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getError() {
        // On success this is the raw array text, not an error message.
        return Response;
    }
}
