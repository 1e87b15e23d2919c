/*
 * Edit text that rejects unwanted characters through input filters. Every insertion is checked
 * against an allowed-character pattern and a length limit, and also against a CJK character test
 * when chineseOnly is set. The constructor reads these settings from the EmojiEdit styleable
 * attributes, then applyFilters installs the filter array; setMaxLenthText changes the limit and
 * installs a fresh array. A rejected insertion is dropped whole rather than trimmed.
 */
package com.ut.base.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ut.base.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForbidEmojiEditText extends AppCompatEditText {

    /**
     * These defaults apply when no attribute set is given or an attribute is absent.
     */
    private int maxLength = 20; //输入内容最大长度
    private boolean chineseOnly = false; // 是否禁止输入中文字符
    private boolean singleLine = true; // 是否只能单行
    public ForbidEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before applyFilters, which builds the filters from these fields.
        readAttributes(context, attrs);
        applyFilters();
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null){
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.EmojiEdit);
            maxLength = a.getInt(R.styleable.EmojiEdit_maxText, maxLength);
            chineseOnly = a.getBoolean(R.styleable.EmojiEdit_isChinses, chineseOnly);
            singleLine = a.getBoolean(R.styleable.EmojiEdit_isSingle, singleLine);
        }
    }

    /**
     * Each call replaces the whole filter array through setFilters, so repeated calls do not stack
     * filters.
     */
    private void applyFilters(){
        InputFilter.LengthFilter maxLength = new InputFilter.LengthFilter(this.maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return super.filter(source, start, end, dest, dstart, dend);
            }
        };
        if(chineseOnly){
            // Checks the whole source, not just start..end, and returns an empty string to drop
            // the insertion; e.g. pasting "ab中" while chineseOnly is true inserts nothing.
            InputFilter chineseOnly = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
                {
                    if(source != null && containsCjk(source.toString())){
                        return "";
                    }
                    return source;
                }
            };
            // Filters run in array order and each one receives the previous one's output, so an
            // insertion dropped by the no-emoji filter reaches the later filters as an empty
            // string.
            setFilters(new InputFilter[]{
                    getNoEmojiFilter(),maxLength,chineseOnly
            });
        } else {
            setFilters(new InputFilter[]{
                    getNoEmojiFilter(),maxLength
            });
        }
        // Single-line mode is only ever switched on here; when singleLine is false nothing is
        // called, so the XML line settings stay as they are.
        if (singleLine)
            setSingleLine();
    }

    /**
     * Besides ideographs, the checked blocks include CJK and general punctuation and the
     * halfwidth/fullwidth forms, so a fullwidth comma or an ellipsis also counts.
     */
    private static boolean isCjkChar(char c){
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * Stops at the first matching char; an empty string returns false.
     */
    public static boolean containsCjk(String source){
        char[] arr = source.toCharArray();
        for(char c:arr){
            if(isCjkChar(c))
                return true;
        }
        return false;
    }

    /**
     * 过滤emojiFilter
     */
    public static InputFilter getNoEmojiFilter(){
        // The pattern is a negated character class, so find() succeeds on any character outside
        // the listed set. Returning "" drops the whole insertion, while returning null keeps the
        // source unchanged. The pattern is compiled again on each call.
        return (source, start, end, dest, dstart, dend) -> {
            String emojiStr = "[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;\u2026~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/\u2640\u2642#\u00a5\u00a3\u00a2\u20ac\"^` \uff0c\u3002\uff1f\uff01\uff1a\uff1b\u2026\u2026\uff5e\u201c\u201d\u3001\u201c\uff08\uff09\u201d\u3001\uff08\u2014\u2014\uff09\u2018\u2019\uff20\u2018\u00b7\u2019\uff06\uff0a\uff03\u300a\u300b\uffe5\u300a\u3008\u3009\u300b\u3008\uff04\u3009\uff3b\uff3d\uffe1\uff3b\uff3d\uff5b\uff5d\uff5b\uff5d\uffe0\u3010\u3011\u3010\u3011\uff05\u3016\u3017\u3016\u3017\uff0f\u3014\u3015\u3014\u3015\uff3c\u300e\u300f\u300e\u300f\uff3e\u300c\u300d\u300c\u300d\uff5c\ufe41\ufe42\uff40\uff0e]";
            Pattern pattern = Pattern.compile(emojiStr);
            Matcher emojiMatcher = pattern.matcher(source);
            if (emojiMatcher.find())
                return "";
            return null;
        };
    }

    /**
     * 重新设置最大输入长度
     * @param length 输入长度
     */
    public void setMaxLenthText(int length){
        // The new limit only constrains later edits; LengthFilter does not trim text that is
        // already present.
        this.maxLength = length;
        applyFilters();
    }

}
