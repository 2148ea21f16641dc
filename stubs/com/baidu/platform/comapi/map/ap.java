// Stand-in written for this project (the map SDK is not served here): the line style of a trace.
package com.baidu.platform.comapi.map;

public class ap {

    public int colour;
    public int width;
    public int kind;

    public ap a(int colour) {
        this.colour = colour;
        return this;
    }

    public ap b(int width) {
        this.width = width;
        return this;
    }

    public ap d(int kind) {
        this.kind = kind;
        return this;
    }
}
