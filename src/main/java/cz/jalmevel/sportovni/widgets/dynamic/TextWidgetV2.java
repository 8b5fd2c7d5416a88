/*
 * A styled text block for the dynamic widget list. Builder collects text, gravity, size, font,
 * colours, padding and selectability, starting from defaults. create passes them to the protected
 * constructor, so code outside this package and its subclasses builds the widget through Builder.
 * A prebuilt SpannableStringBuilder and a click listener are set on the widget afterwards. Each
 * map call reads all of these and applies them to the TextViewHolder of widget_text.
 */
package cz.jalmevel.sportovni.widgets.dynamic;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cz.jalmevel.sportovni.R;
import cz.jalmevel.sportovni.utils.Constants;
import cz.jalmevel.sportovni.utils.CustomFontHelper;
import cz.jalmevel.sportovni.utils.FontSize;
import cz.jalmevel.util.ScreenUtils;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.HtmlExtended;
import cz.jalmevel.widget.dynamics.MapperContext;
import cz.jalmevel.widget.dynamics.NoIdDynamicWidget;
import cz.jalmevel.widget.dynamics.TextViewHolder;

public class TextWidgetV2 extends NoIdDynamicWidget<TextViewHolder> {

	private View.OnClickListener onClickListener;
	private SpannableStringBuilder sb;
	private float progress = 500f;
	private TextViewHolder holderTV;

	TextView textView;

	public String text;
	public final int gravity;
	/**
	 * Pixels; map applies it with COMPLEX_UNIT_PX, and Builder converts FontSize levels to pixels
	 * before storing them.
	 */
	public final float textSize;
	public final String fontFamily;
	/**
	 * A Typeface style constant such as Typeface.NORMAL. map applies it with a null typeface
	 * before the custom font is set.
	 */
	public final int fontType;
	@ColorRes
	public final int textColorRes;
	@ColorRes public int bgColorRes;
	/**
	 * All four paddings are pixels; the Builder setters take dp and convert.
	 */
	public final int paddingLeft;
	public final int paddingRight;
	public final int paddingTop;
	public final int paddingBottom;
	public final boolean isSelectable;

	protected TextWidgetV2(String text, int gravity, float textSize, String fontFamily, int fontType, int textColorRes, int bgColorRes,
	                       int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, boolean isSelectable) {
		this.text = text;
		this.gravity = gravity;
		this.textSize = textSize;
		this.fontFamily = fontFamily;
		this.fontType = fontType;
		this.textColorRes = textColorRes;
		this.bgColorRes = bgColorRes;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.paddingTop = paddingTop;
		this.paddingBottom = paddingBottom;
		this.isSelectable = isSelectable;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * A spannable set here takes priority over text in map, whatever text holds. Setting null
	 * sends map back to the string path.
	 */
	public void setText(SpannableStringBuilder sb) {
		this.sb = sb;
	}

	public void map(Context ctx, MapperContext mCtx, final TextViewHolder holder) {
		super.map(ctx, mCtx, holder);
		this.holderTV = holder;

		// Set before the text, so the link movement of HTML text below is kept.
		holder.txtview.setTextIsSelectable(isSelectable);
		// Priority order: the prebuilt spannable first. Next, a string containing both '<' and '>'
		// is parsed by HtmlExtended.fromHtml and given LinkMovementMethod so its links respond to
		// taps. Otherwise the raw string is set.
		if (sb != null) {
			holder.txtview.setText(sb);
		} else if (StringUtils.isNotEmpty(text) && text.contains("<") && text.contains(">")) {
			holder.txtview.setText(HtmlExtended.fromHtml(text));
			holder.txtview.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			holder.txtview.setText(text);
		}

		holder.txtview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		holder.txtview.setGravity(gravity);
		holder.txtview.setTypeface(null, fontType);
		holder.txtview.setTextColor(AppCompatResources.getColorStateList(ctx, textColorRes));
		// Only the default colour of the background state list is applied, so state-specific
		// background colours have no effect.
		holder.txtview.setBackgroundColor(AppCompatResources.getColorStateList(ctx, bgColorRes).getDefaultColor());

		// A null fontFamily falls back to the same font asset path that Builder uses as its
		// default.
		if (fontFamily != null) {
			CustomFontHelper.setCustomFont(holder.txtview, fontFamily, ctx);
		} else {
			CustomFontHelper.setCustomFont(holder.txtview, "fonts/MyriadPro-Regular.ttf", ctx);
		}
		holder.txtview.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		// The else branch clears clickability and the listener. Without it, a view bound earlier
		// with a listener would keep that listener.
		if (onClickListener != null) {
			holder.txtview.setClickable(true);
			holder.txtview.setOnClickListener(onClickListener);
		} else {
			holder.txtview.setClickable(false);
			holder.txtview.setOnClickListener(null);
		}
	}

	public TextViewHolder createViewHolder(View v) {
		TextViewHolder rv = new TextViewHolder();
		 rv.txtview = (TextView) v.findViewById(R.id.textView);
		 return rv;
	}

	 public int getViewLayoutId() {
		 return R.layout.widget_text;
	 }

	public static class Builder {

		private Context ctx;
		private String text;
		private int gravity;
		private int textStyle;
		private float textSize;
		private String fontFamily;
		private int fontType;
		private @ColorRes int textColorRes;
		private @ColorRes int bgColorRes;
		private int paddingLeft;
		private int paddingRight;
		private int paddingTop;
		private int paddingBottom;
		private boolean isSelectable;

		/**
		 * Defaults: empty text, left gravity, the NORMAL font size in pixels, the default font
		 * asset and normal style. Text is gray on a transparent background, selectable, with no
		 * vertical padding.
		 */
		public Builder(Context ctx) {
			this.ctx = ctx;
			this.text = "";
			this.gravity = Gravity.LEFT;
			this.textSize = FontSize.getPx(FontSize.NORMAL);
			this.fontFamily = "fonts/MyriadPro-Regular.ttf";
			this.fontType = Typeface.NORMAL;
			this.textColorRes = R.color.gray;
			this.bgColorRes = R.color.transparent;
			// Constants.LEFT_RIGHT_PADDING_DEFAULT_DP is converted once, and the int cast
			// truncates any fractional pixel toward zero.
			this.paddingLeft = this.paddingRight = (int) ScreenUtils.convertDpToPixel(Constants.LEFT_RIGHT_PADDING_DEFAULT_DP);
			this.paddingTop = 0;
			this.paddingBottom = 0;
			this.isSelectable = true;
		}

		/**
		 * Each call builds a new widget from the current settings, so one Builder can produce
		 * several widgets. The spannable and the click listener are not part of Builder and must
		 * be set on the result.
		 */
		public TextWidgetV2 create() {
			return new TextWidgetV2(text, gravity, textSize, fontFamily, fontType, textColorRes, bgColorRes, paddingLeft, paddingRight, paddingTop, paddingBottom, isSelectable);
		}

		public Builder setText(String text) {
			this.text = text;
			return this;
		}

		public Builder setGravity(int gravity) {
			this.gravity = gravity;
			return this;
		}

		public Builder setTextSize(float textSize) {
			this.textSize = textSize;
			return this;
		}

		/**
		 * Converts a FontSize level with FontSize.getPx, giving the pixel unit that the float
		 * overload also expects.
		 */
		public Builder setTextSize(FontSize fontSize) {
			this.textSize = FontSize.getPx(fontSize);
			return this;
		}

		public Builder setFontFamily(String fontFamily) {
			this.fontFamily = fontFamily;
			return this;
		}

		public Builder setFontType(int fontType) {
			this.fontType = fontType;
			return this;
		}

		public Builder setTextColorRes(@ColorRes int textColorRes) {
			this.textColorRes = textColorRes;
			return this;
		}

		public int getTextStyle() {
			return textStyle;
		}

		/**
		 * The text style is a Typeface style, so it is handed to the widget as its fontType.
		 */
		public void setTextStyle(int textStyle) {
			// Both this and setFontType write fontType, so whichever is called last decides the
			// style passed to create.
			this.textStyle = textStyle;
			this.fontType = textStyle;
		}

		public Builder setBgColorRes(@ColorRes int bgColorRes) {
			this.bgColorRes = bgColorRes;
			return this;
		}

		/**
		 * Sets left and right from one dp value; top and bottom are left as they were.
		 */
		public Builder setPaddingLeftRightDp(int padingDp) {
			this.paddingLeft = (int) ScreenUtils.convertDpToPixel(padingDp);
			this.paddingRight = (int) ScreenUtils.convertDpToPixel(padingDp);
			return this;
		}

		public Builder setPaddingTopBotDp(int padingDp) {
			this.paddingTop = (int) ScreenUtils.convertDpToPixel(padingDp);
			this.paddingBottom = (int) ScreenUtils.convertDpToPixel(padingDp);
			return this;
		}

		/**
		 * Sets all four sides to the same dp value, each converted and truncated separately.
		 */
		public Builder setPaddingDp(int padingDp) {
			this.paddingLeft = (int) ScreenUtils.convertDpToPixel(padingDp);
			this.paddingRight = (int) ScreenUtils.convertDpToPixel(padingDp);
			this.paddingTop = (int) ScreenUtils.convertDpToPixel(padingDp);
			this.paddingBottom = (int) ScreenUtils.convertDpToPixel(padingDp);
			return this;
		}

		public Builder setPaddingLeftDp(int padingDp) {
			this.paddingLeft = (int) ScreenUtils.convertDpToPixel(padingDp);
			return this;
		}

		public Builder setPaddingRightDp(int padingDp) {
			this.paddingRight = (int) ScreenUtils.convertDpToPixel(padingDp);
			return this;
		}

		public Builder setPaddingTopDp(int padingDp) {
			this.paddingTop = (int) ScreenUtils.convertDpToPixel(padingDp);
			return this;
		}

		public Builder setPaddingBottomDp(int padingDp) {
			this.paddingBottom = (int) ScreenUtils.convertDpToPixel(padingDp);
			return this;
		}

		/**
		 * Defaults to true. map applies selectability before setting the text, so HTML link
		 * movement set afterwards is kept.
		 */
		public Builder setSelectable(boolean b) {
			this.isSelectable = b;
			return this;
		}
	}

}
