/*
 * How a document is printed: a Jasper report, or an OPOS layout. Stored as its integer value.
 */
package norravia.enu;

public enum TipoImpresion {

    SISTEMA(1), OPOS(2);

    private final int value;

    private TipoImpresion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoImpresion getEnum(int value) {
        for (TipoImpresion tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
