// Stand-in for GraphView's Viewport: the GraphView library isn't served.
package com.jjoe64.graphview;

public class Viewport {

    private boolean scalableY;

    public void setScalableY(boolean scalableY) {
        this.scalableY = scalableY;
    }
}
