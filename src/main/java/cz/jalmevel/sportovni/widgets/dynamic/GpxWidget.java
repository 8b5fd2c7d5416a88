/*
 * Draws an elevation profile for a track. The constructor turns raw altitudes into a line series
 * plus a one-bar series that marks the highest point. map installs both into a GraphView and adds
 * five evenly spaced distance labels beneath it. Both series are built once per widget and reused
 * on every bind, and map rebuilds the graph only when the holder's graph is not already showing
 * this widget's line series first.
 */
package cz.jalmevel.sportovni.widgets.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.LabelFormatter;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class GpxWidget extends NoIdDynamicWidget<GpxWidget.ItemHolder> {
    private final LineGraphSeries<DataPoint> series;
    private final BarGraphSeries<DataPoint> series2;
    private final float pathLength;
    private final @ColorInt int sectionColor;

    public GpxWidget(List<Double> altitudes, float pathLength, int sectionColor) {
        this.pathLength = pathLength;
        this.sectionColor = sectionColor;

        DataPoint[] values = new DataPoint[altitudes.size()];

        // Only altitudes above zero are kept, and x is the count of kept points rather than the
        // input index, so [0, 250, 0, 300] yields (0, 250) and (1, 300).
        int c = 0;
        for (int i = 0; i < altitudes.size(); i++) {
            if (altitudes.get(i) > 0) {
                values[c] = new DataPoint(c, altitudes.get(i));
                c++;
            }
        }

        // Copies the c filled entries into an array of exact length, so the series holds no null
        // points.
        DataPoint[] newValues = new DataPoint[c];

        for (int i = 0; i < c; i++) {
            newValues[i] = values[i];
        }

        series = new LineGraphSeries<>(newValues);

        // values[0] is null when no altitude was positive. The size check comes first because
        // values has length zero for empty input.
        DataPoint peak = altitudes.size() > 0 && values[0] != null ? values[0] : null;

        if (peak != null) {
            for (int i = 1; i < c; i++) {
                if (values[i].getY() > peak.getY()) {
                    peak = values[i];
                }
            }

            series2 = new BarGraphSeries<>(new DataPoint[] {
                    new DataPoint(peak.getX(), peak.getY()),
            });
            // The bar itself is fully transparent, so only its value label, in the section colour,
            // is drawn at the peak.
            series2.setColor(Color.argb(0,0,0,0));
            series2.setDrawValuesOnTop(true);
            series2.setValuesOnTopColor(sectionColor);
        } else {
            series2 = null;
        }
    }

    @Override
    public void map(Context context, MapperContext ctx, ItemHolder holder) {
        super.map(context, ctx, holder);

        // Skips the rebuild when this widget's line series is already first on the graph, for
        // example on a rebind to the same holder. Scalable Y below is still set every time.
        if (holder.graph.getSeries().size() < 1 || series != holder.graph.getSeries().get(0)) {
            final int color = ContextCompat.getColor(context, R.color.graph_color);
            series.setBackgroundColor(color);
            series.setDrawBackground(true);
            series.setColor(color);

            holder.graph.removeAllSeries();
            holder.graph.addSeries(series);

            if (series2 != null) {
                holder.graph.addSeries(series2);
            }

            // align the labels with the graph content
            int leftPadding = holder.graph.getGraphContentLeft();
            ((ViewGroup.MarginLayoutParams) holder.horizontalLabels.getLayoutParams()).leftMargin = leftPadding;
            ((ViewGroup.MarginLayoutParams) holder.horizontalLabels.getLayoutParams()).rightMargin = leftPadding;

            // Old labels are removed so that the indices used by getChildAt below match the labels
            // added in this pass.
            holder.horizontalLabels.removeAllViews();

            final int sections = 5;
            holder.horizontalLabels.setWeightSum(sections);

            // Lengths of 500 or less get no labels. Label i shows i fifths of the length divided
            // by 1000, so 3000 gives 0, 0.6, 1.2, 1.8 and 2.4 km. Lengths above 15000 are rounded
            // to whole numbers, so 20000 gives 0, 4, 8, 12 and 16 km.
            if (pathLength > 500) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                float intervalSize = pathLength / sections;

                final DecimalFormat df = pathLength > 15000 ? null : new DecimalFormat("0.#");

                for (int i = 0; i < sections; i++) {
                    // inflate with a root attaches the new label to horizontalLabels and returns
                    // that root, so getChildAt(i) is the label just added.
                    LinearLayout container = (LinearLayout) inflater.inflate(R.layout.layout_graph_label, holder.horizontalLabels);
                    TextView txt = (TextView) container.getChildAt(i);
                    txt.setText("   " + ((df == null ? ("" + Math.round(i * intervalSize / 1000f)) : df.format(i * intervalSize / 1000f))) + " km");
                    txt.setTextColor(sectionColor);
                }
            }

            holder.graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            holder.graph.getGridLabelRenderer().setVerticalLabelsVisible(false);
            holder.graph.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.NONE); // to remove grid lines
            // Axis labels are hidden, but the formatter still truncates values to whole metres,
            // turning 312.7 into "312 m".
            holder.graph.getGridLabelRenderer().setLabelFormatter(new LabelFormatter() {
                @Override
                public String formatLabel(double value, boolean isValueX) {
                    return ((int) value) + " m";
                }

                @Override
                public void setViewport(Viewport viewport) {

                }
            });
        }

        holder.graph.getViewport().setScalableY(true);
    }

    @Override
    public ItemHolder createViewHolder(View view) {
        ItemHolder holder = new ItemHolder();
        holder.graph = (GraphView) view.findViewById(R.id.graph);
        holder.horizontalLabels = (LinearLayout) view.findViewById(R.id.horizontallabelLayout);
        return holder;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_gpx;
    }

    public static class ItemHolder extends ViewHolder {

        public LinearLayout horizontalLabels;
        public GraphView graph;
    }
}
