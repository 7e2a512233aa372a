/*
 * How a text search matches: the whole string with an asterisk, or from the start. Stored as its integer value.
 */
package norravia.enu;

public enum TipoBusqueda {

    SIN_ASTERISKO(1), CON_ASTERISCO(2);

    private final int value;

    private TipoBusqueda(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoBusqueda getEnum(int value) {
        for (TipoBusqueda tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
