package com.hi.pejvv.widget.custom;

import android.content.Context;

/**
 * The questionnaire float's container; it works as the grand-prix float's.
 */
public class FloatQuestionaireView extends FloatIntegralGameView {

    public FloatQuestionaireView(Context context) {
        super(context);
    }
}
