/*
 * Maps the common response envelope of the HTTP interface: a numeric result code, a payload of any
 * type, and message and error texts.
 */
package benji.user.master.model;

/**
 * 接口统一返回结构 {"resultCode":1000,"data":...,"message":...,"error":...}
 */
public class MyHttpAsynResultModel {

	private int resultCode; // 结果码 1000:成功 (HttpRequestUrl.SUCCESS_CODE)
	/**
	 * Typed as Object, so each caller must cast or re-parse it; a wrong cast throws
	 * ClassCastException.
	 */
	private Object data; // 数据: 调用方再解析成模型,或直接转换成String/Integer
	private String message; // 提示信息
	private String error; // 错误信息

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
