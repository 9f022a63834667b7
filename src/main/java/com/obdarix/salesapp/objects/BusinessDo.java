/*
 * Holds one business type, an id and a name, defaulting to 0 and empty.
 */
package com.obdarix.salesapp.objects;

public class BusinessDo {

    public int BTId = 0;
    public String BTName = "";

    public BusinessDo() {
        super();
    }
}
