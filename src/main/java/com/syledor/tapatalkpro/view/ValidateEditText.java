/*
 * An edit text that turns a server verdict into its built-in error marker. USERNAME_DUPLICATED
 * shows that message, and any other result, including null, clears the marker.
 */
package com.syledor.tapatalkpro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.melvodex.iap.R;

/** A text field that marks itself when the server refused its value. */
public class ValidateEditText extends AppCompatEditText {

    public interface TextValidator {
        enum Result {
            NAN,
            USERNAME_DUPLICATED
        }
    }

    public ValidateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** NAN clears the mark. */
    public void setResult(TextValidator.Result result) {
        setError(result == TextValidator.Result.USERNAME_DUPLICATED
                ? getContext().getString(R.string.tapatalkid_sign_up_username_duplicated) : null);
    }
}
