/*
 * Makes a text span draw and measure in a font read from the app's assets under "fonts/". The font
 * file is loaded again for each new span, since the constructor calls createFromAsset every time.
 */
package info.androidhive.listviewfeed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Sets the font of a span of text to the named font of the assets' fonts folder.
 */
public class TypefaceSpan extends MetricAffectingSpan {
	private Typeface mTypeface;

	public TypefaceSpan(Context context, String typefaceName) {
		mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceName);
	}

	/**
	 * Measuring and drawing both set the same typeface, so measured widths match the glyphs drawn.
	 */
	@Override
	public void updateMeasureState(TextPaint p) {
		p.setTypeface(mTypeface);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setTypeface(mTypeface);
	}
}
