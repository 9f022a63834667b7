package com.obdarix.salesapp.objects;

/**
 * One side-menu entry: a display name and its icon.
 */
public class SlideMenuItem implements Resourceble {

    private String name;
    private int imageRes;

    public SlideMenuItem(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    @Override
    public int getImageRes() {
        return imageRes;
    }

    @Override
    public String getName() {
        return name;
    }
}
