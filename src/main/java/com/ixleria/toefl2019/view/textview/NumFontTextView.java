package com.ixleria.toefl2019.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * Text view that draws its text in the bundled asset font. Every constructor applies the font
 * after the superclass is built.
 */
public class NumFontTextView extends AppCompatTextView {

    public NumFontTextView(Context context)
    {
        super(context);
		AppMethodBeat.i(56225);
        init(context);
		AppMethodBeat.o(56225);
    }

    public NumFontTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
		AppMethodBeat.i(56226);
        init(context);
		AppMethodBeat.o(56226);
    }

    public NumFontTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
		AppMethodBeat.i(56227);
        init(context);
		AppMethodBeat.o(56227);
    }

    private void init(Context context)
    {
		AppMethodBeat.i(56228);
        // Each instance loads its own Typeface from assets. The asset path must exist, or
        // createFromAsset throws.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(),"typeface/FZCTHJW_0_9.ttf"));
		AppMethodBeat.o(56228);
    }

}
