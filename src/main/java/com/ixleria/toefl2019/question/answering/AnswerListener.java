/*
 * Callback contract that receives a question's answers as a list of strings.
 */
package com.ixleria.toefl2019.question.answering;

import java.util.List;

public interface AnswerListener {
    void onAnswersReady(List<String> answers);
}
