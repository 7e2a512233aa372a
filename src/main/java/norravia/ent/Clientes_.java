/*
 * JPA static metamodel for the Clientes entity, whose fields the provider sets at startup for use
 * in type-safe Criteria queries; before that they are null.
 */
package norravia.ent;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Clientes.class)
public class Clientes_ { 

    public static volatile SingularAttribute<Clientes, String> codigo;
    public static volatile SingularAttribute<Clientes, Integer> estado;
    public static volatile SingularAttribute<Clientes, Integer> diascredito;
    public static volatile SingularAttribute<Clientes, Integer> maxventasc;
    public static volatile SingularAttribute<Clientes, Double> limitec;
    public static volatile SingularAttribute<Clientes, String> direccion;
    /**
     * Typed as an entity rather than an id, so a Criteria query can join through it to
     * TiposClientes; idlocalidad below does the same for Localidades.
     */
    public static volatile SingularAttribute<Clientes, TiposClientes> idtipo; 
    public static volatile SingularAttribute<Clientes, Integer> idcliente;
    public static volatile SingularAttribute<Clientes, String> nombre;
    public static volatile SingularAttribute<Clientes, String> nit;
    public static volatile SingularAttribute<Clientes, String> empresa;
    public static volatile SingularAttribute<Clientes, String> telefono;
    public static volatile SingularAttribute<Clientes, String> email;
    public static volatile SingularAttribute<Clientes, Localidades> idlocalidad;
}
