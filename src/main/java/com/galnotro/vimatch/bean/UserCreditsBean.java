/*
 * Holds a user's score as a string; parse it before any arithmetic.
 */
package com.galnotro.vimatch.bean;

public class UserCreditsBean {
    private String score;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
