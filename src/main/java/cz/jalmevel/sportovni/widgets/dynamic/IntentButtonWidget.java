/*
 * Button widget whose click passes its stored intent to Intents.startSafe with the clicked view's
 * context. This replaces ButtonWidget's empty click handler.
 */
package cz.jalmevel.sportovni.widgets.dynamic;

import android.content.Intent;
import android.view.View;

import cz.jalmevel.util.Intents;

public class IntentButtonWidget extends ButtonWidget {
    public final Intent intent;

    public IntentButtonWidget(String title, int leftIconResourceId, int leftIconColorRes, Intent intent) {
        super(title, leftIconResourceId, leftIconColorRes);
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        Intents.startSafe(view.getContext(), this.intent);
    }
}
