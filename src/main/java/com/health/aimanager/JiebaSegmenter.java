package com.health.aimanager;

import android.content.Context;

import java.util.ArrayList;

/**
 * The app's word splitter for template search; hands on to the jieba-analysis segmenter, whose
 * dictionary is loaded once (init runs it ahead of the first search).
 */
public class JiebaSegmenter {
    /**
     * volatile is needed for the double-checked creation below; without it, another thread could
     * see a half-built segmenter.
     */
    private static volatile JiebaSegmenter singleton;
    private final com.huaban.analysis.jieba.JiebaSegmenter segmenter;

    private JiebaSegmenter() {
        segmenter = new com.huaban.analysis.jieba.JiebaSegmenter();
    }

    public static JiebaSegmenter getJiebaSegmenterSingleton() {
        if (singleton == null) {
            synchronized (JiebaSegmenter.class) {
                if (singleton == null) {
                    singleton = new JiebaSegmenter();
                }
            }
        }
        return singleton;
    }

    public static void init(Context context) {
        // context is unused. Calling init early only builds the segmenter before the first search
        // needs it.
        getJiebaSegmenterSingleton();
    }

    /**
     * The words of text in search mode, in order.
     */
    public ArrayList<String> getDividedString(String text) {
        // A new list each call, so the caller may change it.
        return new ArrayList<>(segmenter.sentenceProcess(text));
    }
}
