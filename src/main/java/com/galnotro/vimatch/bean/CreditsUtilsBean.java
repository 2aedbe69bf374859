/*
 * Holds a list of credit amounts to choose from plus two doubles named for a score exchange.
 */
package com.galnotro.vimatch.bean;

import java.util.List;

public class CreditsUtilsBean {
    private List<Integer> chargeScoreList;
    /**
     * Both exchange values default to 0.0 when absent, so code dividing by either must handle
     * zero.
     */
    private double scoreExchangeMoney;
    private double scoreExchangeScore;

    public List<Integer> getChargeScoreList() {
        return chargeScoreList;
    }

    public void setChargeScoreList(List<Integer> chargeScoreList) {
        this.chargeScoreList = chargeScoreList;
    }

    public double getScoreExchangeMoney() {
        return scoreExchangeMoney;
    }

    public void setScoreExchangeMoney(double scoreExchangeMoney) {
        this.scoreExchangeMoney = scoreExchangeMoney;
    }

    public double getScoreExchangeScore() {
        return scoreExchangeScore;
    }

    public void setScoreExchangeScore(double scoreExchangeScore) {
        this.scoreExchangeScore = scoreExchangeScore;
    }
}
