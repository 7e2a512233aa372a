package norravia.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DetalleFormulario.class)
public class DetalleFormulario_ { 

    public static volatile SingularAttribute<DetalleFormulario, Formularios> idformulario;
    public static volatile SingularAttribute<DetalleFormulario, Integer> iddetalle;
    public static volatile SingularAttribute<DetalleFormulario, String> nombre;
    public static volatile SingularAttribute<DetalleFormulario, Integer> edad; 

}
