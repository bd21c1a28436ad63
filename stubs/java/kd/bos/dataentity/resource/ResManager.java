// Stand-in of the host platform (kd.bos), not the host: just what kd.fi.iep calls, see README.
package kd.bos.dataentity.resource;

/** Multi-language texts: the stand-in knows the default language only, the text given. */
public class ResManager {

    public static String loadKDString(String text, String key, String resource, Object... args) {
        return text;
    }
}
