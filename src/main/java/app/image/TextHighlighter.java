package app.image;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds spans over every match of a text (highLight) or a regex (highlight) in a string.
 */
public class TextHighlighter {

    /**
     * 通用文字高亮
     * @param content 总文字
     * @param highlightText 要高亮的文字
     * @param color 高亮颜色
     * @param sp 字体
     */
    public static SpannableString highLight(String content, String highlightText, String color, int sp){
        SpannableString spannableString = new SpannableString(content);

        // highlightText is quoted, so characters like . or ( match themselves.
        Pattern pattern = Pattern.compile(Pattern.quote(highlightText));
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            // Color.parseColor throws IllegalArgumentException for an unknown color string.
            // Zero-length matches get empty spans.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second argument true makes sp a size in dp.
            spannableString.setSpan(new AbsoluteSizeSpan(sp,true), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置字体大小
        }
        return spannableString;
    }

    /**
     * 将文本内容作为正则表达式并高亮
     */
    public static SpannableString highlight(String content, String text, String color){
        SpannableString spannableString = new SpannableString(content);

        // text is used as a regex.
        Pattern pattern = Pattern.compile(text);
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
