/*
 * Fills a non-clickable caption row with a left and a right text in one colour, separated by a
 * delimiter view that has its own colour. Text that contains both < and > is rendered as HTML and
 * other text as plain text. Empty text hides its view.
 */
package cz.jalmevel.sportovni.widgets.dynamic;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

public class CaptionWidget extends NoIdDynamicWidget<CaptionWidget.CaptionHolder> {
    /**
     * textLeft is the only mutable field, so it can be changed before the next map; the others are
     * fixed at construction.
     */
    public String textLeft;
    public final String textRight;
    public final int color;
    public final int delimiterColor;

    public CaptionWidget(String textLeft, String textRight, @ColorInt int color, @ColorInt  int delimiterColor) {
        this.textLeft = textLeft;
        this.textRight = textRight;
        this.color = color;
        this.delimiterColor = delimiterColor;
    }

    /**
     * Shorthand constructor that paints the delimiter in the text colour.
     */
    public CaptionWidget(String textLeft, String textRight, int color) {
        this.textLeft = textLeft;
        this.textRight = textRight;
        this.color = color;
        this.delimiterColor = color;
    }

    @Override
    public void map(Context context, MapperContext ctx, CaptionHolder holder) {
        super.map(context, ctx, holder);

        renderText(holder.txtLeft, textLeft);
        renderText(holder.txtRight, textRight);
        holder.delimiter.setBackgroundColor(delimiterColor);
    }

    private void renderText(TextView txtView, String text) {
        // The emptiness check runs before the contains checks. For example "<b>12</b> km" is
        // parsed as HTML, while "12 km" or "a < b" is set as typed.
        if (StringUtils.isNotEmpty(text) && text.contains("<") && text.contains(">")) {
            txtView.setText(Html.fromHtml(text));
        } else {
            txtView.setText(text);
        }

        // Empty text collapses the view with GONE, so a missing right text takes no space in the
        // row.
        txtView.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        txtView.setTextColor(color);
    }


    @Override
    public CaptionHolder createViewHolder(View view) {
        CaptionHolder ch = new CaptionHolder();
        ch.txtLeft = (TextView) view.findViewById(R.id.txtLeft);
        ch.txtRight = (TextView) view.findViewById(R.id.txtRight);
        ch.delimiter = view.findViewById(R.id.delimiter);
        // caption is not clickable
        view.setEnabled(false);
        view.setOnClickListener(null);
        return ch;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_caption;
    }

    public static class CaptionHolder extends ViewHolder {

        public TextView txtLeft;
        public TextView txtRight;
        public View delimiter;
    }
}
