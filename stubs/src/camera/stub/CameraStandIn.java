/*
 * Stand-in for the code-scan screen's camera: the code the camera "sees" next is the system
 * property stub.scan.code, or null when nothing is in front of it.
 */
package camera.stub;

public class CameraStandIn {

	public static String nextCode() {
		return System.getProperty("stub.scan.code");
	}
}
