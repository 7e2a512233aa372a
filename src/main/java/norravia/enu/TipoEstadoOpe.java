/*
 * State of an operation such as a form. Stored as its integer value.
 */
package norravia.enu;

public enum TipoEstadoOpe {

    OPERADO(1), ANULADO(2);

    private final int value;

    private TipoEstadoOpe(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoEstadoOpe getEnum(int value) {
        for (TipoEstadoOpe tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
