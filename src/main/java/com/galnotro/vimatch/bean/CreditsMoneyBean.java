/*
 * Pairs a credit amount with a money amount.
 */
package com.galnotro.vimatch.bean;

public class CreditsMoneyBean {
    /**
     * A boxed Integer, so it is null when absent, while money defaults to 0.0.
     */
    private Integer credits;
    private double money;

    public Integer getCredits() {
        return credits;
    }

    public void setCredits(Integer credits) {
        this.credits = credits;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
