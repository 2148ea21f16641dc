// Stand-in written for this project (the map SDK is not served here): a colour and a width that an ae is made with.
package com.baidu.platform.comapi.map;

public class an {

    public int colour;
    public int width;

    public an a(int colour) {
        this.colour = colour;
        return this;
    }

    public an b(int width) {
        this.width = width;
        return this;
    }
}
