/*
 * Stand-in for the maker's nescer library. The maker's encoding of the licence and credential
 * values is not available, so this stand-in decodes nothing: every value reads as null, which the
 * callers take as unset.
 */
package nescer.tools.utl;

public class GenCod {

    private static String keyGen;

    public static void setKeyGen(String key) {
        keyGen = key;
    }

    public static String getValor(String value) {
        return null;
    }

    public static String Deco(String value, boolean flag) {
        return null;
    }
}
