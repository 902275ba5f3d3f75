/*
 * Defines permission name strings as constants in a nested permission class so that code can refer
 * to them by name.
 */
package benji.user.master;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.hyphenate.chatuidemo.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE="benji.user.master.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE="com.hyphenate.chatuidemo.permission.MIPUSH_RECEIVE";
    }
}
