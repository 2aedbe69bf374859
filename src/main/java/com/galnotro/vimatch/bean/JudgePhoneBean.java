/*
 * Carries a single existence flag, read through getExistence rather than isExistence.
 */
package com.galnotro.vimatch.bean;

public class JudgePhoneBean {
    private boolean existence;

    public boolean getExistence() {
        return existence;
    }

    public void setExistence(boolean existence) {
        this.existence = existence;
    }
}
