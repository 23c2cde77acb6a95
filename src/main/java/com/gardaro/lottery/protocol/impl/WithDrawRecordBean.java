/*
 * Holds one withdrawal record as seven strings. The fields are package-private so that
 * WithDrawRecordBody.unmashall can assign them directly; it fills six of them and leaves totalPage
 * null.
 */
package com.gardaro.lottery.protocol.impl;

public class WithDrawRecordBean {
	String operationDate;
	String totalPage;
	/**
	 * The capitalised field is reached through getStatus and setStatus. The reply key that fills
	 * it is the lowercase "status".
	 */
	String Status;
	String cashValue;
	String bankName;
	String accountingNumber;
	String errorMessage;

	public String getOperationDate() {
		return operationDate;
	}

	public void setOperationDate(String operationDate) {
		this.operationDate = operationDate;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getCashValue() {
		return cashValue;
	}

	public void setCashValue(String cashValue) {
		this.cashValue = cashValue;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountingNumber() {
		return accountingNumber;
	}

	public void setAccountingNumber(String accountingNumber) {
		this.accountingNumber = accountingNumber;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
