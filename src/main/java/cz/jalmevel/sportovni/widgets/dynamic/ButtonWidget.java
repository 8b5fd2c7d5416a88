/*
 * Shows a titled button with a tinted left icon and a right arrow, and makes the widget the
 * button's click listener. map first runs the base mapping, then mapButton sets the text, the
 * icons and the listener. The click does nothing here, so subclasses such as IntentButtonWidget
 * give it an action.
 */
package cz.jalmevel.sportovni.widgets.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import cz.jalmevel.sportovni.Application;
import cz.jalmevel.sportovni.R;
import cz.jalmevel.util.VectorUtils;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.ViewHolder;

public class ButtonWidget extends NoIdDynamicWidget<ButtonWidget.ButtonViewHolder> implements View.OnClickListener {
    public String title;

    public int leftIconResourceId;
    public int leftIconColorRes;

    public ButtonWidget(String title, int leftIconResourceId, int leftIconColorRes) {
        this.title = title;
        this.leftIconResourceId = leftIconResourceId;
        this.leftIconColorRes = leftIconColorRes;
    }

    @Override
    public void map(Context context, MapperContext ctx, ButtonViewHolder holder) {
        super.map(context, ctx, holder);
        mapButton(holder.button);
    }

    public void mapButton(Button btn) {
        btn.setText(title);

        // The four entries follow the left, top, right, bottom order of Android compound
        // drawables, and the zeros leave top and bottom empty.
        int[] icons = new int[]{
                leftIconResourceId,
                0, R.drawable.ic_right_v,
                0
        };

        // The matching colour slots tint the arrow with the same colour resource as the left icon.
        int[] colors = new int[]{
                leftIconColorRes,
                0, leftIconColorRes,
                0
        };

        VectorUtils.setCompoundDrawablesWithIntrinsicBounds(Application.App.getContext(), btn, icons, colors);

        // The listener is set on every bind, so a reused button calls back into the widget that
        // was mapped into it last.
        btn.setOnClickListener(this);
    }

    @Override
    public ButtonViewHolder createViewHolder(View view) {
        ButtonViewHolder buttonViewHolder = new ButtonViewHolder();
        buttonViewHolder.button = (Button) view.findViewById(R.id.btnButton);
        return buttonViewHolder;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.widget_btn;
    }

    @Override
    public void onClick(View v) {
        //nop by default
    }

    public static class ButtonViewHolder extends ViewHolder {

        public Button button;
    }
}
