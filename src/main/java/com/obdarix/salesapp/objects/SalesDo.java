/*
 * Serializable record of one sale: an id, a date string, a JSON string, a business name and eight
 * image path slots, each starting as 0 or an empty string rather than null.
 */
package com.obdarix.salesapp.objects;

import java.io.Serializable;

public class SalesDo implements Serializable {
    public int _Id = 0;
    public String Date = "";
    public String jsonObject = "";
    public String BusinessName = "";
    public String ImagePath1 = "";
    public String ImagePath2 = "";
    public String ImagePath3 = "";
    public String ImagePath4 = "";
    public String ImagePath5 = "";
    public String ImagePath6 = "";
    public String ImagePath7 = "";
    public String ImagePath8 = "";


    public SalesDo() {
        super();
    }
}
