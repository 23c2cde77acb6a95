/*
 * Collects the text and money values for a dialog, together with the callback that handles the
 * dialog's result. It can be filled at once through the eight-argument constructor or field by
 * field through the setters, and nothing here checks or formats the values.
 */
package com.gardaro.lottery.bean;

import com.gardaro.lottery.utils.IDialogCallback;

public class Info {

    /**
     * Arguments map one-to-one, in order, onto the seven strings and then the callback; null
     * values are stored as they are.
     */
    public Info(String infoTitle, String infoText,
                String confirmText, String cancelText, String betMoney, String residueMoney, String caiijin,
                IDialogCallback dialogCallback) {
        this.infoTitle = infoTitle;
        this.infoText = infoText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.betMoney = betMoney;
        this.residueMoney = residueMoney;
        this.caiijin = caiijin;
        this.dialogCallback = dialogCallback;
    }

    /**
     * Leaves every field null, so callers must set whatever the dialog reads before showing it.
     */
    public Info() {
        super();
    }

    /**
     * These fields are package-private, so other classes in the bean package can read or write
     * them directly, bypassing the setters.
     */
    String infoTitle;
    String infoText;
    String confirmText;
    String cancelText;
    /**
     * The bet amount, remaining balance and caiijin are all strings, so any arithmetic requires
     * parsing first.
     */
    String betMoney;
    String residueMoney;
    String caiijin;

    public String getCaiijin() {
        return caiijin;
    }

    public void setCaiijin(String caiijin) {
        this.caiijin = caiijin;
    }

    public String getBetMoney() {
        return betMoney;
    }

    public void setBetMoney(String betMoney) {
        this.betMoney = betMoney;
    }

    public String getResidueMoney() {
        return residueMoney;
    }

    public void setResidueMoney(String residueMoney) {
        this.residueMoney = residueMoney;
    }

    /**
     * Set as the last constructor argument or through setDialogCallback; this class only stores it
     * and never calls it.
     */
    IDialogCallback dialogCallback;

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public IDialogCallback getDialogCallback() {
        return dialogCallback;
    }

    public void setDialogCallback(IDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

}
