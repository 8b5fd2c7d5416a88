// Stand-in for GraphView's GridLabelRenderer: the GraphView library isn't served; the stand-in
// draws no grid and no labels, so only the label formatter is kept (the series use it).
package com.jjoe64.graphview;

public class GridLabelRenderer {

    public enum GridStyle {
        NONE
    }

    private final Viewport viewport;
    private LabelFormatter labelFormatter;

    GridLabelRenderer(Viewport viewport) {
        this.viewport = viewport;
    }

    public void setHorizontalLabelsVisible(boolean visible) {
    }

    public void setVerticalLabelsVisible(boolean visible) {
    }

    public void setGridStyle(GridStyle gridStyle) {
    }

    public void setLabelFormatter(LabelFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
        labelFormatter.setViewport(viewport);
    }

    public LabelFormatter getLabelFormatter() {
        return labelFormatter;
    }
}
