/*
 * A text view that draws its text in a font loaded from the app's assets. The font is named by a
 * constructor argument or by the first attribute of its styleable, and falls back to "icomoon"
 * when no name is given. Each instance creates its typeface from the asset when it is constructed.
 */
package com.mivemex.weight.workout.fix.body.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.burnfat.loseweight.weightloss.bellyfat.R;

import java.util.HashMap;
import java.util.Map;

public class FontIconView extends AppCompatTextView {

    private static Map<String, Bitmap> iconCache = new HashMap<String, Bitmap>();

    public FontIconView(Context context) {
        super(context);
        String fontAssetName = "icomoon";
        loadTypeface(context, fontAssetName);
    }

    public FontIconView(Context context, String fontAssetName) {
        super(context);
        loadTypeface(context, fontAssetName);
    }

    public FontIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontIconViewAttrs, 0, 0);
        try {
            // Returns null when the layout does not set the attribute, and loadTypeface turns that
            // into the default name.
            String fontAssetName = a.getString(0);
            loadTypeface(context, fontAssetName);
        } finally {
            a.recycle();
        }
    }

    private void loadTypeface(Context context, String fontAssetName) {
        if (fontAssetName == null) {
            fontAssetName = "icomoon";
        }
        // The name is given without its extension, so "icomoon" loads icomoon.ttf from the assets
        // root.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontAssetName + ".ttf");
        setTypeface(tf);
    }
}
