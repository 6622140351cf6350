/*
 * A text view that loads a typeface from the app's assets, but only when it is built with an
 * attribute set, as in layout inflation. The one-argument constructor passes null and keeps the
 * default font.
 */
package magnetic.xx.video_player.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import magnetic.xx.video_player.R;

public class AdsTextFont extends AppCompatTextView {

    public AdsTextFont(Context context) {
        super(context);
        init(null);
    }
    public AdsTextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    public AdsTextFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }
    private void init(AttributeSet attrs) {
        if (attrs!=null) {
            TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.MyMainTextView);
                // The asset is loaded again for each view built, and if the file is missing,
                // createFromAsset throws during construction.
                Typeface myTypeface=Typeface.createFromAsset(getContext().getAssets(), "Helvetica.dfont");
                setTypeface(myTypeface);
            typedArray.recycle();
        }
    }
}
