package com.ixleria.toefl2019.utils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class WordMatcherTest {

    @Test
    public void findsWholeWordsOnlyWhateverTheirCase() {
        assertEquals(Arrays.asList(0, 7), WordMatcher.findWordIndices("Art is art; party.", "art"));
        assertEquals(Collections.singletonList(5), WordMatcher.findWordIndices("The (c++) way", "c++"));
        assertEquals(Collections.emptyList(), WordMatcher.findWordIndices("partial", "art"));
        assertEquals(Collections.emptyList(), WordMatcher.findWordIndices(null, "art"));
    }
}
