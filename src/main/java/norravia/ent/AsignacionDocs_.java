/*
 * JPA static metamodel for AsignacionDocs: the provider fills these attribute fields when the
 * persistence unit starts, and Criteria queries use them to name its attributes type-safely.
 */
package norravia.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AsignacionDocs.class)
public class AsignacionDocs_ { 

    public static volatile SingularAttribute<AsignacionDocs, Documentos> iddocumento;
    public static volatile SingularAttribute<AsignacionDocs, Terminales> idterminal;
    public static volatile SingularAttribute<AsignacionDocs, Boolean> preo;
    public static volatile SingularAttribute<AsignacionDocs, Integer> idasignacion;

}
