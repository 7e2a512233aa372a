/*
 * State of a client; the values match TipoEstado. Stored as its integer value.
 */
package norravia.enu;

public enum TipoEstadoC {

    DESHABILITADO(0), HABILITADO(1);

    private final int value;

    private TipoEstadoC(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoEstadoC getEnum(int value) {
        for (TipoEstadoC tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
