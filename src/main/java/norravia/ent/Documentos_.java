/*
 * JPA static metamodel for Documentos, filled by the provider at startup for Criteria queries.
 * tipo and estado are typed Integer as stored, not as the enums the getters return, and maxlines
 * keeps the field's spelling rather than the getMaxLines name.
 */
package norravia.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Documentos.class)
public class Documentos_ { 

    public static volatile SingularAttribute<Documentos, String> descripcion;
    public static volatile SingularAttribute<Documentos, Integer> tipo;
    public static volatile SingularAttribute<Documentos, Integer> estado;
    public static volatile SingularAttribute<Documentos, Integer> iddocumento;
    public static volatile SingularAttribute<Documentos, String> serie;    
    public static volatile SingularAttribute<Documentos, String> doco;
    public static volatile SingularAttribute<Documentos, Long> correlativo;
    public static volatile SingularAttribute<Documentos, Integer> maxlines;    

}
