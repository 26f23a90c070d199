// Stand-in for the host platform: gives the text of a resource string.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String resourceID, String system, Object... args) {
        return text;
    }
}
