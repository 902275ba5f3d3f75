/*
 * Stand-in for the app's bundled (repackaged) copy of httpmime, written from its caller
 * commom/HttpClients: the multipart form entity, handing on to httpmime 4.0.3's
 * org.apache.http.entity.mime.MultipartEntity.
 */
package internal.org.apache.http.entity.mime;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

	public MultipartEntity() {
		super();
	}
}
