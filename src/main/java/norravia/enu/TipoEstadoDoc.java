/*
 * State of a registration: open until its exit is recorded. Stored as its integer value.
 */
package norravia.enu;

public enum TipoEstadoDoc {

    PENDIENTE(1), OPERADO(2);

    private final int value;

    private TipoEstadoDoc(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoEstadoDoc getEnum(int value) {
        for (TipoEstadoDoc tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
