/*
 * Type of the value of a data definition. Stored as its integer value.
 */
package norravia.enu;

public enum TipoDatos {

    TEXTO(1), NUMERO(2), FECHA(3);

    private final int value;

    private TipoDatos(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoDatos getEnum(int value) {
        for (TipoDatos tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
