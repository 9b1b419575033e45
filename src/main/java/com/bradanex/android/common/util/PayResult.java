/*
 * Splits the raw pay answer on ";" and keeps the braced value of the three known keys; a key that
 * never appears, or an empty or null answer, leaves its field null.
 */
package com.bradanex.android.common.util;

/**
 * Reads the string PayTask.pay returns: resultStatus={...};memo={...};result={...}.
 * resultStatus "9000" means paid; 8000, 4000, 6001 and 6002 are the other answers the pay screens
 * know.
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null || rawResult.length() == 0) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus=")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
			// "resultStatus=" does not start with "result=", so these two keys never overwrite
			// each other.
			if (resultParam.startsWith("result=")) {
				result = getValue(resultParam, "result");
			}
			if (resultParam.startsWith("memo=")) {
				memo = getValue(resultParam, "memo");
			}
		}
	}

	/**
	 * Strips "key={" and the closing "}", e.g. "resultStatus={9000}" gives "9000"; a part without
	 * those braces gives "" rather than null.
	 */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		if (!content.startsWith(prefix) || !content.endsWith("}")) {
			return "";
		}
		return content.substring(prefix.length(), content.length() - 1);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
