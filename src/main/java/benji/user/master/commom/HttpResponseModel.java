/*
 * Mutable holder for a status code and a result text, filled in by HttpClients.
 */
package benji.user.master.commom;

public class HttpResponseModel {
	public int state;
	public String result;
}
