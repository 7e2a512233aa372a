/*
 * Kind of a user group; SUPERVISOR may authorise restricted changes. Stored as its integer value.
 */
package norravia.enu;

public enum TipoUsuario {

    OPERADOR(1), SUPERVISOR(2);

    private final int value;

    private TipoUsuario(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoUsuario getEnum(int value) {
        for (TipoUsuario tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
