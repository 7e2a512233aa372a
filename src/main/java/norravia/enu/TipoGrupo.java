/*
 * Group of a property or of a data definition. Stored as its integer value.
 */
package norravia.enu;

public enum TipoGrupo {

    SISTEMA(1), CLIENTES(2);

    private final int value;

    private TipoGrupo(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoGrupo getEnum(int value) {
        for (TipoGrupo tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
