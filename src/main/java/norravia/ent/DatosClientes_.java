/*
 * JPA static metamodel for DatosClientes; idasignacionpk names the embedded composite key, while
 * idcliente and iddato name the links that MapsId ties into that key.
 */
package norravia.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import norravia.epk.DatosClientesPK;

@StaticMetamodel(DatosClientes.class)
public class DatosClientes_ { 

    public static volatile SingularAttribute<DatosClientes, String> valor;
    public static volatile SingularAttribute<DatosClientes, DatosClientesPK> idasignacionpk;
    public static volatile SingularAttribute<DatosClientes, Clientes> idcliente;
    public static volatile SingularAttribute<DatosClientes, DatosVarios> iddato; 

}
