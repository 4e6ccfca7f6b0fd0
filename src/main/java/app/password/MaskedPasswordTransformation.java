/*
 * Password display that shows every character as the first character of the mask string, while
 * length and subSequence come from the source text.
 */
package app.password;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public final class MaskedPasswordTransformation extends PasswordTransformationMethod {
    public final String mask;

    public MaskedPasswordTransformation(String maskCharacter) {
        this.mask = maskCharacter;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    /**
     * Non-static so charAt can read the enclosing mask; the mask needs at least one character.
     */
    public final class MaskedCharSequence implements CharSequence {
        public final CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return mask.charAt(0);
        }

        @Override
        public int length() {
            // Length follows the source, so each typed character maps to one mask character.
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return source.subSequence(start, end);
        }
    }
}
