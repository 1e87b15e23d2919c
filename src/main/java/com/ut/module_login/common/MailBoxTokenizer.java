/*
 * Tokenizer that splits text at '@' characters, so completion works on the part from the first '@'
 * onward.
 */
package com.ut.module_login.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

public class MailBoxTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    public MailBoxTokenizer() {

    }

    /**
     * Uses the first '@' in the whole text, or the text length if there is none. It falls back to
     * 0 when that position lies past the token end. Example: for "ab@c" with cursor 4, the end is
     * 4 and the start is 2.
     */
    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int position = text.toString().indexOf("@");
        if (position < 0) {
            position = text.length();
        }
        if (position > findTokenEnd(text, cursor)) {
            return 0;
        } else {
            return position;
        }
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        int len = text.length();
        while (i < len) {
            if (text.charAt(i) == '@') {
                return i;
            } else {
                i++;
            }
        }
        return len;
    }

    /**
     * Every branch returns the same characters. Spanned input is only rewrapped in a new
     * SpannableString that carries its spans.
     */
    @Override
    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();
        while (i > 0 && text.charAt(i - 1) == ' ') {
            i--;
        }
        if ((i > 0 && text.charAt(i - 1) == '@')) {
            return text;
        } else {
            if (text instanceof Spanned) {
                SpannableString sp = new SpannableString(text);
                TextUtils.copySpansFrom(
                        (Spanned) text, 0, text.length(), Object.class, sp, 0);
                return sp;
            } else {
                return text;
            }
        }
    }
}
