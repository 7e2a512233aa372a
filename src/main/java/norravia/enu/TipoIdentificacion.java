/*
 * Identity document of a client. Stored as its integer value.
 */
package norravia.enu;

public enum TipoIdentificacion {

    DPI(1), PASAPORTE(2);

    private final int value;

    private TipoIdentificacion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoIdentificacion getEnum(int value) {
        for (TipoIdentificacion tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
