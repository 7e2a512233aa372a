/*
 * Kind of a permission; MENU permissions name menu items. Stored as its integer value.
 */
package norravia.enu;

public enum TipoPermiso {

    MENU(1);

    private final int value;

    private TipoPermiso(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TipoPermiso getEnum(int value) {
        for (TipoPermiso tipo : values()) {
            if (tipo.value == value) {
                return tipo;
            }
        }
        return null;
    }
}
