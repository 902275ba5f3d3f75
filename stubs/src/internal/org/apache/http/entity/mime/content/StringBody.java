/*
 * Stand-in for the app's bundled (repackaged) copy of httpmime, written from its caller
 * commom/HttpClients: a text part in the given charset, handing on to httpmime 4.0.3's
 * StringBody.
 */
package internal.org.apache.http.entity.mime.content;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringBody extends org.apache.http.entity.mime.content.StringBody {

	public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
		super(text, charset);
	}
}
