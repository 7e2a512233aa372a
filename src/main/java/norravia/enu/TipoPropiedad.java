/*
 * Kind of a property: a fixed constant or an editable datum. Stored as its integer value.
 */
package norravia.enu;

public enum TipoPropiedad {

    CONSTANTE(1), DATO(2);

    private final int value;

    private TipoPropiedad(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoPropiedad getEnum(int value) {
        for (TipoPropiedad tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
