// Stand-in for GraphView's GridLabelRenderer: the GraphView library isn't served.
package com.jjoe64.graphview;

public class GridLabelRenderer {

    public enum GridStyle {
        BOTH, VERTICAL, HORIZONTAL, NONE
    }

    private final Viewport viewport;
    boolean horizontalLabelsVisible = true;
    boolean verticalLabelsVisible = true;
    GridStyle gridStyle = GridStyle.BOTH;
    private LabelFormatter labelFormatter;

    GridLabelRenderer(Viewport viewport) {
        this.viewport = viewport;
    }

    public void setHorizontalLabelsVisible(boolean visible) {
        horizontalLabelsVisible = visible;
    }

    public void setVerticalLabelsVisible(boolean visible) {
        verticalLabelsVisible = visible;
    }

    public void setGridStyle(GridStyle gridStyle) {
        this.gridStyle = gridStyle;
    }

    public void setLabelFormatter(LabelFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
        labelFormatter.setViewport(viewport);
    }

    public LabelFormatter getLabelFormatter() {
        return labelFormatter;
    }

    String format(double value, boolean isValueX) {
        return labelFormatter != null ? labelFormatter.formatLabel(value, isValueX) : String.valueOf(value);
    }
}
