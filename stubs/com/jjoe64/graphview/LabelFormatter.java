// Stand-in for GraphView's LabelFormatter: the GraphView library isn't served.
package com.jjoe64.graphview;

public interface LabelFormatter {

    String formatLabel(double value, boolean isValueX);

    void setViewport(Viewport viewport);
}
