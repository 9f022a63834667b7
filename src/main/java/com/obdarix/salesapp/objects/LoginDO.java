/*
 * Carries the SUId and Name that LoginParser reads from a successful login reply.
 */
package com.obdarix.salesapp.objects;

public class LoginDO {

    public int SUId = 0;
    public String Name = "";

    public LoginDO() {
        super();

    }
}
