package benji.user.master.pay;

/**
 * 支付宝支付结果
 * 结果串格式: resultStatus={9000};result={...};memo={...}
 */
public class PayResult {

	private String resultStatus; // 9000:支付成功 8000:支付结果确认中 其他:支付失败

	public PayResult(String rawResult) {
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
