/*
 * JPA static metamodel for DatosVarios; tipo, grupo and estado are typed Integer as the columns
 * store them, not as the enums the getters return, and the transient key has no attribute here.
 */
package norravia.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DatosVarios.class)
public class DatosVarios_ { 

    public static volatile SingularAttribute<DatosVarios, String> descripcion;
    public static volatile SingularAttribute<DatosVarios, Integer> tipo;
    public static volatile SingularAttribute<DatosVarios, Integer> estado;
    public static volatile SingularAttribute<DatosVarios, Integer> grupo;
    public static volatile SingularAttribute<DatosVarios, Short> orden;
    public static volatile SingularAttribute<DatosVarios, Integer> iddato; 

}
