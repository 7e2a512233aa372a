/*
 * Gender of a client. Stored as its integer value.
 */
package norravia.enu;

/**
 * Client gender persisted as an integer, MASCULINO as 1 and FEMENINO as 2; getEnum scans values()
 * and returns null for any other integer, such as 0.
 */
public enum TipoGenero {

    MASCULINO(1), FEMENINO(2);

    private final int value;

    private TipoGenero(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoGenero getEnum(int value) {
        for (TipoGenero tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
