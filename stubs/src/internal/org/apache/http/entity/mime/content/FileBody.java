/*
 * Stand-in for the app's bundled (repackaged) copy of httpmime, written from its caller
 * commom/HttpClients: a file part, handing on to httpmime 4.0.3's FileBody.
 */
package internal.org.apache.http.entity.mime.content;

import java.io.File;

public class FileBody extends org.apache.http.entity.mime.content.FileBody {

	public FileBody(File file) {
		super(file);
	}
}
