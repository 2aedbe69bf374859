/*
 * One list entry with a text, a list of question and answer pairs, and an int viewType naming
 * which kind of entry it is.
 */
package com.galnotro.vimatch.bean;

import java.util.List;

public class LittleHelperBean {
    private String content;
    private List<QuestionAnswerBean> questions;
    /**
     * Defaults to 0, so an entry whose type is never set is treated as type 0.
     */
    private int viewType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<QuestionAnswerBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionAnswerBean> questions) {
        this.questions = questions;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
