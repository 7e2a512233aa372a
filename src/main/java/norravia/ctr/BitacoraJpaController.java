/*
 * Creates and edits Bitacora rows.
 */
package norravia.ctr;

import javax.persistence.EntityManagerFactory;

import norravia.ent.Bitacora;

/**
 * Binds EntityJpaController to Bitacora, so create persists and edit merges audit rows in separate
 * transactions.
 */
public class BitacoraJpaController extends EntityJpaController<Bitacora> {

    public BitacoraJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
