/*
 * Draws the first letters of the rows over the rightmost 30 dp and jumps to a letter's first row
 * on touch. draw rebuilds sections and the parallel sectionPositions from the adapter's model each
 * time it runs, and the touch methods use the lists from the last draw. onInterceptTouchEvent
 * claims touches inside the strip so onTouchEvent handles them; all other touches go on to
 * RecyclerView.
 */
package cz.jalmevel.et_kutils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cz.jalmevel.et_kutils.DisplayUtils;
import cz.jalmevel.et_kutils.widgets.MyDynamicWidgetRecyclerAdapter;
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with an optional alphabet index along its right edge: the first letters of the
 * rows' search texts; touching a letter scrolls to the first row starting with it.
 */
public class IndexFastScrollRecyclerView extends RecyclerView {
    private static final float INDEX_WIDTH_DP = 30f;

    private boolean alphabetScroller;
    private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> sections = new ArrayList<>();
    private final List<Integer> sectionPositions = new ArrayList<>();

    public IndexFastScrollRecyclerView(Context context) {
        super(context);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAplphabetScroller() {
        alphabetScroller = true;
        indexPaint.setColor(Color.GRAY);
        indexPaint.setTextAlign(Paint.Align.CENTER);
        indexPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 12f));
        invalidate();
    }

    private void buildIndex() {
        sections.clear();
        sectionPositions.clear();
        // Any other adapter leaves both lists empty, which also turns touch handling off.
        if (!(getAdapter() instanceof MyDynamicWidgetRecyclerAdapter)) {
            return;
        }
        MyDynamicWidgetListModel model = ((MyDynamicWidgetRecyclerAdapter) getAdapter()).getModel();
        for (int i = 0; i < model.size(); i++) {
            String text = model.get(i).getSearchText();
            if (text == null || text.trim().isEmpty()) {
                continue;
            }
            // Letters are upper-cased in the default locale and kept in model order, each with its
            // first row: texts Bike, apple, Ball give B at 0 and A at 1.
            String letter = text.trim().substring(0, 1).toUpperCase();
            if (!sections.contains(letter)) {
                sections.add(letter);
                sectionPositions.add(i);
            }
        }
    }

    private float indexLeft() {
        return getWidth() - DisplayUtils.dpToPx(getContext(), INDEX_WIDTH_DP);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!alphabetScroller) {
            return;
        }
        buildIndex();
        // Letters share the height equally: 600 px and 20 letters give 30 px slots, with each
        // baseline half a text size below its slot's middle. Math.max avoids dividing by zero when
        // there are no letters.
        float slot = (float) getHeight() / Math.max(1, sections.size());
        float x = (indexLeft() + getWidth()) / 2f;
        for (int i = 0; i < sections.size(); i++) {
            canvas.drawText(sections.get(i), x, slot * i + (slot + indexPaint.getTextSize()) / 2f, indexPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return isOnIndex(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isOnIndex(e)) {
            return super.onTouchEvent(e);
        }
        // Maps the height back to a slot as draw laid them out: y 450 of 600 with 20 letters is
        // slot 15; the clamp keeps a touch outside the view's height on the first or last letter.
        int section = (int) (e.getY() / getHeight() * sections.size());
        section = Math.max(0, Math.min(sections.size() - 1, section));
        scrollToPosition(sectionPositions.get(section));
        return true;
    }

    private boolean isOnIndex(MotionEvent e) {
        return alphabetScroller && !sections.isEmpty() && e.getX() >= indexLeft();
    }
}
