package com.ixleria.toefl2019.model;

/**
 * Ids of the sentences of one question that the user has collected.
 */
public class CollectSentenceResponse extends ListResponse<Integer> {
}
