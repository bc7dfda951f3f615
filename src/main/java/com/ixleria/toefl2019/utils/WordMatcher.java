package com.ixleria.toefl2019.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在文本中查找单词出现的位置（整词匹配，不区分大小写）
 */
public class WordMatcher {

    /**
     * Start offsets of every whole-word occurrence of word in text: "Art is art; party" with "art" gives
     * [0, 7] (party is not a match). Null or empty input gives an empty list.
     */
    public static List<Integer> findWordIndices(String text, String word) {
        List<Integer> indices = new ArrayList<>();
        if (text == null || word == null || word.trim().isEmpty()) {
            return indices;
        }
        Matcher matcher = Pattern.compile("(?<![\\p{L}\\p{N}])" + Pattern.quote(word) + "(?![\\p{L}\\p{N}])",
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
        while (matcher.find()) {
            indices.add(matcher.start());
        }
        return indices;
    }
}
