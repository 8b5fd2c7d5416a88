// Stand-in for GraphView's DataPoint: the GraphView library isn't served.
package com.jjoe64.graphview.series;

public class DataPoint {

    private final double x;
    private final double y;

    public DataPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
