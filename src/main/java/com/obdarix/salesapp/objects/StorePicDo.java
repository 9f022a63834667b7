/*
 * Serializable picture record with an id, an image URL string and a position, defaulting to zero
 * or empty.
 */
package com.obdarix.salesapp.objects;

import java.io.Serializable;

public class StorePicDo implements Serializable{


    public int StrPicId = 0;
    public String ImgUrl = "";
    public int imagePosition = 0;


    public StorePicDo() {
        super();
    }
}
