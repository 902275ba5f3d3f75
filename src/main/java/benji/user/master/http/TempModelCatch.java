/*
 * Holds one static SoPreInfo slot that any class can read or replace.
 */
package benji.user.master.http;

import benji.user.master.model.SoPreInfo;

public class TempModelCatch {
    public static SoPreInfo soPreInfo;
}
