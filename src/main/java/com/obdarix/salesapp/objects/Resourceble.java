/*
 * Requires implementers to supply an int from getImageRes and a String name.
 */
package com.obdarix.salesapp.objects;

public interface Resourceble {
    int getImageRes();
    String getName();
}
