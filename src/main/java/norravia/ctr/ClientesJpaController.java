/*
 * Creates and edits Clientes rows.
 */
package norravia.ctr;

import javax.persistence.EntityManagerFactory;

import norravia.ent.Clientes;

/**
 * Binds EntityJpaController to Clientes, so create persists and edit merges client rows in
 * separate transactions.
 */
public class ClientesJpaController extends EntityJpaController<Clientes> {

    public ClientesJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
