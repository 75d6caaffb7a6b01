/*
 * Receives at most one success flag per recognize, from BankManager.callBackData.
 */
package dalravex.bankcard;

public interface DataCallBack {
	void onBankCardDetected(boolean result);
}
