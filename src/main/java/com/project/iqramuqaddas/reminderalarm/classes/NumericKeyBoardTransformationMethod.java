package com.project.iqramuqaddas.reminderalarm.classes;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Keeps the numeric-password keyboard of its field but shows the digits as typed.
 */
public class NumericKeyBoardTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source;
    }
}
