/*
 * Dynamic widget that shows one string in the textView of the widget_text layout, handing text
 * that looks like markup to a linkifying helper.
 */
package cz.jalmevel.sportovni.widgets.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.utils.AppUtils;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.TextViewHolder;

public class TextWidget extends NoIdDynamicWidget<TextViewHolder> {

	public long getGuid() {
		return guid;
	}

	public String text;
	public long guid;

	public TextWidget(String text, long guid) {
		this.text = text;
		this.guid = guid;
	}

	 @Override public void map(Context ctx, MapperContext mCtx, final TextViewHolder holder) {
		 super.map(ctx, mCtx, holder);
		 // A string containing both '<' and '>' is treated as markup and passed to
		 // AppUtils.linkifyTextViewEmails. Anything else, including null or empty text, is set on
		 // the view as it is.
		 if (StringUtils.isNotEmpty(text) && text.contains("<") && text.contains(">")) {
			 AppUtils.linkifyTextViewEmails(holder.txtview, text);
		 } else {
			 holder.txtview.setText(text);
		 }
	 }

	 @Override public TextViewHolder createViewHolder(View v) {
		 TextViewHolder rv = new TextViewHolder();
		 rv.txtview = (TextView) v.findViewById(R.id.textView);
		 return rv;
	 }

	 @Override public int getViewLayoutId() {
		 return R.layout.widget_text;
	 }

}
