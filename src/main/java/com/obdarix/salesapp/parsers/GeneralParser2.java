/*
 * Keeps the whole reply body as unparsed text. A non-empty body counts as success, and getData and
 * getError both return that same text.
 */
package com.obdarix.salesapp.parsers;

import java.io.InputStream;

public class GeneralParser2 extends BaseHandler {

    String strResponse;

    public GeneralParser2(InputStream inputStream) {
        super();
        this.setInputStream(inputStream);

    }

    private void setInputStream(InputStream inputStream) {
        strResponse = getStringFromInputStream(inputStream);

    }

    @Override
    public Object getData() {
        return strResponse;
    }

    @Override
    public int getStatus() {
        // Only an empty body gives 0, since getStringFromInputStream returns "" rather than null
        // for a null stream.
        if ((strResponse != null) && (!strResponse.equalsIgnoreCase(""))) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object getError() {
        if ((strResponse != null) && (!strResponse.equalsIgnoreCase(""))) {
            return strResponse;
        } else {
            // An empty body yields a Boolean false rather than a String, so callers must check the
            // type before casting.
            return false;
        }
    }

}
