/*
 * Stand-in for the maker's nescer library (not served by any registry): the record state, stored
 * as its integer value.
 */
package nescer.table.enu;

public enum TipoEstado {

    DESHABILITADO(0), HABILITADO(1);

    private final int value;

    private TipoEstado(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoEstado getEnum(int value) {
        for (TipoEstado tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
