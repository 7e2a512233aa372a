/*
 * Kind of a document. Stored as its integer value.
 */
package norravia.enu;

/**
 * Document kind persisted as an integer; getEnum scans values() for the constant with that integer
 * and returns null for any unmatched value, such as 2.
 */
public enum TipoDocumento {

    FORMULARIO(1);

    private final int value;

    private TipoDocumento(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoDocumento getEnum(int value) {
        for (TipoDocumento tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
