/*
 * Parses a login reply into a LoginDO holding the user's SUId and Name, or keeps a message when
 * the reply is not a success. The constructor consumes the stream at once. A non-null loginDO is
 * what getStatus and getData treat as success, and Response then holds the raw user object text.
 */
package com.obdarix.salesapp.parsers;

import com.obdarix.salesapp.objects.LoginDO;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends BaseHandler {

    String Response;
    private LoginDO loginDO;
    private String resultType;

    public LoginParser(InputStream is) {
        super();

        this.setInputStream(is);

    }

    private void setInputStream(InputStream is) {

        String strResponse = getStringFromInputStream(is);

        try {
            JSONObject jsonResponse = new JSONObject(strResponse);
            // A ResultType matching none of the three prefixes leaves loginDO and Response null,
            // so getData returns null and getStatus 0.
            if (jsonResponse.getString("ResultType").startsWith("$200")) {
                loginDO = new LoginDO();
                Response = jsonResponse.getString("Response");
                // The user arrives as a JSON object encoded inside the Response string, so it is
                // parsed a second time.
                JSONObject jsonLogin = new JSONObject(Response);
                loginDO.SUId=jsonLogin.getInt("SUId");
                loginDO.Name=jsonLogin.getString("Name");



            } else if (jsonResponse. getString("ResultType").startsWith("$100")) {
                // Keep the message after the "-" of the result type
                Response = jsonResponse.getString("ResultType");
                Response = Response.substring(Response.indexOf("-") + 1);

            } else if (jsonResponse. getString("ResultType").startsWith("$300")) {

                Response = jsonResponse.getString("ResultType");

                // A ResultType without "-" is kept whole, because indexOf returns -1 and substring
                // starts at 0.
                Response = Response.substring(Response.indexOf("-") + 1);

            }

        } catch (JSONException e) {
            // A reply missing SUId or Name is a failed login, not user 0.
            e.printStackTrace();
            loginDO = null;
            Response = null;
        }

    }

    @Override
    public Object getData() {

        if (loginDO!=null){
            return loginDO;
        } else {
            return Response;
        }

    }

    @Override
    public int getStatus() {
        if (loginDO != null) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getError() {
        // After a successful login this returns the raw user JSON, not null.
        return Response;
    }


}
