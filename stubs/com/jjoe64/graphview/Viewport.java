// Stand-in for GraphView's Viewport: the GraphView library isn't served; the stand-in always fits
// the series into the view.
package com.jjoe64.graphview;

public class Viewport {

    public void setScalableY(boolean scalableY) {
    }
}
